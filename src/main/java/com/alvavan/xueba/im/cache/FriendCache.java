package com.alvavan.xueba.im.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.List;

/**
 * The friend relations as the IM keeps them on this device, read fresh on each call, and whether
 * the friend list screen is open.
 */
public class FriendCache {
    private static final FriendCache INSTANCE = new FriendCache();

    private boolean friendListShowing;

    private FriendCache() {
    }

    public static FriendCache getInstance() {
        return INSTANCE;
    }

    /** An empty account is nobody's friend. */
    public boolean isFriend(String account) {
        return account != null && account.length() > 0
                && NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    public List<String> getFriendAccounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    public void setFriendListShowing(boolean showing) {
        friendListShowing = showing;
    }
}
