// Stand-in for NetEase IM's user profile.
package com.netease.nimlib.sdk.uinfo.model;

/**
 * NIM declares NimUserInfo as an interface; here it is a plain class.
 */
public class NimUserInfo {
    private final String account;
    private final String name;

    public NimUserInfo(String account, String name) {
        this.account = account;
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }
}
