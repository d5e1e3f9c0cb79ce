/*
 * Wraps a list of GoodsClassifyInfo categories; the getter returns the stored list itself, which
 * is null until it is set.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class GoodsClassify {
    private List<GoodsClassifyInfo> categoryList;

    public List<GoodsClassifyInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<GoodsClassifyInfo> categoryList) {
        this.categoryList = categoryList;
    }
}
