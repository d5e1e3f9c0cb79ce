/*
 * A dialog assembled by the nested SetBuilder. The constructor inflates the layout and finds the
 * go and cancel controls. create() attaches the click handler, makes the dialog cancelable and
 * bottom-aligned, and returns it for the caller to show. Both clicks are only forwarded to the
 * listener set with setOnSetSelectListener. The builder itself never dismisses the dialog, so the
 * listener must do that.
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

public class GuessingDialog extends Dialog {
    public GuessingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * onClick reads the listener field at click time, so the listener may be set before or after
     * create().
     */
    public static class SetBuilder implements View.OnClickListener {
        public interface OnSetSlectListener{
            void goToUrl();
            void cancelClick();
        }

        private GuessingDialog guessingDialog;
        private Button goToUrl;

        private ImageView iv_dialog_guess_cancle;

        private OnSetSlectListener SetSlectListener;


        public SetBuilder(Activity context) {
            guessingDialog = new GuessingDialog(context, R.style.dialog_common);
            View inflate = View.inflate(context, R.layout.dialog_guessing, null);
            guessingDialog.setContentView(inflate);
            goToUrl = (Button) inflate.findViewById(R.id.goToUrl);
            //cancle
            iv_dialog_guess_cancle = (ImageView) inflate.findViewById(R.id.iv_dialog_cancel_guess);
        }

        public GuessingDialog create() {
            goToUrl.setOnClickListener(this);
            iv_dialog_guess_cancle.setOnClickListener(this);
            guessingDialog.setCancelable(true);
            guessingDialog.setCanceledOnTouchOutside(true);
            // Gravity is applied only when a window is present.
            if(guessingDialog.getWindow()!=null){
                guessingDialog.getWindow().setGravity(Gravity.BOTTOM);
            }

            return guessingDialog;
        }

        /**
         * With no listener set, both clicks are ignored.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goToUrl:
                    if (SetSlectListener != null) {
                        SetSlectListener.goToUrl();
                    }
                    break;
                case R.id.iv_dialog_cancel_guess:
                    if (SetSlectListener != null) {
                        SetSlectListener.cancelClick();
                    }
                    break;
            }
        }

        /**
         * Returns the builder so this call can be chained before create().
         */
        public SetBuilder setOnSetSelectListener(OnSetSlectListener SetSlectListener) {
            this.SetSlectListener = SetSlectListener;
            return this;
        }
    }

}
