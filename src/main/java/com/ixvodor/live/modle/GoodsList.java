/*
 * Holds one page of commodity list results with a next-page flag and one discount tag list for the
 * whole page. Run initDiscountInfo only after both lists are set.
 */
package com.ixvodor.live.modle;

import com.beltavo.voicebase.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsList {
    private int hasNextMark;//是否有下一页标记(1有下一页,0无下一页)
    private List<DiscountInfo> discountList;//优惠标签列表
    private List<GoodsListInfo> commodityInfoList;

    public List<DiscountInfo> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountInfo> discountList) {
        this.discountList = discountList;
    }

    public List<GoodsListInfo> getCommodityInfoList() {
        return commodityInfoList;
    }

    public void setCommodityInfoList(List<GoodsListInfo> commodityInfoList) {
        this.commodityInfoList = commodityInfoList;
    }

    /**
     * Any value other than 1 reads as no next page.
     */
    public boolean hasNextMark() {
        return hasNextMark == 1;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    /**
     * Gives each item its own ArrayList copy, so changing one item's list leaves the others alone,
     * though the DiscountInfo objects stay shared. When ListUtils reports either list empty,
     * nothing is touched.
     */
    public void initDiscountInfo() {
        if (ListUtils.isEmpty(commodityInfoList) || ListUtils.isEmpty(discountList)) {
            return;
        }
        for (GoodsListInfo info : commodityInfoList) {
            info.setDiscountList(new ArrayList<>(discountList));
        }
    }
}
