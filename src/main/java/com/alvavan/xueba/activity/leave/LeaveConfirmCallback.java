/*
 * Handles the getCourseBrother answer for Ask4LeaveActivity. It stores the DoubleCourse on the
 * activity and builds a line of course times from course1, adding course2 when present. It then
 * shows the tip dialog with that line and a confirm button that continues through
 * ApplyLeaveClickListener. ApplyLeaveClickListener later reads the DoubleCourse stored here, so it
 * must be set before the dialog can be confirmed.
 */
package com.alvavan.xueba.activity.leave;

import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.LeaveTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LeaveConfirmCallback extends Lambda implements Function1 {
    final Ask4LeaveActivity activity;

    LeaveConfirmCallback(Ask4LeaveActivity ask4LeaveActivity) {
        super(1);
        this.activity = ask4LeaveActivity;
    }

    @Override
    public Object invoke(Object obj) {
        showConfirmDialog((DoubleCourse) obj);
        return Unit.INSTANCE;
    }

    public final void showConfirmDialog(DoubleCourse it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Every later read goes through the activity, which holds this value from this point on.
        this.activity.setDoubleCourse(it);
        // Only the first course's start uses the month-day format; every other time uses the time
        // format.
        SimpleDateFormat sdfStartNoY = LeaveTimeFormatter.getMonthDayFormat();
        DoubleCourse doubleCourse = this.activity.getDoubleCourse();
        CoursesContent coursesContent = doubleCourse != null ? doubleCourse.getCourse1() : null;
        Date date = DateUtil.parse(coursesContent != null ? coursesContent.getStart() : null);
        String startText = sdfStartNoY.format(date);
        Intrinsics.checkExpressionValueIsNotNull(startText, "sdfStartNoY.format(DateU…eCourse?.course1?.start))");
        // Shorten the weekday prefix in the start date
        String startDayText = StringsKt.replace(startText, "星期", "周", false);
        SimpleDateFormat sdfEndNoY = LeaveTimeFormatter.getTimeFormat();
        DoubleCourse doubleCourse2 = this.activity.getDoubleCourse();
        CoursesContent coursesContent2 = doubleCourse2 != null ? doubleCourse2.getCourse1() : null;
        Date date2 = DateUtil.parse(coursesContent2 != null ? coursesContent2.getEnd() : null);
        String endText = sdfEndNoY.format(date2);
        doubleCourse2 = this.activity.getDoubleCourse();
        // With no second course the line reads S-E for the first course; with one it reads
        // S-E、S2-E2, where S2 and E2 are course2's start and end times.
        if ((doubleCourse2 != null ? doubleCourse2.getCourse2() : null) != null) {
            SimpleDateFormat sdfStart2 = LeaveTimeFormatter.getTimeFormat();
            DoubleCourse doubleCourse3 = this.activity.getDoubleCourse();
            CoursesContent coursesContent3 = doubleCourse3 != null ? doubleCourse3.getCourse2() : null;
            Date date3 = DateUtil.parse(coursesContent3 != null ? coursesContent3.getStart() : null);
            String startText2 = sdfStart2.format(date3);
            SimpleDateFormat sdfEnd2 = LeaveTimeFormatter.getTimeFormat();
            doubleCourse2 = this.activity.getDoubleCourse();
            CoursesContent coursesContent4 = doubleCourse2 != null ? doubleCourse2.getCourse2() : null;
            Date date4 = DateUtil.parse(coursesContent4 != null ? coursesContent4.getEnd() : null);
            endText = endText + '、' + startText2 + '-' + sdfEnd2.format(date4);
        }
        // The content is the prompt, a <br/> tag, then startDayText, a hyphen and endText.
        Ask4LeaveActivity.access$getTipDialog$p(this.activity).setNegative("申请请假", new ApplyLeaveClickListener(this)).showWithContent("", "请确认需要请假的课程为：<br/>" + startDayText + "-" + endText);
    }
}
