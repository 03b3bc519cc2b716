/*
 * Study tab fragment that shows the current user's profile header and a list of courses, with
 * loading and empty states. On start it fills the header from the application's current user and
 * then replays onHiddenChanged. Whenever the fragment is visible, that call reloads teacher info
 * and courses through callback objects bound to this fragment, then scrolls to the top. The
 * companion's static accessors give code outside the class access to the private views. Clicks are
 * throttled to one per 500 ms, and course clicks arrive through showData as views whose tag holds
 * a CoursesContent.
 */
package com.alvavan.xueba.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.selrevan.viewmodule.MyScrollView
import com.alvavan.xueba.BaseFragment
import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.R
import com.alvavan.xueba.activity.MainActivity
import com.alvavan.xueba.activity.rts.CourseDetailHelper
import com.alvavan.xueba.activity.rts.ReportActivity
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.UserEntity
import com.alvavan.xueba.bean.rts.CoursesContent
import com.alvavan.xueba.contract.ResultView
import com.alvavan.xueba.net.loadCourses
import com.alvavan.xueba.net.loadCurrentTeacher
import com.alvavan.xueba.util.CourseLateChecker
import com.alvavan.xueba.util.LoadingViewHelper
import com.alvavan.xueba.util.ShareUtils
import com.alvavan.xueba.util.ViewUtils
import com.alvavan.xueba.util.ZodiacUtil

@TypeRange(min = R.layout.fragment_study)
class MainStudyFragment : BaseFragment(), ResultView<Any> {

    @FieldMarker
    private var tv_report_log: TextView? = null

    private var lastClickTime: Long = 0
    private var tv_name: TextView? = null
    private var iv_vip: ImageView? = null
    private var iv_face: ImageView? = null
    private var tv_tip: TextView? = null
    private var sv: MyScrollView? = null
    private var tv_no_data: TextView? = null
    private var v_have_data: View? = null
    private var lv: ListView? = null
    private var ll_load: View? = null
    private var mHidden = false
    private var tv_name_teacher: TextView? = null
    private var iv_face_teacher: ImageView? = null
    private var tv_tip_teacher: TextView? = null

    /**
     * Exposes the private views and updateTitleAlpha to code outside the class, which otherwise
     * cannot reach them.
     */
    companion object {
        @JvmStatic fun getNoDataView(f: MainStudyFragment) = f.tv_no_data
        @JvmStatic fun getHaveDataView(f: MainStudyFragment) = f.v_have_data
        @JvmStatic fun getListView(f: MainStudyFragment) = f.lv
        @JvmStatic fun getScrollView(f: MainStudyFragment) = f.sv
        @JvmStatic fun getTeacherNameView(f: MainStudyFragment) = f.tv_name_teacher
        @JvmStatic fun getTeacherFaceView(f: MainStudyFragment) = f.iv_face_teacher
        @JvmStatic fun getTeacherTipView(f: MainStudyFragment) = f.tv_tip_teacher
        @JvmStatic fun invokeUpdateTitleAlpha(f: MainStudyFragment) = f.updateTitleAlpha()
    }

    /**
     * Starts in the empty state, with the data view hidden and the no-data text shown, until other
     * code changes them.
     */
    override fun onFragmentReady(bundle: Bundle?) {
        v_have_data!!.visibility = View.GONE
        tv_no_data!!.visibility = View.VISIBLE
        LoadingViewHelper.show(ll_load!!, false)
        sv!!.setFirstScrollListener(StudyScrollChangeListener(this))
    }

    private fun loadStudyCourses() {
        LoadingViewHelper.showDelayed()
        // The term is fixed at 0. Errors go to StudyStatusUpdater and results go to
        // CoursesLoadedHandler, both bound to this fragment.
        loadCourses(null, term = 0, errorCallBack = StudyStatusUpdater(this), callBack = CoursesLoadedHandler(this))
    }

    private fun loadTeacherInfo() {
        loadCurrentTeacher(null, TeacherInfoBinder(this))
    }

    override fun showData(data: Any) {
        // 点击事件交由handleClick处理
        handleClick(data as View)
    }

    /**
     * Fades the title bar in as the view scrolls: alpha is the scroll offset divided by the title
     * height, capped at 1. With a 100 px bar, scrollY 40 gives 0.4, and scrollY 250 is clamped to
     * 100, giving 1.0. Nothing changes if the activity is not a MainActivity.
     */
    private fun updateTitleAlpha() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            val scrollY = sv!!.scrollY
            val titleHeight = ViewUtils.getTitleBarHeight()
            val y = Math.min(scrollY, titleHeight)
            val bar = (activity as? MainActivity)?.getTitleBar()
            bar?.let {
                it.alpha = y.toFloat().div(titleHeight)
            }
        }
    }

    fun handleClick(item: View) {
        val bean = item.tag
        // A tag that is not a CoursesContent, or one whose id is null, falls through to the error
        // toast.
        if (bean is CoursesContent && bean.id != null) {
            // The tip button records the course with CourseLateChecker and passes its id to the
            // activity's setMessage with MainActivity's RTS tag. Any other view opens the course
            // detail.
            if (item.id == R.id.btn_tip) {
                CourseLateChecker.recordLateCourse(bean)
                activity.setMessage(bean.id, MainActivity.getTagGotoRts())
            } else {
                CourseDetailHelper(null).openCourseDetail(activity, activity as MainActivity, bean.id)
            }
        } else {
            ViewUtils.showToast("程序异常")
        }
    }

    override fun onClick(v: View) {
        val timeMillis = System.currentTimeMillis()
        // A click within 500 ms of the last accepted one is refused and does not move
        // lastClickTime. If a click is accepted at 1000, one at 1400 is refused and one at 1500 is
        // accepted.
        if (timeMillis < lastClickTime + 500) {
            ViewUtils.showToast("你点击太快了")
            return
        } else {
            lastClickTime = timeMillis
            // Only the report text view has an action, but every accepted click still updates
            // lastClickTime.
            if (v == tv_report_log) {
                ShareUtils.reportEvent(activity, "报错点击次数")
                val report = Intent(activity, ReportActivity::class.java)
                startActivity(report)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The state is stored so that onStart can replay the last visibility through this same
        // method.
        mHidden = hidden
        if (!hidden) {
            loadTeacherInfo()
            loadStudyCourses()
            // Posted, so the scroll-to-top runs on a later pass of the view's message queue rather
            // than immediately.
            sv!!.post(ScrollToTopRunnable(this))
        }
    }

    override fun onStart() {
        super.onStart()
        val user: UserEntity = (MyApplication.instance as MyApplication).currentUser
        var realname = user.realname
        if (TextUtils.isEmpty(realname)) {
            realname = "没有名字"
        }
        tv_name!!.text = realname
        // Gender 0 and 1 pick an icon. Any other value leaves 0, which sets no end drawable.
        var sexResID: Int = 0
        when (user.gender) {
            0 -> sexResID = R.drawable.ic_male_w
            1 -> sexResID = R.drawable.ic_female_w
        }
        tv_name!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexResID, 0)
        // 头像
        ViewUtils.loadAvatar(iv_face)
        // Joins the zodiac sign, " @", the province and the city, with no separator between
        // province and city.
        tv_tip!!.text = ZodiacUtil.getZodiacSign(user.birthdate) + " @" + user.homeProvince + user.homeCity
        ShareUtils.setVipView(user, iv_vip!!)
        // start()的时候判断是否需要刷新页面
        onHiddenChanged(mHidden)
    }
}
