package com.alvavan.xueba.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.alvavan.xueba.LuacherActivity;

import java.util.List;

/**
 * The app lock of the kiosk launcher: while the service runs, it checks twice a second which app
 * is in front, and when it is neither this app nor the Wi-Fi settings the launcher offers, it
 * brings LuacherActivity back to the front.
 */
final class AppLockThread extends Thread {
    private static final long CHECK_INTERVAL_MS = 500L;

    final AppLockService service;

    AppLockThread(AppLockService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String ownPackage = service.getPackageName();
        ComponentName wifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS).resolveActivity(service.getPackageManager());
        String settingsPackage = wifiSettings == null ? null : wifiSettings.getPackageName();
        while (service.running) {
            List<ActivityManager.RunningTaskInfo> tasks = service.activityManager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                String front = tasks.get(0).topActivity.getPackageName();
                if (!front.equals(ownPackage) && !front.equals(settingsPackage)) {
                    Intent intent = new Intent(service, LuacherActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    service.startActivity(intent);
                }
            }
            try {
                Thread.sleep(CHECK_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
