/*
 * Turns FileDownloader progress into updates of the service's notification and resets the
 * service's state when the download ends.
 */
package com.alvavan.xueba.service;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.alvavan.xueba.util.DownloadCallback;

import java.io.File;

class DownloadProgressListener implements DownloadCallback {

    final DownloadApkService service;
    long lastReportTime;

    DownloadProgressListener(DownloadApkService service) {
        this.service = service;
    }

    @Override
    public void onProgress(int read, int l, File absolutePath) {
        long current = SystemClock.elapsedRealtime();
        // Updates are throttled to one per 2000 ms; lastReportTime starts at 0, so the first
        // progress call updates the notification.
        if (current - lastReportTime > 2000) {
            lastReportTime = current;
            // read*100L avoids int overflow; for example, 5,000,000 of 20,000,000 bytes shows 25%,
            // and an unknown length (l <= 0) shows 99%.
            String str = "下载中：" + (l > 0 ? read * 100L / l : 99) + "%";
            service.updateNotification(str, "点击停止");
        }
    }

    @Override
    public void onError(int cancel, File absolutePath) {
        // On error or cancel the flag and the notification are cleared, but the service is not
        // stopped here.
        service.downloading = false;
        service.notificationManager.cancel(1);
    }

    @Override
    public void onSuccess(File file) {
        service.downloading = false;
        service.notificationManager.cancel(1);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        service.startActivity(intent);
        service.stopSelf();
    }
}
