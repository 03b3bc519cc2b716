/*
 * Creates a TimetablesFragment whose inputs go into an arguments Bundle under the keys
 * DoubleCourse, ItemWorks, substitute and LeaveDetail. The inputs travel with the fragment's
 * arguments, which Android restores when it recreates the fragment.
 */
package com.alvavan.xueba.fragment;

import android.os.Bundle;

import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.ItemWork;
import com.alvavan.xueba.bean.leave.LeaveDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A factory of [TimetablesFragment]
 */
public final class TimetablesFragmentFactory {
    private TimetablesFragmentFactory() {

    }

    public TimetablesFragmentFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public final TimetablesFragment newInstance(DoubleCourse doubleCourse, ArrayList<ItemWork> list, boolean isSubstitute, LeaveDetail leave) {
        // Only doubleCourse is checked; a null list or leave is stored as null.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(doubleCourse, "doubleCourse");
        TimetablesFragment timetablesFragment = new TimetablesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DoubleCourse", (Serializable) doubleCourse);
        bundle.putSerializable("ItemWorks", (Serializable) list);
        bundle.putBoolean("substitute", isSubstitute);
        bundle.putSerializable("LeaveDetail", (Serializable) leave);
        timetablesFragment.setArguments(bundle);
        return timetablesFragment;
    }
}
