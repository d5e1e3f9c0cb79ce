package com.example.jasonutil.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtil {

    /**
     * True when the context is (or wraps) the activity on top, still alive, so a dialog shown on
     * it has a window to attach to. A background screen or an application context gives false.
     */
    public static boolean isActivityOnTop(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed()
                && activity == MyLifecycleHandler.getTopActivity();
    }
}
