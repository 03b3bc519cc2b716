package com.alvavan.xueba.activity.leave;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.ItemWork;
import com.alvavan.xueba.bean.leave.LeaveDetail;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChooseTimeItemsCallback extends Lambda implements Function1 {
    final BaseActivity activity;
    final DoubleCourse course;
    final LeaveDetail detail;

    /**
     * Arguments come in as detail then course, which differs from the field order.
     * ChooseTimeLauncher passes them in this order.
     */
    ChooseTimeItemsCallback(BaseActivity baseActivity, LeaveDetail leaveDetail, DoubleCourse doubleCourse) {
        super(1);
        this.activity = baseActivity;
        this.detail = leaveDetail;
        this.course = doubleCourse;
    }

    @Override
    public Object invoke(Object obj) {
        startChooseTimeWithItems((ArrayList) obj);
        return Unit.INSTANCE;
    }

    /**
     * Sends the fetched work items with substitute=false, the opposite of startChooseTime. detail
     * is null when reached from ApplyLeaveClickListener.
     */
    public final void startChooseTimeWithItems(ArrayList<ItemWork> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        this.activity.startActivity(new Intent((Context) this.activity, ChooseTimeActivity.class).putExtra("ItemWorks", (Serializable) it).putExtra("LeaveDetail", (Serializable) this.detail).putExtra("substitute", false).putExtra("DoubleCourse", (Serializable) this.course));
    }
}
