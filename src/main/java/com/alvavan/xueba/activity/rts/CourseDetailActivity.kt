/*
 * Shows one course's details and decides, from the course state and the time left until it starts,
 * whether the user may enter the classroom or ask for leave. onContentReady takes the course and
 * an optional leave from saved state or the intent and calls updateViews. updateViews fills every
 * view and, while the course is pending, queues a timer so it runs again at the next time
 * boundary. Clicks lead to a microphone permission check before loadCourse, to a new leave request
 * or a fetch of the leave detail, or to finish. onStop removes the timer, and onRestart reloads
 * the course and redraws.
 */
package com.alvavan.xueba.activity.rts

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.loopj.android.http.RequestHandle
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.R
import com.alvavan.xueba.activity.leave.Ask4LeaveActivity
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.leave.Leave
import com.alvavan.xueba.bean.rts.CoursesContent
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.download.LeaveRepository
import com.alvavan.xueba.activity.rts.LeaveDetailCallback
import com.alvavan.xueba.net.getLeaveDetail
import com.alvavan.xueba.rts.AgoraManager
import com.alvavan.xueba.util.CourseLateChecker
import com.alvavan.xueba.util.DateUtil
import com.alvavan.xueba.util.ShareUtils
import com.alvavan.xueba.util.ViewUtils
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.view.IProgressDialogView
import java.text.SimpleDateFormat

@TypeRange(min = R.layout.activity_course_detail)
class CourseDetailActivity : BaseActivity(), ErrorView, IProgressDialogView {

    @FieldMarker var btn_2_rts: Button? = null
    @FieldMarker private var btn_back: Button? = null
    @FieldMarker private var tv_apply: TextView? = null
    @FieldMarker private var tv_teacher: TextView? = null
    private var tv_time: TextView? = null
    private var tv_title: TextView? = null
    private var tv_course_content: TextView? = null
    var iv_late: View? = null
    var rl_apply: View? = null
    var ll_status: View? = null
    private var tv_status: TextView? = null
    lateinit var course: CoursesContent
    var leave: Leave? = null

    companion object {
        /**
         * Start shows month, day, weekday and time, while the end uses formatterT for the time
         * alone, giving text such as "...10:00-10:45".
         */
        private val formatter = SimpleDateFormat("MM'月'dd'日' E HH:mm")
        private val formatterT = SimpleDateFormat("HH:mm")
    }

    val mPresenter = LeaveRepository(this)

    // 到上课时间时刷新界面
    private val timer = Runnable { updateViews() }

    /**
     * Removing the pending callback first keeps at most one timer queued, so repeated updateViews
     * calls do not stack callbacks.
     */
    private fun scheduleTimer(wait: Long) {
        ViewUtils.removeCallbacks(timer)
        ViewUtils.postDelayed(wait, timer)
    }

    fun updateViews() {
        tv_teacher?.text = course.embedded?.teacher?.name ?: "暂无"
        iv_late?.visibility = if (CourseLateChecker.isLate(course)) View.VISIBLE else View.GONE
        val start = DateUtil.parse(course.start)
        val end = DateUtil.parse(course.end)
        tv_time?.text = "${formatter.format(start)}-${formatterT.format(end)}"
        tv_course_content?.text = course.title ?: "数据错误"
        // These defaults are reset on every call, so only the branches below can enable the button
        // or show the apply row.
        btn_2_rts?.isEnabled = false
        rl_apply?.visibility = View.GONE
        tv_status?.text = when (course.state) {
            "Initialize", "BookingSuccessful" -> {
                val now = DateUtil.now()
                // Example: start 10:00, now 9:00 gives wait 3,600,000 ms, which is above
                // 1,800,000, so a timer fires at 9:30. That run lands in the else branch, enables
                // entry and schedules 10:00. At 10:00 wait is no longer positive, so leave stays
                // hidden and no further timer is set.
                val wait = start.time - now
                // 上课时间没过，就可以请假
                if (wait > 0 && course.category != "Experiences") rl_apply?.visibility = View.VISIBLE
                when {
                //没到上课时间，提前30分钟才能进
                    wait > 30 * 60 * 1000 -> {
                        // Re-runs updateViews 30 minutes before the course start time, when
                        // the classroom opens, so the status is recomputed without user action.
                        scheduleTimer(wait - 30 * 60 * 1000)
                        "待上课"
                    }
                //开课已超过45分钟
                    wait < -45 * 60 * 1000 -> {
                        // The status row is hidden once more than 45 minutes have passed since the
                        // start, and entry stays disabled.
                        ll_status?.visibility = View.INVISIBLE
                        "待处理"
                    }
                //开课前30分钟至开课后45分钟内可以进教室
                    else -> {
                        btn_2_rts?.isEnabled = true
                        // Re-runs updateViews at the start time, when leave can no longer be asked.
                        if (wait > 0) scheduleTimer(wait)
                        "待上课"
                    }
                }
            }
            "Completed" -> "已完成"
            "Cancelled" -> "已取消"
            "Failed" -> "失败"
            else -> "未知"
        }

        // A null leave or any state not listed leaves the text empty.
        tv_apply?.text = when (leave?.state) {
            0 -> "待审核"
            4 -> "过期未补课"
            2 -> "补课时间不通过"
            else -> ""
        }
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        // Saved state wins over the intent. The course cast must succeed, while the leave uses a
        // safe cast and may be null.
        course = if (savedInstanceState != null) savedInstanceState.getSerializable("CoursesContent") as CoursesContent
        else intent.getSerializableExtra("CoursesContent") as CoursesContent
        leave = if (savedInstanceState != null) savedInstanceState.getSerializable("LeaveDetail") as? Leave
        else intent.getSerializableExtra("LeaveDetail") as? Leave
        tv_title?.text = "课程详情"
        updateViews()
    }

