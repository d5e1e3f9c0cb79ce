/*
 * Bundles a count, the anchor's AnchorInfo and a list of VideoInfo entries.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class AnchorVideoListResp {
    /**
     * Kept apart from videoList, so it need not equal the list's size.
     */
    private int count;
    private AnchorInfo anchorInfo;
    private List<VideoInfo> videoList;

    public int getCount() {
        return count;
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }
}
