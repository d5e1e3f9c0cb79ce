/*
 * Holds the latest VoiceRoomPurse in LiveData; observers of getVoiceRoomPurse receive each new
 * value set.
 */
package com.ixvodor.live.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvodor.live.modle.VoiceRoomPurse;

/**
 * 语音房钱包：最近一次加载的余额，页面重建后仍在
 */
public class VoiceRoomPurseViewModel extends ViewModel {

    private final MutableLiveData<VoiceRoomPurse> voiceRoomPurse = new MutableLiveData<>();

    public LiveData<VoiceRoomPurse> getVoiceRoomPurse() {
        // Returned as read-only LiveData, so setVoiceRoomPurse is the only writer.
        return voiceRoomPurse;
    }

    public void setVoiceRoomPurse(VoiceRoomPurse purse) {
        // setValue must run on the main thread.
        voiceRoomPurse.setValue(purse);
    }
}
