/*
 * Gift payload of a chat message: who receives it, which gift (as a nested GiftInfo), how many,
 * and a sendType code. GiftInfo mirrors the keys in the giftItem sample, such as giftId 20 and
 * giftPrice 600, and adds a category and an svga string.
 */
package com.beltavo.voicebase.model;

/**
 * 礼物消息
 */
public class GiftMessage {


    /**
     * giftItem : {"giftId":20,"giftName":"Mic","giftIcon":"gift/eqoye9yr9r0",
     * "giftPrice":600,"giftFileName":"Mic"}
     * sendType : 1
     */

    private VoiceUserInfo receiver;
    /**
     * Null until set, so code that reads the gift name or price needs a non-null item.
     */
    private GiftInfo giftItem;
    /**
     * The sample shows 1; other values are not defined in this class.
     */
    private int sendType;
    /**
     * Defaults to 0 when absent; no minimum is enforced here.
     */
    private int giftNum;

    public VoiceUserInfo getReceiver() {
        return receiver;
    }

    public void setReceiver(VoiceUserInfo receiver) {
        this.receiver = receiver;
    }

    public GiftInfo getGiftItem() {
        return giftItem;
    }

    public void setGiftItem(GiftInfo giftItem) {
        this.giftItem = giftItem;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    /**
     * Static nested, so it can be built and filled on its own without a GiftMessage.
     */
    public static class GiftInfo {
        /**
         * giftId : 20
         * giftName : Mic
         * giftIcon : gift/eqoye9yr9r0
         * giftPrice : 600
         * giftFileName : Mic
         */
        private int giftId;
        private String giftName;
        private String giftIcon;
        /**
         * Whole-number price, as in the sample value 600.
         */
        private int giftPrice;
        private String giftFileName;
        /**
         * This field and svga are not in the sample above; they stay 0 and null when the payload
         * omits them.
         */
        private int giftCategory;
        private String svga;

        public String getSvga() {
            return svga;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(int giftPrice) {
            this.giftPrice = giftPrice;
        }

        public String getGiftFileName() {
            return giftFileName;
        }

        public void setGiftFileName(String giftFileName) {
            this.giftFileName = giftFileName;
        }

        public int getGiftCategory() {
            return giftCategory;
        }

        public void setGiftCategory(int giftCategory) {
            this.giftCategory = giftCategory;
        }

    }

}
