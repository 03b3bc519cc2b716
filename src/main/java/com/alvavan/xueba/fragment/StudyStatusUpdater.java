/*
 * Updates MainStudyFragment's empty-state text from an int value after hiding the loading view.
 * The text changes only while it reads the loading text or the network-trouble text, and any other
 * text is left alone.
 */
package com.alvavan.xueba.fragment;

import android.widget.TextView;

import com.alvavan.xueba.util.LoadingViewHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StudyStatusUpdater extends Lambda<Unit> implements Function1<Integer, Unit> {
    final MainStudyFragment fragment;

    StudyStatusUpdater(MainStudyFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer obj) {
        updateEmptyText(obj);
        return Unit.INSTANCE;
    }

    public final void updateEmptyText(int it) {
        LoadingViewHelper.hide();
        TextView noDataView = MainStudyFragment.getNoDataView(this.fragment);
        if (noDataView == null) {
            Intrinsics.throwNpe();
        }
        // Example: the loading text with 0 becomes the network-trouble text, and the loading text
        // with 2 becomes the welcome text.
        if (Intrinsics.areEqual(noDataView.getText().toString(), (Object) "加载中...") && it < 1) {
            noDataView = MainStudyFragment.getNoDataView(this.fragment);
            if (noDataView == null) {
                Intrinsics.throwNpe();
            }
            noDataView.setText("小主网络不好\n换个网络试试吧~");
            return;
        }
        noDataView = MainStudyFragment.getNoDataView(this.fragment);
        if (noDataView == null) {
            Intrinsics.throwNpe();
        }
        // Text other than loading returns unchanged unless it is the network-trouble text, which
        // becomes the welcome text whatever the value of it.
        if (!Intrinsics.areEqual(noDataView.getText().toString(), (Object) "加载中...")) {
            noDataView = MainStudyFragment.getNoDataView(this.fragment);
            if (noDataView == null) {
                Intrinsics.throwNpe();
            }
            if (!Intrinsics.areEqual(noDataView.getText().toString(), (Object) "小主网络不好\n换个网络试试吧~")) {
                return;
            }
        }
        noDataView = MainStudyFragment.getNoDataView(this.fragment);
        if (noDataView == null) {
            Intrinsics.throwNpe();
        }
        noDataView.setText("欢迎小主来到晨星课堂~");
    }
}
