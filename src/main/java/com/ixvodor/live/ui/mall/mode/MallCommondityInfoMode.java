/*
 * Holds the commodity part of an order: count, ids, name, image URL, payment status, total, a list
 * of spec name/value pairs and a selected spec string. It is Serializable, so each
 * MallSpecTypeInfoListMode it holds is serialized along with it. The accessors only store and
 * return values, and toString lists every field except selectedSpec.
 */
package com.ixvodor.live.ui.mall.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallCommondityInfoMode implements Serializable {

    /**
     * Changing this value makes Java serialization reject data written under the old one.
     */
    private static final long serialVersionUID = -6219947674107833906L;
    /**
     * Held as a String, unlike the int count in CommitOrderParm, so callers must parse it to do
     * arithmetic.
     */
    private String goodsCount;
    private String orderId;
    private String commodityName;
    private String commodityImgUrl;
    private String commodityId;
    private int payMentStatus;
    /**
     * An int total, unlike the long money fields in CommitOrderParm.
     */
    private int totalMomey;
    /**
     * Starts as an empty list, so the getter returns non-null unless the setter has stored null.
     */
    private List<MallSpecTypeInfoListMode> specTypeInfoList = new ArrayList<>();
    private String selectedSpec;

    public String getSelectedSpec() {
        return selectedSpec;
    }

    public void setSelectedSpec(String selectedSpec) {
        this.selectedSpec = selectedSpec;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityImgUrl() {
        return commodityImgUrl;
    }

    public void setCommodityImgUrl(String commodityImgUrl) {
        this.commodityImgUrl = commodityImgUrl;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public int getPayMentStatus() {
        return payMentStatus;
    }

    public void setPayMentStatus(int payMentStatus) {
        this.payMentStatus = payMentStatus;
    }

    public int getTotalMomey() {
        return totalMomey;
    }

    public void setTotalMomey(int totalMomey) {
        this.totalMomey = totalMomey;
    }

    public List<MallSpecTypeInfoListMode> getSpecTypeInfoList() {
        return specTypeInfoList;
    }

    /**
     * Replaces the list reference with the one given, null included.
     */
    public void setSpecTypeInfoList(List<MallSpecTypeInfoListMode> specTypeInfoList) {
        this.specTypeInfoList = specTypeInfoList;
    }

    /**
     * Leaves out selectedSpec, so log output does not show the chosen spec.
     */
    @Override
    public String toString() {
        return "MallCommondityInfoMode{" +
                "goodsCount='" + goodsCount + '\'' +
                ", orderId='" + orderId + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", commodityImgUrl='" + commodityImgUrl + '\'' +
                ", commodityId='" + commodityId + '\'' +
                ", payMentStatus=" + payMentStatus +
                ", totalMomey=" + totalMomey +
                ", specTypeInfoList=" + specTypeInfoList +
                '}';
    }
}
