/*
 * Describes one goods attribute group by an int type and a name, with a list of GoodsChildAttrs
 * entries. Identity is based only on attrsType: equals and hashCode both ignore the name and the
 * child list. As a result, a HashSet or HashMap keeps at most one GoodsAttrs per attrsType value.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class GoodsAttrs implements Serializable {

    //商品属性(大属性)
    private int attrsType;

    //商品属性名(大属性名) 如: 颜色
    private String attrsName;

    //大属性子属性
    private ArrayList<GoodsChildAttrs> goodsChildAttrs;

    /**
     * Explicit no-arg constructor, which leaves attrsType at 0 and both references null.
     */
    public GoodsAttrs() {
    }


    public int getAttrsType() {
        return attrsType;
    }

    public void setAttrsType(int attrsType) {
        this.attrsType = attrsType;
    }

    public String getAttrsName() {
        return attrsName;
    }

    public void setAttrsName(String attrsName) {
        this.attrsName = attrsName;
    }

    public ArrayList<GoodsChildAttrs> getGoodsChildAttrs() {
        return goodsChildAttrs;
    }

    public void setGoodsChildAttrs(ArrayList<GoodsChildAttrs> goodsChildAttrs) {
        this.goodsChildAttrs = goodsChildAttrs;
    }

    /**
     * Compares only attrsType. For example, two objects with attrsType 2 but different names and
     * children are equal, while objects with types 2 and 3 are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // GoodsAttrs.
        if (o == null || getClass() != o.getClass()) return false;
        GoodsAttrs attrs = (GoodsAttrs) o;
        return attrsType == attrs.attrsType;
    }

    /**
     * Hashes the same single field that equals compares, so equal objects always get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(attrsType);
    }
}
