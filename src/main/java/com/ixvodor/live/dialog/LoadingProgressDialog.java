package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvodor.live.R;

/**
 * A small loading dialog with an optional message. Cancelling it (back, or a touch outside when
 * allowed) tells the cancel listener, which drops the request it waits for.
 */
public class LoadingProgressDialog extends Dialog {
    private TextView tvMessage;
    private ProgressCancelListener mProgressCancelListener;

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Sets the content; call it once before showDialog. */
    public LoadingProgressDialog createDialog() {
        setContentView(R.layout.dialog_loading_progress);
        tvMessage = findViewById(R.id.tv_loading_message);
        setOnCancelListener(dialog -> {
            if (mProgressCancelListener != null) {
                mProgressCancelListener.onCancelProgress();
            }
        });
        return this;
    }

    /** An empty message hides the text line. */
    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setProgressCancelListener(ProgressCancelListener listener) {
        mProgressCancelListener = listener;
    }

    public interface ProgressCancelListener {
        void onCancelProgress();
    }
}
