package com.alvavan.xueba.activity.leave;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.ItemWork;
import com.alvavan.xueba.bean.leave.LeaveDetail;

import java.io.Serializable;
import java.util.ArrayList;

final class ChooseTimeItemsCallback extends a.d.b.k implements a.d.a.b_2 {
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
    public Object a(Object obj) {
        startChooseTimeWithItems((ArrayList) obj);
        return a.l.a;
    }

    /**
     * Sends the fetched work items with substitute=false, the opposite of startChooseTime. detail
     * is null when reached from ApplyLeaveClickListener.
     */
    public final void startChooseTimeWithItems(ArrayList<ItemWork> it) {
        a.d.b.j.b(it, "it");
        this.activity.startActivity(new Intent((Context) this.activity, ChooseTimeActivity.class).putExtra("ItemWorks", (Serializable) it).putExtra("LeaveDetail", (Serializable) this.detail).putExtra("substitute", false).putExtra("DoubleCourse", (Serializable) this.course));
    }
}
