/*
 * A modal dialog with a title, a message and three controls that reports the user's choice to an
 * optional listener and then closes. The constructors store the texts. onCreate sets the layout,
 * binds the views through ButterKnife and copies in any non-empty text. onViewClicked, wired up by
 * the injector, maps each control id to a listener call followed by dismiss.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.ActivityUtil;
import com.ixvodor.live.R;

public class OkConfirmDialog extends Dialog {

    private Context mContext;

    private String mTitle;
    TextView tv_title;
    private String mContent;
    TextView tv_content;
    Button btn_confirm;
    Button btn_cancel;
    ImageView iv_confirm;
    private String confirmButtonText;

    /**
     * Stores no texts, so the layout's own title, message and button labels stay in place.
     */
    public OkConfirmDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public OkConfirmDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        mContext = context;
        mTitle = title;
        mContent = content;
    }

    public OkConfirmDialog(Context context, String title, String content, String confirmButtonText) {
        super(context, R.style.dialog);
        mContext = context;
        mTitle = title;
        mContent = content;
        this.confirmButtonText = confirmButtonText;
    }

    /**
     * Runs when the dialog is first shown, so setConfirmButtonText only takes effect if called
     * before that. The views must be bound first, because the text copies below use the injected
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_cancel_myaccount);
        ButterKnife.inject(this);
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            tv_content.setText(mContent);
        }
        if (!TextUtils.isEmpty(confirmButtonText)) {
            btn_confirm.setText(confirmButtonText);
        }
    }

    /**
     * iv_confirm is handled like cancel: it calls onCancel, not onConfirm. Each of the three ids
     * dismisses even when no listener is set, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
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
            case R.id.iv_confirm:
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
                dismiss();
                break;
        }
    }

    /**
     * Shows the dialog only when the context check passes, but returns this either way so calls
     * can be chained. Once shown, a touch outside does not cancel it.
     */
    public OkConfirmDialog showDialog() {
        if (ActivityUtil.isActivityOnTop(mContext)) {
            this.setCanceledOnTouchOutside(false);
            this.show();
        }
        return this;
    }

    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * One of these is called per click on a bound control, just before the dialog dismisses.
     */
    public interface OnClickListener {

        void onConfirm();

        void onCancel();

    }

}
