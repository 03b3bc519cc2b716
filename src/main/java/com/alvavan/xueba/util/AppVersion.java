package com.alvavan.xueba.util;

import android.content.pm.PackageInfo;

/**
 * The installed app's version.
 */
public class AppVersion {

    /**
     * The version name, or "" when the package cannot be read.
     */
    public static String getVersionName() {
        PackageInfo info = ViewUtils.getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
