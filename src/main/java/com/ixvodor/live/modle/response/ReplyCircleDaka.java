/*
 * Serializable page of clock-out records: a next-page flag, a list of PostDetails and one
 * ReplyCircleClockOutMode summary for the circle.
 */
package com.ixvodor.live.modle.response;

import com.ixvodor.live.modle.PostDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyCircleDaka implements Serializable {

    private static final long serialVersionUID = -4393412556410457255L;

    private int hasNextMark;
    /**
     * Starts empty rather than null. Serializing the whole object succeeds only if every element
     * is serializable too; otherwise NotSerializableException is thrown.
     */
    private List<PostDetails> clockOutRecordList = new ArrayList<>();
    private ReplyCircleClockOutMode clockOutInfo;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<PostDetails> getClockOutRecordList() {
        return clockOutRecordList;
    }

    public void setClockOutRecordList(List<PostDetails> clockOutRecordList) {
        this.clockOutRecordList = clockOutRecordList;
    }

    public ReplyCircleClockOutMode getClockOutInfo() {
        return clockOutInfo;
    }

    public void setClockOutInfo(ReplyCircleClockOutMode clockOutInfo) {
        this.clockOutInfo = clockOutInfo;
    }
}
