/*
 * Adapts a mixed list of province, city or school entities to single-line rows for the picker list
 * in UserCityActivity. getView inflates a row once, keeps its TextView in a CityViewHolder stored
 * as the view's tag, and reuses recycled rows through that tag. The text shown is picked by the
 * item's runtime type.
 */
package com.alvavan.xueba.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.CityEntity;
import com.alvavan.xueba.bean.ProvinceEntity;
import com.alvavan.xueba.bean.SchoolEntity;

import java.util.List;

class CityListAdapter extends BaseAdapter {
    final UserCityActivity activity;
    LayoutInflater inflater;
    List<?> items;

    public CityListAdapter(UserCityActivity activity, Context context, List<?> items) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;

    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    /**
     * Row ids are simply positions, since the items carry no stable ids here.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row and holder are made;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.dialog_city_item, parent, false);
            holder = new CityViewHolder(this);
            holder.cityText = (TextView) convertView.findViewById(R.id.city_text);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        if (items.get(position) instanceof ProvinceEntity) {
            holder.cityText.setText(((ProvinceEntity) items.get(position)).getProvince());
        }
        if (items.get(position) instanceof CityEntity) {
            holder.cityText.setText(((CityEntity) items.get(position)).getCity());
        }
        if (items.get(position) instanceof SchoolEntity) {
            holder.cityText.setText(((SchoolEntity) items.get(position)).getSchool());
        }
        return convertView;
    }

}
