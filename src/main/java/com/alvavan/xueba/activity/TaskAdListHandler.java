/*
 * Passes the offer-wall SDK's task list on to the app server: each time the SDK reports its tasks,
 * they are turned into JSON under the key "tasks" in the shared parameter map and posted to the
 * task-list URL, whose reply goes to the activity's mHandler.
 */
package com.alvavan.xueba.activity;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.xbktdlnet.TaskAdListListener;

import java.util.HashMap;
import java.util.List;

class TaskAdListHandler implements TaskAdListListener {
    final AppsActivity activity;
    /**
     * The same map is changed on every callback, so its other entries go out each time and "tasks"
     * is overwritten by the latest list.
     */
    final HashMap<String, Object> adsParams;

    TaskAdListHandler(AppsActivity activity, HashMap<String, Object> adsParams) {
        this.activity = activity;
        this.adsParams = adsParams;
    }

    @Override
    public void onTaskAdList(List<HashMap<String, Object>> tasks) {
        // The offer wall's tasks go to the server, which answers with the rows to show.
        adsParams.put("tasks", JSON.toJSONString(tasks));
        HttpClientPool.getInstance().post(ApiUrls.TASK_LIST, adsParams, activity.mHandler);
    }
}
