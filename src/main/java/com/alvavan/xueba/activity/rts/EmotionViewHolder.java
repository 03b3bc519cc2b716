/*
 * Holds the icon and name views of one emotion cell and fills them from an Emotion.
 */
package com.alvavan.xueba.activity.rts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.Emotion;

class EmotionViewHolder {
    ImageView icon;
    TextView nameView;

    EmotionViewHolder(View rootView) {
        icon = (ImageView) rootView.findViewById(R.id.iv);
        nameView = (TextView) rootView.findViewById(R.id.tv);
    }

    void bind(Emotion emotion) {
        // The thumbnail loads asynchronously with a gallery placeholder. A recycled cell shows the
        // placeholder until the new image arrives.
        Glide.with(icon.getContext())
                .load(emotion.getThumb())
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(icon);

        nameView.setText(emotion.getName());
    }
}
