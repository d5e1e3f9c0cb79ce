/*
 * Holds one selectable classification entry: an int id, display text and a selected flag, all set
 * by the constructor, with setSelect changing the flag in place.
 */
package com.ixvodor.live.modle;

public class RanKingClassify {
    private int id;
    private String classifyText;
    private boolean isSelect;

    /**
     * Every field must be given here; there is no no-argument constructor.
     */
    public RanKingClassify( int id, String classifyText, boolean isSelect){
        this.id=id;
        this.classifyText=classifyText;
        this.isSelect=isSelect;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassifyText() {
        return classifyText;
    }

    public void setClassifyText(String classifyText) {
        this.classifyText = classifyText;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
