package com.ixvodor.live.listanim;

import android.animation.AnimatorSet;

/**
 * 自定义显示动画接口
 */
public interface ICustomerAnimation {

    /**
     * 礼物进入动画
     */
    public AnimatorSet giftEnterAnimation(GiftAnimationLayout giftAnimationLayout, AbstractGiftViewHolder abstractGiftViewHolder);

    /**
     * 礼物连击数量动画
     */
    public AnimatorSet giftNumberComboAnimation(GiftAnimationLayout giftAnimationLayout, AbstractGiftViewHolder abstractGiftViewHolder, int finalCombo);

    /**
     * 礼物退出动画
     */
    public AnimatorSet giftExitAnimation(GiftAnimationLayout giftAnimationLayout, AbstractGiftViewHolder abstractGiftViewHolder);

}
