/*
 * A centered dialog whose content is set in the constructor. Tapping frameLayout finishes the
 * hosting activity. onCreate makes the dialog cancelable (also by touching outside) and sizes the
 * window to 80% of the display width with wrap-content height.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixvodor.live.R;

public class HongDialogMore extends Dialog {
    private Context mContext;
    public HongDialogMore(@NonNull Context context) {
        super(context, R.style.an_dialog);
        setContentView(R.layout.item_dialog_ok);
        mContext = context;
        // The click casts mContext to Activity, so this dialog must be created with an Activity
        // context.
        LinearLayout linearLayout = findViewById(R.id.frameLayout);
        linearLayout.setOnClickListener(v -> {
            ((Activity) mContext).finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is truncated to whole pixels; for example, a 1080-pixel-wide display gives
        // 864.
        params.width = (int) (dm.widthPixels * 0.80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }


}
