/*
 * Shows the details of one leave application: the original class time, the reason, the newest task
 * in full and any older tasks as history rows. onContentReady reads a LeaveDetail and a
 * DoubleCourse from the saved state or the launch intent, binds task 0 through bindTask, and then
 * decides which action buttons to show. onClick handles rescheduling, cancelling, dialling and
 * closing. onRestart fetches the detail again through LeaveDetailResponseHandler. The companion
 * start method loads the related course before it opens the screen, so both extras are present at
 * launch.
 */
package com.alvavan.xueba.activity.leave

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.loopj.android.http.RequestHandle
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.R
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.leave.DoubleCourse
import com.alvavan.xueba.bean.leave.LeaveDetail
import com.alvavan.xueba.bean.leave.LeaveTask
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.dialog.TipDialog
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.net.getCourseBrother
import com.alvavan.xueba.net.getLeaveDetail
import com.alvavan.xueba.util.DateUtil
import com.alvavan.xueba.util.LeaveTimeFormatter
import com.alvavan.xueba.util.NavigationUtil
import com.alvavan.xueba.util.ViewUtils
import com.alvavan.xueba.view.IProgressDialogView

@TypeRange(min = R.layout.activity_leave_detail)
class LeaveDetailActivity : BaseActivity(), ErrorView, IProgressDialogView {
    var ll_transactor: View? = null

    private var tv_leave_reason: TextView? = null
    private var tv_transactor_name: TextView? = null
    private var tv_transactor_name_tip: TextView? = null
    @FieldMarker
    private var tv_transactor_phone: TextView? = null
    private var tv_o_time: TextView? = null
    private var tv_new_time_tip: TextView? = null
    private var tv_new_time: TextView? = null
    private var tv_create_time: TextView? = null
    private var tv_cancel_time: TextView? = null
    private var tv_title: TextView? = null
    private var tv_status: TextView? = null
    var ll_new_time: View? = null
    var ll_create_time: View? = null
    var ll_cancel_time: View? = null
    @FieldMarker
    private var btn_change_time: Button? = null
    @FieldMarker
    private var btn_back: Button? = null
    @FieldMarker
    private var btn_cancel_apply: Button? = null
    /**
     * Holds the application and its tasks, newest first, since task 0 is shown in full and the
     * rest as history. It is saved in onSaveInstanceState and read back in onContentReady.
     */
    private var detail: LeaveDetail? = null
    /**
     * Its course1 start time and state decide whether cancelling is allowed, both when the screen
     * is set up and when the cancel button is clicked.
     */
    private var double_: DoubleCourse? = null
    private var cb_history: CheckBox? = null
    private var ll_old: LinearLayout? = null

    /**
     * Both dialogs are lazy, so they are built only the first time they are used.
     */
    val tipDialog: TipDialog by lazy(LeaveTipDialogFactory(this))
    val mDialog: LoadingDialog by lazy { LoadingDialog(this) }


    /**
     * The loop runs from 1 to taskCount - 1 and skips index 0, because onContentReady already
     * binds task 0 to the main views. For example, taskCount 3 adds rows for tasks 1 and 2. It
     * needs detail.tasks to be non-null with at least taskCount entries.
     */
    private fun addOldTasks(taskCount: Int) {
        // Clearing the rows first keeps a second call from adding duplicate rows.
        ll_old?.removeAllViews()
        for (i in 1..taskCount - 1) {
            val v = layoutInflater.inflate(R.layout.activity_leave_detail_item, ll_old, false)
            ll_old!!.addView(v)
            val tv_status_old = v.findViewById<View>(R.id.tv_status_old) as TextView
            val tv_leave_reason_old = v.findViewById<View>(R.id.tv_leave_reason_old) as TextView
            val tv_transactor_name_old = v.findViewById<View>(R.id.tv_transactor_name_old) as TextView
            val tv_transactor_phone_old = v.findViewById<View>(R.id.tv_transactor_phone_old) as TextView
            val tv_new_time_old = v.findViewById<View>(R.id.tv_new_time_old) as TextView
            val tv_create_time_old = v.findViewById<View>(R.id.tv_create_time_old) as TextView

            val task = detail?.tasks!![i]
            tv_leave_reason_old.text = task.reason
            bindTask(task, tv_status_old, tv_transactor_name_old, tv_transactor_phone_old, tv_new_time_old, tv_create_time_old)
        }
        // The box is checked before the listener is attached and unchecked after it. The
        // listener's first callback therefore always receives false, whatever state the box had
        // before.
        cb_history?.apply {
            visibility = View.VISIBLE
            isChecked = true
            setOnCheckedChangeListener(LeaveDetailCheckListener(this@LeaveDetailActivity))
            isChecked = false
        }
    }

