/*
 * Holds one batch of top-level comments as VideoCommentInfoBean entries alongside three ints:
 * nextPageQueryId, commentTotalCount and hasNextMark. Nothing in the class ties commentTotalCount
 * to the list's size, and all three ints read 0 until set.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.VideoCommentInfoBean;

import java.util.List;

public class PostCommentInfo {

    private int nextPageQueryId;
    private int commentTotalCount;
    private int hasNextMark;
    /**
     * Kept as the given reference and null until set; callers check before iterating.
     */
    private List<VideoCommentInfoBean> baseUserOneLevelCommentInfoDTOS;

    public int getNextPageQueryId() {
        return nextPageQueryId;
    }

    public void setNextPageQueryId(int nextPageQueryId) {
        this.nextPageQueryId = nextPageQueryId;
    }

    public int getCommentTotalCount() {
        return commentTotalCount;
    }

    public void setCommentTotalCount(int commentTotalCount) {
        this.commentTotalCount = commentTotalCount;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<VideoCommentInfoBean> getBaseUserOneLevelCommentInfoDTOS() {
        return baseUserOneLevelCommentInfoDTOS;
    }

    public void setBaseUserOneLevelCommentInfoDTOS(List<VideoCommentInfoBean> baseUserOneLevelCommentInfoDTOS) {
        this.baseUserOneLevelCommentInfoDTOS = baseUserOneLevelCommentInfoDTOS;
    }
}
