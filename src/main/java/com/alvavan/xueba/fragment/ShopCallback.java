/*
 * Applies the mall response to the fragment in a fixed order. It replaces the product list and
 * refreshes the adapter, shows the noticeboard dialog once, and stores the first coupon and the
 * wish. It then binds the header to the wished product and sets whether bargaining is enabled.
 * Products are filled in before the wish lookup, and setWish runs before the loop because the loop
 * reads the wish back.
 */
package com.alvavan.xueba.fragment;

import android.text.TextUtils;

import com.alvavan.xueba.bean.Coupon;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.bean.ShopEntity;
import com.alvavan.xueba.bean.ShopWish;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.LoadingViewHelper;

import java.util.ArrayList;

import org.apache.http.Header;

public final class ShopCallback extends ResponseHandler<ShopEntity> {
	final MainMallFragment fragment;

	ShopCallback(MainMallFragment fragment) {
	  this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, ShopEntity data) {
	  LoadingViewHelper.hide();

	  // Clearing the list before adding replaces it, so a null response leaves the mall empty.
	  MainMallFragment.getProducts(fragment).clear();

	  if (null != data) {
		  MainMallFragment.getProducts(fragment).addAll(data.getProducts());
	  }

	  MainMallFragment.callRefreshAdapter(fragment);

	  // The default text is used only when data is null; otherwise the server's noticeboard
	  // replaces it, and an empty noticeboard shows no dialog.
	  String string = "服务器繁忙！";
	  if (null != data) {
		String noticeboard = data.getNoticeboard();
		string=noticeboard;
	  }

	  if (!TextUtils.isEmpty(string) && MainMallFragment.isActivePageShown(fragment) && (!fragment.isHidden()) && (!fragment.isDetached())) {
		// Clearing the active-page flag before showing the dialog means it appears once, until
		// something sets the flag again.
		MainMallFragment.setShowActivePage(fragment, false);
		new BottomDialog(MainMallFragment.getHostActivity(fragment)).setTitleAndTip("", string).setPositiveDown("朕知道了", null).show();
	  }

	  // the first coupon the server still lists, or none (a used one is not sent again)
	  ArrayList<Coupon> coupons = null != data ? data.getCoupons() : null;
	  MainMallFragment.setCoupon(fragment, coupons != null && !coupons.isEmpty() ? coupons.get(0) : null);

	  MainMallFragment.getHeaderViewHolder(fragment).bindCoupons(null != data ? data.getCoupons() : null);
	  MainMallFragment.setWish(fragment, null != data ? data.getWishlist() : null);


	  PointsProduct product = null;
	  if (MainMallFragment.getWish(fragment) != null) {

		// The first product whose id equals the wish's productid is chosen; with no wish, no
		// productid or no match, the header is bound to null.
		for (PointsProduct p : MainMallFragment.getProducts(fragment)) {
		  long id = p.getId();
		  ShopWish Wish = MainMallFragment.getWish(fragment);
		  Long productid = Wish.getProductid();
		  if (productid != null && id == productid.longValue()) {
			product = p;
			break;
		  }
		}
	  }

	  MallHeaderHolder header = MainMallFragment.getHeaderViewHolder(fragment);
	  boolean enabled = false;
	  if (null != data) {
		ShopWish shopWish = data.getWishlist();
		if (shopWish != null) {
		  Integer flag = shopWish.getBargaining_flag();
		  // Bargaining is enabled only for flag 0; a missing wish or a null flag leaves it
		  // disabled, and the null check comes before the unboxing.
		  enabled = flag != null && flag == 0;
		}
	  }
	  
	  header.setBargainEnabled(enabled);
	  MainMallFragment.getHeaderViewHolder(fragment).bindProduct(product);
	}

	@Override
	public void onFailure() {
	  LoadingViewHelper.hide();
	}
}
