/*
 * Handles the notification-tap broadcast. It clears the service's downloading flag so a new
 * download may start, removes notification 1 if the manager exists, and asks FileDownloader to
 * cancel.
 */
package com.alvavan.xueba.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.util.FileDownloader;

class DownloadCancelReceiver extends BroadcastReceiver {

    final DownloadApkService service;

    DownloadCancelReceiver(DownloadApkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.downloading = false;
        if (service.notificationManager != null) {
            service.notificationManager.cancel(1);
        }
        FileDownloader.cancelDownload();
    }

}
