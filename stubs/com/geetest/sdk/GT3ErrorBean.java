// Stands in for Geetest's GT3ErrorBean: why a captcha check failed.
package com.geetest.sdk;

public class GT3ErrorBean {

    private final String mErrorCode;
    private final String mErrorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        mErrorCode = errorCode;
        mErrorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode='" + mErrorCode + "', errorDesc='" + mErrorDesc + "'}";
    }
}
