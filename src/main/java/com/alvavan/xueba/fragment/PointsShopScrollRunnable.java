package com.alvavan.xueba.fragment;

/**
 * Scrolls the shop back to its top.
 */
class PointsShopScrollRunnable implements Runnable {
	final PointsShopFragment fragment;

	PointsShopScrollRunnable(PointsShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.esv != null) {
			fragment.esv.scrollTo(0, 0);
		}
	}
}
