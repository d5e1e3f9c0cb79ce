package com.ixvodor.live.modle.response;

import java.util.List;

/**
 * 短视频列表
 */
public class VideoListResp {
    private String nextQueryId;
    private List<ShortVideoList> shortVideoList;

    public String getNextQueryId() {
        return nextQueryId;
    }

    public List<ShortVideoList> getShortVideoList() {
        return shortVideoList;
    }

    public static class ShortVideoList {
    }

    public static class UserInfo {
    }

    public static class UserAction {
    }
}
