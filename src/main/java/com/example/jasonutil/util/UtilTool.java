/*
 * Static helpers for the app's screens. They clear the web views' cookies and stored data, hide
 * the keyboard, copy text, read the version name, hand an apk to the installer and parse ints
 * leniently. None keeps state, and each call goes straight to the system service or manager it
 * needs.
 */
package com.example.jasonutil.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.core.content.FileProvider;

import java.io.File;

public class UtilTool {

    /** Drops the web pages' cookies and stored data, e.g. when the main screen closes. */
    public static void clearWeb() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null means no callback: cookie removal runs asynchronously and nothing waits for
        // it. The flush then writes the cookie store's current state to disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void closeKeybord(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token that the input
            // method manager needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** The app's versionName, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens the package installer on the apk (through the app's FileProvider from 7.0 on). */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // This flag lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The number in the text, 0 when it is not one. */
    public static int parseInt(String text) {
        try {
            // The text is trimmed first, so " 42 " gives 42, while "4.2", a value outside int
            // range and null all end in the catch and give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
