package com.alvavan.xueba.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the system settings to grant a permission that was refused.
 */
public class PermissionUtils {

    /**
     * appDetails: the app's own settings page (where its permissions are), else the general
     * settings. Falls back to the general settings when the page cannot be opened.
     */
    public static void openPermissionSettings(Activity activity, boolean appDetails) {
        Intent intent;
        if (appDetails) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        } else {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
