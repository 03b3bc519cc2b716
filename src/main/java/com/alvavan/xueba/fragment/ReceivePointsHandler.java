package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

/**
 * The whole balance was claimed: it moves into the running total and nothing is left to claim. A
 * failed claim gives the claim button back.
 */
class ReceivePointsHandler extends ResponseHandler<SimpleData> {
  final PointsInventorFragment fragment;

  ReceivePointsHandler(PointsInventorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(SimpleData data) {
    int received = fragment.mInvitions.getCurrentBalance();
    fragment.mInvitions.setHistoryTotal(fragment.mInvitions.getHistoryTotal() + received);
    fragment.mInvitions.setCurrentBalance(0);
    fragment.tv_total.setText("累计奖励 " + fragment.mInvitions.getHistoryTotal());
    fragment.tv_current.setText("可以领取 " + 0);
    fragment.tv_num.setVisibility(View.INVISIBLE);
    fragment.btn_get.setEnabled(false);
    ToastUtil.show(data != null && data.getMsg() != null ? data.getMsg() : "领取成功");
  }

  @Override
  public void onFailure() {
    fragment.btn_get.setEnabled(true);
  }

  @Override
  public void onFinish() {
    fragment.mDialog.dismiss();
  }
}
