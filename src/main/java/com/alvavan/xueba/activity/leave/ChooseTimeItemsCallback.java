/*
 * Receives the teacher's week timetable from getTeacherTimetable, turns its weekRoad into a list
 * of ItemWork slots, and opens ChooseTimeActivity with that list, the LeaveDetail and the
 * DoubleCourse, with substitute set to false. ChooseTimeLauncher.loadWeekCourses creates it, so
 * the list covers the Monday-to-Sunday week of the first course's start.
 */
package com.alvavan.xueba.activity.leave;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.ItemWork;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.net.TeacherTimetable;
import com.alvavan.xueba.util.ViewUtils;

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

    ChooseTimeItemsCallback(BaseActivity baseActivity, LeaveDetail leaveDetail, DoubleCourse doubleCourse) {
        super(1);
        this.activity = baseActivity;
        this.detail = leaveDetail;
        this.course = doubleCourse;
    }

    @Override
    public Object invoke(Object obj) {
        onTimetableLoaded((TeacherTimetable) obj);
        return Unit.INSTANCE;
    }

    /**
     * The week's slots are prepared as TimetablesFragment.loadWeekItems prepares them: slots 10
     * and 11 of each day are free and a missing slot becomes a blank ItemWork. Null means the
     * timetable could not be loaded.
     */
    public final void onTimetableLoaded(TeacherTimetable timetable) {
        // In this case only a toast is shown and ChooseTimeActivity is not opened.
        if (timetable == null) {
            ViewUtils.showToast("获取老师信息失败！");
            return;
        }
        ArrayList<ItemWork> items = new ArrayList<>();
        ArrayList<ItemWork> weekRoad = timetable.getWeekRoad();
        // A null weekRoad still opens the chooser, with an empty list.
        if (weekRoad != null) {
            for (int i = 0; i < weekRoad.size(); i++) {
                ItemWork work = weekRoad.get(i);
                // The index modulo 20 gives the slot within a day: index 30 is day 1, slot 10, and
                // gets state 0, while index 32, which is slot 12, keeps its state.
                if (work != null && (i % 20 == 10 || i % 20 == 11)) {
                    work.setState(0);
                }
                // A blank item in place of null keeps every later slot at its original index.
                items.add(work != null ? work : new ItemWork());
            }
        }
        startChooseTimeWithItems(items);
    }

    public final void startChooseTimeWithItems(ArrayList<ItemWork> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Each extra is cast to Serializable, so these types must implement it; detail is null
        // when the flow began in ApplyLeaveClickListener.
        this.activity.startActivity(new Intent(this.activity, ChooseTimeActivity.class).putExtra("ItemWorks", (Serializable) it).putExtra("LeaveDetail", (Serializable) this.detail).putExtra("substitute", false).putExtra("DoubleCourse", (Serializable) this.course));
    }
}
