// Stand-in for NetEase IM's system message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

public class SystemMessage {
    private final SystemMessageType type;
    private final String fromAccount;
    private final String content;

    public SystemMessage(SystemMessageType type, String fromAccount, String content) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.content = content;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }
}
