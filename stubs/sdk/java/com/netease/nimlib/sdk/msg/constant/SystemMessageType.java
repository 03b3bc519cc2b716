// Stand-in for NetEase IM's system-message kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    /** Someone asks to become a friend. */
    AddFriend
}
