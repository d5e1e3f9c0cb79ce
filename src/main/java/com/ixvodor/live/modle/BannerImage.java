/*
 * Holds a list of banner entries, each pairing banner display data with an event bean, through
 * plain getters and setters with no logic.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class BannerImage {
	private List<WheelPlayImagesBean> wheelPlayImages;

	public List<WheelPlayImagesBean> getWheelPlayImages() {
		return wheelPlayImages;
	}

	public void setWheelPlayImages(List<WheelPlayImagesBean> wheelPlayImages) {
		this.wheelPlayImages = wheelPlayImages;
	}

	/**
	 * Either part of an entry may be null when unset, so check getBannerInfo() before reading its
	 * image or video fields.
	 */
	public static class WheelPlayImagesBean {

		private BannerInfoBean bannerInfo;
		private EventInfoBean eventInfo;

		public BannerInfoBean getBannerInfo() {
			return bannerInfo;
		}

		public void setBannerInfo(BannerInfoBean bannerInfo) {
			this.bannerInfo = bannerInfo;
		}

		public EventInfoBean getEventInfo() {
			return eventInfo;
		}

		public void setEventInfo(EventInfoBean eventInfo) {
			this.eventInfo = eventInfo;
		}

		/**
		 * isHasVideo is an int flag, sampled as 1, not a boolean. videoCover and videoUrl are not
		 * cleared or checked when the flag is 0, so test the flag before choosing video over logo.
		 */
		public static class BannerInfoBean {
			/**
			 * logo :
			 * isHasVideo : 1
			 */

			private String logo;
			private String videoCover;
			private String videoUrl;
			private int isHasVideo;

			public String getLogo() {
				return logo;
			}

			public void setLogo(String logo) {
				this.logo = logo;
			}

			public String getVideoCover() {
				return videoCover;
			}

			public void setVideoCover(String videoCover) {
				this.videoCover = videoCover;
			}

			public String getVideoUrl() {
				return videoUrl;
			}

			public void setVideoUrl(String videoUrl) {
				this.videoUrl = videoUrl;
			}

			public int getIsHasVideo() {
				return isHasVideo;
			}

			public void setIsHasVideo(int isHasVideo) {
				this.isHasVideo = isHasVideo;
			}
		}
	}
}
