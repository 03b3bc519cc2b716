/*
 * Lists past homework or monthly exams in a paginated list, switched by a radio group, with pages
 * of 20 loaded on demand. onContentReady attaches TaskReviewCheckListener before checking
 * rb_homework, so the listener also gets the first selection. The listeners and the callbacks
 * given to enqueue are separate classes. They reach the lists, adapters, dialog and views through
 * the public properties and companion accessors. Loading tips and dialog dismissal go through
 * ViewUtils.post.
 */
package com.alvavan.xueba.activity.task

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.loopj.android.http.RequestHandle
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.R
import com.alvavan.xueba.adapter.ExamMonthAdapter
import com.alvavan.xueba.adapter.HomeworkAdapter
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.homework.ExamMonthsItem
import com.alvavan.xueba.bean.homework.Homework
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.net.HomeworkApi
import com.alvavan.xueba.net.ServiceFactory
import com.alvavan.xueba.util.ViewUtils
import com.alvavan.xueba.view.LoadState
import com.alvavan.xueba.view.PaginationListView

@TypeRange(min = R.layout.activity_tesk_review)
class TaskReviewActivity : BaseActivity(), ErrorView {
    @FieldMarker private var btn_back: Button? = null
    @FieldMarker private var btn_right: Button? = null
    private var tv_title: TextView? = null
    private var tv_no_data: TextView? = null
    private var rg: RadioGroup? = null
    private var mHomeworkAdapter: HomeworkAdapter? = null
    private var mExamMonthAdapter: ExamMonthAdapter? = null
    private var lv: PaginationListView? = null
    /**
     * Holds every page loaded so far; its size decides the next page number in
     * loadNextHomeworkPage.
     */
    private var mHomeworks = ArrayList<Homework>()// 作业列表
    private var mExamMonths = ArrayList<ExamMonthsItem>()// 月考列表
    /**
     * Starts null and is set only through setDialog in the companion.
     */
    private var mDialog: LoadingDialog? = null

    /**
     * These getters use !!, so they throw if the views were not bound before use.
     */
    val tvNoData: TextView get() = tv_no_data!!
    val listView: PaginationListView get() = lv!!
    val homeworks: ArrayList<Homework> get() = mHomeworks
    val examMonths: ArrayList<ExamMonthsItem> get() = mExamMonths

    override fun onContentReady(savedInstanceState: Bundle?) {
        btn_right!!.visibility = View.VISIBLE
        btn_right!!.text = "说明"
        tv_title!!.text = "回顾"
        tv_no_data!!.setTextColor(resources.getColor(R.color.text_gray))
        tv_no_data!!.textSize = 14f
        tv_no_data!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_data, 0, 0)
        rg!!.setOnCheckedChangeListener(TaskReviewCheckListener(this))
        (findViewById<View>(R.id.rb_homework) as RadioButton).isChecked = true
        // lv设置加载更多监听事件
        lv!!.setLoadMoreListener(TaskReviewRefreshListener(this))
    }

    /**
     * Also used as a loading tip, called with "加载中..." and a null handle before each page request.
     */
    override fun showError(msg: String, dialog: RequestHandle?) {
        ViewUtils.post(ReviewDialogUpdater(this, dialog, msg))
    }
    /**
     * Load the next page of homework if necessary.
     */
    fun loadNextHomeworkPage() {
        val count = mHomeworks.size
        // A size that is a multiple of 20 means the last page was full and more may follow. For
        // example, 40 items request page 3 and 0 items request page 1, while 35 items mean the end
        // was reached and the footer is disabled.
        if (count % 20 == 0) {
            showError("加载中...", null)
            ServiceFactory.INSTANCE.createService(HomeworkApi::class.java).getHomeworkList(count / 20 + 1, 1, 20).enqueue(HomeworkListCallback(this))
        } else {
            lv!!.setFooterState(LoadState.disable)
        }
    }

    /**
     * Same paging rule as loadNextHomeworkPage; it is private, so outside classes reach it only
     * through callLoadExamMonths.
     */
    private fun loadNextExamMonthPage() {
        val count = mExamMonths.size
        if (count % 20 == 0) {
            showError("加载中...", null)
            ServiceFactory.INSTANCE.createService(HomeworkApi::class.java).getExamMonths(count / 20 + 1, 1, 20).enqueue(ExamMonthListCallback(this))
        } else {
            lv!!.setFooterState(LoadState.disable)
        }
    }

    override fun showEmpty() {
        ViewUtils.post(DismissReviewDialogTask(this))
    }

    override fun onClick(v: View) {
        when {
            // Matches the clicked view by identity with the bound fields, not by view id.
            v === btn_back // 返回
            -> finish()
            v === btn_right // 说明
            -> ServiceFactory.INSTANCE.createService(HomeworkApi::class.java).getReadme().enqueue(TipCallback(this, this))
        }
    }

    /**
     * Accessors for the Java listeners and callbacks of this screen.
     */
    companion object {
        /**
         * Accessors for the outside listeners and callbacks, including setters that let them
         * install adapters and the dialog.
         */
        @JvmStatic fun getListView(activity: TaskReviewActivity) = activity.listView
        @JvmStatic fun getTvNoData(activity: TaskReviewActivity) = activity.tvNoData
        @JvmStatic fun getRadioGroup(activity: TaskReviewActivity) = activity.rg!!
        @JvmStatic fun getHomeworks(activity: TaskReviewActivity) = activity.mHomeworks
        @JvmStatic fun getExamMonths(activity: TaskReviewActivity) = activity.mExamMonths
        @JvmStatic fun getHomeworkAdapter(activity: TaskReviewActivity) = activity.mHomeworkAdapter
        @JvmStatic fun setHomeworkAdapter(activity: TaskReviewActivity, adapter: HomeworkAdapter?) { activity.mHomeworkAdapter = adapter }
        @JvmStatic fun getExamMonthAdapter(activity: TaskReviewActivity) = activity.mExamMonthAdapter
        @JvmStatic fun setExamMonthAdapter(activity: TaskReviewActivity, adapter: ExamMonthAdapter?) { activity.mExamMonthAdapter = adapter }
        @JvmStatic fun getDialog(activity: TaskReviewActivity) = activity.mDialog
        @JvmStatic fun setDialog(activity: TaskReviewActivity, dialog: LoadingDialog?) { activity.mDialog = dialog }
        @JvmStatic fun callLoadExamMonths(activity: TaskReviewActivity) = activity.loadNextExamMonthPage()
    }
}
