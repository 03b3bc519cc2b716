/*
 * Runs the app's main screen: five tab fragments share the R.id.fl container, and only one is
 * shown at a time while the rest stay added but hidden. Tab changes go through
 * MainTabCheckedListener, which reads and sets the current fragment through the companion
 * accessors. Other classes send requests back through setMessage with the companion's integer
 * tags. Network calls go through HttpClientPool, and each reply is handled by a handler object
 * holding this activity. The loading dialog is opened by showError and closed by showEmpty, and
 * gotoPoints collects flag bits recording why the points request was made.
 */
package com.alvavan.xueba.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.selrevan.mylibrary.BaseApplication
import com.loopj.android.http.RequestHandle
import com.loopj.android.http.RequestParams
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.BaseFragment
import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.R
import com.alvavan.xueba.activity.rts.CoursesActivity
import com.alvavan.xueba.activity.task.TaskReviewActivity
import com.alvavan.xueba.activity.user.NewUserInfoActivity
import com.alvavan.xueba.activity.user.PerfectActivity
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.ActivePage
import com.alvavan.xueba.bean.KeyValuePairs
import com.alvavan.xueba.bean.UserEntity
import com.alvavan.xueba.config.ApiUrls
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.analytics.TrackLogger
import com.alvavan.xueba.db.PrefsHelper
import com.alvavan.xueba.download.AppUpdateChecker
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.fragment.MainDiscoveryFragment
import com.alvavan.xueba.fragment.MainHomeWorkFragment
import com.alvavan.xueba.fragment.MainMallFragment
import com.alvavan.xueba.fragment.MainMeFragment
import com.alvavan.xueba.fragment.MainStudyFragment
import com.alvavan.xueba.net.HttpClientPool
import com.alvavan.xueba.net.TeacherHolder
import com.alvavan.xueba.net.loadCourseDetail
import com.alvavan.xueba.util.ShareUtils
import com.alvavan.xueba.util.ViewUtils
import com.umeng.analytics.MobclickAgent
import kotlin.experimental.or

/**
 * Main activity
 */

@TypeRange(min = R.layout.activity_main)
class MainActivity : BaseActivity(), ErrorView {

    /**
     * Tab bar. onNewIntent checks a button in it by view id, which also fires the tab listener.
     */
    private var rg: RadioGroup? = null
    /**
     * What this button does depends on mCurrentFragment (see onClick); other classes reach it
     * through getBtnLeft.
     */
    @FieldMarker
    private var btn_left: Button? = null
    @FieldMarker
    private var btn_right: Button? = null
    /**
     * Badge views, one per tab. Of these, only tv_red_me and tv_red_discovery have companion
     * getters.
     */
    private var tv_red_study: TextView? = null
    private var tv_red_money: TextView? = null
    private var tv_red_mall: TextView? = null
    private var tv_red_discovery: TextView? = null
    private var tv_red_me: TextView? = null
    private var tv_title: TextView? = null
    private var v_title_bg: View? = null

    private var mFragmentManager: FragmentManager? = null
    /**
     * Points to one of the five tab fragments. Tab switching updates it through
     * setCurrentFragment, and onClick compares against it by identity.
     */
    private var mCurrentFragment: BaseFragment? = null
    /**
     * True between onResume and onPause, so it tells whether this screen is in the foreground.
     */
    private var isFront: Boolean = false
    /**
     * Built on first use. One dialog serves every request started through showError.
     */
    private val mDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private var mStudyFragment: MainStudyFragment? = null
    private var mMoneyFragment: MainHomeWorkFragment? = null
    private var mMeFragment: MainMeFragment? = null
    private var mDiscoveryFragment: MainDiscoveryFragment? = null
    private var mMallFragment: MainMallFragment? = null
    /**
     * Each request is given its own handler instance, which receives the response together with
     * this activity.
     */
    private val mSignStatusHandler = SignStatusHandler(this, this)
    private val mPointsHandler = PointsHandler(this)
    private val mActivePageHandler = ActivePageHandler(this)
    private val mNumDataHandler = MessageCountHandler(this)

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private var exitTime: Long = 0

    /**
     * Shared by every loadNumData call. Only "ts" is rewritten there, and "ver" stays fixed.
     */
    private val params = RequestParams().apply { put("ver", 2128) }
    /**
     * A value of -1 means not yet set. loadNumData fills it with the current time on first use,
     * and setLastRemindTs can replace it later.
     */
    private var lastRemindTs = -1L
    /**
     * Held so the course can still be opened after the asynchronous permission result arrives.
     */
    private var gotoCourseId: String? = null

