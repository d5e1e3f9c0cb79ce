/*
 * Shows the outcome of one lucky draw from a MoreMode result. LuckBuilder's constructor inflates
 * dialog_luck_result into a new LuckDialog and fills it in. create then attaches the click
 * handlers and makes the dialog cancelable, and the caller shows the returned dialog. The private
 * constructor means these dialogs are made only through the builder. A tips line shows how many
 * free draws remain today, or that none remain when getNumber1 is zero or less.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.ViewUtils;
import com.lormetro.bear.immersion.RichTextView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.MoreMode;
import com.ixvodor.live.ui.activity.MyLevelActivity;

public class LuckDialog extends Dialog {

    private LuckDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builder that makes and holds one LuckDialog; call create once after construction to get it.
     */
    public static class LuckBuilder implements View.OnClickListener {
        private ImageView ivClose;
        private TextView tvTitle;
        private ImageView ivGift;
        private ImageView noGift;
        private TextView tvTips;
        private Button btnLevelTask;
        private Button btnHuaZhuan;
        private LuckDialog luckyDialog;
        private OnSexSelectListener sexSelectListener;
        private LinearLayout action1;

        /**
         * Fills the result view from result. A true status shows the win background, the gift image
         * from getLevel2 and a title with getLevel1. Otherwise it shows the other background and
         * the noGift image. If result is null, the layout's defaults are left as they are. Each view is
         * null-checked, so a layout without one of these ids does not fail here.
         */
        public LuckBuilder(Activity context, MoreMode result) {
            // The an_dialog style is applied here, and the builder keeps this single instance for
            // create and the click handlers.
            luckyDialog = new LuckDialog(context, R.style.an_dialog);
            View view = ViewUtils.getInflaterView(context, R.layout.dialog_luck_result);
            luckyDialog.setContentView(view);
            //绑定控件
            ivClose = (ImageView) view.findViewById(R.id.ivClose);
            tvTips = (TextView) view.findViewById(R.id.tvTips);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivGift = (ImageView) view.findViewById(R.id.ivGift);
            noGift = (ImageView) view.findViewById(R.id.noGift);
            btnLevelTask = (Button) view.findViewById(R.id.btnLevelTask);
            btnHuaZhuan = (Button) view.findViewById(R.id.btnHuaZhuan);
            action1 = (LinearLayout) view.findViewById(R.id.action1);

            if(null!=result){
                if(result.isStatus()){
                    if(null!=action1){
                        action1.setBackgroundResource(R.mipmap.drawable_luckresult_bg1);
                    }
                    if(null!=ivGift){

                        GlideEngine.getInstance().loadImage(result.getLevel2(),ivGift);
                    }

                    if(null!=tvTitle){
                         RichTextView.setRichText(tvTitle,"恭喜你获得"+result.getLevel1());
                    }
                }else{
                    if(null!=action1){
                        action1.setBackgroundResource(R.mipmap.drawable_luckresult_bg2);
                    }
                    if(null!=ivGift){
                        ivGift.setVisibility(View.INVISIBLE);
                    }

                    if(null!=noGift){
                        noGift.setVisibility(View.VISIBLE);
                        noGift.setImageResource(R.mipmap.drawable_unfortunately_normal);
                    }


                    if(null!=tvTitle){

                        // On a loss the title still appends getLevel1 after the two-line message.
                        RichTextView.setRichText(tvTitle,"你未抽中奖品\n请下次再接再厉"+result.getLevel1());
                    }
                }




                if(null!=tvTips){
                    // Any count above zero is shown; for example, 3 puts 3 into the
                    // remaining-count text. A count of zero or below gives the used-up text.
                    if(result.getNumber1()>0){
                        RichTextView.setRichText(tvTips,"本日免费次数还剩"+result.getNumber1()+"次");
                    }else{
                        RichTextView.setRichText(tvTips,"本日免费次数以及用完");
                    }
                }

            }

        }

        public LuckDialog create() {

            // Unlike the constructor, these three calls assume ivClose, btnLevelTask and
            // btnHuaZhuan all exist in the layout.
            ivClose.setOnClickListener(this);
            btnLevelTask.setOnClickListener(this);
            btnHuaZhuan.setOnClickListener(this);

            // Both the back key and a tap outside close the dialog.
            luckyDialog.setCancelable(true);
            luckyDialog.setCanceledOnTouchOutside(true);


            return luckyDialog;
        }

        @Override
        public void onClick(View view) {
            // Only the close and level-task ids are handled; a btnHuaZhuan click reaches default
            // and does nothing.
            switch (view.getId()) {
                case R.id.ivClose: {
                    if (null != luckyDialog) {
                        luckyDialog.dismiss();

                    }
                }
                break;
                case R.id.btnLevelTask: {
                    // Opens the level page with FROM set to 1, started from the dialog's context;
                    // the dialog stays open.
                    Intent intent = new Intent(luckyDialog.getContext(), MyLevelActivity.class);
                    intent.putExtra("FROM", 1);
                    luckyDialog.getContext().startActivity(intent);
                }
                break;
                default:
                    break;
            }
        }


        /**
         * Stores the listener and returns the builder so calls can be chained before create.
         */
        public LuckBuilder setOnSexSelectListener(OnSexSelectListener sexSelectListener) {
            this.sexSelectListener = sexSelectListener;
            return this;
        }


        public interface OnSexSelectListener {
            void copyClick();
            void goQQGroupClick();
            void cancelClick();
        }
    }
}
