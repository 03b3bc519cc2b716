/*
 * Loads course data for a screen that implements ErrorView. loadCourse delegates to
 * CourseApiKt.loadCourseDetail. loadLeave sends a GET to the changing-course-apply URL for the
 * course and passes the parsed result to the caller through LeaveResponseHandler, which also
 * clears the loading view.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.contract.ErrorView;
import com.alvavan.xueba.net.CourseApiKt;
import com.alvavan.xueba.net.HttpClientPool;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LeaveRepository {

    public final ErrorView getView() { return this.view; }

    private ErrorView view;

    public final void loadCourse(String id, Function1<? super CoursesContent, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        CourseApiKt.loadCourseDetail(view, id, callBack);
    }

    /**
     * The callback gets the parsed Leave on success and null on failure or error, so it must
     * handle null.
     */
    public final void loadLeave(String courseId, Function1<? super Leave, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(courseId, "courseId");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        // The request handle goes to showError with the loading text, and
        // LeaveResponseHandler.onFinish later calls showEmpty on the same view.
        com.loopj.android.http.RequestHandle client = HttpClientPool.getInstance().getWithFreshClient(ApiUrls.getChangingCourseApplyUrl(courseId), (com.loopj.android.http.RequestParams) null, new LeaveResponseHandler(this, callBack));
        view.showError("加载数据中...", client);
    }

    public LeaveRepository(ErrorView mIView) {
        Intrinsics.checkParameterIsNotNull(mIView, "mIView");
        this.view = mIView;
    }
}
