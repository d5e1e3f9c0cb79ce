package com.example.jasonutil.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.jasonutil.dialog.ConfirmCancelDialog;

/**
 * The prompt shown after a permission was refused, leading to the app's settings page.
 */
public class AuthorizationCheck {
    public static final String WRITE_EXTERNAL_STORAGE = "存储";

    /**
     * @param permissionName what the permission is called for the user, e.g. WRITE_EXTERNAL_STORAGE
     * @param cancelable     with a cancel button; without it the prompt can't be dismissed otherwise
     * @param toSetting      confirm opens the app's settings page
     */
    public static void authorizationPrompt(Activity activity, String permissionName, boolean cancelable,
                                           boolean toSetting) {
        if (activity == null) {
            return;
        }
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(activity)
                .setTvTitle("权限未开启")
                .setTvContent("此功能需要" + permissionName + "权限，请在设置中为此应用开启。")
                .setOnConfirmListener(v -> {
                    if (toSetting) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                });
        if (!cancelable) {
            dialog.setCancelGone();
        }
        dialog.showDialog();
    }
}
