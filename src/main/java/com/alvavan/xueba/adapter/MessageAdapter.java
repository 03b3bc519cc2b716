/*
 * List adapter that renders Message objects as rows with an icon, a title chosen by message type,
 * HTML content, an unread-style marker and a shortened timestamp. Rows are recycled through a
 * MessageViewHolder kept as a tag on each row. Each row also carries its current Message as a
 * second tag and sends clicks to the owning activity, which can read that tag to find which
 * message was tapped.
 */
package com.alvavan.xueba.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.message.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Message> messages;
    private BaseActivity activity;

    public MessageAdapter(BaseActivity activity, List<Message> messages) {
        this.messages = messages;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public Message getMessage(int pos) {
        return messages.get(pos);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        View v = convertView;
        if (v != null) {
            // Holder and message are stored under different tag keys, ll and ll_1, so the keys
            // must not be swapped.
            holder = (MessageViewHolder) v.getTag(R.id.ll);
        } else {
            v = inflater.inflate(R.layout.list_msg_item, parent, false);
            holder = new MessageViewHolder(v);
            v.setTag(R.id.ll, holder);
            // The activity is attached as listener only when a row is inflated; recycled rows keep
            // it.
            v.setOnClickListener(this.activity);
        }
        Message msg = getMessage(position);
        // Reset on every bind because a recycled row would otherwise still point at the message it
        // last showed.
        v.setTag(R.id.ll_1, msg);
        holder.icon.setImageResource(R.drawable.msg_item);
        switch (msg.getMtype()) {
            case 1:
                holder.title.setText("排行榜奖励");
                break;
            case 2:
                holder.title.setText("收到鲜花");
                break;
            // Any type other than 1 or 2 falls back to the system-notice title.
            default:
                holder.title.setText("系统通知");
                break;
        }
        holder.content.setText(Html.fromHtml(msg.getMsg()));
        if (msg.getStatus() == 0) {
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so row layout does not shift
            // with status.
            holder.tag.setVisibility(View.INVISIBLE);
        }
        String time = msg.getMtime();
        try {
            // Reformats the full timestamp to month/day and hour:minute, dropping year and
            // seconds; if parsing fails, the raw string is shown unchanged.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date dt = sd.parse(time);
            SimpleDateFormat ft = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            time = ft.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.time.setText(time);

        return v;
    }
}
