/*
 * Wraps one ReplyRtcBoxMode under boxInfo as a Serializable value, null until the setter runs.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyRtcBoxInfoMode implements Serializable {
    private static final long serialVersionUID = -8294951057193853542L;
    private ReplyRtcBoxMode boxInfo;

    public ReplyRtcBoxMode getBoxInfo() {
        return boxInfo;
    }

    public void setBoxInfo(ReplyRtcBoxMode boxInfo) {
        this.boxInfo = boxInfo;
    }
}