    /**
     * History rows pass only the first six arguments. With ll_cancel_time null, the status colour
     * and the row visibility are left alone, and only the texts are set. The main card passes
     * every view, so the state can also recolour the status and hide or show rows.
     */
    private fun bindTask(task: LeaveTask, tv_status: TextView?, tv_transactor_name: TextView?, tv_transactor_phone: TextView?, tv_new_time: TextView?, tv_create_time: TextView?, tv_cancel_time: TextView? = null, ll_transactor: View? = null, ll_new_time: View? = null, ll_create_time: View? = null, ll_cancel_time: View? = null) {
        tv_transactor_name?.text = task.name
        tv_transactor_phone?.text = task.mobile
        val timePair = LeaveTimeFormatter.fromLeaveTask(task)
        val startDate = timePair.startDate

        tv_new_time?.let {
            // The text is the start date followed by a time pair, "start-created", with "、" and a
            // second pair, "end-updated", added only when endDate is set. If startDate is null,
            // the field shows "无" instead.
            it.text = if (startDate == null) "无" else {
                var txt = LeaveTimeFormatter.getMonthDayFormat().format(startDate).replace("星期", "周")
                txt += "-" + LeaveTimeFormatter.getTimeFormat().format(timePair.createdDate)
                txt += if (timePair.endDate != null) "、" + LeaveTimeFormatter.getTimeFormat().format(timePair.endDate) + "-" + LeaveTimeFormatter.getTimeFormat().format(timePair.updatedDate) else ""
                txt
            }
        }

        tv_create_time?.let {
            val time =DateUtil.parseTUCTime(task.createdDate)
            it.text = LeaveTimeFormatter.getMonthDayFormat().format(time).replace("星期", "周")
        }

        tv_cancel_time?.let {
            val time =DateUtil.parseTUCTime(task.lastModifiedDate)
            it.text = LeaveTimeFormatter.getMonthDayFormat().format(time).replace("星期", "周")
        }

        // The row is hidden by default and is shown again only for state 3.
        val ll_cancel_time2 = ll_cancel_time

        ll_cancel_time2?.visibility = View.GONE
        tv_status?.let {
            // The colour is reset to black first, so a reused view does not keep red from an
            // earlier bind.
            if (ll_cancel_time2 != null)
                tv_status.setTextColor(ViewUtils.getColor(R.color.text_black))
            it.text = when (task.state) {
                // State 0 with no start date means no makeup time has been submitted, so the
                // new-time row is hidden.
                0 -> { // 待审核
                    if (ll_cancel_time2 != null)
                        tv_status.setTextColor(ViewUtils.getColor(R.color.red))
                    if (startDate == null) { // 补课未提交
                        ll_new_time?.visibility = View.GONE
                    }
                    "请假待审核"
                }
                // State 3 hides the transactor and new-time rows and shows the cancel-time row
                // instead.
                3 -> {
                    ll_transactor?.visibility = View.GONE
                    ll_new_time?.visibility = View.GONE
                    ll_cancel_time2?.visibility = View.VISIBLE
                    "已撤销"
                }
                1 -> "已通过"
                2 -> {
                    if (ll_cancel_time2 != null)
                        tv_status.setTextColor(ViewUtils.getColor(R.color.red))
                    "补课时间不通过"
                }
                4 -> {
                    if (ll_cancel_time2 != null)
                        tv_status.setTextColor(ViewUtils.getColor(R.color.red))
                    "过期未补课"
                }
                else -> "未知"
            }
        }
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        tv_title?.text = "请假详情"
        // Saved state takes priority over the intent, so a recreated activity keeps the data it
        // last had.
        double_ = if (savedInstanceState != null) savedInstanceState.getSerializable(EXTRA_DOUBLE_COURSE) as DoubleCourse
                else intent.getSerializableExtra(EXTRA_DOUBLE_COURSE) as DoubleCourse
        detail = if (savedInstanceState != null) savedInstanceState.getSerializable(EXTRA_LEAVE_DETAIL) as LeaveDetail
                else intent.getSerializableExtra(EXTRA_LEAVE_DETAIL) as LeaveDetail

        // The original time line uses the same format as the task time in bindTask, but it is
        // built from the application's own times.
        detail?.run {
            val learve = apply!!
            val pair = LeaveTimeFormatter.fromLeave(learve)
            var txt = LeaveTimeFormatter.getMonthDayFormat().format(pair.startDate).replace("星期", "周") + "-" + LeaveTimeFormatter.getTimeFormat().format(pair.createdDate)
            txt += if (pair.endDate != null) "、" + LeaveTimeFormatter.getTimeFormat().format(pair.endDate) + "-" + LeaveTimeFormatter.getTimeFormat().format(pair.updatedDate) else ""
            tv_o_time?.text = txt
            tv_leave_reason?.text = apply?.reason ?: "无"
        }
        val tasks = detail?.tasks
        val len = tasks?.size ?: 0

        if (len > 0) {
            val task = detail?.tasks!![0]
            bindTask(task, tv_status, tv_transactor_name, tv_transactor_phone, tv_new_time, tv_create_time, tv_cancel_time, ll_transactor, ll_new_time, ll_create_time, ll_cancel_time)
            // taskType 0 and 3 change only the labels. Any other type, including null, hides the
            // transactor and new-time rows.
            when (task.taskType?.toInt()) {
                0 -> {
                    tv_transactor_name_tip!!.text = "审批人："
                    tv_new_time_tip!!.text = "补课时间："
                }
                3 -> {
                    tv_transactor_name_tip!!.text = "代课老师："
                    tv_new_time_tip!!.text = "代课时间："
                }
                else -> {
                    ll_transactor!!.visibility = View.GONE
                    ll_new_time!!.visibility = View.GONE
                }
            }
            // This overrides the colour bindTask chose. After this block, only states 0 and 2 end
            // up red.
            tv_status?.let {
                it.setTextColor(ViewUtils.getColor(R.color.text_black))
            }
            // Both buttons start hidden. State 0 shows cancel, state 2 shows both, and every other
            // state shows neither.
            btn_change_time?.visibility = View.GONE
            btn_cancel_apply?.visibility = View.GONE
            when (task.state) {
                0 -> { // 待审核
                    tv_status?.let {
                        it.setTextColor(ViewUtils.getColor(R.color.red))
                    }
                    btn_cancel_apply?.visibility = View.VISIBLE
                    btn_cancel_apply?.text = "撤销申请"
                }
                2 -> {
                    tv_status?.let {
                        it.setTextColor(ViewUtils.getColor(R.color.red))
                    }
                    btn_change_time?.visibility = View.VISIBLE
                    btn_cancel_apply?.visibility = View.VISIBLE
                }
            }
        }

        if (len > 1) {
            addOldTasks(len)
        } else {
            cb_history?.visibility = View.GONE
            ll_old?.visibility = View.GONE
        }
        // Cancelling stays possible only if course1 is Initialize or BookingSuccessful and starts
        // more than 30 minutes from now. For a start at 10:00, a time of 9:20 gives dif =
        // -2,400,000 ms, which is below -1,800,000, so cancel stays visible. A time of 9:45 gives
        // -900,000 ms, so the button is hidden.
        var state = false
        val c1 = double_?.course1
        val now = DateUtil.currentTime()
        val start = DateUtil.parseTUCTime(c1?.start)
        val dif = now - start.time
        if (c1?.state == "Initialize" || c1?.state == "BookingSuccessful") {
            // 距开课超过30分钟才可撤销
            if (dif < -30 * 60 * 1000)
                state = true
        }
        if (!state)
            btn_cancel_apply?.visibility = View.GONE
    }

