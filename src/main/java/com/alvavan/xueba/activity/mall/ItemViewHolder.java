/*
 * Caches one recharge row's four views so a recycled row is refilled without finding them again.
 */
package com.alvavan.xueba.activity.mall;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ItemViewHolder(RechargeItemAdapter _adapter) {
        adapter = _adapter;
    }

    TextView nameView;
    TextView pointsView;
    TextView originalPointsView;
    ImageView tagView;
    final RechargeItemAdapter adapter;
}
