/*
 * Holds a like total as a String rather than a number, so it must be parsed before any arithmetic.
 */
package com.ixvodor.live.modle.response;

public class LikeTotalNum {
    private String likeTotalNum;

    public String getLikeTotalNum() {
        return likeTotalNum;
    }

    public void setLikeTotalNum(String likeTotalNum) {
        this.likeTotalNum = likeTotalNum;
    }
}
