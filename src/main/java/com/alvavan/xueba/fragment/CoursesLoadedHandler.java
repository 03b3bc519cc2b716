/*
 * Fills MainStudyFragment's course area when a Courses result arrives. It hides the loading view,
 * then either shows the course list through a CoursesAdapter or shows the empty-state text. Each
 * branch makes one of the have-data area and the no-data text visible and hides the other. Every
 * fragment view read through the static accessors must be non-null, or throwNpe raises a
 * NullPointerException.
 */
package com.alvavan.xueba.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.adapter.CoursesAdapter;
import com.alvavan.xueba.bean.rts.Courses;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.bean.rts.Summary;
import com.alvavan.xueba.util.LoadingViewHelper;
import com.alvavan.xueba.contract.ResultView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CoursesLoadedHandler extends Lambda<Unit> implements Function1<Courses, Unit> {
    final MainStudyFragment fragment;

    CoursesLoadedHandler(MainStudyFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Courses obj) {
        showCourses(obj);
        return Unit.INSTANCE;
    }

    public final void showCourses(Courses it) {
        int remainCount = 0;
        Intrinsics.checkParameterIsNotNull(it, "it");
        LoadingViewHelper.hide();
        // A null content array becomes an empty list, so missing content and an empty array both
        // take the empty-state path.
        CoursesContent[] content = it.getContent();
        List dataSource = content != null ? kotlin.collections.ArraysKt.toList(content) : null;
        if (dataSource == null) {
            dataSource = new ArrayList();
        }
        if (dataSource.isEmpty()) {
            View haveDataView = MainStudyFragment.getHaveDataView(this.fragment);
            if (haveDataView == null) {
                Intrinsics.throwNpe();
            }
            haveDataView.setVisibility(View.GONE);
            TextView noDataView = MainStudyFragment.getNoDataView(this.fragment);
            if (noDataView == null) {
                Intrinsics.throwNpe();
            }
            noDataView.setVisibility(View.VISIBLE);
            Summary summary = it.getSummary();
            if (summary != null) {
                // remainCount stays 0 when there is no summary, which selects the no-lessons-left
                // text.
                remainCount = summary.getRemainNumber();
            }
            noDataView = MainStudyFragment.getNoDataView(this.fragment);
            if (noDataView == null) {
                Intrinsics.throwNpe();
            }
            // Example: empty content with remainNumber 3 shows the text saying courses are being
            // arranged; remainNumber 0 or no summary shows the text saying no lessons are left and
            // parents should buy more.
            String str = remainCount > 0 ? "课程老师正在为小主安排课程~" : "小主没有课时了~\n赶快联系爸爸妈妈购买呀";
            noDataView.setText(str);
            return;
        }
        View haveDataView = MainStudyFragment.getHaveDataView(this.fragment);
        if (haveDataView == null) {
            Intrinsics.throwNpe();
        }
        haveDataView.setVisibility(View.VISIBLE);
        TextView noDataView = MainStudyFragment.getNoDataView(this.fragment);
        if (noDataView == null) {
            Intrinsics.throwNpe();
        }
        noDataView.setVisibility(View.GONE);
        ListView listView = MainStudyFragment.getListView(this.fragment);
        if (listView == null) {
            Intrinsics.throwNpe();
        }
        // The cast requires MainStudyFragment to implement ResultView; a new adapter is built for
        // every result.
        listView.setAdapter(new CoursesAdapter((ResultView) this.fragment, dataSource));
    }
}
