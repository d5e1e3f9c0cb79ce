/*
 * Tracks live activities in creation order by hooking the application's lifecycle callbacks, so
 * any code can reach the newest activity or the one below it. init must be called with the
 * Application before the getters return anything.
 */
package com.beltavo.voicebase.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityUtils {
    /**
     * Ordered oldest to newest by onActivityCreated. An activity leaves the list only when it is
     * destroyed, not when it is paused or stopped.
     */
    private static ArrayList<Activity> activities = new ArrayList<>();

    public static void init(final Application context) {
        activities.clear();
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                activities.remove(activity);
            }
        });
    }

    public static Activity getTopActivity() {
        if (ListUtils.isEmpty(activities)) {
            return null;
        }
        // This is the newest created activity that is still alive, which is not necessarily the
        // resumed one.
        return activities.get(activities.size() - 1);
    }

    /**
     * Returns the second newest activity, so with [A, B, C] it returns B. It returns null when
     * fewer than two activities are tracked.
     */
    public static Activity get2Activity() {
        if (ListUtils.getSize(activities) < 2) {
            return null;
        }
        return activities.get(activities.size() - 2);
    }
}
