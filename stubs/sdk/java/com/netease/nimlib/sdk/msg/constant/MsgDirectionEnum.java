// Stand-in for NetEase IM's message directions.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    /** Sent by this account. */
    Out,
    /** Received from the other account. */
    In
}
