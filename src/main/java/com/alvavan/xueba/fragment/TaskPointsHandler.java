/*
 * Stores the user's MyPoints on TaskFragment and refreshes its points button while the fragment is
 * attached; a null reply keeps the old value.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class TaskPointsHandler extends ResponseHandler<MyPoints> {
    final TaskFragment fragment;

    TaskPointsHandler(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, MyPoints data) {
        // mPoints is stored even when the fragment is detached; only the button update needs it
        // attached.
        if (data != null) {
            fragment.mPoints = data;
            if (fragment.isAdded()) {
                TaskFragment.updatePointsButton(fragment);
            }
        }
    }
}
