/*
 * Wraps a list of SpecialNews. The constructor starts it empty so that reads are safe on a fresh
 * instance.
 */
package com.ixvodor.live.modle;

import java.util.ArrayList;
import java.util.List;

public class TopicListInfoBean {
    private List<SpecialNews> topicList ;

    /**
     * Prevents a null list on construction. Only setTopicList(null) can bring null back.
     */
    public TopicListInfoBean() {
        topicList = new ArrayList<>();
    }

    public List<SpecialNews> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<SpecialNews> topicList) {
        this.topicList = topicList;
    }
}
