/*
 * Wraps a popup advert in the NetJsonBean envelope, so getData() yields a Data whose AdvertInfo
 * holds an image address and an EventInfoBean.
 */
package com.ixvodor.live.modle;

/**
 * 弹窗广告
 */
public class FunAnchor extends NetJsonBean<FunAnchor.Data> {

    public static class Data {
        private AdvertInfo advertInfo;

        public AdvertInfo getAdvertInfo() {
            return advertInfo;
        }

        public static class AdvertInfo {
            private String imageUrl;
            private EventInfoBean eventInfo;

            public String getImageUrl() {
                return imageUrl;
            }

            public EventInfoBean getEventInfo() {
                return eventInfo;
            }
        }
    }
}
