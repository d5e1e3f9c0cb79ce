package com.lormetro.bear.layout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.model.adapter.BarrageDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows barrages one after another, in the order they were added to its adapter. Each flies in
 * from the right edge and out at the left; a hover-recoil barrage stops at the left edge for its
 * hover time first. When the queue runs dry the idle listener gets the time and the barrages
 * shown since the last idle.
 */
public class INABarrageView extends FrameLayout {

    public static final long DEFAULT_FLY_TIME = 5000;

    public interface OnIdleListener {
        void onIdle(long idleTime, List<Barrage> beanList);
    }

    private BarrageDataAdapter adapter;
    private OnIdleListener idleListener;
    private View current;
    private Animator animator;
    private Runnable finishCurrent;
    private final List<Barrage> shown = new ArrayList<>();

    public INABarrageView(Context context) {
        this(context, null);
    }

    public INABarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageDataAdapter obtainBarrageAdapter() {
        return obtainBarrageAdapter(getContext());
    }

    /**
     * The view's one adapter, made on the first call.
     */
    public BarrageDataAdapter obtainBarrageAdapter(Context context) {
        if (adapter == null) {
            adapter = new BarrageDataAdapter(this, context);
        }
        return adapter;
    }

    public void setIdleListener(OnIdleListener idleListener) {
        this.idleListener = idleListener;
    }

    public boolean isShowing() {
        return current != null;
    }

    /**
     * Drops the waiting barrages and the one on screen.
     */
    public void clear() {
        if (adapter != null) adapter.clearQueue();
        if (finishCurrent != null) {
            removeCallbacks(finishCurrent);
            finishCurrent = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        current = null;
        removeAllViews();
    }

    /**
     * Puts the next waiting barrage on screen, or reports idle when there is none.
     */
    public void showNext() {
        BarrageDataAdapter.Item item = adapter == null ? null : adapter.poll();
        if (item == null) {
            current = null;
            if (idleListener != null && !shown.isEmpty()) {
                idleListener.onIdle(System.currentTimeMillis(), new ArrayList<>(shown));
            }
            shown.clear();
            return;
        }
        Barrage barrage = item.barrage;
        View view = item.view;
        int height = barrage.getBarrageHeight() != 0
                ? getResources().getDimensionPixelSize(barrage.getBarrageHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = barrage.isFillBarrageWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(width, height, Gravity.START | Gravity.CENTER_VERTICAL);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int viewWidth = width == ViewGroup.LayoutParams.MATCH_PARENT ? getWidth() : view.getMeasuredWidth();
        view.setTranslationX(getWidth());
        addView(view, params);
        current = view;
        shown.add(barrage);

        long flyTime = barrage.getBarrageHoverSpeed() > 0 ? barrage.getBarrageHoverSpeed() : DEFAULT_FLY_TIME;
        long showTime;
        if (barrage.isHoverRecoil()) {
            ObjectAnimator in = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, getWidth(), 0).setDuration(flyTime);
            ObjectAnimator out = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -viewWidth).setDuration(flyTime);
            out.setStartDelay(barrage.getHoverTime());
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(in, out);
            animator = set;
            showTime = 2 * flyTime + barrage.getHoverTime();
        } else {
            animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, getWidth(), -viewWidth).setDuration(flyTime);
            showTime = flyTime;
        }
        animator.start();
        // The next barrage follows by the clock, not by the animation, so the order and pace
        // hold even when the system turns animations off.
        finishCurrent = () -> {
            finishCurrent = null;
            animator.cancel();
            animator = null;
            removeView(view);
            showNext();
        };
        postDelayed(finishCurrent, showTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        clear();
        super.onDetachedFromWindow();
    }
}
