/*
 * Reselects, after every data change of the timetable list, the item whose start matches the
 * fragment's last chosen pair. The first item of that pair gives the start; the second is used
 * when the first item or its start is null.
 */
package com.alvavan.xueba.fragment;

import kotlin.Pair;

import android.support.v7.widget.RecyclerView;

import com.alvavan.xueba.bean.leave.ItemWork;

import java.util.List;

import com.alvavan.xueba.util.DateUtil;

public final class CurrentWorkScroller extends RecyclerView.AdapterDataObserver {

    final TimetablesFragment fragment;

    CurrentWorkScroller(TimetablesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        Pair<ItemWork, ItemWork> lp;
        ItemWork first;
        ItemWork another;
        String start = null;
        lp = fragment.getLastPair();
        first = lp != null ? lp.getFirst() : null;
        if (first != null) {
            start = first.getStart();
        }
        if (start == null) {
            lp = fragment.getLastPair();
            another = lp != null ? lp.getSecond() : null;
            if (another != null) {
                start = another.getStart();
            }
        }
        // The first and last list items serve as the bounds. With items starting at 08:00 and
        // 10:00, a saved 09:00 passes this check but selects nothing unless some item's start
        // string is exactly the same.
        if (start != null && !fragment.getList().isEmpty()) {
            long calIndexOf = DateUtil.parseTUCTime(start).getTime();
            long min = DateUtil.parseTUCTime((fragment.getList().get(0)).getStart()).getTime();
            long max = DateUtil.parseTUCTime(((ItemWork) kotlin.collections.CollectionsKt.last((List) fragment.getList())).getStart()).getTime();
            if (min <= calIndexOf && max >= calIndexOf) {
                for (ItemWork another2 :fragment.getList()) {
                    // Matching compares the raw start strings, not the parsed times, and stops at
                    // the first equal one.
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) another2.getStart(), (Object) start)) {
                        another = another2;
                        fragment.selectItem(another);
                        break;
                    }
                }
            }
        }
    }
}
