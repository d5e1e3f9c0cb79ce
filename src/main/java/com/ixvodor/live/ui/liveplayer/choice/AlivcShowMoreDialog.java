/*
 * Sizes and places the more-panel dialog from the screen orientation at the moment onCreate runs.
 * In landscape it fills the full height of the right half of the screen. In portrait it spans the
 * width at the bottom and wraps its content height.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixvodor.live.R;

/**
 * 播放器“更多”面板的对话框：竖屏从底部弹出，横屏靠右
 */
public class AlivcShowMoreDialog extends Dialog {

    public AlivcShowMoreDialog(Context context) {
        super(context, R.style.LiveMoreDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window there is nothing to lay out, so the dialog keeps the size and position
        // its style gives it.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            lp.gravity = Gravity.END;
            // Half the display width in pixels, e.g. a 2340-pixel-wide screen gives 1170.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels / 2;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(lp);
    }
}
