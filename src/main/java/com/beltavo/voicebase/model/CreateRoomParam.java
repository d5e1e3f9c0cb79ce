/*
 * Parameters for creating a room: the room type and title are set at construction, with an
 * optional list of music library ids and a play time.
 */
package com.beltavo.voicebase.model;

import java.util.List;

public class CreateRoomParam {
    /**
     * No constructor sets it, so it stays 0 unless setPlayTime is called.
     */
    private long playTime;
    private int roomType;
    private String title;
    private List<Long> musicLibraryIds;

    /**
     * Leaves musicLibraryIds null; use the three-argument form when ids are needed.
     */
    public CreateRoomParam(int roomType, String title) {
        this.roomType = roomType;
        this.title = title;
    }

    public CreateRoomParam(int roomType, String title, List<Long> musicLibraryIds) {
        this.roomType = roomType;
        this.title = title;
        this.musicLibraryIds = musicLibraryIds;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Long> getMusicLibraryIds() {
        return musicLibraryIds;
    }

    public void setMusicLibraryIds(List<Long> musicLibraryIds) {
        this.musicLibraryIds = musicLibraryIds;
    }
}
