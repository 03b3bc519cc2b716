/*
 * Screen for spending coins on a QQ coin, phone credit or data recharge, chosen by the product's
 * sub_category. onContentReady reads the intent extras, labels the screen and fetches the
 * denomination list, which RechargeInforHandler puts into mInfo, the number field and the grid.
 * Picking a grid item through updatePayButton stores selectPosition and tags the pay button. The
 * pay click checks that tag and the number, then shows a confirmation whose button runs
 * PayClickListener. The bargain button manages the wish through changeWish, requestWish and
 * cancelWish.
 */
package com.alvavan.xueba.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.Coupon;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.bean.RechargeInfor;
import com.alvavan.xueba.bean.RechargeItem;
import com.alvavan.xueba.bean.RechargeResult;
import com.alvavan.xueba.bean.ShopWish;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.dialog.CheckUserDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@TypeRange(min = R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {

    /**
     * These three values match the product's sub_category. They pick the endpoint, the labels, the
     * number check and the confirmation text.
     */
    public static final int FLAG_QB = 1;
    public static final int FLAG_HF = 2;
    public static final int FLAG_LL = 3;

    @FieldMarker
    private Button btn_back;

    @FieldMarker
    Button btn_platform;

    @FieldMarker
    Button btn_clear;

    @FieldMarker
    Button btn_bargain;

    @FieldMarker
    private TextView tv_recharge_type;

    private TextView tv_from, tv_title;
    TextView tv_sp;

    EditText et;
    GridView gv;
    LoadingDialog mProgressDialog;
    BottomDialog mTipDialog, mResultTipDialog;

    RechargeInfor mInfo;
    ShopWish mWish;
    String lastPhone;
    Coupon coupon;
    CheckUserDialog mCheckUserDialog;
    private PointsProduct mProduct;
    private MyPoints mPoints;

    /**
     * A selectPosition of -1 means no denomination is picked yet. The pay click checks it before
     * indexing mInfo.getPar_values().
     */
    int flag, selectPosition = -1;
    /**
     * Sent as the version query parameter on each denomination request.
     */
    int mVersionCode = 2128;

    PayClickListener mListener = new PayClickListener(this);
    ResponseHandler<RechargeInfor> mInfoHandler = new RechargeInforHandler(this);
    ResponseHandler<RechargeResult> mRechargeResultHandler = new RechargeResponseHandler(this);
    private BottomDialog mQQBindingTipDialog;

    /**
     * An empty-string tag marks the pay button as usable. A non-empty tag is the message the pay
     * click shows instead. For a QQ recharge, fewer than 5 typed digits rejects the pick and
     * leaves selectPosition and the tag unchanged. An item with status 0 gets a disabled look and
     * a refusal tag.
     */
    private void updatePayButton(int position) {
        RechargeItem item = mInfo.getPar_values().get(position);
        if (et.getText().length() < 5 && flag == FLAG_QB) {
            //请准确输入你要充值的QQ号码
            ViewUtils.showToast("请准确输入你要充值的QQ号码");
            return;
        }
        lastPhone = mInfo.getMobile();
        selectPosition = position;
        if (item.getStatus() == 0) {
            btn_platform.setTag("你的号码暂时不支持该面额充值！");
            btn_platform.setBackgroundResource(R.drawable.bg_btn_orange_disable);
        } else {
            btn_platform.setTag("");
            btn_platform.setBackgroundResource(R.drawable.bg_btn_orange);
        }
    }

    /**
     * The grid is redrawn after every click, even when the pick was rejected.
     */
    GridView.OnItemClickListener itemListener = (parent, v, position, id) -> {
        updatePayButton(position);
        ((RechargeItemAdapter) parent.getAdapter()).notifyDataSetChanged();
    };

    private View.OnClickListener mResultListener = new ResultTipDismissListener(this);

    private long lastClickTime = 0L;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                et.setText("");
                et.requestFocus();
                break;
            case R.id.btn_bargain:
                // Does nothing until the info is loaded with at least one denomination.
                if (mInfo == null || mInfo.getPar_values() == null || mInfo.getPar_values().isEmpty()) {
                    break;
                }
                ArrayList<RechargeItem> items = mInfo.getPar_values();
                RechargeItem item = items.get(0);
                int length = items.size();
                if (length > 1) {
                    for (int i = 1; i < length; i++) {
                        RechargeItem temp = items.get(i);
                        if (temp.getOrig_points() < item.getOrig_points()) {
                            item = temp;
                        }
                    }
                }
                changeWish();
                break;
            case R.id.btn_platform:
                long now = System.currentTimeMillis();
                // Ignores taps within one second of the last accepted tap. Taps at 0 ms and 600 ms
                // run once, and a tap at 1000 ms runs again.
                if (now < lastClickTime + 1000L) { //避免快速点击
                    break;
                }
                lastClickTime = now;
                Object obj = v.getTag();
                // A null tag (nothing loaded) or a non-empty tag (still loading, or an unsupported
                // denomination) blocks payment. Only the empty tag set by updatePayButton lets it
                // through. With no pick yet, the user is asked to choose; otherwise the tag text
                // is shown.
                if (obj == null || (obj instanceof String && !TextUtils.isEmpty((String) obj))) {
                    if (selectPosition < 0) {
                        switch (flag) {
                            case FLAG_HF:
                                ViewUtils.showToast("请选择金额");
                                break;
                            case FLAG_LL:
                            case FLAG_QB:
                                ViewUtils.showToast("请选择数量");
                                break;
                        }
                    } else {
                        String tip = (String) obj;
                        ViewUtils.showToast(tip);
                    }
                    break;
                }
                // Holds a QQ number or a phone number, depending on flag.
                String phone = et.getText().toString().trim();
                mListener.setChargeType(0);
                mListener.clearCode();
                // changeWish replaces mTipDialog's positive button with wish actions, so the
                // payment listener is put back here before each confirmation.
                mTipDialog.setCancel().setPositiveDown("确认", mListener);

                // The coin price comes from getPoints and the delivered amount from getPar_value,
                // and both go into the confirmation text.
                RechargeItem ri = mInfo.getPar_values().get(selectPosition);
                int price = ri.getPoints();
                int get = ri.getPar_value();
                switch (flag) {
                    case FLAG_QB:
                        if (CommonUtils.INSTANCE.isQqNumber(phone)) {
                            // A QQ number that passes the format check but has fewer than 8 digits
                            // is refused here.
                            if (phone.length() < 8) {
                                ViewUtils.showToast("QQ号码异常，请联系示例客服QQ:10000000");
                                break;
                            }
                            String content = "确认使用" + price + "金币，给QQ "+ phone + " 充值" + get + "个Q币？";
                            // The field is editable only when the server returned no bound QQ
                            // number. So a first recharge shows two warnings: this binding dialog,
                            // built once and reused, and then mTipDialog, whose confirm button
                            // pays.
                            if (et.isEnabled()) {
                                content += "<br/>确认后该<font color='#FF0000'>QQ</font>将与你的账号<font color='#FF0000'>绑定，无法修改</font>";
                                if (mQQBindingTipDialog == null) {
                                    mQQBindingTipDialog = new BottomDialog(this)
                                            .setCancel()
                                            .setPositiveUp("确认", (v1) -> {
                                                mQQBindingTipDialog.dismiss();
                                                mTipDialog.showWithContent("首次充值","QQ绑定后真的不能改了哦~<br/><font color='#FF0000'>以后只能给这个号充Q币了哦~</font>");
                                            });
                                }
                                mQQBindingTipDialog.showWithContent("确认充值", content);
                                break;
                            }
                            mTipDialog.showWithContent("确认充值", content);
                        } else {
                            ViewUtils.showToast("QQ号码格式不正确");
                        }
                        break;
                    case FLAG_HF:
                        if (CommonUtils.INSTANCE.isPhoneNumber(phone)) {
                            mTipDialog.showWithContent("确认充值", "确认使用" + price + "金币，给手机 " + phone+ " 充值" + get + "元话费？");
                        } else {
                            ViewUtils.showToast("不存在的手机号码");
                        }
                        break;
                    case FLAG_LL:
                        if (CommonUtils.INSTANCE.isPhoneNumber(phone)) {
                            mTipDialog.showWithContent("确认充值", "确认使用" + price + "金币，给手机 " + phone+ " 充值" + get + "MB流量？");
                        } else {
                            ViewUtils.showToast("不存在的手机号码");
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        mProgressDialog = new LoadingDialog(this);
        mTipDialog = new BottomDialog(this)
                .setCancel()
                .setPositiveDown("确认", mListener);
        mResultTipDialog = new BottomDialog(this)
                .setPositiveDown("朕知道了", mResultListener);
        mInfoHandler.onSuccess(this);
        mRechargeResultHandler.onSuccess(this);

        btn_back.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        mProduct = (PointsProduct) intent.getSerializableExtra("PointsProduct");
        mPoints = (MyPoints) intent.getSerializableExtra("MyPoints");
        // ShopWish and Coupon are optional extras. The product is required, because its
        // sub_category is read below.
        Serializable s = intent.getSerializableExtra("ShopWish");
        if (s != null) {
            mWish = (ShopWish) s;
        }
        s = intent.getSerializableExtra("Coupon");
        if (s != null) {
            coupon = (Coupon) s;
        }

        // Only 1, 2 and 3 start a request. Any other value leaves handler null, and the screen
        // throws below.
        flag = mProduct.getSub_category();

        // Numeric keyboard for both QQ numbers and phone numbers.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);

        RequestHandle handler = null;
        switch (flag) {
            case FLAG_QB:
                tv_title.setText("充Q币");
                tv_from.setText("你要充值的QQ号");
                tv_recharge_type.setText("请选择充值数量");
                // Each endpoint gets the same version parameter and no other request params, and
                // mInfoHandler receives the reply.
                handler = HttpClientPool.getInstance().get(ApiUrls.directQqUrl + "?version=" + mVersionCode, (RequestParams) null, mInfoHandler);
                break;
            case FLAG_HF:
                tv_title.setText("充话费");
                tv_from.setText("你要充值的手机");
                tv_recharge_type.setText("请选择充值金额");
                handler = HttpClientPool.getInstance().get(ApiUrls.directMobileUrl + "?version=" + mVersionCode, (RequestParams) null, mInfoHandler);
                break;
            case FLAG_LL:
                tv_title.setText("充流量");
                tv_from.setText("你要充值的手机");
                tv_recharge_type.setText("请选择流量类型");
                handler = HttpClientPool.getInstance().get(ApiUrls.directMflowUrl + "?version=" + mVersionCode, (RequestParams) null, mInfoHandler);
                break;
        }

        if (handler == null) {
            throw new RuntimeException("非法充值方式！");
        }

        mProgressDialog.setHandle(handler);
        mProgressDialog.showTip("加载中...");
        et.addTextChangedListener(new PhoneNumberWatcher(this));
        gv.setOnItemClickListener(itemListener);

        ShareUtils.bindClear(et, btn_clear);

        // The button is shown before the info arrives. RechargeInforHandler hides it again if the
        // list comes back empty.
        updateBargainButton();
    }

    /**
     * With no wish, or a wish without a product, a new wish is requested right away. A wish for
     * this same product can only be cancelled. A wish for another product is replaced after
     * confirmation, which restarts bargaining. Both confirmations rewrite mTipDialog's buttons.
     */
    private void changeWish() {
        if (mWish == null || mWish.getProductid() == null) {
            requestWish();
            return;
        }
        if (mWish.getProductid() == mProduct.getId()) {
            mTipDialog.setTitleAndTip("", "小主，取消心愿后，下一个心愿要重新开始砍价呦")
                    .setNegative("我再想想", null)
                    .setPositiveDown("残忍取消", (v) -> {
                        mTipDialog.dismiss();
                        cancelWish();
                    }).show();
        } else {
            mTipDialog.setTitleAndTip("", "小主，更换心愿后，要重新开始砍价呦，确认要更换吗？")
                    .setNegative("我再想想", null)
                    .setPositiveDown("确认更换", (v) -> {
                        mTipDialog.dismiss();
                        requestWish();
                    }).show();
        }
    }

    /**
     * Sends the product id, sub_category and category to wishlistUrl, widened to long to fit the
     * map, and WishResponseHandler handles the reply.
     */
    private void requestWish() {
        HashMap<String, Long> params = new HashMap<>();
        params.put("productid", mProduct.getId());
        params.put("sub_category", (long)mProduct.getSub_category());
        params.put("category", (long)mProduct.getCategory());
        RequestHandle handle = HttpClientPool.getInstance().getJson(ApiUrls.wishlistUrl, params,
                new WishResponseHandler(this));
        mProgressDialog.setHandle(handle);
        mProgressDialog.showTip("加载中...");
    }

    /**
     * Posts to wishlistUrl plus "/" and the wish id. It needs mWish to be set, which changeWish
     * ensures before calling it.
     */
    private void cancelWish() {
        if (mProgressDialog != null) {
            RequestHandle handle =
                    HttpClientPool.getInstance().postForm(ApiUrls.wishlistUrl + "/" + mWish.getId(), null,
                            new WishClearHandler(this));
            mProgressDialog.setHandle(handle);
            mProgressDialog.showTip("取消中...");
        }
    }

    final void updateBargainButton() {
        btn_bargain.setVisibility(View.VISIBLE);
        // True when the stored wish is for the product on this screen, and the button then shows
        // the in-progress bargain icon.
        boolean cooling = (mWish != null && mWish.getProductid() != null && mWish.getProductid() == mProduct.getId());
        if (cooling) {
            btn_bargain.setBackgroundResource(R.drawable.ic_bargaining);
        } else {
            btn_bargain.setBackgroundResource(R.drawable.ic_bargain);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so that the loading dialog does not outlive the activity.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ViewUtils.hideKeyboard(this);
        super.onPause();
    }
}
