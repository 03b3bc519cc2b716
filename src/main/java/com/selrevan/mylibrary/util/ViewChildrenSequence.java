/*
 * Kotlin Sequence over a ViewGroup's children; each iterator() call returns a fresh
 * ViewChildIterator through ViewGroupKt, so the sequence can be walked again.
 */
package com.selrevan.mylibrary.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class ViewChildrenSequence implements Sequence<View> {
    final ViewGroup group;
    ViewChildrenSequence(ViewGroup group) {
        this.group = group;
    }

    @Override
    public Iterator<View> iterator() {
        return (Iterator)ViewGroupKt.iterator(this.group);
    }


}
