/*
 * A sign-in reward dialog built through PosterBuilder. The builder fills its text views from a
 * MoreMode: the current streak day, the days left before a larger gift, points and diamonds.
 * create() sends taps on the confirm button and the main layout to the builder's onClick and makes
 * the dialog cancelable. Confirm reports "1" to the listener. Every handled tap then dismisses the
 * dialog. The listener sits in a static field, so one value is shared by all HongDialog instances,
 * and setting it on any dialog replaces it for all of them.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetro.bear.listener.OnSmartClickListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.MoreMode;

public class HongDialog extends Dialog {

    private HongDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * Static, so it outlives the dialog that set it and stays in place until it is replaced.
     */
    private static OnSmartClickListener<String> onSmartClickListener;

    public void setOnSmartClickListener(OnSmartClickListener<String> onSmartClickListener) {
        HongDialog.onSmartClickListener = onSmartClickListener;
    }


    /**
     * 本dialog的建造器类
     */
    public static class PosterBuilder implements View.OnClickListener {


        private Activity mActivity;
        private HongDialog hongDialog;
        private TextView tvContinueSignMore, tvContinueSign ;

        private TextView tvZuanShi, tvJiFen;
        private TextView btn_confirm;
        private RelativeLayout ll_dialog_main;
        private MoreMode mData;//天数信息

        /**
         * data must be non-null, since its fields are read into the text views right away.
         */
        public PosterBuilder(Activity context, MoreMode data) {
            mActivity = context;
            mData = data;
            hongDialog = new HongDialog(context, R.style.an_dialog);
            View view = View.inflate(context, R.layout.dialog_hong_task, null);
            hongDialog.setContentView(view);
            tvContinueSignMore = view.findViewById(R.id.tvContinueSignMore);
            tvContinueSign = view.findViewById(R.id.tvContinueSign);
            btn_confirm = view.findViewById(R.id.btn_confirm);
            ll_dialog_main = view.findViewById(R.id.ll_dialog_main);
            tvZuanShi = view.findViewById(R.id.tvZuanShi);
            tvJiFen = view.findViewById(R.id.tvJiFen);
            // For example, getNumber1() of 3 shows "连续签到第3天！", and getNumber2() of 4 shows
            // "---再签到4天得重磅好礼---".
            tvContinueSign.setText("连续签到第" +mData.getNumber1() + "天！");
            tvContinueSignMore.setText("---再签到"+ mData.getNumber2() +"天得重磅好礼---");
            tvJiFen.setText(mData.getLevel1() + "积分");
            tvZuanShi.setText(mData.getLevel2() + "钻石");

        }

        /**
         * Returns the builder itself, not a dialog; create() is what returns the HongDialog.
         */
        public PosterBuilder getDialog() {
            return this;
        }


        /**
         * Like the constructor, this returns the single instance built in the constructor, so
         * repeated calls do not make new dialogs.
         */
        public HongDialog create() {
            btn_confirm.setOnClickListener(this);
            ll_dialog_main.setOnClickListener(this);
            hongDialog.setCancelable(true);
            hongDialog.setCanceledOnTouchOutside(true);
            return hongDialog;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_confirm:
                    if (onSmartClickListener != null) {
                        onSmartClickListener.onSmartClick("1");
                    }
                    break;
                case R.id.ll_dialog_main:
                    if (hongDialog != null) {
                        hongDialog.dismiss();
                    }
                    break;
            }
            // Runs after any handled tap, so the confirm tap also closes the dialog once the
            // listener has been told.
            if (hongDialog != null) {
                hongDialog.dismiss();
            }
        }

    }
}
