/*
 * Shows a contact list mixing letter headers, held as Strings, with users, held as NimUserInfo;
 * the item's class picks both the view type and the look, grey for headers and transparent for
 * users.
 */
package com.alvavan.xueba.adapter.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * The contact list: letter headers (Strings) with the users (NimUserInfo) filed under them.
 * Headers cannot be tapped.
 */
public class ContactListAdapter extends ArrayAdapter<Object> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_USER = 1;

    private final LayoutInflater inflater;

    public ContactListAdapter(Context context, int resource, List<Object> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle header rows only as headers and user rows only as users.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a String counts as a user, and getView casts it to NimUserInfo.
        return getItem(position) instanceof String ? TYPE_HEADER : TYPE_USER;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_USER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both types share one TextView layout, so setting text
        // and background on every bind clears what the row showed before.
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        Object item = getItem(position);
        if (item instanceof String) {
            row.setText((String) item);
            row.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            row.setText(((NimUserInfo) item).getName());
            row.setBackgroundColor(Color.TRANSPARENT);
        }
        return row;
    }
}
