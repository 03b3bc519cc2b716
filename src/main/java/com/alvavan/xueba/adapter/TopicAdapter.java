/*
 * Lists a unit's topics as the name with score over pass score, or with the locked marker when
 * locked is 0; locked rows are disabled, and open ones hand their topic to the activity's
 * loadHistory.
 */
package com.alvavan.xueba.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvavan.xueba.activity.CourseActivity;
import com.alvavan.xueba.bean.LRTopicEntity;
import com.alvavan.xueba.bean.TopicEntity;

import java.util.List;

/**
 * The topics of one unit: name and score, locked ones marked. Tapping an open topic loads its
 * learning history.
 */
public class TopicAdapter extends ArrayAdapter<TopicEntity> {
    private final CourseActivity activity;

    public TopicAdapter(CourseActivity activity, List<TopicEntity> topics) {
        super(activity, android.R.layout.simple_list_item_1, topics);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        final TopicEntity topic = getItem(position);
        LRTopicEntity learning = topic.getLearning();
        // A locked value of 0 means locked; with no learning record the score shows as 0, e.g.
        // "0/60" for a pass score of 60.
        String state = topic.getLocked() == 0 ? "  (未解锁)"
                : "  " + (learning == null ? 0 : learning.getScore()) + "/" + topic.getPassScore();
        v.setText(topic.getName() + state);
        v.setEnabled(topic.getLocked() != 0);
        // A fresh listener is set on each bind, so a recycled row always loads the topic it now
        // shows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topic.getLocked() != 0) {
                    activity.loadHistory(topic);
                }
            }
        });
        return v;
    }
}
