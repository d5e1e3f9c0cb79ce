package com.ixvodor.live.modle;

/**
 * The customer service answer as a whole: the envelope around a CallCenterBean.
 */
public class MyCustomerServiceInfo extends NetJsonBean<CallCenterBean> {

    public static class CustomerServiceInfo {
        private String serviceImgUrl;
        private String serviceUrl;

        public String getServiceImgUrl() {
            return serviceImgUrl;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }
    }
}
