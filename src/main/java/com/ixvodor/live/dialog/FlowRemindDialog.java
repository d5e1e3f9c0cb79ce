/*
 * Shows a dialog that cannot be cancelled and is sized to 80% of the screen width. The constructor
 * sets the content view and then injects the views through ButterKnife, so the fields are filled
 * before onCreate reads them. A message line is shown only when the static
 * MainActivity.flowReminder is set; tapping it opens HtmlActivity with that reminder's text and
 * link. The cancel and OK taps are forwarded to a listener, which must be registered with
 * setFlowRemindDialogListener before the user taps, or the taps are dropped.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.utils.IntentStart;

/**
 * 流量提醒弹框
 */
public class FlowRemindDialog extends Dialog {

    /**
     * Runs when the dialog is first shown, after the constructor has injected the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither a touch outside nor the back key closes the dialog, and onViewClicked never
        // calls dismiss, so closing it is left to the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The width comes from the default display, for example 1080 px wide gives (int)(1080 *
        // 0.8) = 864 px, and the height follows the content.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        // The static flowReminder is read once here, so a later change does not update the text or
        // its visibility.
        if (MainActivity.flowReminder != null) {
            activityMsg.setVisibility(View.VISIBLE);
            activityMsg.setText(MainActivity.flowReminder.getFlowReminder());
        } else {
            activityMsg.setVisibility(View.GONE);
        }
    }

    /**
     * These fields are package-private so that the generated injector in the same package can
     * assign them.
     */
    TextView activityMsg;
    TextView cancelBtn;
    TextView okBtn;
    private FlowRemindDialogListener mListener;

    private Context mContext;

    public FlowRemindDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_flow_remind);
        // Must follow setContentView, because the injector looks the ids up in the dialog's
        // content view.
        ButterKnife.inject(this);
        mContext = context;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activityMsg:
                // The static flowReminder is checked again here because it can be null at click
                // time even if it was set when the dialog was created.
                if (MainActivity.flowReminder != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", MainActivity.flowReminder.getFlowReminder());
                    bundle.putString("url", MainActivity.flowReminder.getFlowReminderLink());
                    IntentStart.star(mContext, HtmlActivity.class, bundle);
                }
                break;
            case R.id.cancelBtn:
                // If no listener is set, the button tap has no effect.
                if (mListener != null) {
                    mListener.cancelBtn();
                }
                break;
            case R.id.okBtn:
                if (mListener != null) {
                    mListener.okBtn();
                }
                break;
        }
    }

    public void setFlowRemindDialogListener(FlowRemindDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * 对外暴露的接口
     */
    public interface FlowRemindDialogListener {
        void cancelBtn();

        void okBtn();
    }

}
