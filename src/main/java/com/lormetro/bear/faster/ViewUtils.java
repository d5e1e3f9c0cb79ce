/*
 * Static helpers choose an outline-provider strategy by API level when the class loads, create
 * tab-layout value animators through a shared factory, and inflate layouts with the context's
 * LayoutInflater. Callers use IMPL without checking the version themselves.
 */
package com.lormetro.bear.faster;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.lormetro.bear.layout.tablayout.ValueAnimatorCompat;
import com.lormetro.bear.layout.tablayout.ValueAnimatorCompatImpl;

public class ViewUtils {// View 工具类
    public static ViewUtilsImpl IMPL;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IMPL = new ViewUtilsImplLollipop();
        } else {
            IMPL = new ViewUtilsImplBase();
        }
    }

    /**
     * Each call builds a new animator that wraps a fresh ValueAnimatorCompatImpl.
     */
    public static final ValueAnimatorCompat.Creator DEFAULT_ANIMATOR_CREATOR = () -> new ValueAnimatorCompat(new ValueAnimatorCompatImpl());
    public static ValueAnimatorCompat createAnimator() {
        return DEFAULT_ANIMATOR_CREATOR.createAnimator();
    }


    private interface ViewUtilsImpl {
        void setBoundsViewOutlineProvider(View view);
    }

    public static class ViewUtilsImplBase implements ViewUtilsImpl {
        /**
         * Leaves the view unchanged on versions below Lollipop.
         */
        @Override
        public void setBoundsViewOutlineProvider(View view) {
            // no-op
        }
    }

    public static class ViewUtilsImplLollipop implements ViewUtilsImpl {
        @Override
        public void setBoundsViewOutlineProvider(View view) {
            // Guards the Lollipop-only call even if this class is created directly on an older
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            }
        }
    }

    public static View getInflaterView(Context context, int layoutRes, ViewGroup viewGroup, boolean attachToRoot) {
        return getLayoutInflater(context).inflate(layoutRes, viewGroup, attachToRoot);
    }
    public static View getInflaterView(Context context, int layoutRes, ViewGroup viewGroup) {
        // The parent only supplies layout params here, and the inflated view itself is returned.
        return getLayoutInflater(context).inflate(layoutRes, viewGroup, false);
    }
    public static View getInflaterView(Context context, int layoutRes) {
        // With a null root, the root layout params from the XML are dropped.
        return getLayoutInflater(context).inflate(layoutRes, null);
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
