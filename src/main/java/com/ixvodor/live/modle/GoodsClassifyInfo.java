/*
 * A goods category with a name, a public categoryId and a select flag that, unlike the other
 * fields, can be changed through setSelect.
 */
package com.ixvodor.live.modle;

public class GoodsClassifyInfo {
    private String classifyName;
    private boolean select;
    public String categoryId;

    public String getClassifyName() {
        return classifyName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
