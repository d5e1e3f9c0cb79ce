/*
 * Serializable user name and comment pair, which lets it be written out inside the Serializable
 * NewsCollectInfoBean.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class LegendCommentInfo implements Serializable {
    private String userName;
    private String comment;

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }
}
