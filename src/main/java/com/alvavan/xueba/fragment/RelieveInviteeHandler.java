package com.alvavan.xueba.fragment;

import android.view.View;
import android.view.ViewParent;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

/**
 * The miner is gone: the row whose remove button was tapped leaves the list.
 */
class RelieveInviteeHandler extends ResponseHandler<SimpleData> {
  final PointsInventorFragment fragment;

  RelieveInviteeHandler(PointsInventorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(SimpleData data) {
    // The row is the ancestor of the tapped button that sits directly in the list.
    View row = fragment.mFireClickButton;
    ViewParent parent = row.getParent();
    while (parent instanceof View && parent != fragment.ll) {
      row = (View) parent;
      parent = row.getParent();
    }
    if (parent == fragment.ll) {
      fragment.ll.removeView(row);
    }
    if (data != null && data.getMsg() != null) {
      ToastUtil.show(data.getMsg());
    }
  }

  @Override
  public void onFinish() {
    fragment.mDialog.dismiss();
  }
}
