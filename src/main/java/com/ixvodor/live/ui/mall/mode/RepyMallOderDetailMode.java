/*
 * Holds the same three parts as MallOderListMode, without the boolean flag. Unlike that class it
 * does not implement Serializable, so serializing an object that holds one of these fails. Its
 * toString output begins with the MallOderListMode label.
 */
package com.ixvodor.live.ui.mall.mode;

public class RepyMallOderDetailMode {

    private MallOrderInfoMode orderInfo;
    private MallUserAddressInfoMode userAddressInfo;
    private MallCommondityInfoMode commodityInfo;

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
     * Prints the MallOderListMode label, so its log lines look the same as that class's.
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
