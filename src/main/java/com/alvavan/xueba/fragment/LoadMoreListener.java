/*
 * Loads the next page of points history when the list asks for more. It requests 20 notes after
 * the id of the last loaded note and routes the reply to the fragment's mExchangesHandler.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.PointsNote;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.view.ListLoadListener;

class LoadMoreListener implements ListLoadListener {

    final PointsGetHistoryFragment fragment;

    LoadMoreListener(PointsGetHistoryFragment pointsGetHistoryFragment) {
        this.fragment = pointsGetHistoryFragment;
    }

    @Override
    public void onLoad() {
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        requestParams.put("n", 20);
        // mNotes must not be empty and its last element must be a PointsNote.
        requestParams.put("lastid", ((PointsNote) this.fragment.mNotes.get(this.fragment.mNotes.size() - 1)).getId());
        HttpClientPool.getInstance().get(ApiUrls.pointNotesMoreUrl, requestParams, this.fragment.mExchangesHandler);
    }
}
