/*
 * Holds one gift-card record: batch id, name, count, order number, image and status code, each as
 * set by its setter with no validation. It is Serializable with a fixed serialVersionUID, so
 * streams written earlier stay readable.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class CardVolumeInfoMode implements Serializable {

    private static final long serialVersionUID = -8135248219971643268L;

    /**
     * cardVolumeId: "2222", //批次Id
     * giftName: "康拜因点卡3", // 礼品卡名字
     * giftNum: "1", // 卡数量
     * expressOrderNo: "57589363619", // 订单号
     * giftImage: "", // 礼品卡图片
     * giftStatus: 1 // 礼品卡状态码
     */

    private String giftName;

    /**
     * The count is kept as a String, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null, empty or non-numeric text.
     */
    private String giftNum;

    private String expressOrderNo;

    /**
     * A primitive int, so an unset status reads 0.
     */
    private int giftStatus;

    private String giftImage;

    /**
     * Here the batch id is a String, while CardVolumeReceiveTipInfoMode holds its cardVolumeId as
     * an int.
     */
    private String cardVolumeId;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getExpressOrderNo() {
        return expressOrderNo;
    }

    public void setExpressOrderNo(String expressOrderNo) {
        this.expressOrderNo = expressOrderNo;
    }

    public int getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getCardVolumeId() {
        return cardVolumeId;
    }

    public void setCardVolumeId(String cardVolumeId) {
        this.cardVolumeId = cardVolumeId;
    }
}
