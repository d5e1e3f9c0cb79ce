/*
 * Serializable, so it can be put in a Bundle. Server fields are read-only, while the play time,
 * the added flag and the selected flag change locally.
 */
package com.beltavo.voicebase.model;

import java.io.Serializable;

/**
 * 乐库中的歌曲或视频。同一个资源可能来自不同的响应，所以按 id 判断相等
 */
public class MediaResourceInfo implements Serializable {

    private long id;
    private String name;
    private String singer;
    private String cover;
    private String url;
    private String duration; // 时长文字
    private long playTime; // 播放进度
    private int playStatus; // 1 播放，2 暂停
    private boolean add; // 已加入房间乐库
    private boolean select; // 本地多选标记

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Only id counts: an object with id 5 and select true equals one with id 5 and select false,
     * so contains or indexOf finds it whatever its local state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((MediaResourceInfo) o).id;
    }

    /**
     * Hashes id alone, matching equals, so the object works as a HashSet or HashMap key.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
