package com.ixvodor.live.modle;

import android.text.TextUtils;

/**
 * 商品某个规格(commodityBaseId)的库存。Equal by commodityBaseId, so a list lookup by a bean made
 * from an id finds the stored count.
 */
public class CommodityCount {
    private String commodityBaseId;
    private int commodityCount;

    public CommodityCount() {
    }

    public CommodityCount(String commodityBaseId) {
        this.commodityBaseId = commodityBaseId;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommodityCount && TextUtils.equals(commodityBaseId, ((CommodityCount) o).commodityBaseId);
    }

    @Override
    public int hashCode() {
        return commodityBaseId == null ? 0 : commodityBaseId.hashCode();
    }
}
