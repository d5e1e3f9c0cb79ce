/*
 * Shows a two-button confirm dialog using the pop_dialog layout and the MyDialog style. The short
 * overload supplies the cancel and confirm labels, no left callback and a cancelable dialog, then
 * delegates to the full overload. The full overload builds, shows and wires up the dialog in one
 * call.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvodor.live.R;

/**
 * 弹窗工具类
 */
public class MDialogUtil {

    /**
     * 普通弹窗
     *
     * @param title
     */
    public static void normalDialog(FragmentActivity context, final String title,DialogClick listener) {
        // Only the right button's click reaches listener; the left button just closes the dialog.
        normalDialog(context, title, "取消", "确定", null, listener,true);
    }

    /**
     * cancelable decides whether the back key cancels; outside-touch behaviour is left to the style.
     */
    public static void normalDialog(FragmentActivity context, final String title, final String text_left, final String text_right, DialogClick onClick_left, DialogClick onClick_right, boolean cancelable) {
        //dialog参数设置
        final Dialog dialog = new Dialog(context, R.style.MyDialog); //创建自定义样式dialog
        dialog.setCancelable(cancelable); //是否可以用“返回键”取消

        // The dialog is shown before its layout is set, and the title, labels and listeners are
        // then bound on the visible dialog.
        dialog.show();
        LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(R.layout.pop_dialog, null);//获取Layout
        dialog.setContentView(v);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);//设置问题
        tv_title.setText(title);

        Button btn_left = (Button) v.findViewById(R.id.btn_left);//左侧按钮
        btn_left.setText(text_left);
        Button btn_right = (Button) v.findViewById(R.id.btn_right);//右侧按钮
        btn_right.setText(text_right);
        //左边按钮点击事件
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the callback runs with the dialog already closing; a null
                // callback only closes it.
                dialog.dismiss();
                if (onClick_left != null) {
                    onClick_left.onClick();
                }
            }
        });
        //右边按钮点击事件
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClick_right != null) {
                    onClick_right.onClick();
                }
            }
        });
    }


    /**弹窗按钮点击回调*/
    public interface DialogClick {
        //点击事件回调
        void onClick();
    }
}
