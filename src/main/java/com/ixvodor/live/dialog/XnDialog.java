package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ixvodor.live.R;

/**
 * Asked in landscape when a red envelope arrives: grabbing it needs portrait, so "去抢" (okClick)
 * lets the player turn to portrait and open it, "取消" (cancelClick) leaves it.
 */
public class XnDialog extends Dialog {
    private setOnXnSelectListener listener;

    public XnDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xn);
        findViewById(R.id.tv_xn_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.okClick();
            }
        });
        findViewById(R.id.tv_xn_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancelClick();
            }
        });
    }

    public void setOnXnSelectListener(setOnXnSelectListener listener) {
        this.listener = listener;
    }

    public interface setOnXnSelectListener {
        void okClick();

        void cancelClick();
    }
}
