/*
 * Opens NoTimeActivity for a result with request code 1, passing the DoubleCourse and an optional
 * LeaveDetail as Serializable extras. Only activity and doubleCourse are null-checked, so a null
 * leaveDetail is passed on as is. The caller's onActivityResult receives RESULT_OK when
 * NoTimeActivity ends through LeaveCancelClickListener or LeaveCancelCallback.
 */
package com.alvavan.xueba.activity.leave;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.LeaveDetail;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class NoTimeActivityLauncher {
    private NoTimeActivityLauncher() {
    }

    public NoTimeActivityLauncher(DefaultConstructorMarker constructorMarker) {
        this();
    }

    public final void startNoTimeActivity(BaseActivity activity, DoubleCourse doubleCourse, LeaveDetail leaveDetail) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(doubleCourse, "doubleCourse");
        activity.startActivityForResult(new Intent(activity, NoTimeActivity.class).putExtra("LeaveDetail", (Serializable) leaveDetail).putExtra("DoubleCourse", (Serializable) doubleCourse), 1);
    }
}
