/*
 * Keeps registered activities in the order they were added, each at most once, in a static list
 * that removeActivity shrinks.
 */
package com.example.jasonutil.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that registered themselves, oldest first.
 */
public class ActivityManage {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
