/*
 * Holds counters and two 0/1 flags for one item's likes, comments and follow state, behind plain
 * getters and setters.
 */
package com.ixvodor.live.modle;

public class AtlasInfo {
	//点赞总数
	private int likeTotalNum;
	//评论总数
	private int commentTotalNum;
	//是否点过赞 0表示用户未点赞，1表示点过赞
	private int likeStatus;
	//是否有关注 0表示未关注，1表示已关注
	private int attentionStatus;

	public int getLikeTotalNum() {
		return likeTotalNum;
	}

	public void setLikeTotalNum(int likeTotalNum) {
		this.likeTotalNum = likeTotalNum;
	}

	public int getCommentTotalNum() {
		return commentTotalNum;
	}

	public void setCommentTotalNum(int commentTotalNum) {
		this.commentTotalNum = commentTotalNum;
	}

	public int getLikeStatus() {
		return likeStatus;
	}

	/**
	 * The setter stores any int and nothing limits likeStatus to 0 or 1, so callers that flip it
	 * must write one of those two values themselves.
	 */
	public void setLikeStatus(int likeStatus) {
		this.likeStatus = likeStatus;
	}

	public int getAttentionStatus() {
		return attentionStatus;
	}

	public void setAttentionStatus(int attentionStatus) {
		this.attentionStatus = attentionStatus;
	}
}
