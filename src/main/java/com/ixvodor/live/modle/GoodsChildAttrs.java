/*
 * One selectable child option with a name, a selected flag and a stock count; its only constructor
 * requires the name.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 商品子属性
 */
public class GoodsChildAttrs implements Serializable {

    /**
     * Because this constructor is declared, Java adds no default constructor, so every instance
     * has to be created with a childName, which may be null.
     */
    public GoodsChildAttrs(String childName) {
        this.childName = childName;
    }

    //是否被选中
    private boolean isSelect;
    //剩余库存
    private int repertoryCount = -1;
    //子名称 如:空格
    private String childName;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getRepertoryCount() {
        return repertoryCount;
    }

    public void setRepertoryCount(int repertoryCount) {
        this.repertoryCount = repertoryCount;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }



}
