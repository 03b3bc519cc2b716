/*
 * Caches the child views of one history row so that a recycled row is refilled without new
 * findViewById lookups. ExchangeAdapter stores it in the row's tag.
 */
package com.alvavan.xueba.activity.point;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.R;

class ExchangeViewHolder {
	TextView name;
	TextView pointsAndDate;
	TextView status;
	Button redEnvelope;
	ImageView icon;
	
	public ExchangeViewHolder(View root) {
		name = (TextView) root.findViewById(R.id.tv_name);
		pointsAndDate = (TextView) root.findViewById(R.id.tv_points_and_date);
		status = (TextView) root.findViewById(R.id.tv_status);
		icon = (ImageView) root.findViewById(R.id.iv_icon);
		redEnvelope = (Button) root.findViewById(R.id.btn_hongbao);
	}
}
