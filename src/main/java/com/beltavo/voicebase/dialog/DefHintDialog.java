/*
 * Centered confirmation dialog with a title, HTML content and up to two buttons, all configured
 * through DefHintBuilder. build() hands the builder to a private constructor. initView copies its
 * texts, colors and visibilities onto the views, and initData wires each button to the matching
 * builder listener. A click dismisses the dialog unless that listener returns true. The builder is
 * released in onDestroy, and an instance the system recreates without one dismisses itself in
 * onCreate.
 */
package com.beltavo.voicebase.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.utils.ColorUtil;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.StringUtils;

/**
 * 默认提示框
 */
public class DefHintDialog extends BaseDialogFragment {
    private TextView mDdhTvTitle;
    private TextView mDdhTvContent;
    private TextView mDdhBtLeft;
    private TextView mDdhBtRight;
    private View buttonMiddleLine;

    private DefHintBuilder builder;

    /**
     * For the system recreating a shown dialog. Instances are made by DefHintBuilder.build().
     */
    public DefHintDialog() {}

    /**
     * Only build() reaches this, so every dialog made in code carries a builder.
     */
    private DefHintDialog(DefHintBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no builder (its click listeners can't be kept), so it closes.
        if (builder == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_def_hint_vs;
    }

    @Override
    protected void initView(View view) {
        mDdhTvTitle = view.findViewById(R.id.ddh_tv_title);
        mDdhTvContent = view.findViewById(R.id.ddh_tv_content);
        mDdhBtLeft = view.findViewById(R.id.ddh_bt_left);
        mDdhBtRight = view.findViewById(R.id.ddh_bt_right);
        buttonMiddleLine = view.findViewById(R.id.ddh_button_middle_line);

        mDdhTvTitle.setText(builder.title);
        // Content goes through Html.fromHtml, so markup such as bold tags is rendered instead of
        // shown as text.
        mDdhTvContent.setText(Html.fromHtml(builder.content));
        mDdhBtLeft.setText(builder.leftButtonText);
        mDdhBtRight.setText(builder.rightButtonText);
        mDdhBtLeft.setTextColor(builder.leftButtonTextColor);
        mDdhBtRight.setTextColor(builder.rightButtonTextColor);
        mDdhBtLeft.setVisibility(builder.leftButtonVisible);
        mDdhBtRight.setVisibility(builder.rightButtonVisible);

        // The divider shows only when both buttons are shown. If left is GONE and right is
        // VISIBLE, it is hidden. A button set to INVISIBLE still keeps the divider, because only
        // GONE is tested.
        if (builder.leftButtonVisible == View.GONE || builder.rightButtonVisible == View.GONE) {
            buttonMiddleLine.setVisibility(View.GONE);
        } else {
            buttonMiddleLine.setVisibility(View.VISIBLE);
        }



        // The title row collapses when StringUtils.isEmpty reports the title empty, so a
        // content-only hint has no blank header.
        mDdhTvTitle.setVisibility(StringUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // With no listener the click just dismisses. A listener returning false also dismisses,
        // while returning true keeps the dialog open, for example so it can be closed later from
        // the listener's own code.
        mDdhBtLeft.setOnClickListener(v -> {
            if (builder.onLeftButtonClickListener == null) {
                dismiss();
            } else {
                if(!builder.onLeftButtonClickListener.onLeftButtonClick(this)){
                    dismiss();
                }
            }
        });

        mDdhBtRight.setOnClickListener(v -> {
            if (builder.onRightButtonClickListener == null) {
                dismiss();
            } else {
                if(!builder.onRightButtonClickListener.onRightButtonClick(this)){
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the builder also drops the click listeners it holds, so they don't stay
        // reachable after the dialog is gone.
        builder = null;
    }

    @Override
    public Rect setPadding() {
        // 50dp of horizontal inset on each side narrows the centered dialog; there is no vertical
        // inset.
        int hor = SizeUtils.dp2px(50);
        return new Rect(hor, 0, hor, 0);
    }

    public static class DefHintBuilder {
        private String title;
        private String content;
        /**
         * Defaults apply unless the matching setter is called, so a plain builder gives "取消" on
         * the left and "确定" on the right.
         */
        private String leftButtonText = "取消";
        private String rightButtonText = "确定";
        /**
         * The colors are resolved when the builder is constructed, not when the dialog is shown.
         */
        private int leftButtonTextColor = ColorUtil.getColor(R.color.voice_sdk_black9a);
        private int rightButtonTextColor = ColorUtil.getColor(R.color.voice_sdk_main_color);
        /**
         * Takes View visibility constants such as View.VISIBLE or View.GONE, and passes them
         * straight to setVisibility.
         */
        private int leftButtonVisible = View.VISIBLE;
        private int rightButtonVisible = View.VISIBLE;

        private OnLeftButtonClickListener onLeftButtonClickListener;
        private OnRightButtonClickListener onRightButtonClickListener;

        public DefHintBuilder title(String title) {
            this.title = title;
            return this;
        }

        public DefHintBuilder content(String content) {
            this.content = content;
            return this;
        }

        public DefHintBuilder leftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public DefHintBuilder rightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public DefHintBuilder leftButtonTextColor(int leftButtonTextColor) {
            this.leftButtonTextColor = leftButtonTextColor;
            return this;
        }

        public DefHintBuilder rightButtonTextColor(int rightButtonTextColor) {
            this.rightButtonTextColor = rightButtonTextColor;
            return this;
        }

        public DefHintBuilder onLeftButtonClickListener(OnLeftButtonClickListener onLeftButtonClickListener) {
            this.onLeftButtonClickListener = onLeftButtonClickListener;
            return this;
        }

        public DefHintBuilder onRightButtonClickListener(OnRightButtonClickListener onRightButtonClickListener) {
            this.onRightButtonClickListener = onRightButtonClickListener;
            return this;
        }

        public DefHintBuilder leftButtonVisible(int leftButtonVisible) {
            this.leftButtonVisible = leftButtonVisible;
            return this;
        }

        public DefHintBuilder rightButtonVisible(int rightButtonVisible) {
            this.rightButtonVisible = rightButtonVisible;
            return this;
        }

        /**
         * Each call creates a new dialog sharing this builder, so later setter calls change any
         * dialog built from it that has not yet run initView.
         */
        public DefHintDialog build() {
            return new DefHintDialog(this);
        }
    }

    /**
     * Return true to keep the dialog open after the click; return false to let it dismiss.
     */
    public interface OnLeftButtonClickListener {
        boolean onLeftButtonClick(DefHintDialog dialog);
    }

    public interface OnRightButtonClickListener {
        boolean onRightButtonClick(DefHintDialog dialog);
    }
}
