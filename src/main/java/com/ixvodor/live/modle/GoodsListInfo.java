/*
 * Describes one commodity row in a list, with its prices, stock, status and discount tags, and
 * turns its comma-joined image string into a list of URLs. getFirstImageUrl builds on getImages to
 * pick the first entry, or an empty string.
 */
package com.ixvodor.live.modle;

import com.example.jasonutil.util.StringUtils;
import com.nesp.android.cling.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsListInfo implements Serializable {
    private String commodityId;
    private String commodityName;
    private String commodityImgUrl;
    private long discountMoney;
    private long unitPrice;
    private String commodityMark;
    private String categoryId;
    private int sort;
    private int stock;
    private long memberDiamond;
    private int goodsStatus;
    private int flag;
    /**
     * GoodsList.initDiscountInfo fills this with a fresh copy of the page's shared list.
     */
    private ArrayList<DiscountInfo> discountList;


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public long getMemberDiamond() {
        return memberDiamond;
    }

    public void setMemberDiamond(long memberDiamond) {
        this.memberDiamond = memberDiamond;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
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

    public long getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(long discountMoney) {
        this.discountMoney = discountMoney;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCommodityMark() {
        return commodityMark;
    }

    public void setCommodityMark(String commodityMark) {
        this.commodityMark = commodityMark;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this item.
     */
    public List<DiscountInfo> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(ArrayList<DiscountInfo> discountList) {
        this.discountList = discountList;
    }

    /**
     * Parses the same way as GoodsDetailsInfo.getImages and returns a fresh list. For example,
     * "x.jpg,y.jpg" gives [x.jpg, y.jpg]. A string of commas only, such as ",", splits to nothing
     * and is returned whole as the single entry.
     */
    public List<String> getImages() {
        List<String> result = new ArrayList<>();
        if (StringUtils.isEmpty(commodityImgUrl)) {
            return result;
        }
        // Leading and inner empty pieces survive the split, so ",x.jpg" yields an empty first
        // entry.
        String[] images = commodityImgUrl.split(",");
        if (images.length == 0) {
            result.add(commodityImgUrl);
            return result;
        }
        result.addAll(Arrays.asList(images));
        return result;
    }

    /**
     * A non-empty URL always gives getImages at least one entry, so "" comes back only when
     * StringUtils.isEmpty reports the URL empty. For ",x.jpg" the result is the empty first piece,
     * not x.jpg.
     */
    public String getFirstImageUrl(){
        List<String> images = getImages();
        return ListUtils.isEmpty(images) ? "" : images.get(0);
    }
}
