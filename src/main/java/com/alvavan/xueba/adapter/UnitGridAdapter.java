package com.alvavan.xueba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.bean.UnitDetailEntity;

import java.util.ArrayList;

/**
 * The topics of one unit, one row each with the topic's name.
 */
public class UnitGridAdapter extends ArrayAdapter<TopicEntity> {

    public UnitGridAdapter(Context context, UnitDetailEntity detail) {
        super(context, android.R.layout.simple_list_item_1,
                detail.getTopics() == null ? new ArrayList<TopicEntity>() : detail.getTopics());
    }

    /**
     * The row of the topic with this id, or -1 when the unit has no such topic.
     */
    public int getPosition(int topicId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId() == topicId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setText(getItem(position).getName());
        return v;
    }
}