    /**
     * The same dialog shows both progress and error tips, and the request handle is passed to it.
     */
    override fun showError(message: String, handle: RequestHandle?) {
        mDialog.setHandle(handle)
        mDialog.showTip(message)
    }

    override fun showEmpty() {
        mDialog.dismiss()
    }

    override fun showProgressDialog(tip: String, requestHandle: RequestHandle?) = showError(tip, requestHandle)

    override fun dismissProgressDialog() = showEmpty()

    override fun onClick(v: View) {
        // 换一个时间
        if (v === btn_change_time) {
            // courseId1 is preferred, and courseId2 is used when it is null. This is the same
            // order the companion start method uses.
            val id = detail?.apply?.courseId1 ?: detail?.apply?.courseId2
            getCourseBrother(this as ErrorView, id ?: "", LeaveDetailReselectCallback(this))
        } // 撤销申请
        else if (v === btn_cancel_apply) {
            // The 30-minute check is repeated on click because the clock may have passed the limit
            // while the screen was open.
            var state = false
            val c1 = double_?.course1
            val now = DateUtil.currentTime()
            val start = DateUtil.parseTUCTime(c1?.start)
            val dif = now - start.time
            if (c1?.state == "Initialize" || c1?.state == "BookingSuccessful") {
                // 距开课超过30分钟才可撤销
                if (dif < -30 * 60 * 1000)
                    state = true
            }

            if (state)
                tipDialog.setNegative("确定", LeaveDetailCancelListener(this))
                        .showWithContent("", "确定要在原课程时间（${tv_o_time?.text}）上课吗？")
            else
                ViewUtils.showToast("距离课程开始时间还有30分钟，无法撤销，请准时上课")
        } else if (v === tv_transactor_phone) {
            NavigationUtil.dial(this, tv_transactor_phone?.text.toString())
        } else {
            finish()
        }
    }

