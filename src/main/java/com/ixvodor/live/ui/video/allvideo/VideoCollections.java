/*
 * Getter-only holder for one page of video collections. Data carries a next-page flag and the
 * list. Each entry holds id, name, cover, video count and total plays. Both nested classes are
 * static. Callers keep paging while hasNextMark is 1, using the last collectionId as the cursor.
 */
package com.ixvodor.live.ui.video.allvideo;

import java.util.List;

/**
 * The answer of queryAllVideoCollection: one page of video collections, paged by the last
 * collection id, with hasNextMark 1 while more pages follow.
 */
public class VideoCollections {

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
         * An int flag, not a boolean: 1 while more pages follow, per the class comment.
         */
        private int hasNextMark;
        private List<Collections> collections;

        public int getHasNextMark() {
            return hasNextMark;
        }

        public List<Collections> getCollections() {
            return collections;
        }
    }

    /**
     * Inside this file the name Collections refers to this class, not to java.util.Collections, so
     * code here that needs the utility class has to write its full name.
     */
    public static class Collections {
        private int collectionId;
        private String collectionName;
        private String coverImageUrl;
        private int videoCount;
        /**
         * A long, so totals summed over many videos do not overflow an int.
         */
        private long playTotalCount;

        public int getCollectionId() {
            return collectionId;
        }

        public String getCollectionName() {
            return collectionName;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public long getPlayTotalCount() {
            return playTotalCount;
        }
    }
}
