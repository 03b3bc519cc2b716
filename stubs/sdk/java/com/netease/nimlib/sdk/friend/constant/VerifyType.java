// Stand-in for NetEase IM's friend-request kinds.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** Asks the other account, which has to accept. */
    VERIFY_REQUEST,
    /** Adds the account at once, as when accepting its request. */
    DIRECT_ADD
}