    /**
     * type is one flag bit OR-ed into gotoPoints: 1 from the mall's right button, 2 from
     * TAG_GOTO_POINTS, and 4 from loadActivePage. For example, 4 after onStart followed by a
     * button tap gives 4 or 1 = 5. The handler can read the bits through getGotoPoints and reset
     * them through setGotoPoints.
     */
    private fun loadPoints(type: Byte) {
        if (type.toInt() == 1) {
            ShareUtils.reportEvent(this, "查看兑换记录次数")
        }
        gotoPoints = (gotoPoints or type).toByte()
        showError("加载中...", HttpClientPool.getInstance().get(ApiUrls.pointsPromosUrl, null, mPointsHandler))
    }

    /**
     * Flag bits from loadPoints. They accumulate until reset through setGotoPoints.
     */
    private var gotoPoints: Byte = 0

    /**
     * Throws if called before onContentReady has created the mall fragment.
     */
    private fun updateMallPointsNum(count: Int) {
        mMallFragment!!.setHeaderBadge(count)
    }


    fun getTitleBar(): View? {
        return v_title_bg
    }

    /**
     * Runs once the content view is ready. It clears the current teacher, then sizes the title
     * bar, then rebuilds the tab fragments, and finally runs the update check and analytics.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {

        //去掉当前老师
        TeacherHolder.INSTANCE.setTeacher(null)


        // From KitKat on, the title background's height comes from ViewUtils.getTitleBarHeight().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val lp = v_title_bg!!.layoutParams
            lp.height = ViewUtils.getTitleBarHeight()
            v_title_bg!!.layoutParams = lp
        }

        mFragmentManager = supportFragmentManager
        // Fragments the manager already holds, for example after a restore, are removed first so
        // that only the five new ones below share the container.
        val fs = mFragmentManager!!.fragments
        if (fs != null && !fs.isEmpty()) {
            val size = fs.size
            val ft = mFragmentManager!!.beginTransaction()
            for (i in 0 until size) {
                ft.remove(fs[i])
            }
            ft.commit()
        }

        mStudyFragment = MainStudyFragment()
        mMoneyFragment = MainHomeWorkFragment()
        mMallFragment = MainMallFragment()
        mDiscoveryFragment = MainDiscoveryFragment()
        mMeFragment = MainMeFragment()

        // All five are added in one transaction with only the study tab visible, so switching tabs
        // is just a show and hide.
        val ft = mFragmentManager!!.beginTransaction()
        ft.add(R.id.fl, mStudyFragment!!).add(R.id.fl, mMoneyFragment!!).add(R.id.fl, mMallFragment!!)
                .add(R.id.fl, mDiscoveryFragment!!).add(R.id.fl, mMeFragment!!).show(mStudyFragment!!)
                .hide(mMoneyFragment!!).hide(mMallFragment!!).hide(mDiscoveryFragment!!).hide(mMeFragment!!).commit()
        mCurrentFragment = mStudyFragment
        // The listener is attached before rb_study is checked, so that initial check goes through
        // the listener too.
        rg!!.setOnCheckedChangeListener(MainTabCheckedListener(this))

        (findViewById<View>(R.id.rb_study) as RadioButton).isChecked = true

        AppUpdateChecker(null).checkForUpdate(this)

        // The profile sign-in is skipped when there is no current user, but reportRtsTime still
        // receives that value.
        val user = (BaseApplication.getInstance() as MyApplication).currentUser
        if (user != null) {
            MobclickAgent.onProfileSignIn("" + user.uid)
        }
        TrackLogger.reportRtsTime(user)
    }


    /**
     * Dispatches on tag, and each tag expects its own result type: KeyValuePairs of message and
     * RequestHandle for show, Int for the points badge, and String course id for TAG_GOTO_RTS.
     * Unknown tags do nothing.
     */
    override fun setMessage(result: Any?, tag: Int) {
        if (tag == TAG_DIALOG_SHOW) {
            val p = result as KeyValuePairs<String, RequestHandle>
            showError(p.k, p.v)
        } else if (tag == TAG_DIALOG_DISMISS) {
            showEmpty()
        } else if (tag == TAG_GOTO_POINTS) {
            loadPoints(2.toByte())
        } else if (tag == TAG_SET_POINTS_NUM) {
            updateMallPointsNum(result as Int)

        } else if (tag == TAG_GOTO_SIGN) {
            requestSignStatus()
        } else if (tag == TAG_LOAD_ACTIVE_PAGE) {
            loadActivePage()
        } else if (tag == TAG_GOTO_RTS) {
            gotoCourse(result as String)
        }

    }

    /**
     * Despite its name, this opens the loading dialog with the given text, and a null text falls
     * back to the default loading message. The handle is stored on the dialog along with it.
     */
    override fun showError(s: String?, requestHandle: RequestHandle?) {
        mDialog.handle = requestHandle
        mDialog.show(s ?: "加载中...")
    }

