/*
 * Top-level request helpers for course, teacher and coupon endpoints, exposed to Java as the class
 * CourseApiKt. Most helpers hand HttpClientPool a URL from ApiUrls, optional params and a response
 * handler that wraps the caller's callback. They then pass the returned handle to the ErrorView
 * along with a loading message. loadCurrentTeacher first checks TeacherHolder and makes no request
 * when a teacher is already held.
 */
@file:JvmName("CourseApiKt")

package com.alvavan.xueba.net

import com.loopj.android.http.RequestParams
import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.bean.Teacher
import com.alvavan.xueba.bean.rts.Courses
import com.alvavan.xueba.bean.rts.CoursesContent
import com.alvavan.xueba.config.ApiUrls
import com.alvavan.xueba.contract.ErrorView
import java.util.HashMap

/**
 * term 0 sends "init", 1 sends "history", anything else sends "index". Page size is 6 when term is
 * 0 or more and 22 for the default -1, so term 2 requests "index" with size 6. The uid default is
 * read from the current user at each call.
 */
fun loadCourses(errorView: ErrorView?, term: Int = -1, page: Int = 0, uid: Int = (MyApplication.getInstance() as MyApplication).currentUser.uid, errorCallBack: ((Int) -> Unit)? = null, callBack:(Courses)->Unit) {
	val params = RequestParams()
	when (term) {
		0 -> params.put("term", "init")
		1 -> params.put("term", "history")
		else -> params.put("term", "index")
	}
	params.put("page", page)
	if (term > -1)
		params.put("size", 6)
	else
		params.put("size", 22)
	val handler = HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getStudentCoursesUrl(uid), params, CoursesHandler(errorView, callBack, errorCallBack))
	// With a null errorView the request is still sent but no loading message is shown.
	errorView?.showError("加载数据中...", handler)
}

fun loadCurrentTeacher(errorView: ErrorView?, callBack:(Teacher)->Unit) {
	// A held teacher goes to the callback at once, with no request and no loading message.
	if (TeacherHolder.INSTANCE.teacher != null) {
		val teacher = TeacherHolder.INSTANCE.teacher
		callBack(teacher!!)
	} else {
		val handler = HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getTsTeacherUrl((MyApplication.getInstance() as MyApplication).currentUser.uid), null, TeacherHandler(errorView,callBack))
		errorView?.showError("加载数据中...", handler)
	}
}

fun ErrorView.loadTeachers(tid: String, callBack:(HashMap<String,Any>)->Unit) {
	// tid is appended to teachersUrl as given, with no separator or encoding added here.
	val handle = HttpClientPool.getInstance().getWithFreshClient(ApiUrls.teachersUrl+tid, null, MapResponseHandler(this, callBack))
	showError("加载中...", handle)
}

fun requestCoupon(courseId: String) {
	val map = HashMap<String, Any>()
	map["courseid"] = courseId
	// The call goes through getJson instead of getWithFreshClient, and the reply is left to a
	// StringResponseHandler with no caller callback.
	HttpClientPool.getInstance().getJson(ApiUrls.couponCoursesUrl, map, StringResponseHandler())
}

fun ErrorView.loadCourseDetail(id: String, callBack:(CoursesContent)->Unit) {
	val handle = HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getCourseUrl(id), null, CoursesContentHandler(this, callBack))
	showError("加载数据中...", handle)
}
