package com.ixvodor.live.thirdparty;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ixvodor.live.utils.ToastUtils;

import java.io.File;

/**
 * Hands a text (a page's title and link) or an image file to a sharing app through its share
 * screen. An app that is not installed gets a toast and nothing is sent.
 */
final class AppShare {
    private static final String FILE_PROVIDER = "com.ixvodor.live.provider";

    private AppShare() {
    }

    /** @param activityClass the app's share screen, or null to let the app pick it */
    static boolean send(Context context, String appName, String packageName, String activityClass,
                        String text, String imagePath) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.show(context, "请先安装" + appName);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (activityClass == null) {
            intent.setPackage(packageName);
        } else {
            intent.setComponent(new ComponentName(packageName, activityClass));
        }
        if (!TextUtils.isEmpty(imagePath)) {
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, new File(imagePath));
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** A page as shared text: title, description and link on their own lines. */
    static String pageText(String url, String title, String desc) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, desc, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }
}
