/*
 * Groups a post's media into an image list and a video list. Each image item holds one image
 * string, and each video item holds a cover, a video URL and a play time string.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 * 帖子的图片和视频
 */
public class ResourceInfoBean {
    /**
     * Either list may be null, since nothing in this class initializes them.
     */
    private List<ImageListBean> imageList;
    private List<VideoListBean> videoList;

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public static class ImageListBean {
        private String image;

        public String getImage() {
            return image;
        }
    }

    public static class VideoListBean {
        private String coverImageUrl;
        private String videoUrl;
        private String videoPlayTime;

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPlayTime() {
            return videoPlayTime;
        }
    }
}
