/*
 * A two-button confirm dialog with a title and a message. The three-argument constructor sets the
 * layout and binds the views, and onCreate fills in the stored title and content. A click on
 * either button calls the matching OnClickListener method and then dismisses the dialog. The
 * color, content and button-text setters act on the bound views directly, and showDialog shows the
 * dialog only when ActivityUtil reports the context's activity on top.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.ActivityUtil;
import com.example.jasonutil.util.StringUtils;
import com.ixvodor.live.R;

public class ConfirmDialog extends Dialog {
    private Context mContext;

    TextView tv_title;
    TextView tv_content;
    Button btn_confirm;
    Button btn_cancel;
    private String mTitle;
    private String mContent;
    private OnClickListener onClickListener;

    public ConfirmDialog(Context context, String title, String content) {
        // The layout is set and views are bound here, before onCreate, so the view fields and
        // setters work right after construction.
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_confirm_cancel_new);
        ButterKnife.inject(this);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or null title or content leaves the text already in the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            tv_content.setText(mContent);
        }
    }

    public ConfirmDialog setTvTitleColor(int color) {
        tv_title.setTextColor(color);
        return this;
    }

    public ConfirmDialog setTvContentColor(int color) {
        tv_content.setTextColor(color);
        return this;
    }

    public ConfirmDialog setTvContent(SpannableStringBuilder str) {
        // Content is set, and its view made visible, only when the text is not empty; otherwise
        // nothing changes.
        if (!StringUtils.isEmpty(str.toString())) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(str);
        }
        return this;
    }

    public void setConfirmStr(String text) {
        btn_confirm.setText(text);
    }

    public void setCancelStr(String text) {
        btn_cancel.setText(text);
    }


    /**
     * Takes a View visibility constant and applies it to the cancel button only.
     */
    public void setVisible(int stat) {
        btn_cancel.setVisibility(stat);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The listener is optional. The callback runs first, and the dialog is dismissed
                // whether or not a listener is set.
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public ConfirmDialog showDialog() {
        // Does nothing when the context is not on top, but still returns this so calls can be
        // chained.
        if (ActivityUtil.isActivityOnTop(mContext)) {
            show();
        }
        return this;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ConfirmDialog setBtnConfirm(String title) {
        btn_confirm.setText(title);
        return this;
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
