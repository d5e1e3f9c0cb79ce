/*
 * Wraps one AppStartImageBean, which pairs an EventInfoBean with a BannerInfoBean that holds a
 * single logo string. Callers reach the image through
 * getAppStartImage().getBannerInfo().getLogo(), and any level of that chain can be null until it
 * is set.
 */
package com.ixvodor.live.modle;

public class StartImage {
    /**
     * Has no initialiser, so it is null on a new instance.
     */
    private AppStartImageBean appStartImage;

    public AppStartImageBean getAppStartImage() {
        return appStartImage;
    }

    public void setAppStartImage(AppStartImageBean appStartImage) {
        this.appStartImage = appStartImage;
    }

    public static class AppStartImageBean {
        private EventInfoBean eventInfo;
        private BannerInfoBean bannerInfo;

        public EventInfoBean getEventInfo() {
            return eventInfo;
        }

        public void setEventInfo(EventInfoBean eventInfo) {
            this.eventInfo = eventInfo;
        }

        public BannerInfoBean getBannerInfo() {
            return bannerInfo;
        }

        public void setBannerInfo(BannerInfoBean bannerInfo) {
            this.bannerInfo = bannerInfo;
        }

        /**
         * Holds only the logo string, and nothing checks it.
         */
        public static class BannerInfoBean {
            private String logo;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
