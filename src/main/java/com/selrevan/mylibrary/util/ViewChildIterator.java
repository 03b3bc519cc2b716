/*
 * Walks a ViewGroup's children by index, rereading the live child count on each hasNext. nextView
 * throws IndexOutOfBoundsException once getChildAt returns null past the end.
 */
package com.selrevan.mylibrary.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/**
 * Description: 遍历 ViewGroup 的子 View
 */
public final class ViewChildIterator implements Iterator {
    final ViewGroup group;
    private int index;

    ViewChildIterator(ViewGroup group) {
        super();

        this.group = group;
    }

    public View nextView() {
        View child = this.group.getChildAt(this.index++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        } else {
            return child;
        }
    }

    @Override
    public boolean hasNext() {
        return this.index < this.group.getChildCount();
    }

    @Override
    public Object next() {
        return this.nextView();
    }

    @Override
    public void remove() {
        ViewGroup group = this.group;
        // Stepping the index back first removes the child last returned and makes the child that
        // shifts into its slot the next one returned.
        this.index--;
        group.removeViewAt(index);
    }
}
