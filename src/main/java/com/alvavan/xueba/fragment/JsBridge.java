/*
 * Exposes app data and actions to the page in the fragment's WebView through @JavascriptInterface
 * methods. Android calls these methods on a background thread, so any method that touches the
 * WebView posts a small Runnable (ReloadTask, GoBackTask, GotoOtherTask, ShowRewardTask) through
 * ViewUtils.runOnUiThread. The tasks read this object's fragment field. Other methods read user
 * data from MyApplication or start intents through the fragment.
 */
package com.alvavan.xueba.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selrevan.mylibrary.network.HttpManager;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.Grade;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.LogUtil2;
import com.alvavan.xueba.util.NavigationUtil;
import com.alvavan.xueba.util.ViewUtils;

/**
 * 与JS交互的对象
 */
public class JsBridge {
    /**
     * Package-visible so that the posted tasks can reach the WebView and activity.
     */
    final WebViewFragment fragment;

    public JsBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public int getVer() {
        return 2128;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void toast(String msg) {
        ViewUtils.showToast(msg);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getUserName() {
        // Returns an empty string, never null, when no user is signed in or the name is empty.
        if (MyApplication.currentUser != null && !TextUtils.isEmpty(MyApplication.currentUser.getUsername())) {
            return MyApplication.currentUser.getUsername();
        }
        return "";
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getUid() {
        if (MyApplication.currentUser == null) {
            return "";
        }
        // Appending "" converts the numeric uid to a string for JavaScript.
        return MyApplication.currentUser.getUid() + "";
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getToken() {
        return MyApplication.token;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getPath() {
        return ApiUrls.apiBaseUrl;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void log(String str) {
        LogUtil2.debug("weblog hashCode=" + fragment.wv.hashCode() + "------------" + str);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void gotoLogin() {
        NavigationUtil.logout();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void reload() {
        // WebView methods must run on the UI thread, hence the posted task instead of calling
        // wv.reload() here.
        ViewUtils.runOnUiThread(new ReloadTask(this));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void back() {
        ViewUtils.runOnUiThread(new GoBackTask(this));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void close() {
        // The listener is told first, then the activity finishes even when no listener is set.
        if (fragment.mListener != null) {
            fragment.mListener.onClose();
        }
        fragment.activity.finish();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public int copy(String content) {
        // Return codes: -1 for empty input, 1 if the clipboard already holds the same text, 0
        // after the text is written.
        if (TextUtils.isEmpty(content)) {
            return -1;
        }
        // The toast is shown whenever content is not empty, both when the clipboard already has
        // the text and when it is written.
        ViewUtils.showToast("复制成功");
        ClipboardManager cm = (ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.hasText() && content.equals(cm.getText().toString())) {
            return 1;
        } else {
            cm.setText(content);
            return 0;
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void share(String title, String content) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        // The new-task flag goes on the inner send intent; the chooser itself is started from the
        // fragment.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(Intent.createChooser(sendIntent, title));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void gotoOther(int position) {
        ViewUtils.runOnUiThread(new GotoOtherTask(this, position));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getGrade() {
        if (MyApplication.currentUser != null) {
            int grade = MyApplication.currentUser.getGrade();
            // The grade id is matched against MyApplication.grades; the fallback name is returned
            // when no user is signed in or no id matches.
            for (Grade g : MyApplication.grades) {
                if (g.getId() == grade) {
                    return g.getName();
                }
            }
        }
        return "其他";
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void openWithBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // If no app can handle the VIEW intent, startActivity throws ActivityNotFoundException.
        fragment.startActivity(intent);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void download(String url) {
        ViewUtils.showToast("下载中...");
        DownloadManager dm = (DownloadManager) fragment.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download may run on Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // File name is the last path segment without the query string
        String displayName = "data.bin";
        try {
            String[] ss = url.split("/");
            // For example, ".../files/a.pdf?x=1" yields "a.pdf". Any exception keeps the
            // "data.bin" default.
            displayName = ss[ss.length - 1].split("\\?")[0];
        } catch (Exception e) {
        }

        // The target folder is the parent of the file that HttpManager maps this URL to; the saved
        // file takes the name worked out above.
        String path = HttpManager.getInstance().getDownloadFile(url).getParent();
        // into the download folder itself: from Android 10 a public directory must be a standard one
        request.setDestinationUri(Uri.fromFile(new java.io.File(path, displayName)));
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        // The request is queued with the system DownloadManager, which performs the download
        // outside this object.
        dm.enqueue(request);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showGetReward(int rewardType, int rewardValue) {
        ViewUtils.runOnUiThread(new ShowRewardTask(this, rewardType, rewardValue));
    }

}
