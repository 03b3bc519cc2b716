/*
 * Holds the single shared connection state for signalling and audio: the signalling client, the
 * audio engine, the current channel, token and uid, the listeners, and the uid sets kept by the
 * two event handlers. Callers log in first and then call joinChannel. Login callbacks are queued
 * until the signalling login result arrives. The join result and later errors, messages,
 * membership changes and network events reach the listeners through tasks posted by
 * AgoraCallbackHandler and AgoraEventHandler. Outgoing data is AgoraSignalBody serialised to JSON
 * and sent to the current channel, and logout drops every listener so that tasks already posted do
 * nothing.
 */
package com.alvavan.xueba.rts;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.rts.AgoraSignalBody;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ViewUtils;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class AgoraManager {
    /**
     * Created eagerly when the class loads, so the engine and signalling client are set up on
     * first use of AgoraManager.
     */
    private static AgoraManager instance = new AgoraManager();
    SignalListener signalListener;
    RoomCallback userListener;
    ProgressListener networkListener;
    RtcEngine engine;
    AgoraAPIOnlySignal signal;
    public static int debugLevel = 0;
    /**
     * Set by joinChannel; sendSignal, sendMessage and sendStatus all send to this channel.
     */
    String channelId = "";
    String token;
    /**
     * -1 until the first login; login compares against it to decide whether to log out first.
     */
    int uid = -1;
    /**
     * Callbacks waiting for the signalling login result; LoginSuccessTask or LoginFailedTask
     * notifies all of them and then clears the list.
     */
    ArrayList<PlaybackListener> pendingLoginCallbacks = new ArrayList<>();
    /**
     * Receives the channel join result and audio engine errors; set by joinChannel.
     */
    PlaybackListener loginCallback;
    /**
     * Whether the signalling channel is joined; written by AgoraCallbackHandler and read during a
     * restart.
     */
    boolean joined = false;

    /**
     * Uids stored as decimal strings: audio uids come from AgoraEventHandler and signalling uids
     * from AgoraCallbackHandler, and both sets are passed together to
     * userListener.onMembersChanged.
     */
    HashSet<String> audioUids = new HashSet<>();
    HashSet<String> signalUids = new HashSet<>();
    /**
     * True from restartChannel until the audio channel has been rejoined.
     */
    boolean leaving = false;

    private AgoraManager() {
        signal = AgoraAPIOnlySignal.getInstance(ViewUtils.getContext(), "YOUR_AGORA_APP_ID");
        try {
            engine = RtcEngine.create(ViewUtils.getContext(), "YOUR_AGORA_APP_ID",
                    new AgoraEventHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both handlers receive this manager so they can update its fields and read its listeners.
        signal.callbackSet(new AgoraCallbackHandler(this));
        engine.setRecordingAudioFrameParameters(8000, 1, 2, 800);
        engine.registerAudioFrameObserver(new VoiceActivityObserver(this));
    }

    public static AgoraManager getInstance() {
        return instance;
    }

    void sendAck(AgoraSignalBody body) {
        // Acks, scroll and handwriting messages, and bodies without a positive ts get no ack, so
        // acks are never acknowledged in turn. Example: a msg body with ts 1234 produces an ack
        // body carrying ts 1234.
        if (body.getCmd() != AgoraSignalBody.CMD.ack &&
                body.getCmd() != AgoraSignalBody.CMD.scrolling
                && body.getCmd() != AgoraSignalBody.CMD.handwriting && body.getTs() > 0) {
            AgoraSignalBody resp = new AgoraSignalBody();
            resp.setTs(body.getTs());
            resp.setCmd(AgoraSignalBody.CMD.ack);
            sendSignal(JSON.toJSONString(resp));
        }
    }

    public void sendMessage(int type, Object message) {
        AgoraSignalBody body = new AgoraSignalBody();
        body.setCmd(AgoraSignalBody.CMD.msg);
        // The message is wrapped as content {type, msg}, stamped with the current time and tagged
        // with the channel id as courseid.
        body.setTs(System.currentTimeMillis());
        HashMap<String, Object> content = new HashMap<>();
        content.put("type", type);
        content.put("msg", message);
        body.setContent(content);
        body.setCourseid(channelId);
        sendSignal(JSON.toJSONString(body));
    }

    public void login(int uid, String token, PlaybackListener callback) {
        // If a different uid is already logged in, it is logged out first and the new uid logs in.
        // If it is the same uid, or no uid yet, and signalling is online, the call finishes at
        // once with onStop and no new login. Example: uid 5, then login(7), logs out and logs in
        // as 7.
        if (this.uid > 0 && this.uid != uid) {
            logout();
        } else if (signal.isOnline() == 1) {
            callback.onStop();
            return;
        }
        this.uid = uid;
        // Queued so that every login call made before the result arrives hears that result.
        pendingLoginCallbacks.add(callback);
        signal.login2("YOUR_AGORA_APP_ID", this.uid + "", token, 0, "", 120, 600);
    }

    public void sendStatus(long lastCoursewareUpdateTime) {
        // Status reply carrying a fixed version number, device info and the caller's courseware
        // timestamp.
        AgoraSignalBody resp = new AgoraSignalBody();
        resp.setCmd(AgoraSignalBody.CMD.ok);
        resp.setTs(System.currentTimeMillis());
        HashMap<String, Object> content = new HashMap<>();
        content.put("version", 2128);
        content.put("devices", ((MyApplication) MyApplication.getInstance()).collectDeviceInfo());
        content.put("coursewareLast", lastCoursewareUpdateTime);
        resp.setContent(content);
        resp.setCourseid(channelId);
        sendSignal(JSON.toJSONString(resp));
    }

    public void setNetworkListener(ProgressListener listener) {
        this.networkListener = listener;
    }

    public void setSignalListener(SignalListener signalListener) {
        this.signalListener = signalListener;
    }

    public void setUserListener(RoomCallback userListener) {
        this.userListener = userListener;
        // Posts ViewportUpdateTask with this listener as soon as the listener is set.
        ViewUtils.post(new ViewportUpdateTask(this, userListener));
    }


    public void sendSignal(String content) {
        signal.messageChannelSend(channelId, content, "");
    }

    public void joinChannel(String channel, String token, PlaybackListener listener) {
        // The member sets are cleared even when the join is refused below.
        signalUids.clear();
        audioUids.clear();
        // With signalling offline the listener gets -1 and is not stored, so no later join event
        // reaches it.
        if (signal.isOnline() == 0) {
            listener.onStateChanged(-1);
            return;
        }
        // Stored before the engine joins so that join results and errors can find it.
        this.loginCallback = listener;
        channelId = channel;
        this.token = token;
        engine.setChannelProfile(1);
        engine.enableAudio();
        engine.disableVideo();
        engine.enableDualStreamMode(true);
        engine.setAudioProfile(2, 1);
        engine.setClientRole(1);
        engine.enableAudioVolumeIndication(200, 10);
        String logPath = Environment.getExternalStorageDirectory() + "/" +
                ViewUtils.getContext().getPackageName() + "/agora/log/";
        engine.setLogFile(logPath + "sdk.log");
        LogUtil.writeLog("信令版本：" + signal.getSdkVersion() + " 声音版本：" + RtcEngine.getSdkVersion());
        LogUtil.writeLog("setEnableSpeakerphone：" + engine.setEnableSpeakerphone(true));
        // At debug level 5 or above the engine also gets an extra debug parameter.
        if (debugLevel >= 5) {
            engine.setParameters("{\"che.audio.start_debug_recording\":\"dataDump\"}");
        }
        // Uses the uid stored by login, so login must come first.
        engine.joinChannel(token, channel, "", uid);
    }

    public RtcEngine getEngine() {
        return engine;
    }


    public void startLastmileTest(ProgressListener listener) {
        this.networkListener = listener;
        engine.enableLastmileTest();
    }

    public void logout() {
        // uid and joined are left as they are, so a later login with the same uid does not log out
        // again.
        signal.logout();
        signalListener = null;
        userListener = null;
        networkListener = null;
        loginCallback = null;
        pendingLoginCallbacks.clear();
    }

    public void leaveChannel() {
        if (engine != null) {
            engine.leaveChannel();
        }
        // Leaves both the audio and the signalling channel; leaving stays false, so onLeaveChannel
        // reports statistics instead of rejoining.
        if (signal != null && channelId != null) {
            signal.channelLeave(channelId);
        }
    }

    // 离开语音频道后在 onLeaveChannel 中重新加入
    public void restartChannel() {
        // Set before leaving so that onLeaveChannel rejoins and onJoinChannelSuccess can skip the
        // signalling rejoin.
        leaving = true;
        if (engine != null) {
            engine.leaveChannel();
        }
    }

    public void startEchoTest() {
        engine.startEchoTest();
    }

    public void stopEchoTest() {
        engine.stopEchoTest();
    }


    public void stopLastmileTest() {
        engine.disableLastmileTest();
    }
}
