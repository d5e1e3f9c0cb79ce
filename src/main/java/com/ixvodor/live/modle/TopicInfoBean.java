/*
 * Pairs an int next-mark with a TopicListInfoBean, so the SpecialNews list sits one level deeper,
 * behind getTopicList().getTopicList().
 */
package com.ixvodor.live.modle;

public class TopicInfoBean {
    private int hasNextMark;
    /**
     * Null until set, even though the wrapped bean starts its own list empty.
     */
    private TopicListInfoBean topicList ;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public TopicListInfoBean getTopicList() {
        return topicList;
    }

    public void setTopicList(TopicListInfoBean topicList) {
        this.topicList = topicList;
    }
}
