/*
 * Caches the five child views of a message row, looked up once when the row is inflated, so
 * recycled rows skip findViewById.
 */
package com.alvavan.xueba.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.R;

class MessageViewHolder {
    TextView tag;
    TextView title;
    TextView time;
    TextView content;
    ImageView icon;

    MessageViewHolder(View view) {
        tag = (TextView) view.findViewById(R.id.tv_tag);
        title = (TextView) view.findViewById(R.id.tv_title);
        time = (TextView) view.findViewById(R.id.tv_time);
        content = (TextView) view.findViewById(R.id.tv_content);
        icon = (ImageView) view.findViewById(R.id.iv);
    }
}
