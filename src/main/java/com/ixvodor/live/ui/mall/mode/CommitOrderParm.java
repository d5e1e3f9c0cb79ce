/*
 * A Serializable holder for the data of an order submission: ids, colour, size, prices, count,
 * stock, chosen attributes, address and the goods detail object. Every member is a plain getter or
 * setter with no checks and no derived values. Serializing an instance succeeds only if its
 * AddressBean, GoodsDetailsInfo and GoodsAttrs values are serializable or null.
 */
package com.ixvodor.live.ui.mall.mode;

import com.ixvodor.live.modle.GoodsAttrs;
import com.ixvodor.live.modle.GoodsDetailsInfo;
import com.ixvodor.live.modle.response.AddressBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommitOrderParm implements Serializable {
    /**
     * A plain int; no value of it is interpreted here.
     */
    private int operateType;
    private String orderId;
    private String goodsId;
    private String baseId;
    private String color;
    /**
     * Stored exactly as set. Nothing here keeps it equal to goodsCount multiplied by unitPrice or
     * discountUnitPrice.
     */
    private long orderTotalMoney;
    private int goodsCount;
    /**
     * Prices are held as long, while goodsCount is an int.
     */
    private long unitPrice;
    private long discountUnitPrice;
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type.
     */
    private ArrayList<GoodsAttrs> goodsAttrs;
    private AddressBean addressBean;
    private GoodsDetailsInfo goodsDetailsInfo;
    private String size;
    /**
     * Stored as given and not checked against goodsCount.
     */
    private int repertoryCount;
    private String attributeDescription;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getRepertoryCount() {
        return repertoryCount;
    }

    public void setRepertoryCount(int repertoryCount) {
        this.repertoryCount = repertoryCount;
    }

    public String getAttributeDescription() {
        return attributeDescription;
    }

    public void setAttributeDescription(String attributeDescription) {
        this.attributeDescription = attributeDescription;
    }

    public GoodsDetailsInfo getGoodsDetailsInfo() {
        return goodsDetailsInfo;
    }

    public void setGoodsDetailsInfo(GoodsDetailsInfo goodsDetailsInfo) {
        this.goodsDetailsInfo = goodsDetailsInfo;
    }

    public ArrayList<GoodsAttrs> getGoodsAttrs() {
        return goodsAttrs;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this object.
     */
    public void setGoodsAttrs(ArrayList<GoodsAttrs> goodsAttrs) {
        this.goodsAttrs = goodsAttrs;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public AddressBean getAddressBean() {
        return addressBean;
    }

    /**
     * Keeps the reference it is given; it is not copied.
     */
    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public long getDiscountUnitPrice() {
        return discountUnitPrice;
    }

    public void setDiscountUnitPrice(long discountUnitPrice) {
        this.discountUnitPrice = discountUnitPrice;
    }

    public long getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(long orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
