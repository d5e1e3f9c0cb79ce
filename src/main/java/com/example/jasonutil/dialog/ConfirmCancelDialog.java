package com.example.jasonutil.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.jasonutil.R;
import com.example.jasonutil.util.ActivityUtil;

/**
 * A title, an optional content line, and cancel and confirm buttons; either button closes it,
 * confirm first running its listener.
 */
public class ConfirmCancelDialog extends Dialog {
    private final Context mContext;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView btnCancel;
    private View.OnClickListener onConfirmListener;

    public ConfirmCancelDialog(Context context) {
        super(context, R.style.TipDialog);
        mContext = context;
        setContentView(R.layout.dialog_confirm_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
            dismiss();
        });
    }

    /** Shows only while its activity is on top; returns this either way. */
    public ConfirmCancelDialog showDialog() {
        if (ActivityUtil.isActivityOnTop(mContext)) {
            show();
        }
        return this;
    }

    public ConfirmCancelDialog setTvTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public ConfirmCancelDialog setTvContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    /** Without the cancel button, and not closed by back or outside taps. */
    public ConfirmCancelDialog setCancelGone() {
        btnCancel.setVisibility(View.GONE);
        setCancelable(false);
        return this;
    }

    public ConfirmCancelDialog setOnConfirmListener(View.OnClickListener listener) {
        onConfirmListener = listener;
        return this;
    }
}
