/*
 * One page of a topic list: a SpecialContent head with background, title and summary, the
 * HotInfoListBean topics and an int hasNextMark.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class NewsTopicInfo {
    private int hasNextMark;
    private SpecialContent head;
    private List<HotInfoListBean> topicList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public SpecialContent getHead() {
        return head;
    }

    public List<HotInfoListBean> getTopicList() {
        return topicList;
    }

    public static class SpecialContent {
        /**
         * background is a string value, not a resource id.
         */
        private String background;
        private String title;
        private String summary;

        public String getBackground() {
            return background;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }
    }
}
