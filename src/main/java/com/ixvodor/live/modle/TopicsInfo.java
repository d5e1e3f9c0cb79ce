/*
 * Represents one entry of a mixed topic list: user name, view and comment counts, show time, topic
 * text, image and hot list id, plus optional vote and commentary payloads.
 */
package com.ixvodor.live.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type adapters call
 * getItemType to pick a layout for each row.
 */
public class TopicsInfo implements MultiItemEntity {
    private int itemType;
    private String userName;
    private int viewCount;
    private int commentCount;
    private String showTime;
    private String topic;
    private String img;
    private String hotListId;
    private SquareVoteInfo voteInfo;
    private LegendCommentInfo commentaryInfo;

    /**
     * Returns the stored itemType unchanged; it is 0 unless the field was filled.
     */
    public int getItemType() {
        return itemType;
    }

    public String getUserName() {
        return userName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTopic() {
        return topic;
    }

    public String getImg() {
        return img;
    }

    public String getHotListId() {
        return hotListId;
    }

    public SquareVoteInfo getVoteInfo() {
        return voteInfo;
    }

    public LegendCommentInfo getCommentaryInfo() {
        return commentaryInfo;
    }
}