    override fun showEmpty() {
        mDialog.dismiss()
    }

    /**
     * Sends the reminder-count request with ts. After the first call, ts keeps the same value
     * unless setLastRemindTs changes it.
     */
    private fun loadNumData() {
        if (lastRemindTs < 0) {
            lastRemindTs = System.currentTimeMillis()
        }
        params.put("ts", lastRemindTs)
        HttpClientPool.getInstance().get(ApiUrls.usersRemindUrl, params, mNumDataHandler)
    }

    /**
     * Back has to be pressed twice within 5000 ms to finish. A first press at time t shows the
     * toast. A second press at t+3000 finishes, while one at t+6000 shows the toast again and
     * starts a new window.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - exitTime > 5000) {
            ViewUtils.showToast("再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    /**
     * The left button opens the course schedule on the study tab or review on the homework tab.
     * The right button opens profile editing on the me tab or loads points with flag 1 on the mall
     * tab. Any other tab leaves the click with no effect.
     */
    override fun onClick(v: View) {
        if (v === btn_left) {
            if (mCurrentFragment === mStudyFragment) {

                ShareUtils.reportEvent(this, "课程表点击次数")
                startActivity(Intent(this, CoursesActivity::class.java))
            } else if (mCurrentFragment === mMoneyFragment) {

                ShareUtils.reportEvent(this, "复习点击次数")
                startActivity(Intent(this, TaskReviewActivity::class.java))
            }
        } else if (v === btn_right) {
            if (mCurrentFragment === mMeFragment) {

                ShareUtils.reportEvent(this, "点击编辑资料次数")
                startActivity(Intent(this, PerfectActivity::class.java))
            } else if (mCurrentFragment === mMallFragment) {
                loadPoints(1.toByte())
            }
        }
    }

    /**
     * Saves the time under "StartTime" and closes the loading dialog before the activity goes
     * away.
     */
    override fun onDestroy() {
        PrefsHelper.getInstance().putLong("StartTime", System.currentTimeMillis())
        showEmpty()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The "id" extra is a radio button view id, and 0 means no tab change.
        val postion = intent?.getIntExtra("id", 0)?:0
        if (postion != 0) {
            rg!!.check(postion)
        }
    }

