/*
 * Shows the mall tab as a grid of points products under a header whose holder shows user and
 * coupon information. loadMallData runs whenever the tab is shown (onHiddenChanged(false), which
 * onResume replays). It fills mProducts through the shared ShopCallback, while callback classes
 * store the coupon, wish and page flag through the static accessors. Product taps from the grid or
 * the header's exchange button go through handleProductClick: category 3 opens RechargeActivity
 * directly, and other categories first fetch product detail. As a ResultCodeView, the fragment
 * also shows tips, errors and the loading state for CourseRequester, which it passes itself to.
 */
package com.alvavan.xueba.fragment;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.activity.mall.RechargeActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.Coupon;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.bean.ShopWish;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.contract.ResultCodeView;
import com.alvavan.xueba.download.CourseRequester;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.util.LoadingViewHelper;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.view.HeaderGridView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tab: On Line Shop
 */
@TypeRange(min = R.layout.fragment_shop)
public final class MainMallFragment extends BaseFragment implements ResultCodeView {
    private HashMap findViewCache;
    private LinearLayout ll_load;
    private HeaderGridView gv;
    /**
     * Time in ms of the last accepted click. It starts at 0, so the first click always passes.
     */
    private long lastClickTime;
    private MallHeaderHolder mHeaderViewHolder;
    private CourseRequester mTipsPresenter;

    /** 礼券 */
    private Coupon coupon;
    /** 我的金币 */
    private com.alvavan.xueba.bean.MyPoints points;
    /** 砍价 */
    private com.alvavan.xueba.bean.ShopWish mWish;

    /**
     * Shared with the adapter and never reassigned, so callbacks must change this instance and
     * then call refreshAdapter.
     */
    private ArrayList<PointsProduct> mProducts = new ArrayList<PointsProduct>();

    /**
     * Starts true and is changed only through setShowActivePage.
     */
    private boolean isShowActivePage = true;

    private ArrayAdapter<PointsProduct> mAdapter;

    /** indicating whether hidden */
    private boolean mHidden;

    /**
     * Both handlers are created once and reused for every request.
     */
    private final ShopCallback mProductsHandler = new ShopCallback(this);

    private final PointsProductCallback mPointsProduct = new PointsProductCallback(this);

    // Accessors used by the callback and listener classes of this package
    public static final void setCoupon(MainMallFragment fragment, Coupon coupon) {
        fragment.coupon = coupon;
    }

    public final void onProductClicked(PointsProduct product) {
        handleProductClick(product);
    }

    public static final void setWish(MainMallFragment fragment, ShopWish mWish) {
        fragment.mWish = mWish;
    }

    public static final void setShowActivePage(MainMallFragment fragment, boolean isShowActivePage) {
        fragment.isShowActivePage = isShowActivePage;
    }

    public static final boolean isHiddenState(MainMallFragment fragment) {
        return fragment.mHidden;
    }

    public static final void callLoadData(MainMallFragment fragment) {
        fragment.loadMallData();
    }

    public static final BaseActivity getHostActivity(MainMallFragment fragment) {
        return fragment.activity;
    }

    public static final void callUpdateHeaderAlpha(MainMallFragment fragment) {
        fragment.updateHeaderAlpha();
    }

    public static final ShopWish getWish(MainMallFragment fragment) {
        return fragment.mWish;
    }

    public static final ArrayList<PointsProduct> getProducts(MainMallFragment fragment) {
        return fragment.mProducts;
    }

    public static final MallHeaderHolder getHeaderViewHolder(MainMallFragment fragment) {
        return fragment.mHeaderViewHolder;
    }

    public static final ArrayAdapter getAdapter(MainMallFragment fragment) {
        return fragment.mAdapter;
    }

    public static final void callRefreshAdapter(MainMallFragment fragment) {
        fragment.refreshAdapter();
    }

    public static final boolean isActivePageShown(MainMallFragment fragment) {
        return fragment.isShowActivePage;
    }

    public static final Coupon getCoupon(MainMallFragment fragment) {
        return fragment.coupon;
    }

    @Override
    public void onFragmentReady(Bundle savedInstance) {
        LoadingViewHelper.show(ll_load, false);
        // add a header view
        View headView = getLayoutInflater().inflate(R.layout.fragment_shop_head, gv, false);
        mHeaderViewHolder = new MallHeaderHolder(this, headView, this);
        gv.addHeaderView(headView);

        gv.setFocusable(false);
        gv.setOnItemClickListener(new ProductClickListener(this));

        // The adapter wraps the same mProducts instance, so notifyDataSetChanged is enough to show
        // new products.
        mAdapter = new ProductAdapter(this, activity, 0, mProducts);
        gv.setAdapter(mAdapter);

        gv.setScrollListener(new MallRefreshListener(this));
    }

    /** Recharge products open the recharge page directly, others are loaded first. */
    private void handleProductClick(PointsProduct product) {
        // Points are always put, even when null. Coupon and wish extras are added only when
        // present.
        if (product.getCategory() == 3) {
            Intent intent = new Intent(activity, RechargeActivity.class);
            intent.putExtra("PointsProduct", (Serializable) product);
            intent.putExtra("MyPoints", (Serializable) points);
            if (coupon != null) {
                intent.putExtra("Coupon", (Serializable) coupon);
            }
            if (mWish != null) {
                intent.putExtra("ShopWish", (Serializable) mWish);
            }
            activity.startActivity(intent);
        } else {
            requestProduct(product);
        }
    }

