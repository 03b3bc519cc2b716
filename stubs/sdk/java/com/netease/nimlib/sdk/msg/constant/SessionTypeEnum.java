// Stand-in for NetEase IM's session kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /** A chat between two accounts. */
    P2P
}
