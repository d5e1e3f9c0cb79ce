/*
 * Holds an id, a remaining gold-diamond count, a gift total and a like total side by side;
 * accessors only, with no checks on the values.
 */
package com.ixvodor.live.modle;

public class SendCommentBean {
    private int id;
    /**
     * An int, like id and giveGiftTotalNum, so these counters read 0 when unset.
     */
    private int userRemainGoldDiamond;
    private int giveGiftTotalNum;
    /**
     * A String unlike the int counters above, so using it as a number needs parsing, and it reads
     * null rather than 0 when unset.
     */
    private String likeTotalCount;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserRemainGoldDiamond() {
        return userRemainGoldDiamond;
    }

    public void setUserRemainGoldDiamond(int userRemainGoldDiamond) {
        this.userRemainGoldDiamond = userRemainGoldDiamond;
    }

    public int getGiveGiftTotalNum() {
        return giveGiftTotalNum;
    }

    public void setGiveGiftTotalNum(int giveGiftTotalNum) {
        this.giveGiftTotalNum = giveGiftTotalNum;
    }

    public String getLikeTotalCount() {
        return likeTotalCount;
    }

    public void setLikeTotalCount(String likeTotalCount) {
        this.likeTotalCount = likeTotalCount;
    }
}
