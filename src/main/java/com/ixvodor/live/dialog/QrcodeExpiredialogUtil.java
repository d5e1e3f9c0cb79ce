/*
 * Shows a one-off message dialog with a right-hand button and a top-right close icon. The button
 * dismisses the dialog and then runs the callback, while the icon only dismisses. centerDialogTips
 * just forwards to normalDialog.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvodor.live.R;

public class QrcodeExpiredialogUtil {

    public static void centerDialogTips(FragmentActivity context, String msg, DialogClick btnClick) {
        normalDialog(context, msg, btnClick);
    }
    /**
     * 普通弹窗
     * msg 显示信息
     * rightClick 右边按钮点击事件
     */
    public static void normalDialog(FragmentActivity context, String msg, DialogClick rightClick) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        Window window = dialog.getWindow();
        // The dialog is shown before its content is set, and setContentView then replaces the
        // shown window's content.
        dialog.show();
        LayoutInflater inflater = context.getLayoutInflater();
        View layout = inflater.inflate(R.layout.pop_dialog_qrcode_expired, null);
        dialog.setContentView(layout);
        ImageView ivTopRigth = layout.findViewById(R.id.iv_top_right);
        Button btnRight = layout.findViewById(R.id.btn_right);
        TextView tvMsg= layout.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, and a null callback just closes the
                // dialog.
                dialog.dismiss();
                if (rightClick != null) {
                    rightClick.onClick();
                }
            }
        });
        ivTopRigth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    public interface DialogClick {
        public void onClick();
    }
}
