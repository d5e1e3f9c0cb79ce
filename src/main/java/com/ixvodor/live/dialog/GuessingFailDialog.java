/*
 * A bottom-anchored dialog built through the nested SetBuilder. The builder's constructor inflates
 * the layout and looks up the two tappable views. create() makes the builder their click handler,
 * allows cancelling by back press or by touching outside, and pins the window to the bottom.
 * onClick forwards each tap to the listener set through setOnSetSelectListener. Neither tap
 * dismisses the dialog, so closing it is up to that listener or to cancellation.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvodor.live.R;

public class GuessingFailDialog extends Dialog {

    public GuessingFailDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 本dialog的建造器类
     */
    public static class SetBuilder implements View.OnClickListener {

        private GuessingFailDialog guessingfailDialog;
        private Button goToUrl_fail;
        private ImageView iv_dialog_guess_cancle_fail;

        /**
         * Only inflates the layout and finds the views; no click handling exists until create()
         * attaches it.
         */
        public SetBuilder(Activity context) {
            guessingfailDialog = new GuessingFailDialog(context, R.style.dialog_common);
            View view = View.inflate(context, R.layout.dialog_guessing_fail, null);
            guessingfailDialog.setContentView(view);
            goToUrl_fail = view.findViewById(R.id.goToUrl_fail);
            iv_dialog_guess_cancle_fail = view.findViewById(R.id.iv_dialog_cancel_guess_fail);
        }


        /**
         * Each call attaches the same handlers again and returns the same dialog instance, so
         * calling create() twice still yields one dialog.
         */
        public GuessingFailDialog create() {
            goToUrl_fail.setOnClickListener(this);
            iv_dialog_guess_cancle_fail.setOnClickListener(this);
            guessingfailDialog.setCancelable(true);
            guessingfailDialog.setCanceledOnTouchOutside(true);
            // The gravity is applied only when a window exists; otherwise the dialog keeps the
            // theme's default position.
            if (guessingfailDialog.getWindow() != null) {
                guessingfailDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return guessingfailDialog;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, a tap on either view does nothing, because neither branch
            // dismisses the dialog itself.
            switch (view.getId()) {
                //点击取消
                case R.id.iv_dialog_cancel_guess_fail:
                    if (SetSlectListener != null){
                        SetSlectListener.cancelClick();
                    }
                    break;
                case R.id.goToUrl_fail:
                    if (SetSlectListener != null){
                        SetSlectListener.goToUrl();
                    }
                    break;
            }

        }

        public interface OnSetSlectListener {
            void cancelClick();
            void goToUrl();
        }

        //自定义监听器，让外部调用设置取消键监听
        private OnSetSlectListener SetSlectListener;

        //设置点击监听
        public SetBuilder setOnSetSelectListener(OnSetSlectListener listener) {
            // Returns the builder so the call can be chained before create(); passing null clears
            // the listener, and later taps then do nothing.
            SetSlectListener = listener;
            return this;
        }
    }
}
