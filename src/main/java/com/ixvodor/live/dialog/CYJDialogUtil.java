package com.ixvodor.live.dialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The confirmation asked before sending the 穿云箭 gift, which starts a red-envelope rush for the
 * whole site: "取消" closes it, "赠送" closes it and sends (onSend).
 */
public class CYJDialogUtil {

    public static void normalDialog(AppCompatActivity activity, String tips, MDialogUtil.DialogClick onSend) {
        MDialogUtil.normalDialog(activity, tips, "取消", "赠送", null, onSend, true);
    }

    /** The same question from the landscape player, where the dialog sits in the middle. */
    public static void centerDialogTips(AppCompatActivity activity, String tips, MDialogUtil.DialogClick onSend) {
        normalDialog(activity, tips, onSend);
    }
}
