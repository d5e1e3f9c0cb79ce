package com.ixvodor.live.modle;

public class LegendCommentInfo {
    private String userName;
    private String comment;

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }
}
