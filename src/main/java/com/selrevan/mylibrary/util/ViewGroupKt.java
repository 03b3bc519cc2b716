/*
 * Java entry points that wrap a ViewGroup in a child iterator or a child sequence. Both throw
 * through Intrinsics on a null group, and iteration reads the group's children while it runs
 * rather than a snapshot.
 */
package com.selrevan.mylibrary.util;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class ViewGroupKt {
    public static final Iterator<View> iterator(ViewGroup group) {
        Intrinsics.checkParameterIsNotNull(group, "$this$iterator");
        return (Iterator)(new ViewChildIterator(group));
    }

    public static final Sequence<View> getChildren(ViewGroup group) {
        Intrinsics.checkParameterIsNotNull(group, "$this$children");
        return (Sequence)(new ViewChildrenSequence(group));
    }
}
