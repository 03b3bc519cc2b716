package com.alvavan.xueba.im.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * Asks the IM for the profiles of some accounts. The listener hears success only when every
 * account came back with a profile; otherwise it hears the failure code.
 */
public class UserInfoFetcher {
    private static final UserInfoFetcher INSTANCE = new UserInfoFetcher();

    /** Hears the outcome on the main thread. */
    public static abstract class OnUserInfoFetchListener {
        protected abstract void onFailed(int httpStatus, String errorMsg);

        protected abstract void onSuccessList(List<NimUserInfo> list);
    }

    private UserInfoFetcher() {
    }

    public static UserInfoFetcher getInstance() {
        return INSTANCE;
    }

    public void fetchUserInfo(final List<String> accounts, final OnUserInfoFetchListener listener) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                if (listener == null) {
                    return;
                }
                if (code == 200 && result != null && result.size() == accounts.size()) {
                    listener.onSuccessList(result);
                } else if (code == 200) {
                    listener.onFailed(404, "some accounts have no profile");
                } else {
                    listener.onFailed(code, exception == null ? null : exception.getMessage());
                }
            }
        });
    }
}
