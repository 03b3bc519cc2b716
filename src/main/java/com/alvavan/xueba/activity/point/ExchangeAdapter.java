/*
 * Renders each points exchange as a row. A row shows the product name, the points and date, a
 * status label, a red-envelope button and the product icon. Rows are recycled through an
 * ExchangeViewHolder kept in the view's tag.
 */
package com.alvavan.xueba.activity.point;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.bean.PointsProduct;

class ExchangeAdapter extends ArrayAdapter<PointsExchange> {
	final CostHistroyActivity activity;

	ExchangeAdapter(CostHistroyActivity a) {
		// Resource 0 is passed because getView inflates each row itself.
		super(a, 0, a.mExchanges);
		activity = a;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeViewHolder holder;
		if (convertView == null) {
			convertView = activity.mInflater.inflate(R.layout.activity_cost_history_item,
					parent, false);
			holder = new ExchangeViewHolder(convertView);
			convertView.setTag(holder);

			holder.redEnvelope.setOnClickListener(activity);
		} else {
			holder = (ExchangeViewHolder)convertView.getTag();
		}

		PointsExchange exchange = getItem(position);
		PointsProduct product = exchange.getProduct();
		holder.name.setText(product.getName() + " " + product.getSubname());
		holder.pointsAndDate.setText(exchange.getPoints() + "金币\n" + exchange.getEdate());
		
		String status;
		int ptype = exchange.getPtype();
		// ptype 1 uses recharge wording and other types use shipping wording. Status 0 means done,
		// 1 means pending, and any other value means failed or cancelled. Status 0 gets one color
		// and all other values share a second color.
		switch(exchange.getStatus()) {
		case 0:
			status = ptype == 1 ? "兑换成功" : "已发货";
			holder.status.setTextColor(0xffa66e36);
			break;
		case 1:
			status = ptype == 1 ? "充值中" : "等待发货";
			holder.status.setTextColor(0xffff3838);
			break;
		default:
			status = ptype == 1 ? "充值失败" : "已取消";
			holder.status.setTextColor(0xffff3838);
			break;
		}
		holder.status.setText(status);
		
		// Only enabled buttons receive clicks, so a stale tag left on a recycled, disabled button
		// is never read.
		if (exchange.getRedEnvelopes() == null) {
			holder.redEnvelope.setEnabled(false);
		} else {
			holder.redEnvelope.setEnabled(true);
			holder.redEnvelope.setTag(exchange);
		}
		
		holder.icon.setImageResource(R.drawable.ic_menu_gallery);
		ImageLoader.getInstance().displayImage(product.getIcon(), holder.icon, 
				MyApplication.imageOptions);

		return convertView;
	}
}
