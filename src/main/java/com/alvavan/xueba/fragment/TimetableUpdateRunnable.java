/*
 * Rebuilds the timetable items from a new list, then posts TimetableRefreshRunnable to the UI
 * thread. An item in state 1 drops to state 0 when its start lies outside a window. The window
 * opens at the earlier of the first course's start and 12 hours from now, or always at 12 hours
 * from now for a substitute. It closes one day after the course start, or two days when
 * getShowDelay is true. With a second course, items pair up, so closing one closes its partner.
 * Items whose start equals that of either item in the last chosen pair are marked selected.
 */
package com.alvavan.xueba.fragment;

import a.f_2;

import com.alvavan.xueba.bean.leave.ItemWork;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

final class TimetableUpdateRunnable implements Runnable {
    final TimetablesFragment fragment;
    final ArrayList list;


    TimetableUpdateRunnable(TimetablesFragment timetablesFragment, ArrayList arrayList) {
        this.fragment = timetablesFragment;
        this.list = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Date date = new Date(DateUtil.currentTime());
            CoursesContent course1 = this.fragment.getDoubleCourse().getCourse1();
            Date courseStart = DateUtil.parseTUCTime(course1 != null ? course1.getStart() : null);
            Date b2 = DateUtil.addHours(date, 12);
            // Example: the course is at 10:00 tomorrow and it is 08:00 now, so b2 is 20:00 today.
            // For a non-substitute, b2 is before the course start, so b is 20:00 today.
            Date b = !this.fragment.isSubstitute() && !b2.before(courseStart) ? courseStart : b2;
            Date d;
            if (this.fragment.getShowDelay()) {
                d = DateUtil.addDays(courseStart, 2);
            } else {
                d = DateUtil.addDays(courseStart, 1);
            }
            // The fragment's list is cleared and refilled in place rather than reassigned.
            this.fragment.getList().clear();
            this.fragment.getList().addAll((Collection) this.list);
            ArrayList<ItemWork> list = this.fragment.getList();
            int i = 0;
            for (Object obj :list) {
                int i2 = i + 1;
                if (i < 0) {
                    a.a.h.b();
                }
                ItemWork work = (ItemWork) obj;
                if (work.getState() == 1) {
                    Date a2 = DateUtil.parseTUCTime(work.getStart());
                    if (a2.before(b) || a2.after(d)) {
                        work.setState(0);
                    }
                }
                // with two courses, the items come in pairs that are closed together
                if (this.fragment.getDoubleCourse().getCourse2() != null && work.getState() == 0) {
                    // Partners sit at indexes 2k and 2k+1: closing index 3 also closes 2, and
                    // closing index 4 closes 5 unless 4 is the last index.
                    if (i % 2 == 1) {
                        this.fragment.getList().get(i - 1).setState(0);
                    } else if (i < this.fragment.getList().size() - 1) {
                        this.fragment.getList().get(i + 1).setState(0);
                    }
                }
                f_2<ItemWork, ItemWork> lastPair = this.fragment.getLastPair();
                ItemWork first = lastPair != null ? lastPair.a() : null;
                if (a.d.b.j.a((Object) (first != null ? first.getStart() : null), (Object) work.getStart())) {
                    work.setSelect(true);
                }
                lastPair = this.fragment.getLastPair();
                ItemWork second = lastPair != null ? lastPair.b() : null;
                if (a.d.b.j.a((Object) (second != null ? second.getStart() : null), (Object) work.getStart())) {
                    work.setSelect(true);
                }
                i = i2;
            }
        } catch (Exception e) {
            // Any exception is only printed and the refresh below still runs, so the list may be
            // left partly updated.
            e.printStackTrace();
        }
        ViewUtils.runOnUiThread((Runnable) new TimetableRefreshRunnable(this));
    }
}
