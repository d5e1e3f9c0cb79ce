/*
 * A dialog shown over LivePlayerActivity that lists up to three guard gifts for the current room
 * and lets the user send one through the callback. onCreate sizes the window, finds the views,
 * starts the gift-list request and fills the header from the activity's current guard. The
 * response fills gifts, and the first three entries are bound to three fixed slots. Each slot
 * button sends the gift at its index if one exists, then calls closeDialog, which dismisses,
 * clears the list and unregisters from EventBus. While registered, event 110 re-runs the header
 * fill, and every dismissal reports dialogClose to the callback.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormetro.bear.config.LoadingConfig;
import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.LoadingDialog;
import com.lormetro.bear.faster.StringUtils;
import com.lormetro.bear.faster.ToastUtils;
import com.lormetro.bear.immersion.DoubleUtils;
import com.lormetro.bear.immersion.RichTextView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.chatroom.Gift;
import com.ixvodor.live.ui.chatroom.GiftChat1;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardDialog extends Dialog {

    private SendMsgDialogCallBack callBack;
    private ImageView ivTips;
    private ImageView ivGuard1, ivGuard2, ivGuard3;
    private TextView tvCoin1, tvCoin2, tvCoin3;
    private TextView tvGif1, tvGif2, tvGif3, tvTips1, tvTips2;
    private ImageView ivAvatar, ivShouHutIip;
    private TextView tv_top, tv_avatar_1;
    private Button tvDaka1, tvDaka2, tvDaka3;
    private Activity myActivity;
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    /**
     * Holds gifts in server order, with index i shown in slot i+1. closeDialog clears it.
     */
    private List<Gift> gifts = new ArrayList<>();
    /**
     * The rule text shown by the tips icon. It stays "" until a response with data arrives.
     */
    private String explain = "";
    /**
     * Stays null when the passed activity is not a LivePlayerActivity. In that case getGiftList
     * returns early and the header shows its default texts.
     */
    private LivePlayerActivity livePlayerActivity;

    public interface SendMsgDialogCallBack {
        void dialogClose();

        void sendGif(Gift gift);
    }


    /**
     * The callback is stored before the try block, so it is set even when the cast below fails.
     */
    public GuardDialog(Activity context, SendMsgDialogCallBack callBack) {
        super(context, R.style.an_dialog);
        this.callBack = callBack;
        try {
            myActivity = context;
            if (myActivity == null) {
                dismiss();
                return;
            }
            // A failed cast throws ClassCastException, which the catch swallows, leaving
            // livePlayerActivity null.
            livePlayerActivity = (LivePlayerActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The isRegistered guard keeps a dialog that is already registered from being registered a
     * second time when it starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * requestWindowFeature must run before setContentView. initHeaderInfo runs last because it
     * writes into the views found by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_guad);
        // This registration is undone in onStop and closeDialog, and it lets message 110 refresh the header
        // while the dialog is open.
        EventBus.getDefault().register(this);
        // setLayout() below overwrites the height with WRAP_CONTENT, so the final window is full
        // width and as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setLayout();
        initView();
        initHeaderInfo();
    }

    /**
     * A non-empty head URL from the activity selects the occupied-guard header: the avatar is
     * loaded and a rich-text line is built. A missing activity or an empty URL both fall back to
     * the same two default texts.
     */
    private void initHeaderInfo() {
        if (livePlayerActivity != null) {
            String url = livePlayerActivity.getGuardHeadUrl();
            if (!TextUtils.isEmpty(url)) {
                GlideEngine.getInstance().loadCircleImage(url, ivAvatar);
                // Each %s is filled with the activity's guard name or gift name, wrapped in a red
                // font tag that RichTextView renders as HTML.
                String message = String.format("<font color=\"#FC3441\">%s</font>赠送<font color=\"#FC3441\">%s</font>守护直播中",
                        livePlayerActivity.getGuardName(), livePlayerActivity.getGuardGifName());
                RichTextView.setRichText(tvTips1, message);
                tvTips2.setText("赠送等级越高的礼物可抢占守护位");
                ivAvatar.setVisibility(View.INVISIBLE);
                ivShouHutIip.setVisibility(View.INVISIBLE);
            } else {
                tvTips1.setText("虚位以待");
                tvTips2.setText("送以下任意礼物，即可守护主播～");
                ivAvatar.setVisibility(View.INVISIBLE);
                ivShouHutIip.setVisibility(View.INVISIBLE);
            }
        } else {
            tvTips1.setText("虚位以待");
            tvTips2.setText("送以下任意礼物，即可守护主播～");
            ivAvatar.setVisibility(View.INVISIBLE);
            ivShouHutIip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置布局位置
     */
    private void setLayout() {
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();  //获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // 设置点击外围和后退键解散
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the input method, while the
        // soft-input mode keeps the keyboard hidden when the dialog opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * getGiftList is called only after all slot views are found, because its response binds
     * directly into them.
     */
    private void initView() {
        ivTips = (ImageView) findViewById(R.id.ivTips);
        tv_top = (TextView) findViewById(R.id.tv_top);
        tvTips1 = (TextView) findViewById(R.id.tv_title_1);
        tvTips2 = (TextView) findViewById(R.id.tv_title_2);
        tv_avatar_1 = (TextView) findViewById(R.id.tv_avatar_1);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        ivShouHutIip = (ImageView) findViewById(R.id.ivShouHutIip);


        tvDaka1 = (Button) findViewById(R.id.tvDaka1);
        tvDaka2 = (Button) findViewById(R.id.tvDaka2);
        tvDaka3 = (Button) findViewById(R.id.tvDaka3);


        ivGuard1 = (ImageView) findViewById(R.id.ivGuard1);
        ivGuard2 = (ImageView) findViewById(R.id.ivGuard2);
        ivGuard3 = (ImageView) findViewById(R.id.ivGuard3);


        tvGif1 = (TextView) findViewById(R.id.tvGif1);
        tvGif2 = (TextView) findViewById(R.id.tvGif2);
        tvGif3 = (TextView) findViewById(R.id.tvGif3);

        tvCoin1 = (TextView) findViewById(R.id.tvCoin1);
        tvCoin2 = (TextView) findViewById(R.id.tvCoin2);
        tvCoin3 = (TextView) findViewById(R.id.tvCoin3);

        getGiftList();

        tv_top.setOnClickListener((view) -> {
            closeDialog();
        });

        tv_avatar_1.setOnClickListener((view) -> {
            closeDialog();
        });

        // Every dismissal, including back key and outside touch, reaches callBack.dialogClose.
        setOnDismissListener((dialogInterface) -> {
            callBack.dialogClose();
        });
        //设置显示监听
        setOnShowListener((dialogInterface) -> {
        });

        // Opens a confirm dialog titled with the rule string and showing explain. Both button
        // handlers passed here do nothing.
        ivTips.setOnClickListener((view) -> {
            LoadingConfig config = new LoadingConfig();
            config.setRightBtnText("<font color=#FF0000>" + StringUtils.getString(R.string.comment_ikown) + "</font>");
            config.setTitle(StringUtils.getString(R.string.comment_tips_rule));
            config.setRightBackground(R.drawable.in_selector_dialog_patch);
            if (TextUtils.isEmpty(explain))
                config.setContent("");
            else
                config.setContent(explain);

            LoadingDialog.showConfimDialog(myActivity, config, (view1) -> {
            }, (view2) -> {

            });
        });

        // A slot sends only if the list reaches its index and the click is not a fast double
        // click. With two gifts loaded, for example, tapping slot 3 just closes the dialog. The
        // dialog closes in every case.
        tvDaka1.setOnClickListener((view) -> {
            if (gifts.size() > 0) {

                if (DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.s(myActivity, StringUtils.getString(R.string.file_double_check_tips));
                } else {
                    if (callBack != null) callBack.sendGif(gifts.get(0));
                }
            }
            closeDialog();
        });
        tvDaka2.setOnClickListener((view) -> {
            if (gifts.size() > 1) {

                if (DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.s(myActivity, StringUtils.getString(R.string.file_double_check_tips));
                } else {
                    if (callBack != null) callBack.sendGif(gifts.get(1));
                }
            }
            closeDialog();
        });
        tvDaka3.setOnClickListener((view) -> {
            if (gifts.size() > 2) {

                if (DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.s(myActivity, StringUtils.getString(R.string.file_double_check_tips));
                } else {
                    if (callBack != null) callBack.sendGif(gifts.get(2));
                }
            }
            closeDialog();
        });
    }

    /**
     * Dismisses only if showing, then always clears gifts and drops the EventBus registration, so
     * event 110 stops refreshing the header.
     */
    public void closeDialog() {
        if (isShowing()) dismiss();
        gifts.clear();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Every action falls through to the default Dialog handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Delivered on the main thread. Message 110 re-reads the guard head, name and gift from the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgId()) {
            case 110:
                initHeaderInfo();
                break;
        }
    }

    /**
     * 获取当前房间礼物清单
     */
    private void getGiftList() {
        if (mChatRoomImpl != null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        if (livePlayerActivity == null) return;
        mChatRoomImpl.getGuardGiftList(livePlayerActivity.getRoomId(), new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                LaLog.d("dev----getGiftList===" + s);
                GiftChat1 responseInfo = new Gson().fromJson(s, GiftChat1.class);
                if (responseInfo != null) {
                    if (responseInfo.getData() != null) {
                        if (responseInfo.getData().getList() != null) {
                            for (int i = 0; i < responseInfo.getData().getList().size(); i++) {
                                Gift gift = new Gift();
                                gift.setType(responseInfo.getData().getList().get(i).getGuard_lv());
                                gift.setGiftName(responseInfo.getData().getList().get(i).getGiftname());
                                // Appending "" converts the coin number to a string, so 520
                                // becomes "520", which initGifData shows as "520钻石".
                                gift.setGiftPrice(responseInfo.getData().getList().get(i).getNeedcoin() + "");
                                gift.setGiftID(responseInfo.getData().getList().get(i).getId() + "");
                                gift.setGiftPosition(i);
                                gift.setGiftTotal(1);
                                gift.setGiftImg(responseInfo.getData().getList().get(i).getGifticon());
                                gifts.add(gift);
                            }
                            initGifData(gifts);
                        }
                        explain = responseInfo.getData().getExplain();
                    }
                }


            }

            @Override
            public void onFault(String s) {
                // Failures are only logged, so the slots keep whatever the layout shows by
                // default.
                Log.e("dev---setNodeInfo", "--onSuccess--" + s);
            }
        }));


    }

    /**
     * Binds at most three slots, each guarded by the list size. Entries beyond the third stay in
     * the list but are never displayed. Icons are loaded with a corner radius of 30.
     */
    private void initGifData(List<Gift> gifts) {
        if (gifts.size() > 0) {
            tvGif1.setText(gifts.get(0).getGiftName());
            tvCoin1.setText(gifts.get(0).getGiftPrice() + "钻石");
            GlideEngine.getInstance().loadRoundImage(gifts.get(0).getGiftImg(), 30, ivGuard1);
        }
        if (gifts.size() > 1) {
            tvGif2.setText(gifts.get(1).getGiftName());
            tvCoin2.setText(gifts.get(1).getGiftPrice() + "钻石");
            GlideEngine.getInstance().loadRoundImage(gifts.get(1).getGiftImg(), 30, ivGuard2);
        }
        if (gifts.size() > 2) {
            tvGif3.setText(gifts.get(2).getGiftName());
            tvCoin3.setText(gifts.get(2).getGiftPrice() + "钻石");
            GlideEngine.getInstance().loadRoundImage(gifts.get(2).getGiftImg(), 30, ivGuard3);
        }
    }

}
