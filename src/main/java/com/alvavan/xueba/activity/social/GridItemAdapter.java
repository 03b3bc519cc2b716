/*
 * Renders MyFlowersActivity's givers as grid cells, each one a centred two-line text. The layout
 * resource passed to the constructor only reaches ArrayAdapter, because getView inflates
 * simple_list_item_1 itself.
 */
package com.alvavan.xueba.activity.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvavan.xueba.bean.CpsFlowers;

import java.util.List;

/**
 * One grid cell per giver: the name and how many flowers came from them.
 */
class GridItemAdapter extends ArrayAdapter<CpsFlowers.Giver> {
	private final MyFlowersActivity activity;

	GridItemAdapter(Context context, MyFlowersActivity activity, int resource, List<CpsFlowers.Giver> givers) {
		super(context, resource, givers);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on recycled views being the TextView root of simple_list_item_1, which
		// holds because this adapter inflates every cell.
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
		CpsFlowers.Giver giver = getItem(position);
		// A null or empty nickname shows 没有名字 instead; e.g. a nameless giver with 3 flowers shows
		// 没有名字 above 3朵.
		String name = TextUtils.isEmpty(giver.getNickname()) ? "没有名字" : giver.getNickname();
		cell.setGravity(Gravity.CENTER);
		cell.setText(name + "\n" + giver.getFlower() + "朵");
		return cell;
	}
}
