/*
 * Turns the one or two course periods of a leave, or of a leave task, into a TimeRecord, and
 * shares three date formats. The first period present fills startDate and createdDate from its
 * start and end. A second period fills endDate and updatedDate only when both periods are present.
 * Every value passes through DateUtil.format.
 */
package com.alvavan.xueba.util;

import android.text.TextUtils;

import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.leave.LeaveTask;

import java.text.SimpleDateFormat;

public final class LeaveTimeFormatter {
    /**
     * EEEE prints the full weekday name in the default locale.
     */
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日(EEEE) HH:mm");
    private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd\uff08EEEE\uff09 HH:mm");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static final TimeRecord fromLeave(Leave leave) {
        TimeRecord timeRecord = new TimeRecord();
        // With an empty first start, the second period fills the first slot, even when start2 is
        // empty too.
        if (TextUtils.isEmpty(leave.getCourseStart1())) {
            timeRecord.setStartDate(DateUtil.format(leave.getCourseStart2()));
            timeRecord.setCreatedDate(DateUtil.format(leave.getCourseEnd2()));
        } else {
            timeRecord.setStartDate(DateUtil.format(leave.getCourseStart1()));
            timeRecord.setCreatedDate(DateUtil.format(leave.getCourseEnd1()));
        }
        // Only when both starts are set is the second period also stored as the end and updated
        // dates; otherwise those stay unset.
        if (!TextUtils.isEmpty(leave.getCourseStart1()) && !TextUtils.isEmpty(leave.getCourseStart2())) {
            timeRecord.setEndDate(DateUtil.format(leave.getCourseStart2()));
            timeRecord.setUpdatedDate(DateUtil.format(leave.getCourseEnd2()));
        }
        return timeRecord;
    }

    public static final TimeRecord fromLeaveTask(LeaveTask leave) {
        TimeRecord timeRecord = new TimeRecord();
        // Unlike fromLeave, an empty start2 here leaves startDate and createdDate unset instead of
        // formatting empty values.
        if (TextUtils.isEmpty(leave.getStart1())) {
            if (!TextUtils.isEmpty(leave.getStart2())) {
                timeRecord.setStartDate(DateUtil.format(leave.getStart2()));
                timeRecord.setCreatedDate(DateUtil.format(leave.getEnd2()));
            }
        } else {
            timeRecord.setStartDate(DateUtil.format(leave.getStart1()));
            timeRecord.setCreatedDate(DateUtil.format(leave.getEnd1()));
        }
        if (!TextUtils.isEmpty(leave.getStart1()) && !TextUtils.isEmpty(leave.getStart2())) {
            timeRecord.setEndDate(DateUtil.format(leave.getStart2()));
            timeRecord.setUpdatedDate(DateUtil.format(leave.getEnd2()));
        }
        return timeRecord;
    }

    public static final SimpleDateFormat getMonthDayFormat() {
        return monthDayFormat;
    }

    public static final SimpleDateFormat getFullDateFormat() {
        return fullDateFormat;
    }

    public static final SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }
}
