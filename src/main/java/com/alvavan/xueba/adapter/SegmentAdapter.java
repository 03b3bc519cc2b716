/*
 * Shows each segment as a numbered line with a check mark when its finish flag is 1, and paints
 * the row at selectedIndex light blue while every other row stays transparent.
 */
package com.alvavan.xueba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvavan.xueba.bean.LRSegmentEntity;

import java.util.List;

/**
 * The segments of a topic, one row each; the selected one is highlighted and finished ones are
 * marked.
 */
public class SegmentAdapter extends ArrayAdapter<LRSegmentEntity> {
    /**
     * -1 matches no position, so nothing is highlighted until a screen sets an index.
     */
    private int selectedIndex = -1;

    public SegmentAdapter(Context context, List<LRSegmentEntity> segments) {
        super(context, android.R.layout.simple_list_item_1, segments);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index; rows change color when the list next redraws them, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        LRSegmentEntity segment = getItem(position);
        // Numbering is one-based: position 0 reads "1. name".
        v.setText((position + 1) + ". " + segment.getName() + (segment.getFinish() == 1 ? "  ✓" : ""));
        v.setBackgroundColor(position == selectedIndex ? 0xFFD6E8FA : Color.TRANSPARENT);
        return v;
    }
}
