/*
 * Runs one shared AliPlayer and keeps a room's video playback in step between the room owner and
 * the guests. When the owner opens, pauses, resumes or moves through a video, the change is first
 * sent to the server through updatePlayTime with a status code (1 open/resume, 2 pause, 3
 * progress, 4 seek, 0 list end). The local player acts only after the server answers with success.
 * Guests take state from video_update_state events on the event bus, or pull it with syncPlayTime.
 * Player listeners pass prepared, completion, position and loading events to the optional
 * VideoPlayerCallback and the bus. The isPause and isHomePause flags decide what a guest may do.
 */
package com.beltavo.voicebase.manage;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.beltavo.voicebase.VoiceApplication;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.PlayParameter;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class VideoRoomManager {
    /**
     * Pause made by this user alone (pauseVideo(2)/resumeVideo(2)); while it is true, incoming
     * video_update_state events are ignored.
     */
    private boolean isPause;//暂停状态
    /**
     * Set by pauseVideo(1) and cleared by resumeVideo(1). For the owner it chooses between resume
     * and pause in playOrPause; for a guest it blocks local pause and resume.
     */
    private boolean isHomePause;//房主是否暂停
    /**
     * Only stored, read and reset in this class.
     */
    private boolean isLock;
    /**
     * Filled from aliPlayer.getDuration() in onPrepared. Position updates are not sent to the
     * server while it is still 0.
     */
    private long playerDuration;//播放器一共播放时长
    /**
     * Last throttled position from the info listener. pauseVideo, resumeVideo and updateProgress
     * send it to the server.
     */
    private long playerPosition;//播放器当前的位置
    private AliPlayer aliPlayer;
    /**
     * Wall-clock millis of the last position sent to the server, used for the 1500 ms throttle in
     * the info listener.
     */
    private long currentTime;//记录更新时间
    /**
     * Compared by id against server state to choose between seeking the same video and opening a
     * new one. onPrepared reads its playTime and playStatus.
     */
    private MediaResourceInfo mCurrentResourceInfo;//当前接入播放的视频
    /**
     * setVideoList replaces the reference, while loadVideoList clears and refills it in place, so
     * callers holding the old list see the new contents.
     */
    private List<MediaResourceInfo> videoList = new ArrayList<>();//播放列表
    /**
     * Kept so that a new loadVideoList call unsubscribes the request still running.
     */
    private Subscription loadVideoSubscribe;
    /**
     * Decides what musicPlayNext and completion do at the end of the list.
     */
    private int roomType = VoiceRoomManage.ROOM_TYPE_VIDEO;//房间类型
    /**
     * Single instance, created on first getInstance call.
     */
    private static VideoRoomManager roomManager;
    /**
     * At most one receiver of player events; null means the events are only handled here.
     */
    private VideoPlayerCallback videoPlayerCallback;

    /**
     * Registers on the event bus and builds the player at once, so onEventMessage and the player
     * listeners are active from the first getInstance call.
     */
    private VideoRoomManager() {
        VoiceEventBus.register(this);
        getAliPlayer();
    }

    /**
     * The whole null check runs under the class lock, so concurrent first calls still create
     * exactly one instance.
     */
    public static VideoRoomManager getInstance() {
        synchronized (VideoRoomManager.class) {
            if (roomManager == null) {
                roomManager = new VideoRoomManager();
            }
        }
        return roomManager;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isHomePause() {
        return isHomePause;
    }

    public void setHomePause(boolean homePause) {
        isHomePause = homePause;
    }

    public List<MediaResourceInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<MediaResourceInfo> videoList) {
        this.videoList = videoList;
    }

    public long getPlayerDuration() {
        return playerDuration;
    }

    public void setPlayerDuration(long playerDuration) {
        this.playerDuration = playerDuration;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    //获取房间类型
    public int getRoomType() {
        return roomType;
    }

    //设置房间类型
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Called from the info listener at most about every 1.5 s. It also pushes the position at once
     * with status 3; updateProgress sends nothing for guests, so for them this only stores the
     * value.
     */
    public void setPlayerPosition(long playerPosition) {
        this.playerPosition = playerPosition;
        updateProgress(null);
    }

    public MediaResourceInfo getCurrentResourceInfo() {
        return mCurrentResourceInfo;
    }

    public void setCurrentResourceInfo(MediaResourceInfo currentResourceInfo) {
        this.mCurrentResourceInfo = currentResourceInfo;
    }

    //获取播放实例
    public AliPlayer getAliPlayer() {
        if (aliPlayer == null) {
            aliPlayer = AliPlayerFactory.createAliPlayer(VoiceApplication.getInstance().getApplication());
            initPlayerListener();
        }
        return aliPlayer;
    }

    /**
     * Every listener does its own work first and then forwards to videoPlayerCallback when one is
     * set.
     */
    private void initPlayerListener() {
        //视频准备完成事件。
        aliPlayer.setOnPreparedListener(() -> {
            // getInstance() returns this same object, so the seek goes to the current resource's
            // saved playTime plus 1000 ms; for example, a saved 30000 ms seeks to 31000 ms.
            aliPlayer.start();
            aliPlayer.seekTo(getInstance().getCurrentResourceInfo().getPlayTime() + 1000, IPlayer.SeekMode.Accurate);
            setPlayerDuration(aliPlayer.getDuration());
            // Status 2 means the server has the video paused, so it goes through pauseVideo(1),
            // which marks it as paused by the owner.
            if (mCurrentResourceInfo.getPlayStatus() == 2) {
                pauseVideo(1);
            }
            LogUtils.i("playerDuration:" + getInstance().getPlayerDuration());
            if (videoPlayerCallback != null) {
                videoPlayerCallback.onPrepared();
            }
        });
        //视频播放结束事件。
        aliPlayer.setOnCompletionListener(() -> {
            LogUtils.voice_i("视频播放结束");
            // Only the owner moves playback forward. Guests follow through the server's update
            // events.
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                // Resets the saved time so that replaying this same item in loop mode starts from
                // 0.
                mCurrentResourceInfo.setPlayTime(0);
                if (getRoomType() == VoiceRoomManage.ROOM_TYPE_VIDEO) {
                    musicPlayNext(null);
                } else {//轻聊
                    // In the non-video room type, play model 2 reopens the same item; any other
                    // model moves to the next one.
                    if (VoiceRoomManage.getInstance().getRoomInfo().getPlayModel() == 2) {//循环播放
                        openVideo(mCurrentResourceInfo, 0, null);
                    } else {//顺序播放
                        musicPlayNext(null);
                    }
                }
            }
            if (videoPlayerCallback != null) {
                videoPlayerCallback.onCompletion();
            }
        });
        //播放过程中的信息。
        aliPlayer.setOnInfoListener(bean -> {
            // Every CurrentPosition event updates the seek bar. Server updates are throttled: with
            // currentTime 10000, an event at 11000 (gap 1000) is skipped, and one at 11600 (gap
            // 1600) is sent and sets currentTime to 11600.
            if (bean.getCode() == InfoCode.CurrentPosition) {
                long currDuration = getPlayerDuration();
                long currPos = bean.getExtraValue();
                VoiceEventBus.post(new MessageEvent(MessageEvent.update_seekbar_press, currPos));
                if (currDuration > 0 && System.currentTimeMillis() - currentTime > 1500) {
                    setPlayerPosition(currPos);
                    currentTime = System.currentTimeMillis();
                }
            }
            if (videoPlayerCallback != null) {
                videoPlayerCallback.OnInfo(bean);
            }
        });
        //出错事件。
        aliPlayer.setOnErrorListener(errorInfo -> {
            if (videoPlayerCallback != null) {
                videoPlayerCallback.onError(errorInfo);
            }
        });
        //缓冲状态：0开始，1进度，2完成
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (videoPlayerCallback != null) {
                    videoPlayerCallback.onLoadingStatus(0, 0);
                }
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                if (videoPlayerCallback != null) {
                    videoPlayerCallback.onLoadingStatus(1, percent);
                }
            }

            @Override
            public void onLoadingEnd() {
                if (videoPlayerCallback != null) {
                    videoPlayerCallback.onLoadingStatus(2, 100);
                }
            }
        });
    }

    //开始播放视频
    public void openVideo(MediaResourceInfo mediaResourceInfo, long playTime, OnDataListener<MediaResourceInfo> onDataListener) {
        if (playTime == 0) {
            mediaResourceInfo.setPlayTime(0);
        }
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            //更新服务器进度，客人会开始同步消息
            HttpRequest.getApiImpl().updatePlayTime(mediaResourceInfo.getId(), 0, VoiceRoomManage.getInstance().getRoomId(), 1).compose(RxUtils.rxSchedulerHelper()).subscribe(new HttpSubscriber<NetResponse>() {
                @Override
                protected void onError(ApiHttpException e) {
                    if (onDataListener != null) {
                        onDataListener.onError(e);
                    }
                }

                @Override
                public void onNext(NetResponse netResponse) {
                    if (!netResponse.isSuccess()) {
                        // Sends an unsuccessful response through the same onError path as a
                        // network failure, so the listener sees one error channel.
                        onError(ApiHttpException.createError(netResponse));
                        return;
                    }
                    openVideo(mediaResourceInfo, playTime);
                    if (onDataListener != null) {
                        onDataListener.onSuccess(mediaResourceInfo);
                    }
                }
            });
        } else {
            openVideo(mediaResourceInfo, playTime);
        }
    }

    //开始播放视频
    private void openVideo(MediaResourceInfo mediaResourceInfo, long playTime) {
        VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, true));
        isPause = false;
        aliPlayer.stop();
        this.mCurrentResourceInfo = mediaResourceInfo;
        setPlaySource(mediaResourceInfo.getUrl());
        VoiceEventBus.post(new MessageEvent(MessageEvent.video_update_state_ui_playing));
    }

    /**
     * Writes the global PlayParameter.PLAY_PARAM_TYPE, turns on SEI in the player config and
     * prepares with auto-play. Preparation finishes in the onPrepared listener.
     */
    private void setPlaySource(String url) {
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        urlSource.setTitle("我的视频");
        PlayerConfig config = aliPlayer.getConfig();
        config.mEnableSEI = true;
        aliPlayer.setConfig(config);
        aliPlayer.setAutoPlay(true);
        aliPlayer.setDataSource(urlSource);
        aliPlayer.prepare();
    }

    //暂停播放当前视频
    public void pauseVideo(OnDataListener<MediaResourceInfo> onDataListener) {
        VoiceRoomResp info = VoiceRoomManage.getInstance().getRoomInfo();
        if (info == null) {
            if (onDataListener != null) {
                onDataListener.onError(new ApiHttpException("roomInfo is empty", "1"));
            }
            return;
        }
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            HttpRequest.getApiImpl().updatePlayTime(mCurrentResourceInfo.getId(), playerPosition, info.getId(), 2).compose(RxUtils.rxSchedulerHelper()).subscribe(new HttpSubscriber<NetResponse>() {
                @Override
                protected void onError(ApiHttpException e) {
                    if (onDataListener != null) {
                        onDataListener.onError(e);
                    }
                }

                @Override
                public void onNext(NetResponse netResponse) {
                    if (!netResponse.isSuccess()) {
                        onError(ApiHttpException.createError(netResponse));
                        return;
                    }
                    if (onDataListener != null) {
                        onDataListener.onSuccess(mCurrentResourceInfo);
                    }
                    pauseVideo(1);
                }
            });
        } else {
            if (isHomePause) {
                if (onDataListener != null) {
                    onDataListener.onError(new ApiHttpException("房主已经暂停视频，无法开始播放", "1"));
                }
                ToastUtils.toastS("房主已暂停视频播放!");
                return;
            }
            pauseVideo(2);
            if (onDataListener != null) {
                onDataListener.onSuccess(mCurrentResourceInfo);
            }
        }
    }

    //暂停界面
    private void pauseVideo(int type) {
        aliPlayer.pause();
        if (type == 1) {
            VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, isHomePause));
            isHomePause = true;
        } else {
            VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, isPause));
            isPause = true;
        }
    }

    //恢复继续播放
    public void resumeVideo(OnDataListener<MediaResourceInfo> onDataListener) {
        VoiceRoomResp info = VoiceRoomManage.getInstance().getRoomInfo();
        if (info == null) {
            if (onDataListener != null) {
                onDataListener.onError(new ApiHttpException("roomInfo is empty", "1"));
            }
            return;
        }
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            HttpRequest.getApiImpl().updatePlayTime(mCurrentResourceInfo.getId(), playerPosition, info.getId(), 1).compose(RxUtils.rxSchedulerHelper()).subscribe(new HttpSubscriber<NetResponse>() {
                @Override
                protected void onError(ApiHttpException e) {
                    if (onDataListener != null) {
                        onDataListener.onError(e);
                    }
                }

                @Override
                public void onNext(NetResponse netResponse) {
                    if (!netResponse.isSuccess()) {
                        onError(ApiHttpException.createError(netResponse));
                        return;
                    }
                    resumeVideo(1);
                    if (onDataListener != null) {
                        onDataListener.onSuccess(mCurrentResourceInfo);
                    }
                }
            });
        } else {
            if (isHomePause) {
                if (onDataListener != null) {
                    onDataListener.onError(new ApiHttpException("房主已经暂停视频，无法开始播放", "2"));
                }
                return;
            }
            resumeVideo(2);
            if (onDataListener != null) {
                onDataListener.onSuccess(mCurrentResourceInfo);
            }
        }
    }

    //继续播放
    public void resumeVideo(int type) {
        aliPlayer.start();
        if (type == 1) {
            VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, isHomePause));
            isHomePause = false;
        } else {
            VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, isPause));
            isPause = false;
        }
    }

    //快进、后退
    public void seekVideo(long playTime) {
        VoiceRoomResp info = VoiceRoomManage.getInstance().getRoomInfo();
        if (info == null) {
            return;
        }
        HttpRequest.getApiImpl().updatePlayTime(mCurrentResourceInfo.getId(), playTime, info.getId(), 4).compose(RxUtils.rxSchedulerHelper()).subscribe(new HttpSubscriber<NetResponse>() {
            @Override
            protected void onError(ApiHttpException e) {
                LogUtils.voice_e("快进、快退失败");
            }

            @Override
            public void onNext(NetResponse netResponse) {
                if (!netResponse.isSuccess()) {
                    onError(ApiHttpException.createError(netResponse));
                    LogUtils.voice_e("快进、快退失败");
                    return;
                }
                aliPlayer.seekTo(playTime, IPlayer.SeekMode.Accurate);
                aliPlayer.start();
            }
        });
    }

    //更新进度到服务器
    public void updateProgress(OnDataListener<MediaResourceInfo> onDataListener) {
        VoiceRoomResp info = VoiceRoomManage.getInstance().getRoomInfo();
        if (info == null) {
            if (onDataListener != null) {
                onDataListener.onError(new ApiHttpException("roomInfo is empty", "1"));
            }
            return;
        }
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            HttpRequest.getApiImpl().updatePlayTime(mCurrentResourceInfo.getId(), playerPosition, info.getId(), 3).compose(RxUtils.rxSchedulerHelper()).subscribe(new HttpSubscriber<NetResponse>() {
                @Override
                protected void onError(ApiHttpException e) {
                    if (onDataListener != null) {
                        onDataListener.onError(e);
                    }
                }

                @Override
                public void onNext(NetResponse netResponse) {
                    if (!netResponse.isSuccess()) {
                        onError(ApiHttpException.createError(netResponse));
                        return;
                    }
                    if (onDataListener != null) {
                        onDataListener.onSuccess(mCurrentResourceInfo);
                    }
                }
            });
        }
    }

    //刷新播放进度
    public void refreshVideoProgress(OnDataListener<MediaResourceInfo> onDataListener) {
        VoiceRoomResp info = VoiceRoomManage.getInstance().getRoomInfo();
        if (info == null) {
            if (onDataListener != null) {
                onDataListener.onError(new ApiHttpException("roomInfo is empty", "1"));
            }
            return;
        }
        HttpRequest.getApiImpl().syncPlayTime(info.getId()).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).subscribe(new HttpSubscriber<MediaResourceInfo>() {
            @Override
            protected void onError(ApiHttpException e) {
                if (onDataListener != null) {
                    onDataListener.onError(e);
                }
            }

            @Override
            public void onNext(MediaResourceInfo mediaInfo) {
                refreshVideo(mediaInfo);
                if (onDataListener != null) {
                    onDataListener.onSuccess(mediaInfo);
                }
            }
        });
    }

    /**
     * Same id: seek to the server time, then start (status 1, also clearing isPause) or pause
     * (status 2, leaving isPause unchanged). A different id opens the server's video instead.
     */
    private void refreshVideo(MediaResourceInfo mediaResourceInfo) {
        if (mediaResourceInfo == null || mCurrentResourceInfo == null) {
            return;
        }
        long mediaId = mediaResourceInfo.getId();
        long currentId = mCurrentResourceInfo.getId();
        int playStatus = mediaResourceInfo.getPlayStatus();
        long playTime = mediaResourceInfo.getPlayTime();
        if (mediaId == currentId) {
            aliPlayer.seekTo(playTime, IPlayer.SeekMode.Accurate);
            //当播放中的时候,做对应的处理
            VoiceEventBus.post(new MessageEvent(MessageEvent.update_seekbar_press, playTime));
            //更新播放按钮的恢复状态
            if (playStatus == 1) {//播放
                isPause = false;
                aliPlayer.start();
                VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, true));
            } else if (playStatus == 2) {//暂停
                aliPlayer.pause();
                VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, false));
            }
        } else {
            openVideo(mediaResourceInfo, playTime);
        }
    }

    //播放/暂停
    public void playOrPause(OnDataListener<MediaResourceInfo> onDataListener) {
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            if (isHomePause) {
                resumeVideo(onDataListener);//继续播放
            } else {
                pauseVideo(onDataListener);//暂停播放
            }
        } else {
            if (isPause) {//刷新状态并播放
                refreshVideoProgress(new OnDataListener<MediaResourceInfo>() {
                    @Override
                    public void onSuccess(MediaResourceInfo mediaInfo) {
                        // Reports mCurrentResourceInfo, which refreshVideo may have just replaced,
                        // instead of the pulled object.
                        onDataListener.onSuccess(mCurrentResourceInfo);
                    }

                    @Override
                    public void onError(ApiHttpException httpException) {
                        // If the sync fails, falls back to a plain local resume, which still
                        // honours isHomePause.
                        resumeVideo(onDataListener);
                    }
                });
            } else {//暂停刷新状态
                pauseVideo(onDataListener);
            }
        }
    }

    //播放上一首
    // onDataListener (may be null) hears the switch's answer, or an error when there is nothing to
    // switch to.
    public void musicPlayPre(OnDataListener<MediaResourceInfo> onDataListener) {
        // Wraps around: an index of -1 or 0 opens the last item. With 5 items, index 0 goes to 4
        // and index 3 goes to 2.
        if (mCurrentResourceInfo == null) {
            if (onDataListener != null) onDataListener.onError(new ApiHttpException("no video playing", "1"));
            return;
        }
        if (ListUtils.isEmpty(videoList)) {
            if (onDataListener != null) onDataListener.onError(new ApiHttpException("videoList is empty", "1"));
            return;
        }
        int index = ListUtils.getPosition(videoList, mCurrentResourceInfo);
        if (index == -1 || index == 0) {
            openVideo(videoList.get(videoList.size() - 1), 0, onDataListener);
            return;
        }
        openVideo(videoList.get(index - 1), 0, onDataListener);
    }

    //播放下一首
    // onDataListener as for musicPlayPre; only the end of a video room's list answers nothing.
    public void musicPlayNext(OnDataListener<MediaResourceInfo> onDataListener) {
        if (mCurrentResourceInfo == null) {
            if (onDataListener != null) onDataListener.onError(new ApiHttpException("no video playing", "1"));
            return;
        }
        if (ListUtils.isEmpty(videoList)) {
            if (onDataListener != null) onDataListener.onError(new ApiHttpException("videoList is empty", "1"));
            return;
        }
        int index = ListUtils.getPosition(videoList, mCurrentResourceInfo);
        // With 5 items, index 2 opens 3. At index 4 or -1, the video room type ends the list
        // through playVideoListComplete; other room types wrap to item 0.
        if (index == -1 || index == videoList.size() - 1) {
            if (getRoomType() == VoiceRoomManage.ROOM_TYPE_VIDEO) {
                playVideoListComplete(mCurrentResourceInfo);
                return;
            } else {
                openVideo(videoList.get(0), 0, onDataListener);//播放第一首
            }
            return;
        }
        openVideo(videoList.get(index + 1), 0, onDataListener);
    }

    //一键清空播放状态
    public void playVideoListComplete(MediaResourceInfo info) {
        // Only the owner sends status 0 with the item's saved time; from the completion listener
        // that time has just been set to 0. Failures are swallowed.
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            //更新服务器进度，客人会开始同步消息
            HttpRequest.getApiImpl().updatePlayTime(info.getId(), info.getPlayTime(), VoiceRoomManage.getInstance().getRoomId(), 0)
                    .compose(RxUtils.rxSchedulerHelper()).subscribe(new HttpSubscriber<NetResponse>() {
                @Override
                protected void onError(ApiHttpException e) {

                }

                @Override
                public void onNext(NetResponse netResponse) {
                    if (!netResponse.isSuccess()) {
                        onError(ApiHttpException.createError(netResponse));
                    }
                }
            });
        }
    }

    /**
     * 加载视频列表
     */
    public void loadVideoList() {
        // Unsubscribing first stops an older, slower response from overwriting a newer list.
        if (loadVideoSubscribe != null) {
            loadVideoSubscribe.unsubscribe();
        }
        // Asks for page 1 with size 9999 to get the whole library in one request. The list is
        // refilled in place, update_video_list is posted, and on error the old list is kept.
        loadVideoSubscribe = HttpRequest.getApiImpl().getAddMusicLibrary(1, 9999, VoiceRoomManage.getInstance().getRoomId()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).subscribe(new HttpSubscriber<VideoListResp>() {
                    @Override
                    public void onNext(VideoListResp videoListResp) {
                        if (videoList != null) {
                            videoList.clear();
                        } else {
                            videoList = new ArrayList<>();
                        }
                        if (!ListUtils.isEmpty(videoListResp.getRecords())) {
                            videoList.addAll(videoListResp.getRecords());
                        }
                        VoiceEventBus.post(new MessageEvent(MessageEvent.update_video_list));
                    }

                    @Override
                    protected void onError(ApiHttpException e) {

                    }
                });
    }

    /**
     * Runs on the main thread, so the player and flags are touched from the same thread as the
     * player callbacks that post to the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        switch (event.getEventType()) {
            case MessageEvent.video_update_state://房间视频播放进度更新
                // The owner already applied its own change before the server broadcast it.
                if (!VoiceRoomManage.getInstance().isHouseOwner()) {//房主不需要处理自己的数据更新
                    if (isPause) {//暂停了，不要更新状态数据
                        return;
                    }
                    MediaResourceInfo info = (MediaResourceInfo) event.getData();
                    processVideoUpdateState(info);
                }
                break;
            case MessageEvent.video_update_play_mode://播放模式改变
                // Unboxes the event data as an int and writes it into the room info, which must be
                // present at this point. The completion listener reads it as the play model.
                int model = (int) event.getData();
                VoiceRoomManage.getInstance().getRoomInfo().setPlayModel(model);
                break;
        }
    }

    //处理流程状态
    private void processVideoUpdateState(MediaResourceInfo mediaResourceInfo) {
        if (mediaResourceInfo == null || mCurrentResourceInfo == null) {
            return;
        }
        long mediaId = mediaResourceInfo.getId();
        long currentId = mCurrentResourceInfo.getId();
        int playStatus = mediaResourceInfo.getPlayStatus();
        long playTime = mediaResourceInfo.getPlayTime();
        if (mediaId == currentId) {//同一个视频
            if (playStatus == 1) {//播放
                if (playTime == 0) {//从头开始
                    openVideo(mediaResourceInfo, playTime);
                } else {
                    if (isHomePause) {//之前暂停了，要设置成播放
                        resumeVideo(1);
                        seekVideo(playTime);
                    }
                }
            } else if (playStatus == 2) {//暂停
                if (!isHomePause) {//之前还未暂停升级为暂停
                    pauseVideo(1);
                }
            } else if (playStatus == 4) {//快进、快退
                aliPlayer.seekTo(playTime, IPlayer.SeekMode.Accurate);
                aliPlayer.start();
                VoiceEventBus.post(new MessageEvent(MessageEvent.update_seekbar_press, playTime));
                VoiceEventBus.post(new MessageEvent(MessageEvent.update_play_state, true));
                setPause(false);
                setHomePause(false);
            }
        } else {
            openVideo(mediaResourceInfo, playTime);
        }
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding.
     */
    public void setVideoPlayerCallback(VideoPlayerCallback videoPlayerCallback) {
        this.videoPlayerCallback = videoPlayerCallback;
    }

    /**
     * 销毁资源
     */
    public void release() {
        if (videoList != null) {
            videoList.clear();
        }
        isPause = false;
        isHomePause = false;
        isLock = false;
        playerDuration = 0;
        playerPosition = 0;
        roomType = VoiceRoomManage.ROOM_TYPE_VIDEO;
        videoPlayerCallback = null;
        if (aliPlayer != null) {
            aliPlayer.stop();
            aliPlayer.release();
            aliPlayer = null;
        }
    }
}
