/*
 * Groups one order's order, address and commodity parts with a boolean flag. It is the element
 * type of ReplyMallOderMode's order list.
 */
package com.ixvodor.live.ui.mall.mode;

import java.io.Serializable;

/**
 * Serializable, like the three types it holds, because ReplyMallOderMode stores it in a
 * serialized list.
 */
public class MallOderListMode implements Serializable {

    /**
     * A fixed value of 1; changing it makes previously serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private MallOrderInfoMode orderInfo;
    private MallUserAddressInfoMode userAddressInfo;
    private MallCommondityInfoMode commodityInfo;
    /**
     * Defaults to false. Its accessors are named isStatus and setStatus.
     */
    private boolean isStatus;

    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean status) {
        isStatus = status;
    }

    public MallOrderInfoMode getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(MallOrderInfoMode orderInfo) {
        this.orderInfo = orderInfo;
    }

    public MallUserAddressInfoMode getUserAddressInfo() {
        return userAddressInfo;
    }

    public void setUserAddressInfo(MallUserAddressInfoMode userAddressInfo) {
        this.userAddressInfo = userAddressInfo;
    }

    public MallCommondityInfoMode getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(MallCommondityInfoMode commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    /**
     * Prints the three parts but not the boolean flag.
     */
    @Override
    public String toString() {
        return "MallOderListMode{" +
                "orderInfo=" + orderInfo +
                ", userAddressInfo=" + userAddressInfo +
                ", commodityInfo=" + commodityInfo +
                '}';
    }
}
