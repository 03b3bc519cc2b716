package com.alvavan.xueba.util;

import android.view.View;
import android.widget.AbsListView;

/**
 * Where a list is scrolled to.
 */
public class ListScrollUtil {

    /**
     * True when the last row is fully in view (or the list is empty).
     */
    public static boolean isAtBottom(AbsListView listView) {
        int count = listView.getCount();
        if (count == 0) {
            return true;
        }
        if (listView.getLastVisiblePosition() < count - 1) {
            return false;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return last == null || last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
