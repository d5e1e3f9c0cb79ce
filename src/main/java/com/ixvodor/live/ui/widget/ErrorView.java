package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvodor.live.R;

/**
 * The error and empty states of a list page. It works on the layout_error_view included in the
 * page's root: errorShow shows the error text, notDataShow the no-data text, each with the
 * "continue" button when asked, and hint hides the whole state. A page without the include gets
 * no state shown.
 */
public class ErrorView {

    private View mLayout;
    private TextView mTvMessage;
    private TextView mBtContinue;
    private String mTvError;
    private String mTvNoData;
    private OnContinueListener mOnContinueListener;

    public ErrorView(Context context, View root) {
        mTvError = context.getString(R.string.error);
        mTvNoData = context.getString(R.string.account_empty);
        if (root != null) {
            mLayout = root.findViewById(R.id.layout_error_view);
        }
        if (mLayout != null) {
            mTvMessage = mLayout.findViewById(R.id.tv_error_message);
            mBtContinue = mLayout.findViewById(R.id.bt_error_continue);
            mBtContinue.setOnClickListener(v -> {
                hint();
                if (mOnContinueListener != null) {
                    mOnContinueListener.onContinue();
                }
            });
        }
    }

    public void setTvError(String error) {
        mTvError = error;
    }

    public void setTvNoData(String noData) {
        mTvNoData = noData;
    }

    public void setOnContinueListener(OnContinueListener listener) {
        mOnContinueListener = listener;
    }

    public void errorShow(boolean showContinue) {
        show(mTvError, showContinue);
    }

    public void notDataShow(boolean showContinue) {
        show(mTvNoData, showContinue);
    }

    public void hint() {
        if (mLayout != null) {
            mLayout.setVisibility(View.GONE);
        }
    }

    private void show(String message, boolean showContinue) {
        if (mLayout == null) {
            return;
        }
        mTvMessage.setText(message);
        mBtContinue.setVisibility(showContinue ? View.VISIBLE : View.GONE);
        mLayout.setVisibility(View.VISIBLE);
    }

    public interface OnContinueListener {
        void onContinue();
    }
}
