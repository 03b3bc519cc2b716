/*
 * Renders the recharge options list. Each row shows the item name and its points price. It also
 * shows a struck-through original price when that is higher, a highlight when the row is the
 * activity's selected position, and a tag image picked by the item's tag code. Rows are recycled
 * through an ItemViewHolder kept in the view's tag.
 */
package com.alvavan.xueba.activity.mall;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.RechargeItem;

import java.util.List;

class RechargeItemAdapter extends ArrayAdapter<RechargeItem> {
    RechargeItemAdapter(RechargeActivity _activity, Context context, List<RechargeItem> list) {
        // The resource and text view ids are 0 because getView inflates its own layout.
        super(context, 0, 0, list);
        activity = _activity;
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row is inflated and its views are cached once; a recycled row reuses that holder,
        // so every field below is reset on each call.
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.activity_recharge_item, parent, false);
            holder.pointsView = ((TextView) convertView.findViewById(R.id.tv_points));
            holder.originalPointsView = ((TextView) convertView.findViewById(R.id.tv_point_original));
            holder.nameView = ((TextView) convertView.findViewById(R.id.tv_value));
            holder.tagView = (ImageView) convertView.findViewById(R.id.iv_tag);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        RechargeItem item = getItem(position);
        holder.nameView.setText(item.getName());

        // The strike-through bit is OR-ed into the existing flags, so repeating it on a recycled
        // row changes nothing.
        holder.originalPointsView.getPaint().setAntiAlias(true);
        holder.originalPointsView.getPaint().setFlags(holder.originalPointsView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        int points = item.getPoints();
        int originalPoints = item.getOrig_points();
        holder.pointsView.setText("" + points);
        // The original price shows only when it is higher: points 80 and original 100 show both,
        // while 100 and 100 hide the original.
        if (points < originalPoints) {
            holder.originalPointsView.setVisibility(View.VISIBLE);
            holder.originalPointsView.setText("" + originalPoints);
        } else {
            holder.originalPointsView.setVisibility(View.GONE);
        }

        // The selection is read from the activity on each call, so rows only change colour when
        // the list is redrawn.
        if (position == activity.selectPosition) {
            convertView.setBackgroundColor(0xFFFDDD2B);
        } else {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.bg_item_light));
        }

        // Codes 1 to 4 map to the new, hot, sales and vip images; any other code hides the image
        // but keeps its space.
        switch (item.getTag()) {
            case 1:
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setImageResource(R.drawable.shop_tag_new);
                break;
            case 2:
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setImageResource(R.drawable.shop_tag_hot);
                break;
            case 3:
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setImageResource(R.drawable.shop_tag_sales);
                break;
            case 4:
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setImageResource(R.drawable.shop_tag_vip);
                break;
            default:
                holder.tagView.setVisibility(View.INVISIBLE);
                break;
        }
        return convertView;
    }

    final RechargeActivity activity;
}
