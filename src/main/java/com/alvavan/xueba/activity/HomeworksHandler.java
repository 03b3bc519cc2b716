/*
 * Handles each page of homework history for the list screen. New items are appended to the
 * activity's shared homework store, and the combined item count decides the empty view and footer
 * state. The wrapped list adapter is then refreshed. Both success and error do nothing when
 * tv_no_data or lv is already null.
 */
package com.alvavan.xueba.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Homeworks;
import com.alvavan.xueba.net.ResponseHandler2;
import com.alvavan.xueba.util.LoadingViewHelper;
import com.alvavan.xueba.view.LoadState;

class HomeworksHandler extends ResponseHandler2<HYSimpleData<Homeworks>> {

    final JustListActivity activity;

    HomeworksHandler(JustListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading overlay is hidden as soon as the request starts, not when it ends.
        LoadingViewHelper.hide();
    }

    @Override
    public void showError(int tag, String msg) {
        if (this.activity.tv_no_data != null && this.activity.lv != null) {
            // Tag -1 shows the no-data view and hides the list, and any other tag falls back to
            // the base error display.
            if (tag == -1) {
                this.activity.tv_no_data.setVisibility(View.VISIBLE);
                this.activity.lv.setVisibility(View.GONE);
            } else {
                super.showError(tag, msg);
            }
            if (this.activity.lv != null) {
                // The footer is left enabled after either error branch.
                this.activity.lv.setFooterState(LoadState.enable);
            }
        }
    }

    @Override
    public void onSuccess(HYSimpleData<Homeworks> data) {
        if (this.activity.tv_no_data != null && this.activity.lv != null) {
            Homeworks response = data.getData();
            this.activity.mHomeworks.getHistory().addAll(response.getHw());
            // The total counts the current, history and to-do lists together, so the appended
            // history makes it grow with each page.
            int size = (this.activity.mHomeworks.getCurrent().size() + this.activity.mHomeworks.getHistory().size()) + this.activity.mHomeworks.getTodoT().size();
            if (size == 0) {
                this.activity.tv_no_data.setVisibility(View.VISIBLE);
            } else {
                // For example, a total of 40 keeps the footer enabled, while 37 disables it.
                if (size % 20 == 0) {
                    this.activity.lv.setFooterState(LoadState.enable);
                } else {
                    this.activity.lv.setFooterState(LoadState.disable);
                }
                // The list's adapter is wrapped with header and footer views, so the inner
                // BaseAdapter is unwrapped before it is notified.
                this.activity.lv.setVisibility(View.VISIBLE);
                ((BaseAdapter) ((HeaderViewListAdapter) this.activity.lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        }
    }
}
