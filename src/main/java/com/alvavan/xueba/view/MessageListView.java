package com.alvavan.xueba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * The chat's message list: takes the presenter's adapter and moves to a row, with or without a
 * scroll animation.
 */
public class MessageListView extends ListView {

    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessageAdapter(BaseAdapter adapter) {
        setAdapter(adapter);
    }

    /** Puts the row at position offset pixels below the top. */
    public void moveToPosition(int position, int offset, boolean animated) {
        if (animated) {
            smoothScrollToPositionFromTop(position, offset);
        } else {
            setSelectionFromTop(position, offset);
        }
    }
}
