package com.ixvodor.live.modle;

/**
 * 弹窗广告：{code, msg, data:{advertInfo:{imageUrl, eventInfo}}}
 */
public class FunAnchor {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private AdvertInfo advertInfo;

        public AdvertInfo getAdvertInfo() {
            return advertInfo;
        }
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
