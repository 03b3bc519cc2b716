/*
 * Fills the platform's two-line list row with one friend request, the name on the first line and
 * the message on the second; both text views are found once at creation and refilled on every
 * bind.
 */
package com.alvavan.xueba.adapter.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvavan.xueba.bean.FriendRequset;

/**
 * A friend request row: who asked (the nickname once known, else the account) and what they wrote.
 */
public class FriendRequestItemView extends ListItemView<FriendRequset> {
    private TextView tv_name;
    private TextView tv_content;

    public FriendRequestItemView() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        tv_name = (TextView) view.findViewById(android.R.id.text1);
        tv_content = (TextView) view.findViewById(android.R.id.text2);
        return view;
    }

    @Override
    protected void bind(FriendRequset item, int position) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the account.
        tv_name.setText(TextUtils.isEmpty(item.getNick()) ? item.getAccount() : item.getNick());
        tv_content.setText(item.getContent());
    }
}
