/*
 * Applies an updated wish to the mall. It stores the wish, finds the matching product in the
 * fragment's product list and lowers that product's points by the points already bargained. It
 * then rebinds the header and refreshes the adapter.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.bean.ShopWish;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

public final class ShopWishCallback extends ResponseHandler<ShopWish> {
    final MainMallFragment fragment;

    ShopWishCallback(MainMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ShopWish data) {
        // the loading dialog of the bargain request
        fragment.showEmpty();
        // Stored before the loop, which reads the wish back through getWish.
        MainMallFragment.setWish(fragment, data);


        PointsProduct product = null;
        if (MainMallFragment.getWish(fragment) != null) {
            for (PointsProduct p : MainMallFragment.getProducts(fragment)) {
                long id = p.getId();
                ShopWish wish = MainMallFragment.getWish(fragment);
                Long productid = wish.getProductid();
                if (productid != null && id == productid.longValue()) {
                    product = p;

                    // Show the price reduced by the points already bargained, never below zero
                    int points = p.getPoints();
                    ShopWish Wish = MainMallFragment.getWish(fragment);
                    Integer bargainingPoint = Wish.getCurrent_bargaining_point();
                    // The product object in the shared list is changed in place. For example, 500
                    // points with 120 bargained becomes 380; with 600 bargained it would be -100
                    // and is clamped to 0. A null bargaining value subtracts nothing.
                    p.setPoints(points - (bargainingPoint != null ? bargainingPoint.intValue() : 0));
                    if (p.getPoints() < 0) {
                        p.setPoints(0);
                    }

                    break;
                }
            }
        }

        // With no wish or no matching product, the header is bound to null.
        MainMallFragment.getHeaderViewHolder(fragment).bindProduct(product);
        // The adapter may not exist yet; it is notified only when it does, so the list shows the
        // new points.
        if (null != MainMallFragment.getAdapter(fragment))
            MainMallFragment.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        fragment.showEmpty();
    }
}
