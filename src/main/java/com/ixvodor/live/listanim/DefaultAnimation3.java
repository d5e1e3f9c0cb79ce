/*
 * Supplies the three animations GiftAnimationLayout plays: a slide-in from the left, a scale pop
 * on the number, and a rise-and-fade exit. Each call builds a new AnimatorSet, and the layout
 * starts it.
 */
package com.ixvodor.live.listanim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * 横幅从左侧滑入，礼物图片随后飞入；连击时数量放大回弹；退出时上移淡出。
 */
public class DefaultAnimation3 implements ICustomerAnimation {

    @Override
    public AnimatorSet giftEnterAnimation(GiftAnimationLayout giftAnimationLayout, AbstractGiftViewHolder holder) {
        View view = holder.getGiftView();
        // The start offset is the larger of the banner width and the lane width, so the banner
        // begins fully off-screen even before it has been measured and reports width 0.
        float width = Math.max(view.getWidth(), giftAnimationLayout.getWidth());
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -width, 0);
        slide.setDuration(300);
        slide.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator gift = ObjectAnimator.ofFloat(holder.getGiftImageView(), View.TRANSLATION_X, -width, 0);
        gift.setDuration(400);
        gift.setStartDelay(100);
        AnimatorSet set = new AnimatorSet();
        // The number pop follows the 300 ms slide. The gift image also starts after the slide,
        // plus its own 100 ms delay, so the image flies in while the number is popping.
        set.playSequentially(slide, giftNumberComboAnimation(giftAnimationLayout, holder, 0));
        set.play(gift).after(slide);
        return set;
    }

    @Override
    public AnimatorSet giftNumberComboAnimation(GiftAnimationLayout giftAnimationLayout, AbstractGiftViewHolder holder, int finalCombo) {
        View number = holder.getGiftNumberView();
        // Scales from 1.6 back to 1 with overshoot. finalCombo is not used, so every combo gives
        // the same pop.
        ObjectAnimator x = ObjectAnimator.ofFloat(number, View.SCALE_X, 1.6f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(number, View.SCALE_Y, 1.6f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(250);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(x, y);
        return set;
    }

    @Override
    public AnimatorSet giftExitAnimation(GiftAnimationLayout giftAnimationLayout, AbstractGiftViewHolder holder) {
        View view = holder.getGiftView();
        // Moves up by half the banner's height while fading out over 300 ms. GiftAnimationLayout
        // resets alpha and translationY in show before the banner is reused.
        ObjectAnimator up = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -view.getHeight() / 2f);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(up, fade);
        return set;
    }
}
