/*
 * Serializable record of one red packet sending: the redSendLogIDS string plus start, end and send
 * timestamps as longs. The three timestamps have setters but no getters, so nothing here reads
 * them back, while the id string has both.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 一个红包的发送记录及时间
 */
public class HongDetailMode implements Serializable {
    private String redSendLogIDS;
    private long startTimeStamp;
    private long endTimeStamp;
    private long sendTimeStamp;

    public String getRedSendLogIDS() {
        return redSendLogIDS;
    }

    public void setRedSendLogIDS(String redSendLogIDS) {
        this.redSendLogIDS = redSendLogIDS;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setSendTimeStamp(long sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }
}
