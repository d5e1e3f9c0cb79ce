/*
 * Carries one page of video comments together with the values a caller needs to request the next
 * page.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

/**
 * Description：评论列表
 */
public class VideoCommentInfo {

    private int nextPageQueryId;
    /**
     * A separate count from videoCommentInfo, and nothing here keeps the two in step.
     */
    private int commentTotalCount;
    /**
     * An int flag rather than a boolean; any int the response holds is stored without checks.
     */
    private int hasNextMark;
    private List<VideoCommentInfoBean> videoCommentInfo;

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

    public List<VideoCommentInfoBean> getVideoCommentInfo() {
        return videoCommentInfo;
    }

    public void setVideoCommentInfo(List<VideoCommentInfoBean> videoCommentInfo) {
        this.videoCommentInfo = videoCommentInfo;
    }
}
