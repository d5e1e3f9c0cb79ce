/*
 * Holds the result of claiming coupons: a list of coupon entries, one delivery-address object and
 * an int flag for whether more coupons remain. The object is filled through setters and read
 * through getters, with no logic linking the fields.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 * 领取奖券结果
 */
public class ReplyCardInfoMode {
    /**
     * Starts as null, unlike the list fields in ReplyCardWindowMode and ReplyTaskMode that default
     * to an empty ArrayList, so readers must check it before iterating.
     */
    private List<ReplyCardCouponInfoDTOSMode> cardCouponInfoDTOS;   // 领取奖券结果
    private ReplycardCouponUserAddressInfoVOMode cardCouponUserAddressInfoVO;   // 收货地址信息
    private int hasNextMark; //是否还有奖券未领取，0-无；1-有

    public List<ReplyCardCouponInfoDTOSMode> getCardCouponInfoDTOS() {
        return cardCouponInfoDTOS;
    }

    public void setCardCouponInfoDTOS(List<ReplyCardCouponInfoDTOSMode> cardCouponInfoDTOS) {
        this.cardCouponInfoDTOS = cardCouponInfoDTOS;
    }

    public ReplycardCouponUserAddressInfoVOMode getCardCouponUserAddressInfoVO() {
        return cardCouponUserAddressInfoVO;
    }

    public void setCardCouponUserAddressInfoVO(ReplycardCouponUserAddressInfoVOMode cardCouponUserAddressInfoVO) {
        this.cardCouponUserAddressInfoVO = cardCouponUserAddressInfoVO;
    }


    /**
     * The text covers only the coupon list and the address; hasNextMark does not appear in it.
     */
    @Override
    public String toString() {
        return "ReplyCardInfoMode{" +
                "cardCouponInfoDTOS=" + cardCouponInfoDTOS +
                ", cardCouponUserAddressInfoVO=" + cardCouponUserAddressInfoVO +
                '}';
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }
}
