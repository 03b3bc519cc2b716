package com.alvavan.xueba.net

import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.bean.leave.DoubleCourse
import com.alvavan.xueba.bean.leave.ItemWork
import com.alvavan.xueba.bean.leave.LeaveDetail
import com.alvavan.xueba.bean.leave.Leaves
import com.alvavan.xueba.bean.leave.PostResult
import com.alvavan.xueba.config.ApiUrls
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.util.DateUtil
import com.alvavan.xueba.view.IProgressDialogView
import com.loopj.android.http.RequestHandle
import com.loopj.android.http.RequestParams
import org.apache.http.Header
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

/**
 * Leave (class change) requests to the sato host. A function given a view shows its loading state
 * with the request handle and clears it when the request finishes; the view is an ErrorView or an
 * IProgressDialogView.
 */

/**
 * The teacher's slots of one week, 20 a day from Monday; an entry may be null.
 */
data class TeacherTimetable(var weekRoad: ArrayList<ItemWork?>? = null) : Serializable

private fun currentUid(): Int = (MyApplication.getInstance() as MyApplication).currentUser.uid

internal fun showLoading(view: Any?, handle: RequestHandle?): RequestHandle? {
	when (view) {
		is ErrorView -> view.showError("加载中...", handle)
		is IProgressDialogView -> view.showProgressDialog("加载中...", handle)
	}
	return handle
}

internal fun hideLoading(view: Any?) {
	when (view) {
		is ErrorView -> view.showEmpty()
		is IProgressDialogView -> view.dismissProgressDialog()
	}
}

/**
 * A handler that gives the data to callBack and clears the view's loading state at the end. T is
 * reified so that each handler's class names its data type, which ResponseHandler parses into.
 */
internal inline fun <reified T> viewHandler(view: Any?, noinline callBack: (T) -> Unit) = object : ResponseHandler<T>() {
	override fun onSuccess(statusCode: Int, headers: Array<Header>?, data: T) {
		callBack(data)
	}

	override fun onFinish() {
		super.onFinish()
		hideLoading(view)
	}
}

fun getLeaveDetail(id: String?, handler: ResponseHandler<LeaveDetail>): RequestHandle =
		HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getDetailsUrl(id), null, handler)

/**
 * The current user's leaves, page by page (page 0 first).
 */
fun getLeaves(page: Int, size: Int, handler: ResponseHandler<Leaves>): RequestHandle {
	val params = RequestParams()
	params.put("page", page)
	params.put("size", size)
	return HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getChangingApplyUrl(currentUid()), params, handler)
}

private fun courseBrother(view: Any?, courseId: String, callBack: (DoubleCourse) -> Unit): RequestHandle? =
		showLoading(view, HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getChangingCourseBrotherUrl(courseId), null, viewHandler(view, callBack)))

/**
 * The course together with its sibling course of the same lesson.
 */
fun getCourseBrother(view: ErrorView?, courseId: String, callBack: (DoubleCourse) -> Unit) = courseBrother(view, courseId, callBack)

fun getCourseBrother(view: IProgressDialogView?, courseId: String, callBack: (DoubleCourse) -> Unit) = courseBrother(view, courseId, callBack)

private fun leaveValid(view: Any?, courseId: String, callBack: (String) -> Unit): RequestHandle? =
		showLoading(view, HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getChangingCourseValidUrl(courseId), null, viewHandler(view, callBack)))

/**
 * Whether leave may be asked for the course; the reply is the tip (HTML) shown on the leave screen.
 */
fun getLeaveValid(view: ErrorView?, courseId: String, callBack: (String) -> Unit) = leaveValid(view, courseId, callBack)

fun getLeaveValid(view: IProgressDialogView?, courseId: String, callBack: (String) -> Unit) = leaveValid(view, courseId, callBack)

private fun teacherTimetable(view: Any?, monday: Date, sunday: Date, callBack: (TeacherTimetable?) -> Unit): RequestHandle? {
	val params = RequestParams()
	params.put("start", DateUtil.getUTCTime(monday))
	params.put("end", DateUtil.getUTCTime(sunday))
	val handler = object : ResponseHandler<TeacherTimetable>() {
		override fun onSuccess(statusCode: Int, headers: Array<Header>?, data: TeacherTimetable?) {
			callBack(data)
		}

		// The caller tells the user; a failure hands it null.
		override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: String?, error: Throwable?) {
			callBack(null)
		}

		override fun onFailure(error: Throwable?) {
			callBack(null)
		}

		override fun onFinish() {
			super.onFinish()
			hideLoading(view)
		}
	}
	return showLoading(view, HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getTimetableUrl(currentUid()), params, handler))
}

/**
 * The slots of the week from monday to sunday; null when they could not be loaded.
 */
fun getTeacherTimetable(view: ErrorView?, monday: Date, sunday: Date, callBack: (TeacherTimetable?) -> Unit) = teacherTimetable(view, monday, sunday, callBack)

fun getTeacherTimetable(view: IProgressDialogView?, monday: Date, sunday: Date, callBack: (TeacherTimetable?) -> Unit) = teacherTimetable(view, monday, sunday, callBack)

/**
 * A new leave: studentId, courseId, type ("0" make-up, "3" substitute), reason, start1, end1,
 * start2, end2, delay.
 */
fun postLeave(view: ErrorView, params: Map<String, Any?>, callBack: (PostResult) -> Unit): RequestHandle? =
		showLoading(view, HttpClientPool.getInstance().getJson(ApiUrls.getChangingApplyUrl(currentUid()), params, PostResultHandler(view, callBack)))

/**
 * New times (and reason) for an existing leave.
 */
fun changeLeave(view: ErrorView, id: String, params: Map<String, Any?>, callBack: (PostResult) -> Unit): RequestHandle? =
		showLoading(view, HttpClientPool.getInstance().put(ApiUrls.getModTimesUrl(id), params, PostResultHandler(view, callBack)))

/**
 * Withdraws the leave; the reply is the updated detail.
 */
fun cancelLeave(view: ErrorView, id: String, callBack: (LeaveDetail) -> Unit): RequestHandle? =
		showLoading(view, HttpClientPool.getInstance().put(ApiUrls.getCancelUrl(id), null, viewHandler(view, callBack)))

/**
 * Puts the make-up lesson off; the reply text is not used.
 */
fun delayLeave(view: ErrorView, id: String, callBack: (String) -> Unit): RequestHandle? =
		showLoading(view, HttpClientPool.getInstance().put(ApiUrls.getDelayUrl(id), null, viewHandler(view, callBack)))
