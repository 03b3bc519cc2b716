package com.alvavan.xueba;

import com.alvavan.xueba.bean.UserEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The app-wide state: the logged-in user, the token ("" when logged out, "Token x" when logged in)
 * and the image options.
 */
public class BaseApplication extends com.selrevan.mylibrary.BaseApplication {
    public static UserEntity currentUser;
    public static String token = "";
    public static DisplayImageOptions imageOptions;
    /** The distribution channel's kind; 2 shows the recommended-apps entry. */
    public static int channelType;

    public static BaseApplication getInstance() {
        return (BaseApplication) com.selrevan.mylibrary.BaseApplication.getInstance();
    }

    @Override
    public String getAppKey() {
        return token == null ? "" : token;
    }
}
