/*
 * Handles the paged response for the month-exam list on TaskReviewActivity. Each page is appended
 * to the activity's examMonths list, and the list view's wrapped adapter is then refreshed.
 * onStart resets the screen through showEmpty, and then either showError or onSuccess runs. Both
 * of those set the footer state, so paging goes on only while a full page arrives.
 */
package com.alvavan.xueba.activity.task

import android.view.View
import android.widget.BaseAdapter
import android.widget.HeaderViewListAdapter
import com.alvavan.xueba.bean.HYSimpleData
import com.alvavan.xueba.bean.homework.ExamMonths
import com.alvavan.xueba.bean.homework.ExamMonthsItem
import com.alvavan.xueba.net.ResponseHandler2
import com.alvavan.xueba.view.LoadState

class ExamMonthListCallback(val activity: TaskReviewActivity) : ResponseHandler2<HYSimpleData<ExamMonths>>() {
  override fun onStart() {

    activity.showEmpty()
  }

  override fun showError(code: Int, error: String) {
    // Both views are checked first, so a callback that arrives without them does nothing.
    if (activity.tvNoData == null || activity.listView == null) return
    if (code == -1) {
      activity.tvNoData.visibility = View.VISIBLE
      activity.listView.visibility = View.GONE
    } else {
      // The base error display runs only when nothing has been loaded yet, so a failed later page
      // keeps the rows already shown.
      if (activity.examMonths.isEmpty())
        super.showError(code, error)
    }
    activity.listView.setFooterState(LoadState.enable)
  }

  override fun onSuccess(data: HYSimpleData<ExamMonths>) {
    if (activity.tvNoData == null || activity.listView == null) return
    val responseData = data.data
    val response: List<ExamMonthsItem>? = responseData?.exam_month
    if (response != null && response.isNotEmpty()) {
      activity.examMonths.addAll(response)
    }
    if (activity.examMonths.isEmpty()) {
      activity.tvNoData.visibility = View.VISIBLE
    } else {
      // For example, a page of 20 items enables the footer for another load, while 13 or 0 items
      // disable it.
      if (response?.size == 20) { //当返回数量等于20时，说明后面可能还有数据, 这种方法虽然不严谨
        activity.listView.setFooterState(LoadState.enable)
      } else {
        activity.listView.setFooterState(LoadState.disable)
      }
      activity.listView.visibility = View.VISIBLE
      // The list has header or footer views, so its adapter is a HeaderViewListAdapter and the
      // change notice must go to the wrapped BaseAdapter.
      val adapter = activity.listView.adapter as HeaderViewListAdapter
      val originAdapter = adapter.wrappedAdapter as BaseAdapter
      originAdapter.notifyDataSetChanged()
    }
  }
}
