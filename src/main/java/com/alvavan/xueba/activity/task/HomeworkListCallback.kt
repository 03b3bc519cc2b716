/*
 * Handles the paged homework-list response for TaskReviewActivity in the same way as the
 * month-exam callback. onStart calls the base handler and then showEmpty. Errors and results set
 * the no-data view and the footer state, and each successful page is appended to the activity's
 * homeworks list.
 */
package com.alvavan.xueba.activity.task

import android.view.View
import android.widget.BaseAdapter
import android.widget.HeaderViewListAdapter
import com.alvavan.xueba.bean.HYSimpleData
import com.alvavan.xueba.bean.homework.Homeworks
import com.alvavan.xueba.net.ResponseHandler2
import com.alvavan.xueba.view.LoadState

class HomeworkListCallback(val activity: TaskReviewActivity) : ResponseHandler2<HYSimpleData<Homeworks>>() {

  override fun onStart() {
    super.onStart()
    activity.showEmpty()
  }

  override fun showError(code: Int, error: String) {
    if (activity.tvNoData == null || activity.listView == null) return
    if (code == -1) {
      activity.tvNoData.visibility = View.VISIBLE
      activity.listView.visibility = View.GONE
    } else {
      // When items are already listed, a failed request shows no base error and only re-enables
      // the footer.
      if (activity.homeworks.isEmpty())
        super.showError(code, error)
    }
    activity.listView.setFooterState(LoadState.enable)
  }

  override fun onSuccess(data1: HYSimpleData<Homeworks>) {
    if (activity.tvNoData == null || activity.listView == null) return
    val rseponse = data1.data

    // Pages accumulate here, and nothing in this callback clears homeworks between requests.
    activity.homeworks.addAll(rseponse.hw)
    if (activity.homeworks.size == 0) {
      activity.tvNoData.visibility = View.VISIBLE
    } else {
      // A page of exactly 20 leaves the footer enabled for another load, and any other size ends
      // paging.
      if (rseponse.hw.size == 20) {
        activity.listView.setFooterState(LoadState.enable)
      } else {
        activity.listView.setFooterState(LoadState.disable)
      }
      activity.listView.visibility = View.VISIBLE
      val adapter = activity.listView.adapter as HeaderViewListAdapter
      val originAdapter = adapter.wrappedAdapter as BaseAdapter
      originAdapter.notifyDataSetChanged()
    }
  }
}
