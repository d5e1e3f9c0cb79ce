/*
 * Describes one reply-level comment: its commentId, the oneCommentId it belongs under, its text,
 * and user info for the commenter and for the user being replied to. The int ids default to 0 and
 * the object fields to null when unset.
 */
package com.ixvodor.live.modle.response;

public class TwoCommentInfo {
    private int commentId;
    private int oneCommentId;
    private String commentContent;
    /**
     * May be null when nothing sets it, so display code should check it before reading the
     * replied-to user's data.
     */
    private VideoCommentUserInfo recallUserInfo;//被回复者
    private VideoCommentUserInfo userInfo;//评论者

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getOneCommentId() {
        return oneCommentId;
    }

    public void setOneCommentId(int oneCommentId) {
        this.oneCommentId = oneCommentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public VideoCommentUserInfo getRecallUserInfo() {
        return recallUserInfo;
    }

    public void setRecallUserInfo(VideoCommentUserInfo recallUserInfo) {
        this.recallUserInfo = recallUserInfo;
    }

    public VideoCommentUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VideoCommentUserInfo userInfo) {
        this.userInfo = userInfo;
    }


}
