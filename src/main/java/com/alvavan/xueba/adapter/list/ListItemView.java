package com.alvavan.xueba.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a BaseListAdapter. Subclasses need a public no-argument constructor: the adapter
 * creates them from the class the screen names.
 */
public abstract class ListItemView<T> {
    protected Context context;
    protected FriendRequestView host;

    final View create(Context context, FriendRequestView host, ViewGroup parent) {
        this.context = context;
        this.host = host;
        return onCreateView(LayoutInflater.from(context), parent);
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bind(T item, int position);
}
