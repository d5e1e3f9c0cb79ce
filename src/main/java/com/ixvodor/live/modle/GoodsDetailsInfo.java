/*
 * Carries the full detail of one commodity: its identity, prices, stock count, images, attributes
 * and discount tags, plus per-key price and base-id maps and a few derived checks. getImages turns
 * the comma-joined image string into a list, isRepertoryEmpty reads the stock count, and isRemind
 * reads the subscription flag. The keyed maps are LinkedHashMap, so anyone who walks them sees
 * entries in insertion order. The nested PriceInfo holds the three price values stored per key in
 * commodityPriceMap. The fields are plain mutable state with no checks, and because the object is
 * Serializable, any non-null value it holds must be serializable too.
 */
package com.ixvodor.live.modle;

import com.example.jasonutil.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class GoodsDetailsInfo implements Serializable {
    private String commodityId;
    private String commodityImgUrl;
    private String commodityName;
    private long discountUnitPrice;
    private long unitPrice;

    private int goodsCount;
    private ArrayList<String> commodityImgUrlList;
    private ArrayList<CommodityCount> commodityCountList;
    private ArrayList<AttributeInfo> attributeList;
    private LinkedHashMap<String, Integer> commodityBaseIdMap;
    /**
     * Keyed by String, with each value carrying its own unit, member and discount price;
     * LinkedHashMap keeps the order in which entries were put.
     */
    private LinkedHashMap<String, PriceInfo> commodityPriceMap;
    private int isVip;
    private String goodsHelperTips;
    private int goodsStatus;
    private ArrayList<DiscountInfo> discountList;//优惠标签列表
    private long memberDiamond;

    /**
     * Returns the stored LinkedHashMap itself under the wider HashMap type, so iteration stays in
     * insertion order and changes made through the result change this object.
     */
    public HashMap<String, PriceInfo> getCommodityPriceMap() {
        return commodityPriceMap;
    }

    public void setCommodityPriceMap(LinkedHashMap<String, PriceInfo> commodityPriceMap) {
        this.commodityPriceMap = commodityPriceMap;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getGoodsHelperTips() {
        return goodsHelperTips;
    }

    public void setGoodsHelperTips(String goodsHelperTips) {
        this.goodsHelperTips = goodsHelperTips;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public ArrayList<DiscountInfo> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(ArrayList<DiscountInfo> discountList) {
        this.discountList = discountList;
    }

    public ArrayList<String> getCommodityImgUrlList() {
        return commodityImgUrlList;
    }

    public void setCommodityImgUrlList(ArrayList<String> commodityImgUrlList) {
        this.commodityImgUrlList = commodityImgUrlList;
    }

    public long getMemberDiamond() {
        return memberDiamond;
    }

    public void setMemberDiamond(long memberDiamond) {
        this.memberDiamond = memberDiamond;
    }

    private int isSubscription;

    /**
     * True only when isSubscription is exactly 1; 0, 2 and any negative value all read as false.
     */
    public boolean isRemind() {
        return isSubscription == 1;
    }

    /**
     * Writes isSubscription, the field isRemind reads; the int is stored as given and is not
     * normalised to 0 or 1.
     */
    public void setIsRemind(int isRemind) {
        this.isSubscription = isRemind;
    }

    private String freight;
    private String attributeDescription;
    private String commodityDetail;

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getAttributeDescription() {
        return attributeDescription;
    }

    public void setAttributeDescription(String attributeDescription) {
        this.attributeDescription = attributeDescription;
    }

    public String getCommodityDetail() {
        return commodityDetail;
    }

    public void setCommodityDetail(String commodityDetail) {
        this.commodityDetail = commodityDetail;
    }

    /**
     * Hands back the stored ArrayList through the List type, not a copy; it stays null until a
     * list is set.
     */
    public List<CommodityCount> getCommodityCountList() {
        return commodityCountList;
    }

    public void setCommodityCountList(ArrayList<CommodityCount> commodityCountList) {
        this.commodityCountList = commodityCountList;
    }

    public List<AttributeInfo> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<AttributeInfo> attributeList) {
        this.attributeList = attributeList;
    }

    /**
     * Follows the same pattern as getCommodityPriceMap: the LinkedHashMap is returned as is and
     * keeps its insertion order.
     */
    public HashMap<String, Integer> getCommodityBaseIdMap() {
        return commodityBaseIdMap;
    }

    public void setCommodityBaseIdMap(LinkedHashMap<String, Integer> commodityBaseIdMap) {
        this.commodityBaseIdMap = commodityBaseIdMap;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityImgUrl() {
        return commodityImgUrl;
    }

    public void setCommodityImgUrl(String commodityImgUrl) {
        this.commodityImgUrl = commodityImgUrl;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public long getDiscountUnitPrice() {
        return discountUnitPrice;
    }

    public void setDiscountUnitPrice(long discountUnitPrice) {
        this.discountUnitPrice = discountUnitPrice;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. For example, "a.jpg,b.jpg"
     * gives [a.jpg, b.jpg]. A string of only commas, such as ",,", splits into zero pieces, so the
     * length check returns the raw string as the single entry.
     */
    public List<String> getImages() {
        List<String> result = new ArrayList<>();
        if (StringUtils.isEmpty(commodityImgUrl)) {
            return result;
        }
        // String.split drops trailing empty pieces but keeps leading and inner ones, so "a,,b"
        // yields [a, , b] with an empty middle entry.
        String[] images = commodityImgUrl.split(",");
        if (images.length == 0) {
            result.add(commodityImgUrl);
            return result;
        }
        result.addAll(Arrays.asList(images));
        return result;
    }

    /**
     * Uses <= so that a negative goodsCount also counts as out of stock.
     */
    public boolean isRepertoryEmpty() {
        return goodsCount <= 0;
    }

    /**
     * Holds one price set per key of commodityPriceMap, with fields named like the top-level
     * unitPrice, memberDiamond and discountUnitPrice fields.
     */
    public static class PriceInfo implements Serializable{

        private long unitPrice;
        private long memberDiamond;
        private long discountUnitPrice;

        public long getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(long unitPrice) {
            this.unitPrice = unitPrice;
        }

        public long getMemberDiamond() {
            return memberDiamond;
        }

        public void setMemberDiamond(long memberDiamond) {
            this.memberDiamond = memberDiamond;
        }

        public long getDiscountUnitPrice() {
            return discountUnitPrice;
        }

        public void setDiscountUnitPrice(long discountUnitPrice) {
            this.discountUnitPrice = discountUnitPrice;
        }
    }

}
