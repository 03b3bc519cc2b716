package com.alvavan.xueba.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.R;

/**
 * One invitee row of the gold mine. The remove button stays hidden until 解雇 shows it, and its
 * tap goes to the fragment's onClick.
 */
class InviteeViewHolder {
  final TextView tv_points;
  final TextView tv_name;
  final Button btn_del;

  InviteeViewHolder(PointsInventorFragment fragment, View item) {
    tv_points = (TextView) item.findViewById(R.id.tv_points);
    tv_name = (TextView) item.findViewById(R.id.tv_name);
    btn_del = (Button) item.findViewById(R.id.btn_del);
    btn_del.setVisibility(View.GONE);
    btn_del.setOnClickListener(fragment);
  }
}
