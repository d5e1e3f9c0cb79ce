/*
 * Shows a dialog from the pop_dialog_diamond_shortage layout with a left and a right button. Each
 * button dismisses the dialog and then runs its optional callback. The one-callback overload
 * passes null for the left button, so only the right button runs code.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvodor.live.R;

public class DiamondShortageDialogUtil {

    public static void normalDialog(FragmentActivity mContext, DialogClick onClick) {
        normalDialog(mContext, null, onClick);
    }

    public static void normalDialog(FragmentActivity mContext, DialogClick onClick_left, DialogClick onClick_right) {

        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.getWindow();
        // show() is called before setContentView, so the content is placed in a window that is
        // already visible.
        dialog.show();
        View inflate = mContext.getLayoutInflater().inflate(R.layout.pop_dialog_diamond_shortage, null);

        dialog.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);

        Button btn_left = (Button) inflate.findViewById(R.id.btn_left);
        Button btn_right = (Button) inflate.findViewById(R.id.btn_right);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and a null callback just
                // closes it.
                dialog.dismiss();
                if (onClick_left != null)
                    onClick_left.onClick();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClick_right != null)
                    onClick_right.onClick();
            }
        });
    }

    public interface DialogClick {
        void onClick();
    }
}
