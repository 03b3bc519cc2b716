/*
 * Downloads an APK from the "url" extra while showing a non-clearable progress notification, then
 * opens the package installer. onCreate registers a DownloadCancelReceiver and builds a broadcast
 * PendingIntent aimed at it, so tapping the notification cancels the download. The downloading
 * flag is shared with that receiver and with DownloadProgressListener and allows one download at a
 * time. Those two clear the flag and remove notification 1 on cancel, error or success.
 */
package com.alvavan.xueba.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.alvavan.xueba.util.FileDownloader;
import com.alvavan.xueba.util.ViewUtils;

public class DownloadApkService extends Service {

    NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent clickIntent;
    boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        IntentFilter intentfilter = new IntentFilter();
        // The action is the receiver's class name, matching the cancel intent built two lines
        // below.
        intentfilter.addAction(DownloadCancelReceiver.class.getName());
        registerReceiver(new DownloadCancelReceiver(this), intentfilter);
        Intent cancel = new Intent(DownloadCancelReceiver.class.getName());
        clickIntent = PendingIntent.getBroadcast(this, 0, cancel, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new Notification();
        notification.icon = getApplicationInfo().icon;
        notification.number = 1;
        // Because of FLAG_NO_CLEAR the user cannot swipe the notification away, so tapping it is
        // how a download gets cancelled.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.when = System.currentTimeMillis();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a download runs only shows a toast; the new url is ignored.
        if (downloading) {
            ViewUtils.showToast("已经开启了一个下载！");
        } else if (intent == null || TextUtils.isEmpty(intent.getStringExtra("url"))) {
            // A missing intent or an empty url stops the service without downloading.
            stopSelf();
        } else {
            startDownload(intent.getStringExtra("url"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(String url) {
        downloading = true;
        updateNotification("准备开始", "点击停止");
        FileDownloader.download(url, new DownloadProgressListener(this));

    }

    /**
     * The same notification object is updated in place and reposted under id 1, the id that the
     * cancel, error and success paths remove.
     */
    final void updateNotification(String statusBarString, String contentString) {
        notification.tickerText = statusBarString;
        notification.setLatestEventInfo(getApplicationContext(), statusBarString, contentString,
                clickIntent);
        notificationManager.notify(1, notification);
    }

}
