/*
 * A two-button confirm dialog that takes its title and message as CharSequence, so styled text
 * keeps its spans when set on the TextViews. onCreate inflates the seat layout, binds the views
 * and applies any non-empty texts. A click on either button calls the optional listener and then
 * dismisses the dialog.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class OkConfirmDialogSeat extends Dialog {

    private Context mContext;

    private CharSequence mTitle;
    TextView tv_title;
    private CharSequence mContent;
    TextView tv_content;
    Button btn_confirm;
    Button btn_cancel;
    private String confirmButtonText;

    /**
     * With no texts stored, the layout's defaults are shown.
     */
    public OkConfirmDialogSeat(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public OkConfirmDialogSeat(Context context, CharSequence title, CharSequence content) {
        super(context, R.style.dialog);
        mContext = context;
        mTitle = title;
        mContent = content;
    }



    /**
     * No constructor sets confirmButtonText. It comes only from setConfirmButtonText, which must
     * run before the first show to change the button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_cancel_seat);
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
     * Confirm maps to onConfirm and cancel to onCancel, and both dismiss whether or not a listener
     * is set. Any other id falls through with no call and no dismissal.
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
        }
    }


    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {

        void onConfirm();

        void onCancel();

    }

}
