/*
 * Fills BaseDialogFragment's hooks: the loading layout, centered gravity and wrap-content width,
 * with no data or listeners to set up.
 */
package com.beltavo.voicebase.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.base.BaseDialogFragment;

/**
 * 加载框：屏幕中间的转圈，不能取消，由请求结束时 dismiss
 */
public class LoadingDialog extends BaseDialogFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_loading_vs;
    }

    @Override
    protected void initView(View rootView) {
        // A non-cancelable DialogFragment ignores back presses and outside touches, so only an
        // explicit dismiss closes it.
        setCancelable(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int setDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
