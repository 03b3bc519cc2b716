/*
 * Backs the points shop grid of PointsShopFragment with the product list handed in at
 * construction, which is only read here. Cells are reused from convertView when one is offered,
 * and every field is filled again in getView on each call.
 */
package com.alvavan.xueba.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.PointsProduct;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The shop's product cells: icon, name and price in gold, with the original price when it is
 * discounted.
 */
class PointsProductAdapter extends BaseAdapter {
	final PointsShopFragment fragment;
	private final Context context;
	private final List<PointsProduct> products;

	PointsProductAdapter(PointsShopFragment fragment, Context context, List<PointsProduct> products) {
		this.fragment = fragment;
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		// A null product list counts as zero cells.
		return products == null ? 0 : products.size();
	}

	@Override
	public PointsProduct getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are the products' own ids, not their positions.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused cell still holds the previous product's text and image until each field below
		// is set again.
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.fragment_shop_item, parent, false);
		PointsProduct item = getItem(position);
		((TextView) cell.findViewById(R.id.tv_name)).setText(item.getName());
		((TextView) cell.findViewById(R.id.tv_point)).setText("" + item.getPoints());
		((TextView) cell.findViewById(R.id.tv_point_original))
				.setText(item.getPoints() < item.getOrig_points() ? "原价" + item.getOrig_points() : "");
		ImageView icon = (ImageView) cell.findViewById(R.id.iv_icon);
		// The placeholder is set first so a reused cell never keeps the previous product's picture
		// while this icon loads or when it has none.
		icon.setImageResource(android.R.drawable.ic_menu_gallery);
		if (item.getIcon() != null) {
			ImageLoader.getInstance().displayImage(item.getIcon(), icon, MyApplication.imageOptions);
		}
		return cell;
	}
}
