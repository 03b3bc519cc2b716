/*
 * Starts the network steps for a course's real-time session. These steps are fetching a signaling
 * key or a dynamic key for a course with the current user's uid, joining a channel with a key, and
 * downloading courseware. Replies go to separate callback classes that each hold this manager.
 */
package com.alvavan.xueba.download;

import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.rts.AgoraManager;
import com.alvavan.xueba.util.FileDownloader;
import com.alvavan.xueba.contract.EditableListView;

public class AgoraKeyManager {
    /**
     * Shared with callbacks such as SignalingKeyCallback, which report failure codes into it
     * through insertItem.
     */
    EditableListView api;

    public AgoraKeyManager(EditableListView api) {
        this.api = api;
    }

    final void sendSignalingMessage(String cid, String signalingKey) {
        // Joins channel cid with the given key, and the callback is handed this manager.
        AgoraManager.getInstance().joinChannel(cid, signalingKey, new TestControllerCallback(this));
    }

    public void fetchSignalingKey(String cid) {
        RequestParams params = new RequestParams();
        params.put("courseid", cid);
        // Read once, so the account sent and the uid later used to log in are the same value; a
        // current user must exist here.
        int uid = ((MyApplication) MyApplication.getInstance()).getCurrentUser().getUid();
        params.put("account", uid);
        HttpClientPool.getInstance().getWithFreshClient("https://api.example/sato/agora/signalingkey", params, new SignalingKeyCallback(this, uid));
    }

    public void fetchDynamicKey(String cid) {
        RequestParams params = new RequestParams();
        params.put("courseid", cid);
        params.put("account", ((MyApplication) MyApplication.getInstance()).getCurrentUser().getUid());
        HttpClientPool.getInstance().getWithFreshClient("https://api.example/sato/agora/dynamickey", params, new DynamicKeyHandler(this, cid));
    }

    public void fetchCourseInfo(String cid) {
        FileDownloader.download(ApiUrls.getCoursewareUrl(cid), new ZipDownloadListener(this));
    }
}
