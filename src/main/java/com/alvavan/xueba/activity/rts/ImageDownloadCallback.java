/*
 * Reports the download result of one page image. The page number and attempt count are fixed per
 * callback, so each retry gets a new callback with a higher count. It affects the activity only
 * when that page is still current: on success it shows the file, and on failure it offers a retry
 * or exit dialog.
 */
package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.util.DownloadCallback;
import com.alvavan.xueba.util.LogUtil;

import java.io.File;

class ImageDownloadCallback implements DownloadCallback {
    final RTSActivity activity;
    final String url;
    final int retryCount;
    final int position;

    ImageDownloadCallback(RTSActivity activity, String url, int retryCount, int position) {
        this.activity = activity;
        this.url = url;
        this.retryCount = retryCount;
        this.position = position;
    }

    @Override
    public void onProgress(int progress, int total, File file) {
    }

    @Override
    public void onError(int current, File localPath) {
        // The loading view is shown on failure before the page check, so it stays visible even for
        // a page that is no longer current.
        activity.setLoadingVisible(true);
        LogUtil.writeLog("图片：" + url + "下载失败：" + retryCount);
        // Failures for pages the user has left, or after the activity is destroyed, are logged but
        // show no dialog.
        if (activity.dv.getCurrentPage() == position && !activity.isDestroy) {
            // Counts 0 to 2 offer a retry. From 3 on, only a confirm is offered, and it calls
            // exitRoom.
            if (retryCount > 2) {//重试超过2次后不再提供重新下载
                activity.mTipDialog.useSingleButton().setPositive("确定", view -> {
                    activity.mTipDialog.dismiss();
                    activity.exitRoom();
                }).showMessage("图片下载失败，可能是网络原因导致下载失败，小主可尝试进行设备检测。");

            } else {
                activity.mTipDialog.useSingleButton()
                        .setPositive("重新下载", view -> {
                            activity.mTipDialog.dismiss();
                            // The retry passes the same url and page with the count raised by one.
                            // Repeated failures therefore reach the exit dialog on the fourth
                            // failure.
                            activity.downloadPage(url, position, retryCount + 1);
                        })
                        .showMessage("图片下载失败，请点击重新下载");
            }
        }
    }

    @Override
    public void onSuccess(File localPath) {
        activity.setLoadingVisible(false);
        LogUtil.writeLog("图片：" + url + "下载成功：" + retryCount);
        // A finished download for a page that is no longer current is not shown. Only the loading
        // view is hidden.
        if (activity.dv.getCurrentPage() == position) {
            activity.dv.setImage(localPath.getPath());
        }
    }
}
