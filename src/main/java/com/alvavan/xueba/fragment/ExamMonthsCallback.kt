/*
 * Handles the response of the exam-months request for MainHomeWorkFragment and writes into that
 * fragment's shared list. On success it appends the view-type marker 2 and then every month item.
 * Both success and error end in refreshViews. That method clears the fragment's updating flag,
 * hides the loading view, shows either the no-data text or the list depending on list size, and
 * asks the list's HomeworkAdapter to redraw.
 */
package com.alvavan.xueba.fragment

import android.view.View
import com.alvavan.xueba.bean.HYSimpleData
import com.alvavan.xueba.bean.homework.ExamMonths
import com.alvavan.xueba.net.ResponseHandler2
import com.alvavan.xueba.util.LoadingViewHelper

/**
 * Callback for exam months loading
 */
class ExamMonthsCallback(private val homeWorkFragment: MainHomeWorkFragment) : ResponseHandler2<HYSimpleData<ExamMonths>>() {

    override fun showError(resultCode: Int, error: String) {
        // A result code of -1 skips the base error display, but the views are still refreshed so
        // the loading state ends.
        if (resultCode != -1) {
            super.showError(resultCode, error)
        }
        refreshViews()
    }

    override fun onSuccess(data: HYSimpleData<ExamMonths>) {
        val tvNoData = homeWorkFragment.tv_no_data
        val lv = homeWorkFragment.lv
        // If either view is null, nothing is added and refreshViews is not reached from this path.
        if (tvNoData != null && lv != null) {
            data.data?.let { examMonths ->
                examMonths.exam_month?.let { examMonth ->
                    if (!examMonth.isEmpty()) {
                        homeWorkFragment.list.add(2) // 添加布局 ViewType
                        homeWorkFragment.list.addAll(examMonth) // 添加数据
                    }
                }
            }
            refreshViews()
        }
    }

    fun refreshViews() {
        MainHomeWorkFragment.accessSetUpdating(homeWorkFragment, false)
        LoadingViewHelper.hide()
        if (homeWorkFragment.tv_no_data == null || homeWorkFragment.lv == null) return
        if (homeWorkFragment.list.size == 0) {
            homeWorkFragment.tv_no_data!!.visibility = View.VISIBLE
            homeWorkFragment.lv!!.visibility = View.GONE
        } else {
            homeWorkFragment.tv_no_data!!.visibility = View.GONE
            homeWorkFragment.lv!!.visibility = View.VISIBLE
        }
        // Any exception here, such as an adapter that is null or not a HomeworkAdapter, is
        // swallowed and the list is not redrawn.
        try {
            (homeWorkFragment.lv!!.adapter as HomeworkAdapter).notifyDataSetChanged()
        } catch (e: Exception) {}
    }
}
