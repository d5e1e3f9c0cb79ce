/*
 * Response envelope listing gift special-effect resources: Data holds GiftSpecialEffectInfo
 * entries, each pairing a giftId string with the address of its resource.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 * 礼物特效(svga)资源
 */
public class GiftSVGA extends NetJsonBean<GiftSVGA.Data> {

    public static class Data {
        private List<GiftSpecialEffectInfo> giftSpecialEffectInfo;

        public List<GiftSpecialEffectInfo> getGiftSpecialEffectInfo() {
            return giftSpecialEffectInfo;
        }
    }

    public static class GiftSpecialEffectInfo {
        /**
         * giftId is a string, so matching it against another gift id needs equals, not ==.
         */
        private String giftId;
        private String resourceUrl;

        public String getGiftId() {
            return giftId;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }
    }
}
