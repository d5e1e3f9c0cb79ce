/*
 * Carries a list of VideoListBean entries plus an int hasNextMark. Each entry is a flat set of
 * video properties, and the outer class only holds the list and the marker, with no filtering or
 * ordering.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class CenterVideoListResp {

    /**
     * An int here, whereas CircleListResp keeps its hasNextMark as a String.
     */
    private int hasNextMark;
    /**
     * Null until set, so callers that iterate it need a null check.
     */
    private List<VideoListBean> videoList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Static, so entries can be created without an enclosing CenterVideoListResp instance.
     */
    public static class VideoListBean {
        private int collectionId;

        public int getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(int collectionId) {
            this.collectionId = collectionId;
        }

        /**
         * A String kept exactly as given, and nothing here computes it from a timestamp.
         */
        private String timeDistance;
        /**
         * videoLink, coverImageUrl and firstFrameUrl are independent strings, and no getter
         * substitutes one when another is null.
         */
        private String videoLink;
        private int videoId;
        private String videoTitle;
        private String coverImageUrl;
        /**
         * An int here, while AnchorRoomInfo stores its pageView as a String.
         */
        private int pageView;
        private String firstFrameUrl;

        public String getTimeDistance() {
            return timeDistance;
        }

        public void setTimeDistance(String timeDistance) {
            this.timeDistance = timeDistance;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public void setCoverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
        }

        public int getPageView() {
            return pageView;
        }

        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public String getFirstFrameUrl() {
            return firstFrameUrl;
        }

        public void setFirstFrameUrl(String firstFrameUrl) {
            this.firstFrameUrl = firstFrameUrl;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }
    }
}
