// Stand-in for the Agora voice engine: makes no media, reports channel events in this process.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Engines joined to one channel name in this process see each other join and leave. Join and
 * leave events run synchronously on the calling thread; volume reports (all 0, as nothing is
 * recorded) and last-mile reports ({@link StubRtc}) come from a timer thread. The echo test
 * records and plays nothing, so audio frame observers are never called.
 */
public class RtcEngine {
    private static final String TAG = "StubRtc";
    private static final int ERR_REFUSED = -5;

    private static final Object LOCK = new Object();
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /** uids handed out when a join asks for uid 0. */
    private static int nextUid = 0x50000000;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private int volumeIntervalMs;
    private ScheduledFuture<?> volumeReports;
    private ScheduledFuture<?> lastmileReports;
    private IAudioFrameObserver audioFrameObserver;
    private boolean echoTesting;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Context and appId go unused in this stub, whereas Agora needs a valid appId to start its
     * engine.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /**
     * A fixed text here, where Agora returns the version of its library.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    /**
     * This setter and the ones after it ignore their arguments and only return 0, unlike Agora,
     * which applies them to the engine and its audio.
     */
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public synchronized int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setLogFile(String path) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    /** interval in ms; 0 or less stops the reports. */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        synchronized (this) {
            volumeIntervalMs = interval;
        }
        restartVolumeReports();
        return 0;
    }

    /** uid 0 asks for a fresh uid. Joining while in a channel is refused. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        // The token and optionalInfo are ignored here, whereas Agora checks the token for the
        // project.
        int[] otherUids;
        List<RtcEngine> others;
        synchronized (LOCK) {
            if (channel != null) {
                return ERR_REFUSED;
            }
            if (uid == 0) {
                uid = nextUid++;
            }
            channel = channelName;
            this.uid = uid;
            joinedAt = SystemClock.elapsedRealtime();
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            otherUids = new int[others.size()];
            for (int i = 0; i < others.size(); i++) {
                otherUids[i] = others.get(i).uid;
            }
            members.add(this);
        }
        restartVolumeReports();
        // elapsed is fixed at 0 in this stub, unlike Agora, which reports the milliseconds the
        // join took; the onUserJoined calls below do the same.
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (int i = 0; i < others.size(); i++) {
            handler.onUserJoined(otherUids[i], 0);
            others.get(i).handler.onUserJoined(uid, 0);
        }
        return 0;
    }

    /** The others hear this one go (reason 0, it quit), then this one gets its figures. */
    public int leaveChannel() {
        List<RtcEngine> others;
        int myUid;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (LOCK) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            stats.users = members.size();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = new ArrayList<>(members);
            myUid = uid;
            channel = null;
        }
        restartVolumeReports();
        for (RtcEngine other : others) {
            other.handler.onUserOffline(myUid, 0);
        }
        handler.onLeaveChannel(stats);
        return 0;
    }

    public synchronized int startEchoTest() {
        echoTesting = true;
        return 0;
    }

    public synchronized int stopEchoTest() {
        echoTesting = false;
        return 0;
    }

    public synchronized int enableLastmileTest() {
        if (lastmileReports == null) {
            long interval = Math.max(1, StubRtc.lastmileIntervalMs);
            lastmileReports = StubRtc.TIMER.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        handler.onLastmileQuality(StubRtc.lastmileQuality);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "last-mile report failed", e);
                    }
                }
            }, interval, interval, TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    public synchronized int disableLastmileTest() {
        if (lastmileReports != null) {
            lastmileReports.cancel(false);
            lastmileReports = null;
        }
        return 0;
    }

    /** Runs the volume reports while joined with a positive interval. */
    private synchronized void restartVolumeReports() {
        if (volumeReports != null) {
            volumeReports.cancel(false);
            volumeReports = null;
        }
        boolean joined;
        synchronized (LOCK) {
            joined = channel != null;
        }
        if (joined && volumeIntervalMs > 0) {
            volumeReports = StubRtc.TIMER.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    reportVolumes();
                }
            }, volumeIntervalMs, volumeIntervalMs, TimeUnit.MILLISECONDS);
        }
    }

    private void reportVolumes() {
        IRtcEngineEventHandler.AudioVolumeInfo[] speakers;
        synchronized (LOCK) {
            if (channel == null) {
                return;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            speakers = new IRtcEngineEventHandler.AudioVolumeInfo[members.size()];
            int i = 0;
            for (RtcEngine member : members) {
                IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                info.uid = member == this ? 0 : member.uid;
                speakers[i++] = info;
            }
        }
        try {
            handler.onAudioVolumeIndication(speakers, 0);
        } catch (RuntimeException e) {
            Log.w(TAG, "volume report failed", e);
        }
    }
}
