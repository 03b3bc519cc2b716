/*
 * Hosts a single fragment chosen by the flag extra: a points exchange detail, a points product
 * detail, a password change form, or a web page for the user agreement. Each case sets the title
 * and shows the back button. Only on a fresh start does it replace the fl container with a
 * fragment built from serializable or string extras. A missing or unknown flag leaves the screen
 * with no title text and no fragment. The back button goes through onBackPressed.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.fragment.ChangePasswoedFragment;
import com.alvavan.xueba.fragment.PointsProductDetailFragment;
import com.alvavan.xueba.fragment.WebViewFragment;

@TypeRange(min = R.layout.activity_just_fragment)
public class JustFragmentActivity extends BaseActivity {

    /**
     * These are the values of the flag extra read in onContentReady. A caller must pass one of
     * them for any content to appear.
     */
    public static final int FLAG_POINTS_PRODUCT_DETAIL_COST = 0;
    public static final int FLAG_POINTS_PRODUCT_DETAIL_SHOP = 1;
    public static final int FLAG_CHANGE_PASSWOED = 2;
    public static final int FLAG_AGREEMENT = 3;
    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private FragmentManager mFragmentManager;

    @Override
    protected void onPreCreate() {
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        mFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        // The transaction is begun for every flag, but it is committed only when
        // savedInstanceState is null.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        switch (intent.getIntExtra("flag", -1)) {
            case FLAG_POINTS_PRODUCT_DETAIL_COST: {
                tv_title.setText("兑换详情");
                btn_back.setVisibility(View.VISIBLE);
                // On recreation the fragment manager restores the fragment that was shown before.
                // Replacing it again here would build a fresh fragment and drop the restored one.
                if (savedInstanceState == null) {
                    ft.replace(R.id.fl,
                            PointsProductDetailFragment.newExchangeInstance(
                                    (PointsExchange) intent.getSerializableExtra("PointsExchange")));
                    ft.commit();
                }
            }
            break;
            case FLAG_POINTS_PRODUCT_DETAIL_SHOP: {
                tv_title.setText("商品详情");
                btn_back.setVisibility(View.VISIBLE);
                if (savedInstanceState == null) {
                    // The Coupon and ShopWish extras are passed on as plain Serializable values,
                    // and extras that are absent arrive as null.
                    ft.replace(R.id.fl,
                            PointsProductDetailFragment.newInstance(
                                    (MyPoints) intent.getSerializableExtra("MyPoints"),
                                    (PointsProduct) intent.getSerializableExtra("PointsProduct"),
                                    intent.getSerializableExtra("Coupon"),
                                    intent.getSerializableExtra("ShopWish")));
                    ft.commit();
                }
            }
            break;
            case FLAG_CHANGE_PASSWOED: {
                tv_title.setText("修改密码");
                btn_back.setVisibility(View.VISIBLE);
                if (savedInstanceState == null) {
                    ft.replace(R.id.fl, new ChangePasswoedFragment());
                    ft.commit();
                }
            }
            break;
            case FLAG_AGREEMENT: {
                tv_title.setText("用户协议");
                btn_back.setVisibility(View.VISIBLE);
                if (savedInstanceState == null) {
                    // The url extra is handed to the web fragment as given, including null when it
                    // is absent.
                    WebViewFragment fragment = WebViewFragment.newInstance(intent.getStringExtra("url"), false);
                    ft.replace(R.id.fl, fragment);
                    ft.commit();
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // onBackPressed is used rather than finish, so the activity's normal back handling
                // runs.
                onBackPressed();
                break;
        }
    }
}
