package com.alvavan.xueba.util;

import android.view.View;

import com.alvavan.xueba.im.cache.FriendCache;
import com.alvavan.xueba.im.cache.UserInfoFetcher;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

/**
 * Friends in the IM: loading them when the app starts logged in, and accepting a friend request.
 */
public class FriendRequestHelper {

    /**
     * Asks the IM for the friends' profiles, so their names are at hand when lists show them.
     */
    public static void initFriends() {
        List<String> accounts = FriendCache.getInstance().getFriendAccounts();
        if (accounts != null && !accounts.isEmpty()) {
            UserInfoFetcher.getInstance().fetchUserInfo(accounts, null);
        }
    }

    /**
     * Accepts the friend request of account by adding it back. The button is disabled so the
     * request goes once; the callback hears the outcome.
     */
    public static void acceptRequest(View btn, String account, RequestCallback<Void> callback) {
        if (btn != null) {
            btn.setEnabled(false);
        }
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD, ""))
                .setCallback(callback);
    }
}
