// Stand-in for Agora RTC's RtcEngine (voice calls; the real one is native).
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * It carries no audio: it keeps the engine's state (channel, uid, client role, recording and
 * playback volumes, remote mute, audio mixing) and calls its handler as the real one does. Engines
 * of this process that join the same channel see each other's broadcasters come and go.
 */
public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_REFUSED = -5;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int MIXING_PLAYING = 710, MIXING_PAUSED = 711, MIXING_FAILED = 714;

    /** Joined engines by channel name; guarded by itself. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /**
     * Assigned uids count up from 100001 here, whereas in Agora the server assigns them.
     */
    private static final AtomicInteger NEXT_UID = new AtomicInteger(100000);

    private final IRtcEngineEventHandler handler;
    private int channelProfile;
    private int clientRole = 2;
    private String channel;
    private int uid;
    private long joinTime;
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private final Map<Integer, Integer> userPlaybackVolumes = new HashMap<>();
    private boolean allRemoteAudioMuted;
    private int volumeIndicationInterval;
    private String mixingPath;
    private int mixingState;
    private long mixingPosition;
    private long mixingResumedAt;
    private int mixingPlayoutVolume = 100;
    private int mixingPublishVolume = 100;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtcEngine(handler);
    }

    /** 0 communication (everyone speaks), 1 live broadcasting (only broadcasters speak). */
    public int setChannelProfile(int profile) {
        if (channel != null) {
            return ERR_REFUSED;
        }
        channelProfile = profile;
        return 0;
    }

    /**
     * Both arguments are ignored and 0 comes back, whereas the Agora engine applies the audio
     * profile and scenario.
     */
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    /**
     * The string is ignored and 0 comes back, whereas Agora applies the parameters.
     */
    public int setParameters(String parameters) {
        return 0;
    }

    /** No audio is captured here, so no volumes are ever reported. */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    private boolean isBroadcaster() {
        return channelProfile == 0 || clientRole == 1;
    }

    /**
     * uid 0 gets one assigned. The handler hears of the join and of each broadcaster already in
     * the channel; the others hear of this one if it broadcasts.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName) || optionalUid < 0) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.computeIfAbsent(channelName, name -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        channel = channelName;
        uid = optionalUid == 0 ? NEXT_UID.incrementAndGet() : optionalUid;
        joinTime = SystemClock.elapsedRealtime();
        // These callbacks run inside joinChannel on the caller's thread before it returns, whereas
        // Agora reports them later on its own thread.
        handler.onConnectionStateChanged(2, 0);
        handler.onConnectionStateChanged(3, 1);
        // elapsed is always 0 here, whereas Agora gives the milliseconds from joinChannel to the
        // join.
        handler.onJoinChannelSuccess(channel, uid, 0);
        for (RtcEngine other : others) {
            if (other.isBroadcaster()) {
                handler.onUserJoined(other.uid, 0);
            }
            if (isBroadcaster()) {
                other.handler.onUserJoined(uid, other.elapsed());
            }
        }
        return 0;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinTime);
    }

    private List<RtcEngine> othersInChannel() {
        synchronized (CHANNELS) {
            List<RtcEngine> others = new ArrayList<>(CHANNELS.getOrDefault(channel, new ArrayList<>()));
            others.remove(this);
            return others;
        }
    }

    /**
     * Without a channel this only records the role for the next join.
     */
    public int setClientRole(int role) {
        if (role != 1 && role != 2) {
            return ERR_INVALID_ARGUMENT;
        }
        int oldRole = clientRole;
        boolean wasBroadcaster = isBroadcaster();
        clientRole = role;
        if (channel == null || oldRole == role) {
            return 0;
        }
        handler.onClientRoleChanged(oldRole, role);
        if (wasBroadcaster != isBroadcaster()) {
            for (RtcEngine other : othersInChannel()) {
                if (isBroadcaster()) {
                    other.handler.onUserJoined(uid, other.elapsed());
                } else {
                    other.handler.onUserOffline(uid, 2);
                }
            }
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        List<RtcEngine> others = othersInChannel();
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
        }
        if (isBroadcaster()) {
            for (RtcEngine other : others) {
                other.handler.onUserOffline(uid, 0);
            }
        }
        channel = null;
        // Agora also reports onLeaveChannel with call statistics, but this stub reports only the
        // disconnected state.
        handler.onConnectionStateChanged(1, 5);
        return 0;
    }

    /**
     * Only an audience member of a live broadcast may switch; the uid stays.
     */
    public int switchChannel(String token, String channelName) {
        if (channel == null || channelProfile != 1 || clientRole != 2) {
            return ERR_REFUSED;
        }
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        int keepUid = uid;
        leaveChannel();
        return joinChannel(token, channelName, null, keepUid);
    }

    /** 0 silences the local microphone for everyone; 100 is the original level. */
    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        playbackVolume = volume;
        return 0;
    }

    public int adjustUserPlaybackSignalVolume(int uid, int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        userPlaybackVolumes.put(uid, volume);
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    /**
     * An empty path fails at once (714, 701). Otherwise mixing plays from startPos ms (710, 720).
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        // Only an empty path fails here. A path that can't be opened still reports playing.
        // loopback, replace and cycle are ignored, so mixing never loops, ends or reports stopping
        // as Agora's does.
        if (TextUtils.isEmpty(filePath)) {
            mixingState = MIXING_FAILED;
            handler.onAudioMixingStateChanged(MIXING_FAILED, 701);
            return 0;
        }
        mixingPath = filePath;
        mixingPosition = startPos;
        mixingResumedAt = SystemClock.elapsedRealtime();
        mixingState = MIXING_PLAYING;
        handler.onAudioMixingStateChanged(MIXING_PLAYING, 720);
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingState != MIXING_PLAYING) {
            return ERR_NOT_READY;
        }
        mixingPosition += SystemClock.elapsedRealtime() - mixingResumedAt;
        mixingState = MIXING_PAUSED;
        handler.onAudioMixingStateChanged(MIXING_PAUSED, 725);
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingState != MIXING_PAUSED) {
            return ERR_NOT_READY;
        }
        mixingResumedAt = SystemClock.elapsedRealtime();
        mixingState = MIXING_PLAYING;
        handler.onAudioMixingStateChanged(MIXING_PLAYING, 726);
        return 0;
    }

    /** Sets both the local playout and the published mixing volume. */
    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingPlayoutVolume = volume;
        mixingPublishVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingPlayoutVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingPublishVolume = volume;
        return 0;
    }
}
