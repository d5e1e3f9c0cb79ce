/*
 * Adds an h5Url string to all the inherited plan notice fields.
 */
package com.ixvodor.live.modle;

/**
 * 方案消息，与互动消息中的方案通知相同，另有详情页
 */
public class PlanMessageInfoBean extends InteractionNoticeListBean.PlanNoticeInfoBean {
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }
}