    override fun onPause() {
        isFront = false
        super.onPause()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // 222 is the request code gotoCourse uses. Only one permission is asked for, so only
            // the first result is read.
            222 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGotoCourse()
            } else {
                ViewUtils.showToast("请同意录音权限")
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Runs only when returning from the stopped state, not on the first start, and refreshes the
     * reminder counts.
     */
    override fun onRestart() {
        loadNumData()
        super.onRestart()
    }

    override fun onResume() {
        isFront = true
        super.onResume()
    }

    /**
     * On every start, this reloads the active page, which also requests points and so opens the
     * loading dialog.
     */
    override fun onStart() {
        loadActivePage()

        val user: UserEntity = (BaseApplication.getInstance() as MyApplication).currentUser

        // If any profile field is empty, or the gender is below 0, the profile entry screen opens.
        if (TextUtils.isEmpty(user.realname) || TextUtils.isEmpty(user.birthdate)
                || TextUtils.isEmpty(user.hobbys) || TextUtils.isEmpty(user.homeCity)
                || TextUtils.isEmpty(user.homeProvince) || user.getGender() < 0) {
            startActivity(Intent(this, NewUserInfoActivity::class.java))
        }

        super.onStart()
    }

    private fun requestSignStatus() {
        ShareUtils.reportEvent(this, "点击签到次数")
        showError("加载中...",
                HttpClientPool.getInstance().get(ApiUrls.signWeekUrl, null,
                        mSignStatusHandler))
    }

    /**
     * The local params shadows the shared field, so this request never carries "ts". When no
     * "addr" is stored, the default string is sent instead.
     */
    private fun loadActivePage() {
        val params = RequestParams()
        params.put("version", 2128)
        params.put("addr", PrefsHelper.getInstance().getString("addr", "未知"))

        HttpClientPool.getInstance().get(ApiUrls.activePromosUrl, params,
                mActivePageHandler)

        // Flag 4 marks this points request as coming from a page load.
        loadPoints(4.toByte())
    }

    /**
     * Does nothing if no course id has been stored.
     */
    private fun openGotoCourse() {
        gotoCourseId?.let {
            // The loading dialog is dismissed when the request finishes; the class opens from the
            // loaded course.
            this.loadCourseDetail(it, CoursesLoadedCallback(this)::onCoursesLoaded)
        }
    }

    /**
     * The id is stored before the permission check, so onRequestPermissionsResult can open the
     * course once RECORD_AUDIO is granted.
     */
    private fun gotoCourse(gotoCourseId: String) {
        ShareUtils.reportEvent(this, "首页-进教室点击次数")
        this.gotoCourseId = gotoCourseId
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.RECORD_AUDIO), 222)
            ViewUtils.showToast("请允许录音权限！")
            return
        }
        openGotoCourse()
    }

    /**
     * Message tags for setMessage, plus static accessors so handler and listener classes can read
     * and change this activity's private state.
     */
    companion object {

        private val TAG_DIALOG_SHOW = 0
        private val TAG_DIALOG_DISMISS = 1

        private val TAG_GOTO_POINTS = 2
        private val TAG_SET_POINTS_NUM = 3
        private val TAG_GOTO_SIGN = 4
        private val TAG_GOTO_RTS = 5
        private val TAG_LOAD_ACTIVE_PAGE = 11
        // Sent by NavigationUtil for redirects 5 and 10; no branch of setMessage handles them.
        private val TAG_HISTORY = 6
        private val TAG_BOOKING = 10

        /**
         * Shared across all instances rather than held per activity.
         */
        var mActivePage: ActivePage? = null

        // The tags and fields under the names other classes call them by.
        @JvmStatic fun getTagDialogShow() = TAG_DIALOG_SHOW
        @JvmStatic fun getSHOW_LOADING() = TAG_DIALOG_SHOW
        @JvmStatic fun getTagDialogDismiss() = TAG_DIALOG_DISMISS
        @JvmStatic fun getHIDE_LOADING() = TAG_DIALOG_DISMISS
        @JvmStatic fun getTagGotoPoints() = TAG_GOTO_POINTS
        @JvmStatic fun getSHOW_POINTS() = TAG_GOTO_POINTS
        @JvmStatic fun getPointsMessage() = TAG_GOTO_POINTS
        @JvmStatic fun getTagGotoSign() = TAG_GOTO_SIGN
        @JvmStatic fun getSignTag() = TAG_GOTO_SIGN
        @JvmStatic fun getTagGotoRts() = TAG_GOTO_RTS
        @JvmStatic fun getHistoryMessage() = TAG_HISTORY
        @JvmStatic fun getBookingMessage() = TAG_BOOKING
        @JvmStatic fun getActivePage() = mActivePage
        @JvmStatic fun setActivePage(page: ActivePage?) { mActivePage = page }
        /**
         * Let other classes reach private views and fragments of a given instance.
         */
        @JvmStatic fun getBtnLeft(a: MainActivity) = a.btn_left
        @JvmStatic fun getBtnRight(a: MainActivity) = a.btn_right
        @JvmStatic fun getTvTitle(a: MainActivity) = a.tv_title
        @JvmStatic fun getTvRedMe(a: MainActivity) = a.tv_red_me
        @JvmStatic fun getTvRedDiscovery(a: MainActivity) = a.tv_red_discovery
        @JvmStatic fun getFragmentManager(a: MainActivity) = a.mFragmentManager
        @JvmStatic fun getCurrentFragment(a: MainActivity) = a.mCurrentFragment
        @JvmStatic fun setCurrentFragment(a: MainActivity, f: BaseFragment?) { a.mCurrentFragment = f }
        @JvmStatic fun getStudyFragment(a: MainActivity) = a.mStudyFragment
        @JvmStatic fun getMoneyFragment(a: MainActivity) = a.mMoneyFragment
        @JvmStatic fun getMallFragment(a: MainActivity) = a.mMallFragment
        @JvmStatic fun getDiscoveryFragment(a: MainActivity) = a.mDiscoveryFragment
        @JvmStatic fun getMeFragment(a: MainActivity) = a.mMeFragment
        @JvmStatic fun isFront(a: MainActivity) = a.isFront
        @JvmStatic fun getGotoPoints(a: MainActivity) = a.gotoPoints
        @JvmStatic fun setGotoPoints(a: MainActivity, b: Byte) { a.gotoPoints = b }
        @JvmStatic fun setLastRemindTs(a: MainActivity, ts: Long) { a.lastRemindTs = ts }
        /** The coin balance: the mall's header badge, and prefs "coins" for MyApplication.getCurrentVersionCoins. */
        @JvmStatic fun updateMallPoints(a: MainActivity, count: Int) {
            // The count is saved before the badge updates, so the stored value is current even if
            // the badge update throws.
            PrefsHelper.getInstance().putInt("coins", count)
            a.updateMallPointsNum(count)
        }
        @JvmStatic fun reloadNumData(a: MainActivity) = a.loadNumData()

    }
}
