/*
 * Wraps a single reply comment in one field, commentInfo, with a getter and setter; it stays null
 * until set.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.VideoCommentInfoBean;

public class PostReplyComment {

    private VideoCommentInfoBean commentInfo;

    public VideoCommentInfoBean getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(VideoCommentInfoBean commentInfo) {
        this.commentInfo = commentInfo;
    }

}
