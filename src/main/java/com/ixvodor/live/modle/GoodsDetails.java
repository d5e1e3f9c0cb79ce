/*
 * Wraps one GoodsDetailsInfo under a single field, reached through getCommodityDetail and set
 * through setCommodityDetail.
 */
package com.ixvodor.live.modle;

public class GoodsDetails {

    private GoodsDetailsInfo commodityDetail;

    public GoodsDetailsInfo getCommodityDetail() {
        return commodityDetail;
    }

    public void setCommodityDetail(GoodsDetailsInfo commodityDetail) {
        this.commodityDetail = commodityDetail;
    }
}
