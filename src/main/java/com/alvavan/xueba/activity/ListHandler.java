/*
 * Rebuilds the app list from a map of groups of row maps. The rows are flattened into apps in the
 * map's iteration order, and descriptions are indexed by name. The empty label shows when no row
 * remains, and the loading view is hidden in onFinish.
 */
package com.alvavan.xueba.activity;

import android.view.View;

import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.HashMap;
import java.util.List;

class ListHandler extends ResponseHandler<HashMap<String, List<HashMap<String, Object>>>> {
    final AppsActivity activity;

    ListHandler(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, HashMap<String, List<HashMap<String, Object>>> data) {
        // Every list in the answer is a group of rows; each row's description is kept by name.
        activity.apps.clear();
        activity.descriptionMap.clear();
        if (data != null) {
            for (List<HashMap<String, Object>> rows : data.values()) {
                if (rows == null) {
                    continue;
                }
                for (HashMap<String, Object> row : rows) {
                    activity.apps.add(row);
                    Object description = row.get("description");
                    if (description != null) {
                        // When rows share a name, the last description read wins.
                        activity.descriptionMap.put(String.valueOf(row.get("name")), description.toString());
                    }
                }
            }
        }
        activity.mAdapter.notifyDataSetChanged();
        activity.tv_no_data.setVisibility(activity.apps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinish() {
        activity.ll_load.setVisibility(View.GONE);
    }
}
