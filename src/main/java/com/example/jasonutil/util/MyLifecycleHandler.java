package com.example.jasonutil.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity on top: the one last created or resumed and not yet destroyed. MyApp
 * registers it; ActivityUtil reads it.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * A weak reference, so holding the top activity does not keep it from being garbage-collected.
     */
    private static WeakReference<Activity> top = new WeakReference<>(null);

    static Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming makes an activity the top again, for example when returning to it from one
        // above.
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current top; destroying any other
        // activity leaves the top unchanged.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
