/*
 * Each addFavor call adds a fresh ImageView and runs its own animator set, so several icons can be
 * in flight at once, sharing only the image list and the Random. The curve animator is built at
 * call time from the view's current width and height, plays after the enter set, and the set's end
 * listener removes the icon.
 */
package com.teltetix.likeview.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltetix.likeview.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Floats like icons up from its bottom centre: each addFavor() adds one icon (picked at random
 * from addLikeImages, else ksg_default_image), grows it in for ksg_enter_duration, then carries it
 * to a random point at the top along a cubic Bezier curve for ksg_curve_duration, fading out, and
 * removes it.
 */
public class KsgLikeView extends RelativeLayout {
    private final List<Integer> likeImages = new ArrayList<>();
    private final Random random = new Random();
    private final int enterDuration;
    private final int curveDuration;
    private final int defaultImage;

    public KsgLikeView(Context context) {
        this(context, null);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KsgLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KsgLikeView, defStyleAttr, 0);
        enterDuration = a.getInteger(R.styleable.KsgLikeView_ksg_enter_duration, 500);
        curveDuration = a.getInteger(R.styleable.KsgLikeView_ksg_curve_duration, 3000);
        defaultImage = a.getResourceId(R.styleable.KsgLikeView_ksg_default_image, R.drawable.default_favor);
        a.recycle();
    }

    /** The icons to pick from, added to those already given. */
    public void addLikeImages(Integer... resIds) {
        // Duplicates are kept, so a resource added twice is picked twice as often: {a, a, b} gives
        // a two times in three.
        likeImages.addAll(Arrays.asList(resIds));
    }

    public void addFavor() {
        int res = likeImages.isEmpty() ? defaultImage : likeImages.get(random.nextInt(likeImages.size()));
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(res);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(icon, lp);

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(icon, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(icon, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(icon, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(enterDuration);

        AnimatorSet all = new AnimatorSet();
        // The curve starts only after the enter set ends, so the icon grows in place first; with
        // default durations the whole run takes 3.5 s.
        all.playSequentially(enter, curve(icon));
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(icon);
            }
        });
        all.start();
    }

    /** From the icon's start at the bottom centre to a random point on the top edge. */
    private ValueAnimator curve(ImageView icon) {
        int w = getWidth();
        int h = getHeight();
        // The drawable's intrinsic size is used because the icon was just added and hasn't been
        // measured yet.
        int iconW = icon.getDrawable() == null ? 0 : icon.getDrawable().getIntrinsicWidth();
        int iconH = icon.getDrawable() == null ? 0 : icon.getDrawable().getIntrinsicHeight();
        // Top-left of the icon at rest, e.g. w 1080, h 1920 and a 100×100 icon give (490, 1820).
        PointF start = new PointF((w - iconW) / 2f, h - iconH);
        // Math.max(1, …) keeps nextInt's bound positive when the view is narrower than the icon or
        // not laid out; with the numbers above end x falls in 0..979, keeping the icon inside.
        PointF end = new PointF(random.nextInt(Math.max(1, w - iconW)), 0);
        // y grows downward, so c1 sits a quarter of the way up and c2 three quarters up, each at a
        // random x, so each path sways differently.
        PointF c1 = new PointF(random.nextInt(Math.max(1, w)), h * 3 / 4f);
        PointF c2 = new PointF(random.nextInt(Math.max(1, w)), h / 4f);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(c1, c2), start, end);
        animator.addUpdateListener(va -> {
            PointF p = (PointF) va.getAnimatedValue();
            // Translation is an offset from the laid-out position, which is start, so the icon's
            // top-left follows the curve.
            icon.setTranslationX(p.x - start.x);
            icon.setTranslationY(p.y - start.y);
            icon.setAlpha(1f - va.getAnimatedFraction());
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(curveDuration);
        return animator;
    }

    /** A point on the cubic Bezier curve from start to end through the two control points. */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private final PointF c1;
        private final PointF c2;

        BezierEvaluator(PointF c1, PointF c2) {
            this.c1 = c1;
            this.c2 = c2;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            float u = 1 - t;
            // Cubic Bernstein weights, summing to 1: at t 0.5 they are 1/8, 3/8, 3/8, 1/8, so the
            // midpoint is pulled strongly toward the control points.
            float a = u * u * u;
            float b = 3 * u * u * t;
            float c = 3 * u * t * t;
            float d = t * t * t;
            return new PointF(a * start.x + b * c1.x + c * c2.x + d * end.x,
                    a * start.y + b * c1.y + c * c2.y + d * end.y);
        }
    }
}
