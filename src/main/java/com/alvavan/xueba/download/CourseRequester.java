/*
 * Issues GET requests whose URL is picked by an int type and routes each reply to
 * CourseRequestCallback, which reports to the shared ResultCodeView.
 */
package com.alvavan.xueba.download;

import android.util.SparseArray;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.contract.ResultCodeView;

public class CourseRequester {
    /**
     * Only types 5 and 6 are mapped; SparseArray.get returns null for any other type.
     */
    private static final SparseArray<String> urlsByType = new SparseArray();
    ResultCodeView callback;

    static {
        urlsByType.put(5, ApiUrls.pointsDescriptionsUrl);
        urlsByType.put(6, ApiUrls.noticesUrl);
    }

    public CourseRequester(ResultCodeView callback) {
        this.callback = callback;
    }

    public void requestByType(int type, RequestParams params) {
        RequestHandle h = HttpClientPool.getInstance().get(urlsByType.get(type), params, new CourseRequestCallback(this, type));
        // The request starts before the view gets the loading text and handle; callback must be
        // non-null here and in the reply handler.
        this.callback.showError("加载中...", h);
    }
}
