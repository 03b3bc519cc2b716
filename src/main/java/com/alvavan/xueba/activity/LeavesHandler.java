/*
 * Handles paged leave records for the list screen. Each non-empty page is appended to the
 * activity's leave list and passed to refreshList, while an empty page disables the footer. The
 * no-data view appears whenever the accumulated list is still empty after a success or a detailed
 * failure. The loading overlay is hidden in onComplete.
 */
package com.alvavan.xueba.activity;

import android.view.View;
import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.leave.Leaves;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.LoadingViewHelper;
import com.alvavan.xueba.view.LoadState;

import java.util.ArrayList;

import org.apache.http.Header;

class LeavesHandler extends ResponseHandler<Leaves> {

    final JustListActivity activity;

    LeavesHandler(JustListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Leaves response) {
        // Nothing happens once the list views are gone.
        if (this.activity.tv_no_data != null && this.activity.lv != null) {
            ArrayList<Leave> data = response.getContent();
            // A null or empty page only disables the footer, and items already shown stay.
            if (data == null || data.isEmpty()) {
                this.activity.lv.setFooterState(LoadState.disable);
            } else {
                this.activity.mLeaves.addAll(data);
                this.activity.refreshList(data);
            }
            // The check uses the accumulated list, not this page, so an empty last page does not
            // show the no-data view when earlier items exist.
            if (this.activity.mLeaves.isEmpty() && this.activity.tv_no_data != null) {
                this.activity.tv_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String data, Throwable error) {
        if (this.activity.lv != null) {
            // A failure enables the footer again.
            this.activity.lv.setFooterState(LoadState.enable);
        }
        if (this.activity.mLeaves.isEmpty() && this.activity.tv_no_data != null) {
            this.activity.tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // This failure form keeps the base handling and only re-enables the footer, without
        // touching the no-data view.
        super.onFailure(error);
        if (this.activity.lv != null) {
            this.activity.lv.setFooterState(LoadState.enable);
        }
    }

    @Override
    public void onComplete() {
        LoadingViewHelper.hide();
    }
}
