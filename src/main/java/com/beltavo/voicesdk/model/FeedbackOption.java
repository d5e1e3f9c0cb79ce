package com.beltavo.voicesdk.model;

/**
 * One choice of the room feedback form; the user ticks any number of them.
 */
public class FeedbackOption {

    private int id;
    private String desc;
    private boolean select;

    public FeedbackOption(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
