/*
 * Holds the header content of a topic: a background value, a title and a summary, each readable
 * but not settable.
 */
package com.ixvodor.live.modle;

public class ReplyKingTopicHeadMode {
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