    private void requestProduct(PointsProduct product) {
        RequestHandle request = HttpClientPool.getInstance()
                .get(ApiUrls.getProductUrl(product.getId()) + "?version=2128", (RequestParams) null, mPointsProduct);
        activity.setMessage(new KeyValuePairs("加载中...", request), MainActivity.Companion.getSHOW_LOADING());
    }

    private void loadMallData() {
        mHeaderViewHolder.loadUserVip();

        updateHeaderAlpha();

        // If products are already cached they show at once with no loading view. Otherwise a
        // delayed loading view shows and the handler is attached to the activity. In both cases
        // the list is fetched again below.
        if (mProducts.size() > 0) {
            LoadingViewHelper.hide();
            refreshAdapter();
        } else {
            LoadingViewHelper.showDelayed();

            mProductsHandler.attach(activity);
        }

        RequestParams params = new RequestParams();
        params.put("from", "otherpage");
        HttpClientPool.getInstance().get(ApiUrls.MALL_URL + "v3?version=2128", params, mProductsHandler);
    }

    private void updateHeaderAlpha() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Only the first visible child is measured, so the offset assumes equal child heights.
            View c = gv.getChildAt(0);

            if (null != c) {
                // Example: first visible position 2, child height 100, top -30 gives 30 + 200 =
                // 230. With a title bar height of 150 it is clamped to 150, so the alpha is 1.0.
                // An offset of 75 gives an alpha of 0.5.
                int scrollY = -c.getTop() + gv.getFirstVisiblePosition() * c.getHeight();
                final int max = ViewUtils.getTitleBarHeight();
                if (scrollY > max) {
                    scrollY = max;
                }

                MainActivity activity = (this.activity instanceof MainActivity) ? (MainActivity) this.activity : null;
                View titleBar = null == activity ? null : activity.getTitleBar();
                if (null != titleBar) {
                    titleBar.setAlpha((float) scrollY / (float) max);
                }
            }
        }
    }

    private void requestBargain() {
        // A bargain is requested only when a wish exists and its flag is non-null and exactly 0.
        // Any other value leaves the click with no request.
        if (mWish != null && mWish.getBargaining_flag() != null && mWish.getBargaining_flag() == 0) {
            // showError here only shows the loading message holding the request handle. The
            // version goes as a query map rather than in the URL.
            showError("加载中...",
                    HttpClientPool.getInstance().getJsonDefault(
                            ApiUrls.getBargainingUrl(mWish.getId()),
                            kotlin.collections.MapsKt.mapOf(new Pair[]{TuplesKt.to("version", Integer.valueOf(2128))}),
                            new ShopWishCallback(this)
                    )
            );
        }
    }

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    public final void setHeaderBadge(int value) {
        mHeaderViewHolder.setMyPoints(value);
    }

    @Override
    public void showResult(int flag, String content) {
        // The content extra is added only when it is non-empty, so TipActivity may receive just
        // the flag.
        Intent intent = new Intent(activity, TipActivity.class);
        intent.putExtra("flag", flag);
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        startActivity(intent);
    }

    public final void setPoints(MyPoints points) {
        this.points = points;
    }

    @Override
    public void showError(String message, RequestHandle client) {
        activity.setMessage(new KeyValuePairs(message, client), MainActivity.Companion.getSHOW_LOADING());
    }

    public final MyPoints getPoints() {
        return points;
    }

    public void clearFindViewCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void showEmpty() {
        // A null message with HIDE_LOADING clears the loading state.
        activity.setMessage(null, MainActivity.Companion.getHIDE_LOADING());
    }

    @Override
    public void onClick(View v) {
        long current = System.currentTimeMillis();
        // Clicks within 500 ms of the last accepted one are rejected without updating
        // lastClickTime. Example: accepted at 1000, rejected at 1400, accepted again at 1500.
        if (current < lastClickTime + 500) {
            ViewUtils.showToast("你点击太快了");
            return;
        }

        lastClickTime = current;
        if (v == mHeaderViewHolder.getBtnTip()) {
            ShareUtils.reportEvent(activity, "点击设置次数");
            // The requester is created on the first tip click and reused afterwards.
            if (null == mTipsPresenter) {
                mTipsPresenter = new CourseRequester(this);
            }
            mTipsPresenter.requestByType(5, null);
        } else if (v == mHeaderViewHolder.getTvMyPoints()) {
            ShareUtils.reportEvent(activity, "查看我的金币次数");
            activity.setMessage(true, MainActivity.Companion.getSHOW_POINTS());
        } else if (v == mHeaderViewHolder.getBtnBargaining()) {
            // The bargain button is disabled before requestBargain decides whether to send
            // anything.
            mHeaderViewHolder.setBargainEnabled(false);
            requestBargain();
        } else if (v == mHeaderViewHolder.getTvExchange()) {
            // The exchange view's tag must be a PointsProduct. Any other tag, or none, makes the
            // click a no-op.
            PointsProduct coupon = null;
            Object tag = v.getTag();
            if (tag instanceof PointsProduct) {
                coupon = (PointsProduct) tag;
            }
            if (null != coupon) {
                handleProductClick(coupon);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        if (!hidden) {
            // The mall data is refetched each time the tab is shown.
            loadMallData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the hidden state on every resume, so a visible mall tab refreshes after
        // returning from another screen.
        onHiddenChanged(mHidden);
    }

}
