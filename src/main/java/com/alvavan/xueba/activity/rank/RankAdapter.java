/*
 * Lays out the rank list from two lists kept on RankActivity: mTop fills the first rows, then,
 * only when mUser has entries, one separator row is followed by mUser's entries. Positions are
 * mapped to entries by arithmetic on each call, so the adapter keeps no copy and follows the
 * activity's lists whenever it is redrawn; the activity's mPosition picks the highlighted row.
 */
package com.alvavan.xueba.activity.rank;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.xueba.bean.rank.RankUserEntity;

/**
 * The top list, then (when the user is not in it) one "…" row and the entries around the user.
 * The user's own row is highlighted. The "…" row has no entry.
 */
class RankAdapter extends BaseAdapter {
    private final RankActivity activity;

    RankAdapter(RankActivity activity) {
        this.activity = activity;
    }

    private int topCount() {
        return activity.mTop == null ? 0 : activity.mTop.size();
    }

    private boolean hasUserPart() {
        return activity.mUser != null && activity.mUser.size() > 0;
    }

    @Override
    public int getCount() {
        // E.g. 10 top entries and 3 around the user give 10 + 1 + 3 = 14 rows; a null or empty
        // mUser gives just 10.
        return topCount() + (hasUserPart() ? 1 + activity.mUser.size() : 0);
    }

    @Override
    public RankUserEntity getItem(int position) {
        int top = topCount();
        if (position < top) {
            return activity.mTop.get(position);
        }
        if (position == top) {
            return null;
        }
        // One is subtracted for the separator: with 10 top rows, position 11 maps to mUser index
        // 0.
        return activity.mUser.get(position - top - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // The separator maps to null, so it is the one row the list treats as not clickable.
        return getItem(position) != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; text and background are both reset below, so
        // nothing from an earlier row stays.
        View row = convertView != null ? convertView
                : activity.mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        TextView name = (TextView) row.findViewById(android.R.id.text1);
        TextView score = (TextView) row.findViewById(android.R.id.text2);
        RankUserEntity entity = getItem(position);
        if (entity == null) {
            name.setText("…");
            score.setText("");
        } else {
            name.setText(entity.getCurRank() + "  " + entity.getNickName());
            score.setText(entity.getScore() + "分");
        }
        // The background is set on every row, so a recycled row loses an old highlight.
        row.setBackgroundColor(position == activity.mPosition ? Color.parseColor("#FFE8C0") : Color.TRANSPARENT);
        return row;
    }
}
