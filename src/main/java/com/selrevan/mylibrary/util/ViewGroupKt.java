package com.selrevan.mylibrary.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewGroupKt {
    /**
     * Walks direct children only, never deeper descendants.
     */
    public static final Iterator<View> iterator(ViewGroup group) {
        a.d.b.j.b(group, "$this$iterator");
        return (Iterator)(new ViewChildIterator(group));
    }

    /**
     * Every traversal of the returned sequence starts its own child iterator.
     */
    public static final a.g.a_2<View> getChildren(ViewGroup group) {
        a.d.b.j.b(group, "$this$children");
        return (a.g.a_2)(new ViewChildrenSequence(group));
    }
}
