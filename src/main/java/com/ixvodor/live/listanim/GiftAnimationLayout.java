/*
 * One banner lane. show puts a gift on screen and schedules exit after STAY_MILLIS; combo adds a
 * matching gift's count and restarts that timer; exit plays the leave animation, clears the lane
 * and calls the finish listener. setUp must run before show or combo, since both use the holder
 * and animation it stores. All timing runs on a main-thread Handler.
 */
package com.ixvodor.live.listanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 一条礼物横幅的跑道：显示一个礼物，同一礼物再来时连击加数，停留 {@link #STAY_MILLIS} 后退出，
 * 退出后告诉 GiftController 可以显示下一个。
 */
public class GiftAnimationLayout extends FrameLayout {

    /** 最后一次连击后横幅停留的时间 */
    public static final long STAY_MILLIS = 3000;

    /**
     * Implemented by GiftController, which fills the lane again once it empties.
     */
    interface OnGiftFinishListener {
        void onGiftFinish(GiftAnimationLayout layout);
    }

    private AbstractGiftViewHolder holder;
    private ICustomerAnimation animation;
    private boolean supportCombo;
    private OnGiftFinishListener finishListener;
    /**
     * Gift now on screen. null means the lane is idle and GiftController may show another.
     */
    private AbstractGiftModel current;
    /**
     * Running total shown as "x" + combo. For example, a gift of count 2 followed by a combo of 3
     * shows x5.
     */
    private int combo;
    /**
     * True while the exit animation runs. combo then refuses a matching gift, so it is not added
     * to a banner that is leaving and goes to the queue instead.
     */
    private boolean exiting;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so removeCallbacks cancels exactly the pending exit.
     */
    private final Runnable exitRunnable = this::exit;

    public GiftAnimationLayout(Context context) {
        super(context);
    }

    public GiftAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setUp(AbstractGiftViewHolder holder, ICustomerAnimation animation, boolean supportCombo,
               OnGiftFinishListener finishListener) {
        this.holder = holder;
        this.animation = animation;
        this.supportCombo = supportCombo;
        this.finishListener = finishListener;
        holder.initGiftView(getContext());
        // Drops any earlier banner so the lane holds only this holder's view, which stays
        // invisible until show.
        removeAllViews();
        addView(holder.getGiftView());
        holder.getGiftView().setVisibility(View.INVISIBLE);
    }

    public boolean isIdle() {
        return current == null;
    }

    public AbstractGiftModel getCurrentGift() {
        return current;
    }

    /** 当前显示的连击总数 */
    public int getCombo() {
        return combo;
    }

    void show(AbstractGiftModel gift) {
        current = gift;
        combo = gift.getCount();
        exiting = false;
        holder.loadGiftModelToView(getContext(), gift);
        holder.getGiftNumberView().setText("x" + combo);
        View view = holder.getGiftView();
        // Undoes the previous exit animation's fade and upward shift.
        view.setAlpha(1f);
        view.setTranslationY(0);
        view.setVisibility(View.VISIBLE);
        animation.giftEnterAnimation(this, holder).start();
        handler.postDelayed(exitRunnable, STAY_MILLIS);
    }

    /** 同一礼物连击：数量累加，重新计时；不是当前礼物时返回 false */
    boolean combo(AbstractGiftModel gift) {
        if (!supportCombo || current == null || exiting || !current.isSameGift(gift)) {
            return false;
        }
        combo += gift.getCount();
        holder.getGiftNumberView().setText("x" + combo);
        animation.giftNumberComboAnimation(this, holder, combo).start();
        // Restarts the stay timer, so the banner stays STAY_MILLIS after the last combo rather
        // than after the first show.
        handler.removeCallbacks(exitRunnable);
        handler.postDelayed(exitRunnable, STAY_MILLIS);
        return true;
    }

    private void exit() {
        exiting = true;
        AnimatorSet set = animation.giftExitAnimation(this, holder);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // State is cleared only when the exit animation ends, so the lane reports idle
                // only after the banner is gone.
                holder.getGiftView().setVisibility(View.INVISIBLE);
                current = null;
                combo = 0;
                exiting = false;
                if (finishListener != null) {
                    finishListener.onGiftFinish(GiftAnimationLayout.this);
                }
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending exit so the handler does not run exit on a detached view.
        handler.removeCallbacks(exitRunnable);
        super.onDetachedFromWindow();
    }
}
