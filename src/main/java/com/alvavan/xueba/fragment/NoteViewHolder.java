/*
 * Holds the four views of one points history row, so the adapter looks them up once per inflated
 * row and then reuses them through the row's tag.
 */
package com.alvavan.xueba.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

class NoteViewHolder {

    LinearLayout dataLayout;
    TextView dateView;
    TextView nameView;
    TextView pointsView;

    final PointsGetHistoryFragment fragment;

    NoteViewHolder(PointsGetHistoryFragment pointsGetHistoryFragment) {
        this.fragment = pointsGetHistoryFragment;
    }
}
