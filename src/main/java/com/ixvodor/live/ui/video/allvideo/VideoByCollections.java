/*
 * Getter-only holder for one page of a collection's videos. Data wraps the list, and each entry
 * carries id, title, cover, author name and play count. Both nested classes are static, so they
 * need no outer instance. A missing list reads as null, not as empty.
 */
package com.ixvodor.live.ui.video.allvideo;

import java.util.List;

/**
 * The answer of queryShortVideoByCollection: one page of the videos of a collection, paged by
 * the last video id.
 */
public class VideoByCollections {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no list, so callers check before iterating.
         */
        private List<ShortVideoList> shortVideoList;

        public List<ShortVideoList> getShortVideoList() {
            return shortVideoList;
        }
    }

    public static class ShortVideoList {
        /**
         * An int id. Per the class comment, the last one on a page is the cursor for the next
         * page.
         */
        private int videoId;
        private String videoTitle;
        private String coverImageUrl;
        private String username;
        /**
         * A long, so large play counts fit without overflow.
         */
        private long playCount;

        public int getVideoId() {
            return videoId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public String getUsername() {
            return username;
        }

        public long getPlayCount() {
            return playCount;
        }
    }
}
