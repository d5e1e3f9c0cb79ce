/*
 * Plain data holder for a list of anchor matches, where each entry bundles three nested beans for
 * the anchor, the room and the match. There is no logic: every field is set and read only through
 * its getter and setter, and nothing checks or copies values. Fields that are never set read as 0
 * for ints and null for strings, lists and nested beans, so callers must null-check before walking
 * into a nested bean.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class AnchorMatches {
	private List<AnchorMatchesBean> anchorMatches;

	public List<AnchorMatchesBean> getAnchorMatches() {
		return anchorMatches;
	}

	public void setAnchorMatches(List<AnchorMatchesBean> anchorMatches) {
		this.anchorMatches = anchorMatches;
	}

	/**
	 * One list entry. Any of its three parts can be null on its own, so
	 * getAnchorInfo().getUsername() needs a check on getAnchorInfo() first.
	 */
	public static class AnchorMatchesBean {

		private AnchorInfoBean anchorInfo;
		private RoomInfoBean roomInfo;
		private MatchInfoBean matchInfo;

		public AnchorInfoBean getAnchorInfo() {
			return anchorInfo;
		}

		public void setAnchorInfo(AnchorInfoBean anchorInfo) {
			this.anchorInfo = anchorInfo;
		}

		public RoomInfoBean getRoomInfo() {
			return roomInfo;
		}

		public void setRoomInfo(RoomInfoBean roomInfo) {
			this.roomInfo = roomInfo;
		}

		public MatchInfoBean getMatchInfo() {
			return matchInfo;
		}

		public void setMatchInfo(MatchInfoBean matchInfo) {
			this.matchInfo = matchInfo;
		}

		public static class AnchorInfoBean {
			/**
			 * uid : 20
			 */

			private int uid;
			private String username;

			public int getUid() {
				return uid;
			}

			public void setUid(int uid) {
				this.uid = uid;
			}

			public String getUsername() {
				return username;
			}

			public void setUsername(String username) {
				this.username = username;
			}
		}

		/**
		 * The sample values in the comment below show pageView and liveInputType arriving empty,
		 * so callers should expect empty strings as well as null.
		 */
		public static class RoomInfoBean {
			/**
			 * id : 17
			 * liveFlag : 0
			 * pageView :
			 * liveInputType :
			 */

			private int id;
			private int liveFlag;
			private String pageView;
			/**
			 * Two separate pull-stream URLs are kept, and nothing here chooses between them, so
			 * the caller decides which one to play.
			 */
			private String masterPullStreamUrl;
			private String vassalPullStreamUrl;
			private String liveInputType;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getLiveFlag() {
				return liveFlag;
			}

			public void setLiveFlag(int liveFlag) {
				this.liveFlag = liveFlag;
			}

			public String getPageView() {
				return pageView;
			}

			public void setPageView(String pageView) {
				this.pageView = pageView;
			}

			public String getMasterPullStreamUrl() {
				return masterPullStreamUrl;
			}

			public void setMasterPullStreamUrl(String masterPullStreamUrl) {
				this.masterPullStreamUrl = masterPullStreamUrl;
			}

			public String getVassalPullStreamUrl() {
				return vassalPullStreamUrl;
			}

			public void setVassalPullStreamUrl(String vassalPullStreamUrl) {
				this.vassalPullStreamUrl = vassalPullStreamUrl;
			}

			public String getLiveInputType() {
				return liveInputType;
			}

			public void setLiveInputType(String liveInputType) {
				this.liveInputType = liveInputType;
			}
		}

		/**
		 * id and label are ints while labelId is a String, so the sample labelId 66 must be parsed
		 * before it can be compared with an int id.
		 */
		public static class MatchInfoBean {
			/**
			 * id : 20
			 * title : 主播测试1号的比赛
			 * label : 2
			 * anchorLabel : 英雄联盟
			 * labelId : 66
			 * liveTypeDetail :
			 * labelUrl :
			 */

			private int id;
			private String title;
			private String coverUrl;
			private int label;
			private String anchorLabel;
			private String labelId;
			private String liveTypeDetail;
			private String labelUrl;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getCoverUrl() {
				return coverUrl;
			}

			public void setCoverUrl(String coverUrl) {
				this.coverUrl = coverUrl;
			}

			public int getLabel() {
				return label;
			}

			public void setLabel(int label) {
				this.label = label;
			}

			public String getAnchorLabel() {
				return anchorLabel;
			}

			public void setAnchorLabel(String anchorLabel) {
				this.anchorLabel = anchorLabel;
			}

			public String getLabelId() {
				return labelId;
			}

			public void setLabelId(String labelId) {
				this.labelId = labelId;
			}

			public String getLiveTypeDetail() {
				return liveTypeDetail;
			}

			public void setLiveTypeDetail(String liveTypeDetail) {
				this.liveTypeDetail = liveTypeDetail;
			}

			public String getLabelUrl() {
				return labelUrl;
			}

			public void setLabelUrl(String labelUrl) {
				this.labelUrl = labelUrl;
			}
		}
	}
}
