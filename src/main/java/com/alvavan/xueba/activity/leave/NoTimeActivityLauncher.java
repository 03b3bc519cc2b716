package com.alvavan.xueba.activity.leave;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.LeaveDetail;

import java.io.Serializable;

public final class NoTimeActivityLauncher {
    private NoTimeActivityLauncher() {
    }

    public NoTimeActivityLauncher(a.d.b.h constructorMarker) {
        this();
    }

    /**
     * Started for a result with request code 1. Only activity and doubleCourse are checked, so
     * leaveDetail may be null. NoTimeActivity answers with -1 (RESULT_OK).
     */
    public final void startNoTimeActivity(BaseActivity activity, DoubleCourse doubleCourse, LeaveDetail leaveDetail) {
        a.d.b.j.b(activity, "activity");
        a.d.b.j.b(doubleCourse, "doubleCourse");
        activity.startActivityForResult(new Intent((Context) activity, NoTimeActivity.class).putExtra("LeaveDetail", (Serializable) leaveDetail).putExtra("DoubleCourse", (Serializable) doubleCourse), 1);
    }
}
