/*
 * View helpers built on AppUtils that load the current user's avatar, check for the tablet layout
 * using a dimension resource, and compute the title bar height.
 */
package com.alvavan.xueba.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selrevan.mylibrary.util.AppUtils;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.config.ServerConfig;

public class ViewUtils extends AppUtils {

    public static void loadAvatar(ImageView avatar) {
        if (avatar != null) {
            UserEntity user = ((MyApplication) MyApplication.getInstance()).getCurrentUser();
            if (user != null) {
                // Gender is read from the static currentUser, while the avatar path comes from
                // getCurrentUser. The default image is set first, so it stays when there is no
                // path and while Glide loads.
                if (MyApplication.currentUser.getGender() == 0) {//男性
                    avatar.setImageResource(R.drawable.ic_avatar_def_m);
                } else {
                    avatar.setImageResource(R.drawable.ic_avatar_def_f);
                }
                String url = user.getAvatar();
                if (!TextUtils.isEmpty(url)) {
                    // The avatar path is appended to ServerConfig.serverUrl and passed through
                    // redirect before loading.
                    Glide.with(avatar.getContext()).load(ServerConfig.redirect(ServerConfig.serverUrl + url)).into(avatar);
                }
            }
        }
    }

    public static boolean isTabletLayout() {
        // True only when the tag_screen dimension resolves to exactly 3 pixels.
        return getDimensionPixelSize(R.dimen.tag_screen) == 3;
    }
    public static int getTitleBarHeight() {
        return getStatusBarHeight() + dp2px(44.0F);
    }
}
