/*
 * A plain serializable holder with a getter and setter per field and no logic of its own. Because
 * it implements Serializable, a whole order can be put into an Intent or Bundle as one extra.
 */
package com.ixvodor.live.ui.mall.mode;

import java.io.Serializable;

/**
 * Order data of one mall order: its id, status (1 under review, 2 dispatched, 3 done, other
 * values waiting for pick-up), goods count, freight, payment date and express number.
 */
public class MallOrderInfoMode implements Serializable {

    /**
     * With the id fixed at 1, a stream written before fields were added still reads back, and any
     * new fields take their default values.
     */
    private static final long serialVersionUID = 1L;
    private String orderId;
    /**
     * An int that defaults to 0 when never set, and 0 falls under "other values", so an unset
     * order counts as waiting for pick-up.
     */
    private int orderStatus;
    /**
     * Goods count and freight are kept as text, so a caller that adds or compares them must parse
     * them first.
     */
    private String goodsCount;
    private String freight;
    private String payMentDate;
    private String expressNo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPayMentDate() {
        return payMentDate;
    }

    public void setPayMentDate(String payMentDate) {
        this.payMentDate = payMentDate;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    @Override
    public String toString() {
        // Unset fields print as null, because string concatenation turns a null reference into the
        // word null.
        return "MallOrderInfoMode{" +
                "orderId='" + orderId + '\'' +
                ", orderStatus=" + orderStatus +
                ", goodsCount='" + goodsCount + '\'' +
                ", freight='" + freight + '\'' +
                ", payMentDate='" + payMentDate + '\'' +
                ", expressNo='" + expressNo + '\'' +
                '}';
    }
}
