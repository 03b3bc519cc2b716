package com.alvavan.xueba.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The teacher's side of a live class: a second signaling client of the Agora stand-in, joined to
 * the course's channel, sending commands in the class's wire format ({cmd, ts, content,
 * courseid}) and keeping what the student's side sends.
 */
public final class TeacherClient extends NativeAgoraAPI.CallBack implements AutoCloseable {
    public final String channel;
    public final List<JSONObject> heard = new CopyOnWriteArrayList<>();
    private final java.util.Set<Integer> others = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final AgoraAPIOnlySignal client = AgoraAPIOnlySignal.getInstance(null, "teacher");

    public TeacherClient(String channel) {
        this.channel = channel;
        client.callbackSet(this);
        client.login2("teacher", "teacher501", "", 501, "", 120, 600);
        client.channelJoin(channel);
    }

    /** Sends one command; content is given as key, value, key, value ... */
    public void send(String cmd, Object... content) {
        JSONObject body = new JSONObject();
        for (int i = 0; i + 1 < content.length; i += 2) {
            body.put((String) content[i], content[i + 1]);
        }
        client.messageChannelSend(channel, new JSONObject(true).fluentPut("cmd", cmd)
                .fluentPut("ts", System.currentTimeMillis()).fluentPut("content", body)
                .fluentPut("courseid", channel).toJSONString(), "");
    }

    /** The student's messages of one command (acks, ok, msg ...). */
    public List<JSONObject> heard(String cmd) {
        List<JSONObject> out = new CopyOnWriteArrayList<>();
        for (JSONObject m : heard) {
            if (cmd.equals(m.getString("cmd"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Leaves the class (the stand-in keeps its channels for the whole process). */
    @Override
    public void close() {
        client.logout();
    }

    /** Whether someone else (the student) is in the channel. */
    public boolean studentIn() {
        return !others.isEmpty();
    }

    @Override
    public void onChannelUserList(String[] accounts, int[] uids) {
        for (int uid : uids) {
            if (uid != 501) {
                others.add(uid);
            }
        }
    }

    @Override
    public void onChannelUserJoined(String account, int uid) {
        others.add(uid);
    }

    @Override
    public void onChannelUserLeaved(String account, int uid) {
        others.remove(uid);
    }

    @Override
    public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        if (uid != 501) {
            heard.add(JSON.parseObject(msg));
        }
    }
}
