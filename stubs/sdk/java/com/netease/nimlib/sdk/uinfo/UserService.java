// Stand-in for NetEase IM's user-profile service.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Profiles of the known accounts among these, in their order. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** The same, read at once; accounts without a profile are left out. */
    List<NimUserInfo> getUserInfoList(List<String> accounts);
}
