/*
 * Backs a list whose rows are ListItemView subclasses: the host picks the class for each position
 * and whether the row can be tapped, and getView reuses a recycled row holding that class or
 * creates one by reflection, then binds the item.
 */
package com.alvavan.xueba.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list whose rows are ListItemView objects of the class the screen names for each position. A
 * recycled row is reused only when it holds that same class.
 */
public class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    /**
     * Every class and enabled lookup for a row goes through this host.
     */
    private final FriendRequestView host;

    public BaseListAdapter(Context context, List<T> items, FriendRequestView host) {
        this.context = context;
        this.items = items;
        this.host = host;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return host.isItemEnabled(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Class<? extends ListItemView> cls = host.getItemViewClass(position);
        ListItemView<T> itemView;
        View view;
        // The ListItemView lives in the row's tag; a row tagged with another class is not reused,
        // so different row kinds never share a layout.
        if (convertView != null && cls.isInstance(convertView.getTag())) {
            view = convertView;
            itemView = (ListItemView<T>) convertView.getTag();
        } else {
            try {
                // A class without a public no-argument constructor fails here and surfaces as
                // IllegalStateException.
                itemView = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            view = itemView.create(context, host, parent);
            view.setTag(itemView);
        }
        itemView.bind(getItem(position), position);
        return view;
    }
}
