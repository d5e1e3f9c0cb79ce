/*
 * Keeps one AnchorRoom in LiveData so that every observer on the page sees the latest value.
 */
package com.ixvodor.live.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvodor.live.modle.response.AnchorRoom;

/**
 * 视频详情页的主播房间信息，由页面加载后放入，页面内共用
 */
public class AnchorRoomViewModel extends ViewModel {

    private final MutableLiveData<AnchorRoom> anchorRoom = new MutableLiveData<>();

    public void setAnchorRoom(AnchorRoom room) {
        // setValue must run on the main thread.
        anchorRoom.setValue(room);
    }

    /**
     * Callers get the read-only LiveData type, so only setAnchorRoom changes the value.
     */
    public LiveData<AnchorRoom> getAnchorRoom() {
        return anchorRoom;
    }
}
