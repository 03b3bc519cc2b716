/*
 * Supplies the emotion picker's cells from the shared AppData.emotions list. Each position maps
 * straight to the same list index, and views are recycled through an EmotionViewHolder stored as
 * the view's tag.
 */
package com.alvavan.xueba.activity.rts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.Emotion;
import com.alvavan.xueba.config.AppData;

class EmotionAdapter extends BaseAdapter {
    final RTSActivity activity;
    final LayoutInflater inflater;

    EmotionAdapter(RTSActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    public Emotion getEmotion(int position) {
        return AppData.emotions.get(position);
    }

    @Override
    public int getCount() {
        // The last two entries of the list are left out of the picker. A list of 10 shows
        // positions 0 to 8 less one, so 8 cells.
        return AppData.emotions.size() - 2;
    }

    @Override
    public Object getItem(int position) {
        return getEmotion(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id. Ids therefore change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmotionViewHolder viewHolder;
        // A new view is inflated only when no recycled view is offered. A recycled view must carry
        // the holder tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_rts_emotion_item, parent, false);
            viewHolder = new EmotionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmotionViewHolder) convertView.getTag();
        }
        Emotion emotion = getEmotion(position);
        viewHolder.bind(emotion);

        return convertView;
    }
}
