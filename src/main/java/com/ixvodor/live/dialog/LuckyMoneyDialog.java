/*
 * Builds a bottom-anchored dialog with three clickable areas: a cancel icon, a group-join icon and
 * an rl_3 block. SexBuilder inflates dialog_lucky_money into a new dialog. create registers the
 * builder as the click listener and sets the cancel behaviour. Each click is then passed to the
 * OnSexSelectListener set by the caller. The builder never dismisses the dialog itself, so closing
 * on cancel is left to the listener.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvodor.live.R;

public class LuckyMoneyDialog extends Dialog {

    /**
     * Package-private so the generated injector in this package can assign it.
     */
    TextView tv_copy;

    private LuckyMoneyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class SexBuilder implements View.OnClickListener {
        private RelativeLayout rl_3;
        private ImageView cancelIV, goQQGroupIV;
        private LuckyMoneyDialog luckyMoneyDialog;
        private OnSexSelectListener sexSelectListener;

        public SexBuilder(Activity context) {
            luckyMoneyDialog = new LuckyMoneyDialog(context, R.style.dialog_common);
            View view = View.inflate(context, R.layout.dialog_lucky_money, null);
            luckyMoneyDialog.setContentView(view);
            //绑定控件
            cancelIV = (ImageView) view.findViewById(R.id.iv_dialog_cancel);
            goQQGroupIV = (ImageView) view.findViewById(R.id.iv_go_qq_group);
            rl_3 = (RelativeLayout) view.findViewById(R.id.rl_3);
        }

        public LuckyMoneyDialog create() {
            cancelIV.setOnClickListener(this);
            goQQGroupIV.setOnClickListener(this);
            rl_3.setOnClickListener(this);

            //设置luckyMoneyDialog属性
            luckyMoneyDialog.setCancelable(true);
            luckyMoneyDialog.setCanceledOnTouchOutside(true);
            // getWindow can return null, so the gravity is set only when a window exists.
            if (luckyMoneyDialog.getWindow() != null) {
                luckyMoneyDialog.getWindow().setGravity(Gravity.BOTTOM);
            }

            return luckyMoneyDialog;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener is set; rl_3 maps to copyClick.
            switch (v.getId()) {
                case R.id.iv_dialog_cancel:
                    if (sexSelectListener != null) {
                        sexSelectListener.cancelClick();
                    }
                    break;
                case R.id.iv_go_qq_group:
                    //跳转到QQ群
                    if (sexSelectListener != null) {
                        sexSelectListener.goQQGroupClick();
                    }
                    break;
                case R.id.rl_3:
                    if (sexSelectListener != null) {
                        sexSelectListener.copyClick();
                    }
                    break;
            }
        }


        /**
         * Set this before any clicks arrive; it returns the builder for chaining.
         */
        public SexBuilder setOnSexSelectListener(OnSexSelectListener sexSelectListener) {
            this.sexSelectListener = sexSelectListener;
            return this;
        }

        public interface OnSexSelectListener {
            void goQQGroupClick();

            void cancelClick();

            void copyClick();
        }
    }
}
