/*
 * Keeps one shared background-music state for the current voice room and drives the RTC engine's
 * audio mixing from it. Play, pause and resume each report to the server with updatePlayTime
 * first, and change the engine and the isPlaying flag only after a successful response. After that
 * change they post a room_music event so observers refresh. The track list comes from loadMusic,
 * and playNextMusic walks it in order when the event bus reports that a track completed or failed.
 * Volume and the local and remote mute flags are kept here and applied again whenever a track
 * starts.
 */
package com.beltavo.voicebase.manage;

import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.core.RtcManager;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VideoListResp;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicManager {

    /**
     * The instance is built when the class loads, and the constructor registers it with
     * VoiceEventBus, so it receives events for the life of the process.
     */
    private static MusicManager musicManager = new MusicManager();
    /**
     * This is the track the room is on. pauseMusic and resumeMusic report an error while it is
     * null, and playNextMusic returns at once. applyMusic sets it only after the server accepts
     * the switch.
     */
    private MediaResourceInfo currentResourceInfo;
    /**
     * This volume is applied on every track start and is the unmuted level for local and remote
     * playout. release resets it to 50.
     */
    private int currentVolume = 50;
    /**
     * While a mute flag is set, the matching playout or publish volume is held at 0, including
     * after playMusic starts a new track.
     */
    private boolean isLocalMute;
    private boolean isRemoteMute;
    /**
     * The flag is derived from the server play status in setCurrentResourceInfo and is also set by
     * playMusic, resumeMusic and pauseMusic. toggle reads it to choose pause or resume.
     */
    private boolean isPlaying;
    /**
     * This is the live list that getMusicList returns. loadMusic clears and refills this same
     * object, so callers holding it see the new contents.
     */
    private ArrayList<MediaResourceInfo> musicList = new ArrayList<>();

    /**
     * RTC操作
     */
    private final RtcManager rtcManager;

    /**
     * The flag is true while an applyMusic request is in flight. The success branch and onError
     * both clear it.
     */
    private boolean applyMusicSingleLock;

    public ArrayList<MediaResourceInfo> getMusicList() {
        return musicList;
    }

    public void setMusicList(ArrayList<MediaResourceInfo> musicList) {
        // This replaces the reference, so a list held from an earlier getMusicList call is no
        // longer the one that loadMusic refills.
        this.musicList = musicList;
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    /**
     * Only the overall mixing volume changes here. The local and remote playout levels take the
     * new value at the next mute change or track start.
     */
    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
        LogUtils.voice_i("currentVolume > " + currentVolume);
        setMusicVolume(currentVolume);
    }

    public boolean isLocalMute() {
        return isLocalMute;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * A true isPlaying sends a pause and a false one sends a resume. Both need a room and a
     * current track, or the listener gets an error.
     */
    public void toggle(OnDataListener onDataListener) {
        if (isPlaying()) {
            pauseMusic(onDataListener);
        } else {
            resumeMusic(onDataListener);
        }
    }

    public static MusicManager getInstance() {
        return musicManager;
    }

    private MusicManager() {
        rtcManager = RtcManager.getInstance();
        VoiceEventBus.register(this);
    }

    public void setCurrentResourceInfo(MediaResourceInfo currentResourceInfo) {
        this.currentResourceInfo = currentResourceInfo;
        // Example: a track with play status 1 marks the manager as playing, while any other status
        // or a null track marks it stopped. The event tells views to redraw.
        isPlaying = currentResourceInfo != null && currentResourceInfo.getPlayStatus() == 1;
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_music));
    }

    public MediaResourceInfo getCurrentResourceInfo() {
        return currentResourceInfo;
    }

    /**
     * The listener must be non-null, because both callbacks call it without a check.
     */
    public void loadMusic(OnDataListener<VideoListResp> onDataListener) {
        HttpRequest.getApiImpl().getAddMusicLibrary(1, 99999, VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VideoListResp>() {

                    @Override
                    protected void onError(ApiHttpException error) {
                        onDataListener.onError(error);
                    }

                    @Override
                    public void onNext(VideoListResp videoListResp) {
                        // On success the list is replaced, not merged, and null or empty records
                        // leave it empty. On error the old list is kept.
                        musicList.clear();
                        if (!ListUtils.isEmpty(videoListResp.getRecords())) {
                            musicList.addAll(videoListResp.getRecords());
                        }
                        onDataListener.onSuccess(videoListResp);
                    }
                });
    }

    public void applyMusic(MediaResourceInfo resourceInfo, OnDataListener<MediaResourceInfo> onDataListener) {
        // While a previous switch is pending, the listener gets an error with code "1" and no
        // request is sent.
        if (applyMusicSingleLock) {
            if (null != onDataListener) {
                onDataListener.onError(new ApiHttpException("操作失败", "1"));
            }
            return;
        }
        final VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        if (null == roomInfo) {
            if (null != onDataListener) {
                onDataListener.onError(new ApiHttpException("roomInfo is empty", "1"));
            }
            return;
        }
        // The lock is taken only after the room check passes, so the early returns never leave it
        // set.
        applyMusicSingleLock = true;
        // This reports the new track with status 1. The chain skips handleResult, so onNext checks
        // isSuccess itself.
        HttpRequest.getApiImpl().updatePlayTime(resourceInfo.getId(), 0L, roomInfo.getId(), 1)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {

                    @Override
                    protected void onError(ApiHttpException error) {
                        if (null != onDataListener) {
                            onDataListener.onError(error);
                        }
                        applyMusicSingleLock = false;
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        if (netResponse.isSuccess()) {
                            // currentResourceInfo and the room's playing track are set before
                            // playMusic, the listener and the event, so anything reacting already
                            // sees the new track.
                            currentResourceInfo = resourceInfo;
                            roomInfo.setPlayIngusicLibrary(resourceInfo);
                            playMusic(resourceInfo);
                            if (null != onDataListener) {
                                onDataListener.onSuccess(resourceInfo);
                            }
                            VoiceEventBus.post(new MessageEvent(MessageEvent.room_music));
                            applyMusicSingleLock = false;
                        } else {
                            // A failed response reuses onError, which reports the error and clears
                            // the lock.
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }

    /**
     * Example with three tracks: index 0 goes to 1, index 2 wraps to 0, and a position of -1 also
     * restarts at 0. The switch goes through applyMusic with no listener, so its errors reach no
     * caller.
     */
    public void playNextMusic() {
        if (null == currentResourceInfo) {
            return;
        }
        if (ListUtils.isEmpty(musicList)) {
            return;
        }
        int position = ListUtils.getPosition(musicList, currentResourceInfo);
        if (position == -1 || position == musicList.size() - 1) {
            applyMusic(musicList.get(0), null);
        } else {
            applyMusic(musicList.get(position + 1), null);
        }
    }


    public void playMusic(MediaResourceInfo resourceInfo) {
        // This starts mixing the track's URL through the RTC engine, and the returned status is
        // only logged.
        int startAudioMixingStatus = rtcManager.getRtcEngine().startAudioMixing(resourceInfo.getUrl(), false, false, 1, 0);
        LogUtils.voice_i("startAudioMixing status : " + startAudioMixingStatus);
        // Volume is applied again after starting, so the new track plays at currentVolume, and
        // the local and remote mute states are applied again on top of it.
        setMusicVolume(currentVolume);
        setLocalVolume(isLocalMute ? 0 : currentVolume);
        setRemoteVolume(isRemoteMute ? 0 : currentVolume);
        isPlaying = true;
    }


    /**
     * The method needs a room and a current track. Without them the listener, if any, gets an
     * error with code "1" and no request is sent.
     */
    public void resumeMusic(OnDataListener<MediaResourceInfo> onDataListener) {
        final VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        if (null == roomInfo) {
            if (null != onDataListener) {
                onDataListener.onError(new ApiHttpException("roomInfo is empty", "1"));
            }
            return;
        }
        if (null == currentResourceInfo) {
            if (null != onDataListener) {
                onDataListener.onError(new ApiHttpException("currentResourceInfo is empty", "1"));
            }
            return;
        }
        // Reports status 1, the same value applyMusic sends for playing.
        HttpRequest.getApiImpl().updatePlayTime(currentResourceInfo.getId(), 0L, roomInfo.getId(), 1)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (null != onDataListener) {
                            onDataListener.onError(error);
                        }
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        if (netResponse.isSuccess()) {
                            // The flag and the engine change together only when an engine exists.
                            // The listener and the event fire either way.
                            if (null != rtcManager.getRtcEngine()) {
                                isPlaying = true;
                                rtcManager.getRtcEngine().resumeAudioMixing();
                            }
                            if (null != onDataListener) {
                                onDataListener.onSuccess(currentResourceInfo);
                            }
                            VoiceEventBus.post(new MessageEvent(MessageEvent.room_music));
                        } else {
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }

    /**
     * This mirrors resumeMusic, but it reports status 2 and pauses mixing on success.
     */
    public void pauseMusic(OnDataListener<MediaResourceInfo> onDataListener) {
        final VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        if (null == roomInfo) {
            if (null != onDataListener) {
                onDataListener.onError(new ApiHttpException("roomInfo is empty", "1"));
            }
            return;
        }
        if (null == currentResourceInfo) {
            if (null != onDataListener) {
                onDataListener.onError(new ApiHttpException("currentResourceInfo is empty", "1"));
            }
            return;
        }
        // Status 2 is the only difference from the resume request.
        HttpRequest.getApiImpl().updatePlayTime(currentResourceInfo.getId(), 0L, roomInfo.getId(), 2)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (null != onDataListener) {
                            onDataListener.onError(error);
                        }
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        if (netResponse.isSuccess()) {
                            if (null != rtcManager.getRtcEngine()) {
                                isPlaying = false;
                                rtcManager.getRtcEngine().pauseAudioMixing();
                            }
                            if (null != onDataListener) {
                                onDataListener.onSuccess(currentResourceInfo);
                            }
                            VoiceEventBus.post(new MessageEvent(MessageEvent.room_music));
                        } else {
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }

    public void setLocalMute(boolean isLocalMute) {
        // The flag is stored so that playMusic applies it to later tracks, and unmuting restores
        // currentVolume.
        this.isLocalMute = isLocalMute;
        setLocalVolume(isLocalMute ? 0 : currentVolume);
    }

    public void setRemoteMute(boolean isRemoteMute) {
        this.isRemoteMute = isRemoteMute;
        setRemoteVolume(isRemoteMute ? 0 : currentVolume);
    }

    /**
     * 调节混音在本地播放的音量
     */
    public void setLocalVolume(int volume) {
        // Each RTC setter does nothing while the engine is null, so calls made before the engine
        // exists are dropped, not queued.
        if (null != rtcManager.getRtcEngine()) {
            int localVolume = rtcManager.getRtcEngine().adjustAudioMixingPlayoutVolume(volume);
            LogUtils.voice_i("setLocalVolume:" + localVolume);
        }
    }

    /**
     * 调节混音发送给远端的音量
     */
    public void setRemoteVolume(int volume) {
        if (null != rtcManager.getRtcEngine()) {
            rtcManager.getRtcEngine().adjustAudioMixingPublishVolume(volume);
        }
    }

    /**
     * 调节混音音量大小
     */
    private void setMusicVolume(int volume) {
        if (null != rtcManager.getRtcEngine()) {
            rtcManager.getRtcEngine().adjustAudioMixingVolume(volume);
        }
    }


    /**
     * Only fields are reset here and the engine is not called. The instance stays registered for
     * events afterwards.
     */
    public void release() {
        currentResourceInfo = null;
        isLocalMute = false;
        isRemoteMute = false;
        isPlaying = false;
        currentVolume = 50;
        if (null != musicList) {
            musicList.clear();
        }
    }

    /**
     * The handler runs on the main thread, so the toasts and the next applyMusic start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getEventType() == MessageEvent.PLAY_MUSIC_ERROR) {
            // The event data must be an Integer, which the cast unboxes. Codes 701 and 702 each
            // show a toast and other codes show none.
            int errorCode = (int) messageEvent.getData();
            if (errorCode == 701) {
                ToastUtils.toastL("播放失败:网络出错或者格式不支持!");
            } else if (errorCode == 702) {
                ToastUtils.toastL("播放失败:操作过于频繁!");
            }
            // With one track, advancing would apply the same failing track again, so an error
            // moves on only when there are at least two.
            if (ListUtils.getSize(getMusicList()) > 1) {
                playNextMusic();
            }
        } else if (messageEvent.getEventType() == MessageEvent.PLAY_MUSIC_COMPLETED) {
            // Completion always advances. With one track this replays it, because playNextMusic
            // wraps to index 0.
            playNextMusic();
        }
    }

}
