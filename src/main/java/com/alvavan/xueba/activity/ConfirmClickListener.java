package com.alvavan.xueba.activity;

import android.view.View;

import com.alvavan.xueba.util.FileDownloader;

import java.util.HashMap;

class ConfirmClickListener implements View.OnClickListener {
    final AppsActivity activity;
    final HashMap<String, Object> taskinfo;
    final DownloadCallback callback;

    ConfirmClickListener(AppsActivity activity, HashMap<String, Object> taskinfo, DownloadCallback callback) {
        this.activity = activity;
        this.taskinfo = taskinfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A row without an offer-wall task downloads its app from the row's url; the row shows as
        // ongoing and the start is reported.
        Object url = taskinfo.get("url");
        if (url == null) {
            return;
        }
        FileDownloader.download(url.toString(), callback);
        taskinfo.put("status", 1);
        activity.mAdapter.notifyDataSetChanged();
        activity.reportTaskStatus(String.valueOf(taskinfo.get("name")), String.valueOf(taskinfo.get("pack_name")), 4, null);
    }
}
