/*
 * Full-screen room menu offering share, minimize, exit, feedback and an effects toggle, all routed
 * through one onClick that closes the menu after any button. The constructor needs an Activity
 * context, and share needs a FragmentActivity, because both cast it. The effects flag lives in the
 * VoiceRoomManage singleton; initSvga reads it to set the toggle's icon and label. Share requests
 * a passphrase for the current room id and opens a share intent with it.
 */
package com.beltavo.voicesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.videosdk.VideoRoomActivity;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.IntentUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.FeedbackActivity;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.VoiceRoomActivity;

import rx.Subscription;

/**
 * 房间设置
 */
public class VoiceRoomMoreDialog extends Dialog implements View.OnClickListener {
    /**
     * Host the dialog was built with; each action casts it to Activity, FragmentActivity,
     * VoiceRoomActivity or VideoRoomActivity as needed.
     */
    private Context context;
    private ImageView mRoomClose;
    private TextView mRoomShare;
    private TextView mRoomfeedback;
    private TextView mRoomMini;
    private TextView mRoomOut;
    /**
     * Latest passphrase request, kept so a repeated share cancels the previous one.
     */
    private Subscription passphraseSubscribe;
    private TextView mRoomCloseSvga;

    public VoiceRoomMoreDialog(Context context) {
        super(context, R.style.full_dialog);
        this.context = context;
        // The cast makes a non-Activity context fail here with ClassCastException.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_more_vs);
        setCanceledOnTouchOutside(true);
        // Called after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        // Matches the effects toggle to the current shared flag when the dialog is created.
        initSvga();
    }

    private void initView() {
        mRoomClose = (ImageView) findViewById(R.id.closeIcon);
        mRoomShare = (TextView) findViewById(R.id.shareRoom);
        mRoomMini = (TextView) findViewById(R.id.roomMini);
        mRoomOut = (TextView) findViewById(R.id.outRoom);
        mRoomfeedback = (TextView) findViewById(R.id.feedback);
        mRoomCloseSvga = (TextView) findViewById(R.id.closeSvga);

        mRoomClose.setOnClickListener(this);
        mRoomShare.setOnClickListener(this);
        mRoomMini.setOnClickListener(this);
        mRoomOut.setOnClickListener(this);
        mRoomfeedback.setOnClickListener(this);
        mRoomCloseSvga.setOnClickListener(this);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIcon) {
            // only dismiss
        } else if (id == R.id.shareRoom) {
            share();
        } else if (id == R.id.roomMini) {
            // Marks the room as minimized in the shared manager, broadcasts the event for other
            // components, then sets the exit animation on the host activity.
            VoiceRoomManage.getInstance().setMinWindow(true);
            VoiceEventBus.post(new MessageEvent(MessageEvent.room_minimized_window));
            ((Activity) context).overridePendingTransition(0, R.anim.anim_min_zoom_out_vs);
        } else if (id == R.id.outRoom) {
            // Only these two room activity types are exited and finished; any other host stays in
            // the room, though the menu still closes.
            if (context instanceof VoiceRoomActivity) {
                ((VoiceRoomActivity) context).exitRoom();
                ((VoiceRoomActivity) context).finish();
            }else if(context instanceof VideoRoomActivity){
                ((VideoRoomActivity) context).exitRoom();
                ((VideoRoomActivity) context).finish();
            }
        } else if (id == R.id.feedback) {
            // Feedback opens only when isGuestAndLogin returns false.
            if (!LoginManager.getInstance().isGuestAndLogin(getContext()))
                getContext().startActivity(new Intent(getContext(), FeedbackActivity.class));
        } else if (id == R.id.closeSvga) {
            // Flips the shared effects flag and refreshes the toggle's look before the menu
            // closes.
            VoiceRoomManage.getInstance().setShowSvga(!VoiceRoomManage.getInstance().isShowSvga());
            initSvga();
        }
        // Runs for every button, so a share request keeps going after the menu has closed, with
        // its own loading dialog shown on the activity.
        dismiss();
    }

    private void initSvga() {
        // While effects are shown the toggle offers to block them, otherwise it offers to turn
        // them on, each with its own top icon.
        if (VoiceRoomManage.getInstance().isShowSvga()) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.manage_shield_normal_vs);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mRoomCloseSvga.setCompoundDrawables(null, drawable, null, null);
            mRoomCloseSvga.setText("屏蔽特效");
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.manage_effects_normal_vs);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mRoomCloseSvga.setCompoundDrawables(null, drawable, null, null);
            mRoomCloseSvga.setText("开启特效");
        }
    }

    private void share() {
        if (passphraseSubscribe != null) passphraseSubscribe.unsubscribe();
        // Loading indicator on the host's fragment manager covers the request and is dismissed on
        // both success and error.
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
        // The passphrase is requested for the room id held by VoiceRoomManage and passed unchanged
        // to the share intent.
        passphraseSubscribe = HttpRequest.getApiImpl().createPassphrase(VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        loadingDialog.dismiss();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // Exceptions from dismissing the loader or starting the share are caught
                        // and only printed, so the user sees nothing when this fails.
                        try {
                            loadingDialog.dismiss();
                            IntentUtils.startShareIntent(context, s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
