/*
 * Receives audio-engine events for an AgoraManager, keeps its audioUids set current, and forwards
 * errors, membership changes, volume levels and network quality by posting Runnable tasks that
 * check the manager's listeners when they run. It also drives the restart sequence started by
 * AgoraManager.restartChannel: while leaving is set, a left channel is rejoined at once with the
 * stored token, channel and uid, and the next successful join clears the flag. Errors, mute
 * changes and leave statistics are reported through TraceLogger, and volume readings are batched
 * into one log line at most every five seconds.
 */
package com.alvavan.xueba.rts;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ViewUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

class AgoraEventHandler extends IRtcEngineEventHandler {
    final AgoraManager manager;

    AgoraEventHandler(AgoraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int err) {
        LogUtil.writeLog("语音错误：" + err);
        // Each distinct code is traced only the first time it enters errorCodes, and codes 17 and
        // 18 are not traced here; repeats are only logged.
        if (!errorCodes.contains(err)) {
            errorCodes.add(err);
            if (err != 17 && err != 18) {
                TraceLogger.sendTrace(TraceEvent.SdkError, manager.channelId, err + "");
            }
        }
        // Code 17 rejoins the signalling channel instead of reaching loginCallback; every other
        // code, 18 included, goes to loginCallback when one is set.
        if (err == 17) {
            //重新加入信令频道
            manager.signal.channelJoin(manager.channelId);
        } else if (manager.loginCallback != null) {
            ViewUtils.post(new ErrorCallbackTask(this, err));
        }
    }

    /**
     * Codes already seen; it grows by one entry per new code and this class does not clear it.
     */
    ArrayList<Integer> errorCodes = new ArrayList<>();

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Rejoins signalling unless a restart is under way (leaving) while the signalling channel
        // is still joined. Example: a restart with joined true gives leaving true and joined true,
        // so the signalling channel is kept; if joined is false it is rejoined.
        if (!manager.leaving || !manager.joined) {
            manager.signal.channelJoin(manager.channelId);
        }
        LogUtil.writeLog("加入语音成功：channel=" + channel + " uid" + uid + " elapsed=" + elapsed);
        // Cleared only after the check above, which ends the restart.
        manager.leaving = false;
    }

    /**
     * Builds a JSON object from the public fields of RtcStats by reflection, keyed by field name.
     * Only int, Integer, double and Double fields are kept; other types are skipped, and a field
     * that can't be read is printed and left out.
     */
    private String statsToJson(RtcStats stats) {
        Field[] fields = RtcStats.class.getFields();
        HashMap<String, Object> pairs = new HashMap<>();
        for (Field f : fields) {
            Class<?> keyType = f.getType();
            try {
                if (keyType.equals(Integer.class) || keyType.equals(int.class)) {
                    pairs.put(f.getName(), f.getInt(stats));
                } else if (keyType.equals(Double.class) || keyType.equals(double.class)) {
                    pairs.put(f.getName(), f.getDouble(stats));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return JSON.toJSONString(pairs);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // During a restart the audio channel is rejoined with the stored token, channel and uid,
        // and no statistics are sent; only a real leave reports them.
        if (manager.leaving) {
            manager.engine.joinChannel(manager.token, manager.channelId, "", manager.uid);
        } else {

            String json = statsToJson(stats);
            LogUtil.writeLog("统计信息：" + json);
            TraceLogger.sendTrace(TraceEvent.LeaveChannel, manager.channelId, json);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtil.writeLog(uid + "语音离开：" + (reason == 0 ? "主动离开" :
                (reason == 1 ? "掉线" : "其他")));
        // Removing a uid that is not in the set changes nothing, but the listener still receives
        // both sets.
        manager.audioUids.remove(uid + "");
        if (manager.userListener != null) {
            ViewUtils.post(new UserOfflineTask(this));
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        TraceLogger.sendTrace(TraceEvent.SdkError, manager.channelId, uid + "开启静音：" + muted);
        LogUtil.writeLog(uid + "开启静音：" + muted);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtil.writeLog("语音新加入：" + uid + " elapsed=" + elapsed);
        manager.audioUids.add(uid + "");
        if (manager.userListener != null) {
            ViewUtils.post(new UserJoinedTask(this));
        }
    }

    @Override
    public void onConnectionLost() {
        LogUtil.writeLog("无网络");
        if (manager.networkListener != null) {
            ViewUtils.post(new ConnectionLostTask(this));
        }
    }

    /**
     * Uid/volume pairs collected since the last volume log line.
     */
    ArrayList<KeyValuePairs<Integer, Integer>> volumeSamples = new ArrayList<>();
    /**
     * Starts at construction time, so the first flush comes only after more than 5000 ms.
     */
    long lastVolumeLogTime = SystemClock.elapsedRealtime();

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        // A null array is skipped entirely: nothing is posted and nothing is sampled.
        if (speakers != null) {
            if (manager.userListener != null) {
                for (AudioVolumeInfo speaker : speakers) {
                    // Posts one task per speaker, each carrying that speaker's uid and volume.
                    ViewUtils.post(new AudioVolumeTask(this, speaker));
                }
            }

            long now = SystemClock.elapsedRealtime();
            for (AudioVolumeInfo speaker : speakers) {
                volumeSamples.add(new KeyValuePairs<>(speaker.uid, speaker.volume));
            }
            // Example: with the last write at 20000 ms, calls at 23000 and 25000 only add samples;
            // a call at 25001 writes everything gathered so far and clears the list.
            if (now - lastVolumeLogTime > 5000) {
                lastVolumeLogTime = now;
                LogUtil.writeLog("声音大小：" + volumeSamples.toString());
                volumeSamples.clear();
            }
        }

    }

    @Override
    public void onAudioRouteChanged(int routing) {
        LogUtil.writeLog("语音状态改变：" + routing);
    }

    @Override
    public void onLastmileQuality(int quality) {
        LogUtil.writeLog("测试网络质量：" + quality);
        if (manager.networkListener != null) {
            ViewUtils.post(new LastmileQualityTask(this, quality));
        }

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        LogUtil.writeLog(uid + "网络情况：" + txQuality + "------->" + rxQuality);
        if (manager.networkListener != null) {
            ViewUtils.post(new NetworkQualityTask(this, uid, txQuality, rxQuality));
        }

    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        LogUtil.writeLog(stats.uid + "->语音质量：" + stats.quality + " 延迟：" + stats.jitterBufferDelay +
                " 丢失率：" + stats.audioLossRate);
        // Posted even when no listener is set; the task checks networkListener when it runs and
        // passes the quality as both values.
        ViewUtils.post(new RemoteAudioStatsTask(this, stats));
    }

    @Override
    public void onActiveSpeaker(int uid) {
        LogUtil.writeLog("活跃用户：" + uid);
    }
}
