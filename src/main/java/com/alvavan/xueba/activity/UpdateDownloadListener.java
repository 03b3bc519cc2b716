/*
 * Receives the update APK's download callbacks for UpdateInfoActivity. Progress moves the
 * activity's arc. A failure shows a retry toast and returns to the tip panel. On success, the
 * downloaded archive is checked and then opened with an ACTION_VIEW Intent typed as an Android
 * package archive.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alvavan.xueba.util.DownloadCallback;
import com.alvavan.xueba.util.ViewUtils;

import java.io.File;

class UpdateDownloadListener implements DownloadCallback {
    final UpdateInfoActivity activity;

    UpdateDownloadListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress, int sum, File f) {
        // The percent is progress / sum * 100; for example, 512 of 2048 gives 25.0. When the total
        // is unknown (sum is 0 or less), -1 is passed instead of dividing by zero.
        this.activity.pa.animateTo(sum > 0 ? progress * 1.0f / sum * 100 : -1, false);
    }

    @Override
    public void onError(int e, File file) {
        ViewUtils.showToast("下载失败，请重试！");
        // Going back to the tip panel makes the update button available again for another attempt.
        this.activity.showProgress(true);
    }

    @Override
    public void onSuccess(File f) {
        this.activity.pa.animateTo(100, false);
        // A null view takes onClick's close branch. This screen finishes, or every activity in
        // activitys finishes when the importance is 4, before the check and install below.
        this.activity.onClick(null);
        String path = f.getPath();
        PackageInfo info = this.activity.getPackageManager().getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        // The file is installed only if it parses as an archive with a version name and the
        // package "com.alvavan.xueba". Otherwise it is deleted.
        if (info == null || (TextUtils.isEmpty(info.versionName)) || info.applicationInfo == null
                || !"com.alvavan.xueba".equals(info.applicationInfo.packageName)) {
            ViewUtils.showToast("网络异常，请尝试重新下载！");
            f.delete();
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK starts the viewer in its own task, because this activity has already been
        // finished by onClick(null).
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(f),
                "application/vnd.android.package-archive");
        this.activity.startActivity(intent);
    }
}
