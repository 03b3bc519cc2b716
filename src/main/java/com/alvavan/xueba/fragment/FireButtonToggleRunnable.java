package com.alvavan.xueba.fragment;

import android.view.View;

/**
 * Shows one row's remove button when firing starts and hides it again when firing is done
 * (doReduce).
 */
class FireButtonToggleRunnable implements Runnable {
  final PointsInventorFragment fragment;
  final boolean doReduce;
  final View item;

  FireButtonToggleRunnable(PointsInventorFragment fragment, boolean doReduce, View item) {
    this.fragment = fragment;
    this.doReduce = doReduce;
    this.item = item;
  }

  @Override
  public void run() {
    if (item != null) {
      item.setVisibility(doReduce ? View.GONE : View.VISIBLE);
    }
  }
}
