/*
 * Receives signalling events for an AgoraManager, updates its shared state (the joined flag and
 * signalUids) and forwards results by posting small Runnable tasks that read the manager's
 * listener fields when they run. Login results go to the queued login callbacks and channel join
 * results go to loginCallback. Each received message is parsed into an AgoraSignalBody,
 * acknowledged through the manager and handed to signalListener. The handler remembers the local
 * uid so it can drop its own messages, and the account of the last remote sender so that this
 * sender leaving can end the session.
 */
package com.alvavan.xueba.rts;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.rts.AgoraSignalBody;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ViewUtils;

import io.agora.NativeAgoraAPI;

class AgoraCallbackHandler extends NativeAgoraAPI.CallBack {
    final AgoraManager manager;
    /**
     * Elapsed-realtime millis of the last send-error toast; because it starts at 0, the first
     * error shows a toast once the device has been up more than 5000 ms.
     */
    long lastSendErrorTime = 0;

    AgoraCallbackHandler(AgoraManager manager) {
        this.manager = manager;
    }

    /**
     * Set on login success; messages carrying this uid are ignored, and so is a leave by this uid.
     */
    private int localUid;
    /**
     * Account of the last remote peer that sent a message; only that peer leaving triggers
     * PeerLeftTask.
     */
    private String lastSenderAccount;

    @Override
    public void onLoginSuccess(int uid, int fd) {
        LogUtil.writeLog("登录成功: uid=" + uid);
        this.localUid = uid;
        ViewUtils.post(new LoginSuccessTask(this));
    }

    @Override
    public void onLog(String txt) {
    }

    @Override
    public void onLoginFailed(int ecode) {
        LogUtil.writeLog("AgoraManager:onLoginFailed: ecode=" + ecode);
        ViewUtils.post(new LoginFailedTask(this, ecode));
    }

    @Override
    public void onChannelJoined(String channelID) {
        // Set here so that AgoraEventHandler sees the signalling channel as joined when a restart
        // rejoins audio.
        manager.joined = true;
        LogUtil.writeLog("AgoraManager:onChannelJoined: channelID=" + channelID);
        if (manager.loginCallback != null) {
            ViewUtils.post(new ChannelJoinedTask(this));
        }


    }

    @Override
    public void onChannelJoinFailed(String channelID, int ecode) {
        manager.joined = false;
        LogUtil.writeLog("信道频道失败:ecode=" + ecode);
        if (manager.loginCallback != null) {
            ViewUtils.post(new ChannelJoinFailedTask(this, ecode));
        }

    }

    @Override
    public void onMessageSendError(String messageID, int ecode) {
        long curTime = SystemClock.elapsedRealtime();
        // Example: errors at 10000 and 13000 ms show one toast, since 3000 is not above 5000; an
        // error at 15001 shows one again. Every error is still logged below.
        if (curTime - lastSendErrorTime > 5000) { // 5秒钟内只提示一次
            if (ecode == 401) {
                ViewUtils.showToast("你的网络不佳！");
            } else {
                ViewUtils.showToast("你已掉线，正在重连！");
            }
            lastSendErrorTime = curTime;
        }
        LogUtil.writeLog("发送消息" + messageID + "失败：" + ecode);
    }

    @Override
    public void onMessageChannelReceive(String channelID, String account,
                                        int uid, String msg) {
        AgoraSignalBody body;
        // A body that fails to parse, or parses to null, becomes a CMD.def body, so the code below
        // never sees null.
        try {
            body = JSON.parseObject(msg, AgoraSignalBody.class);
        } catch (Exception e) {
            body = new AgoraSignalBody();
            body.setCmd(AgoraSignalBody.CMD.def);
            e.printStackTrace();
        }
        if (body == null) {
            body = new AgoraSignalBody();
            body.setCmd(AgoraSignalBody.CMD.def);
        }
        // Handwriting messages are left out of the log.
        if (body.getCmd() != AgoraSignalBody.CMD.handwriting) {
            LogUtil.writeLog(account + "发送：" + msg);
        }
        // Only messages from other uids that have text are handled; the local client's own
        // messages are dropped.
        if (localUid != uid && !TextUtils.isEmpty(msg)) {

            if (!TextUtils.isEmpty(account)) {
                lastSenderAccount = account;
                // A def command, which is also what unparseable input turns into, makes this side
                // send a type 0 text message back to the channel asking the other side to update.
                if (body.getCmd() == AgoraSignalBody.CMD.def) {
                    manager.sendMessage(0, "学生端未更新到最新版本,请提示学生更新致最新版本");
                }
            }
            // Acknowledged even when no listener is set; sendAck itself decides which commands
            // need an ack.
            manager.sendAck(body);
            if (manager.signalListener != null) {
                ViewUtils.post(new MessageReceivedTask(this, body));
            }
        }
    }

    @Override
    public void onChannelUserJoined(String account, int uid) {
        LogUtil.writeLog("信令新加入：account" + account + " uid：" + uid);
        // Uids are kept as decimal strings so they compare alike in both sets; adding a duplicate
        // leaves the set unchanged.
        manager.signalUids.add(uid + "");
        if (manager.userListener != null) {
            ViewUtils.post(new ChannelUserJoinedTask(this));
        }
        super.onChannelUserJoined(account, uid);
    }

    @Override
    public void onChannelUserList(String[] accounts, int[] uids) {
        // Seeds signalUids with every user already online; no listener is notified here.
        for (int uid : uids) {
            manager.signalUids.add(uid + "");
        }
        LogUtil.writeLog("信令在线: uids=" + manager.signalUids.toString());
        super.onChannelUserList(accounts, uids);
    }


    @Override
    public void onChannelUserLeaved(String account, int uid) {
        LogUtil.writeLog("信令离开：account" + account + " uid：" + uid);
        manager.signalUids.remove(uid + "");
        if (manager.userListener != null) {
            ViewUtils.post(new ChannelUserLeftTask(this));
        }
        // Only the last remote message sender leaving ends the session for signalListener; any
        // other user leaving only updates the member list.
        if (localUid != uid && !TextUtils.isEmpty(account) && account.equals(lastSenderAccount)) {
            if (manager.signalListener != null) {
                ViewUtils.post(new PeerLeftTask(this));
            }
        }
    }

    @Override
    public void onReconnected(int fd) {
        ViewUtils.showToast("重连成功！");
        LogUtil.writeLog("重连代码：" + fd);
    }

    @Override
    public void onReconnecting(int nretry) {
        ViewUtils.showToast("你已掉线，正在重连！");
        LogUtil.writeLog("重连次数：" + nretry);
    }

}
