// Stands in for EasyFloat 1.3 (com.lzf.easyfloat): activity floats on the decor view, app floats in the window manager.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {
    private static Application application;
    private static FloatLayout appFloat;

    public static void init(Application app, boolean isDebug) {
        // isDebug is ignored here; in EasyFloat it switches on the library's logging.
        application = app;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static boolean isShow(Activity activity, String tag) {
        return find(activity, tag) != null;
    }

    public static void dismiss(Activity activity, String tag) {
        FloatLayout floatLayout = find(activity, tag);
        if (floatLayout != null) {
            ((ViewGroup) floatLayout.getParent()).removeView(floatLayout);
            floatLayout.dismissed();
        }
    }

    public static View getAppFloatView() {
        return appFloat == null ? null : appFloat.getChildAt(0);
    }

    public static boolean appFloatIsShow() {
        return appFloat != null;
    }

    public static void dismissAppFloat() {
        FloatLayout floatLayout = appFloat;
        if (floatLayout != null) {
            appFloat = null;
            windowManager(floatLayout.getContext()).removeView(floatLayout);
            floatLayout.dismissed();
        }
    }

    private static FloatLayout find(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(key(tag));
    }

    private static String key(String tag) {
        return "EasyFloat:" + tag;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static class Builder {
        private final Activity activity;
        private ShowPattern showPattern;
        private int layoutId;
        private OnInvokeView invokeView;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX, offsetY;
        private Animator animator, appFloatAnimator;
        private OnFloatCallbacks callbacks;
        private boolean dragEnable = true;
        private String tag;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setLayout(int layoutId) {
            return setLayout(layoutId, null);
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setGravity(int gravity) {
            return setGravity(gravity, 0, 0);
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * A plain Animator that is played only on show; EasyFloat takes an OnFloatAnimator, which
         * also gives an exit animation on dismiss.
         */
        public Builder setAnimator(Animator animator) {
            this.animator = animator;
            return this;
        }

        public Builder setAppFloatAnimator(Animator appFloatAnimator) {
            this.appFloatAnimator = appFloatAnimator;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** One float a tag (one app float): a second show of a shown one reports createdResult(false). */
        public void show() {
            // Only ALL_TIME gives an app float here, and every other pattern goes on the activity;
            // EasyFloat also puts FOREGROUND and BACKGROUND floats in the window manager and hides
            // or shows them as the app enters or leaves the foreground.
            boolean app = showPattern == ShowPattern.ALL_TIME;
            if (app ? appFloat != null : isShow(activity, tag)) {
                if (callbacks != null) callbacks.createdResult(false, "float " + tag + " is already shown", null);
                return;
            }
            Context context = !app ? activity : application != null ? application : activity.getApplicationContext();
            FloatLayout floatLayout = new FloatLayout(context, this);
            LayoutInflater.from(context).inflate(layoutId, floatLayout, true);
            View view = floatLayout.getChildAt(0);
            if (app) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                params.gravity = gravity;
                params.x = offsetX;
                params.y = offsetY;
                floatLayout.windowParams = params;
                // The float is added without checking the overlay permission, whereas EasyFloat
                // checks it and asks the user for it before showing an app float.
                windowManager(context).addView(floatLayout, params);
                appFloat = floatLayout;
            } else {
                floatLayout.setTag(key(tag));
                floatLayout.setTranslationX(offsetX);
                floatLayout.setTranslationY(offsetY);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(floatLayout,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            }
            if (invokeView != null) invokeView.invoke(view);
            Animator showAnimator = app ? appFloatAnimator : animator;
            if (showAnimator != null) {
                showAnimator.setTarget(view);
                showAnimator.start();
            }
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }
    }

    /** Holds one float's layout; drags it when dragging is enabled, reporting to the callbacks. */
    private static class FloatLayout extends FrameLayout {
        private final Builder builder;
        private WindowManager.LayoutParams windowParams;
        private float lastX, lastY;
        private boolean dragging;

        FloatLayout(Context context, Builder builder) {
            super(context);
            this.builder = builder;
        }

        void dismissed() {
            if (builder.callbacks != null) builder.callbacks.dismiss();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            OnFloatCallbacks callbacks = builder.callbacks;
            if (callbacks != null) callbacks.touchEvent(getChildAt(0), event);
            if (!builder.dragEnable) return super.dispatchTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                    if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                    if (!dragging) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    moveBy(dx, dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (callbacks != null) callbacks.drag(getChildAt(0), event);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (callbacks != null) callbacks.dragEnd(getChildAt(0));
                        return true;
                    }
                    break;
            }
            return super.dispatchTouchEvent(event);
        }

        private void moveBy(float dx, float dy) {
            if (windowParams == null) {
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
            } else {
                windowParams.x += (int) dx;
                windowParams.y += (int) dy;
                windowManager(getContext()).updateViewLayout(this, windowParams);
            }
        }
    }
}