    val mDialog by lazy {
        LoadingDialog(this)
    }

    override fun showEmpty() {
        mDialog.dismiss()
    }

    /**
     * Progress and error tips share this dialog, and the request handle is stored on it with the
     * tip.
     */
    override fun showError(error: String?, handle: RequestHandle?) {
        mDialog.handle = handle
        mDialog.showTip(error)
    }

    override fun showProgressDialog(tip: String?, requestHandle: RequestHandle?) = showError(tip, requestHandle)

    override fun dismissProgressDialog() = showEmpty()

    /**
     * Any view not matched below, including btn_back, ends the activity.
     */
    override fun onClick(v: View?) {
        when (v) {
            btn_2_rts -> {
                ShareUtils.reportEvent(this, "课程详情-进教室点击次数")
                if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    // Request code 222 is matched in onRequestPermissionsResult, which calls
                    // loadCourse if permission is granted.
                    ActivityCompat.requestPermissions(this, arrayOf("android.permission.RECORD_AUDIO"), 222)
                    ViewUtils.showToast("请允许录音权限！")
                } else
                    loadCourse()
            }
            tv_apply -> {
                ShareUtils.reportEvent(this, "我要请假点击次数")
                // With no leave, or a leave in state 3 or 1, a new request starts. Any other state
                // fetches the current leave detail and opens it.
                if (leave == null || leave!!.state == 3 || leave!!.state == 1)
                    Ask4LeaveActivity.Companion.start(this, course.id ?: "")
                else {
                    // The fetch's RequestHandle goes to the dialog, which shows while
                    // LeaveDetailCallback waits for the result.
                    showError("加载中...", getLeaveDetail(leave!!.id, LeaveDetailCallback(this)))
                }
            }
            tv_teacher -> {
                // The counter rises on each tap of the teacher name, and the toast shows only when
                // it reaches exactly 5.
                AgoraManager.debugLevel++
                if (AgoraManager.debugLevel == 5) ViewUtils.showToast("激活开发者模式")

            }
            else -> finish()
        }
    }

    private fun loadCourse() {
        // A null id is sent as an empty string, and the loaded content goes to
        // CourseDetailCallback.
        mPresenter.loadCourse(course.id ?: "") { content: CoursesContent -> CourseDetailCallback(this).onCourseLoaded(content) }

    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity is torn down.
        showEmpty()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            222 -> {
                // An empty result array, as when the prompt is cancelled, is treated as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadCourse()
                } else ViewUtils.showToast("请同意录音权限")
            }
            else ->
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onRestart() {
        // On return to the screen the course is fetched again and redrawn, and that redraw can
        // queue the timer that onStop removed.
        mPresenter.loadCourse(course.id) { content: CoursesContent ->
            course = content
            updateViews()
        }
        super.onRestart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("CoursesContent", course)
        // Both values are saved so onContentReady can restore them; leave may be stored as null.
        outState.putSerializable("LeaveDetail", leave)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // The timer is removed while the screen is not visible, so updateViews does not run in the
        // background.
        ViewUtils.removeCallbacks(timer)
        super.onStop()
    }

}
