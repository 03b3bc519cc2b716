/*
 * Supplies the rows of the delivery-address list. DeliverAddressHandler builds this adapter from a
 * non-empty server response and sets it on the activity's list. Each row inflates dialog_city_item
 * and shows the address name in its city_text view. The adapter keeps the list reference it is
 * given, so the count and the rows follow that list.
 */
package com.alvavan.xueba.activity.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.DeliverAddress;

import java.util.List;

class DeliverAddressAdapter extends BaseAdapter {

    final DeliverAddressActivity activity;
    LayoutInflater inflater;
    List<DeliverAddress> addresses;

    DeliverAddressAdapter(DeliverAddressActivity activity, Context context, List addresses) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.addresses = addresses;
    }

    public DeliverAddress getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names the same address only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_city_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.city_text)).setText(getAddress(position).getName());
        return convertView;
    }
}
