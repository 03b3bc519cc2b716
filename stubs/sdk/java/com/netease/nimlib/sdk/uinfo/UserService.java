// Stand-in for NetEase IM's user-profile service.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Profiles of these accounts, in their order; those not yet known are asked of the IM service. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** The profiles kept on the device, read at once; accounts without one are left out. */
    List<NimUserInfo> getUserInfoList(List<String> accounts);
}
