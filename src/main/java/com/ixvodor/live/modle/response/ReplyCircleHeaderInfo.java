/*
 * Wraps one ReplyCircleHeaderInfoMode. toString prints it through that object's own toString, or
 * prints "null" when it is unset.
 */
package com.ixvodor.live.modle.response;

public class ReplyCircleHeaderInfo {

    private ReplyCircleHeaderInfoMode circleHeaderInfo;

    public ReplyCircleHeaderInfoMode getCircleHeaderInfo() {
        return circleHeaderInfo;
    }

    public void setCircleHeaderInfo(ReplyCircleHeaderInfoMode circleHeaderInfo) {
        this.circleHeaderInfo = circleHeaderInfo;
    }

    @Override
    public String toString() {
        return "ReplyCircleHeaderInfo{" +
                "circleHeaderInfo=" + circleHeaderInfo +
                '}';
    }
}
