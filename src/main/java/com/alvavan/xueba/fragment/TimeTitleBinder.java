/*
 * Writes one day's column title into a TextView for the timetable. When the stored date falls on
 * the same day as the calendar's time, the view gets the expire background, white text and the
 * prefix 今天 before titles[i]. Otherwise it shows the fragment's date format of the calendar's day
 * followed by titles[i], in orange text when z is true and black otherwise.
 */
package com.alvavan.xueba.fragment;

import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.ViewUtils;

import java.util.Calendar;
import java.util.Date;

final class TimeTitleBinder extends kotlin.jvm.internal.Lambda {

    final TimetablesFragment fragment;
    final Date date;
    final Calendar calendar;
    final String[] titles;

    TimeTitleBinder(TimetablesFragment timetablesFragment, Date date, Calendar calendar, String[] strArr) {
        super(3);
        this.date = date;
        this.calendar = calendar;
        this.titles = strArr;
        this.fragment = timetablesFragment;
    }

    public final void setTimeTitles(TextView textView, int i) {
        setTimeTitles(textView, i, false);
    }

    public final void setTimeTitles(TextView textView, int i, boolean z) {
        String str;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(textView, "$this$setTimeTitles");
        if (DateUtil.isSameDay(date, calendar.getTime())) {
            textView.setBackgroundResource(R.drawable.item_work_expire);
            textView.setTextColor(ViewUtils.getColor(R.color.text_white));
            str = "今天" + titles[i];
        } else {
            textView.setBackgroundResource(R.drawable.item_work_no);
            textView.setTextColor(ViewUtils.getColor(z ? R.color.text_orange : R.color.text_black));
            // i must be a valid index into titles; it picks the suffix written after the day.
            str = this.fragment.getSdf().format(calendar.getTime()) + this.titles[i];
        }
        textView.setText((CharSequence) str);
    }

    /**
     * Bit 2 of mask means z was not passed, so it becomes false: mask 2 drops the given z, while
     * mask 0 keeps it.
     */
    public static void setTimeTitles$default(TimeTitleBinder binder, TextView textView, int i, boolean z, int mask, Object marker) {
        binder.setTimeTitles(textView, i, (mask & 2) != 0 ? false : z);
    }
}
