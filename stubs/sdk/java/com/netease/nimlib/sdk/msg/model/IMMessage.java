// Stand-in for NetEase IM's chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * This stub makes IMMessage a class with a public constructor; in NIM it is an interface.
 */
public class IMMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;
    private final MsgDirectionEnum direct;
    private final long time;

    /** sessionId is the other account of the chat. */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgDirectionEnum direct, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
        this.direct = direct;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public long getTime() {
        return time;
    }
}