    /**
     * When the user returns to this screen, the detail is fetched again by the application id, so
     * changes made elsewhere can be shown.
     */
    override fun onRestart() {
        super.onRestart()
        val id = detail?.apply?.id ?: ""
        getLeaveDetail(id, LeaveDetailResponseHandler(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both objects are stored under the same keys that onContentReady reads from the saved
        // state.
        outState?.putSerializable(LeaveDetailActivity.EXTRA_DOUBLE_COURSE, double_)
        outState?.putSerializable(LeaveDetailActivity.EXTRA_LEAVE_DETAIL, detail)
        super.onSaveInstanceState(outState)
    }
    /**
     * The keys are shared by the intent extras and the saved state bundle.
     */
    companion object : LeaveDetailLauncher(null) {
        const val EXTRA_LEAVE_DETAIL = "LeaveDetail"
        const val EXTRA_DOUBLE_COURSE = "DoubleCourse"

        @JvmStatic
        fun start(from: BaseActivity, handle: ErrorView, leaveDetail: LeaveDetail) {
            val id = leaveDetail.apply?.courseId1 ?: leaveDetail.apply?.courseId2 ?: ""
            getCourseBrother(handle, id) { course ->
                handle.showEmpty()
                from.startActivity(Intent(from, LeaveDetailActivity::class.java)
                        .putExtra(EXTRA_LEAVE_DETAIL, leaveDetail)
                        .putExtra(EXTRA_DOUBLE_COURSE, course))
            }
        }
    }

    /**
     * These expose the history container and the current detail, read-only, to code outside this
     * class.
     */
    val recordLayout: LinearLayout?
        get() = this.ll_old

    val leaveDetail: LeaveDetail?
        get() = detail
}
