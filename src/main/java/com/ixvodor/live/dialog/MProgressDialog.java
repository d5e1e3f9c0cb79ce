package com.ixvodor.live.dialog;

import android.content.Context;

import com.ixvodor.live.R;

/**
 * The upload screens' progress dialog: a LoadingProgressDialog made ready in one call, whose
 * message shows the percentage sent.
 */
public class MProgressDialog extends LoadingProgressDialog {

    private MProgressDialog(Context context) {
        super(context, R.style.LoadingProgressDialog2);
    }

    public static MProgressDialog createDialog(Context context) {
        MProgressDialog dialog = new MProgressDialog(context);
        dialog.createDialog();
        return dialog;
    }
}
