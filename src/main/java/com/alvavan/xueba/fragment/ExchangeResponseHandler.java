/*
 * Handles the reply to a points exchange request made from the product detail fragment. onStart
 * records when the request began, so that success is shown no sooner than 2.5 seconds later. The
 * delayed step closes the dialogs, stores the exchange, copies the product's new stock figures,
 * deducts the points and shows a success tip. A failure body is parsed as Unenough, and its code
 * picks a toast or, for 406, the user check dialog whose callback retries the exchange. Anything
 * unparsed or unmatched falls back to the base handler.
 */
package com.alvavan.xueba.fragment;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.bean.Unenough;
import com.alvavan.xueba.dialog.CheckUserDialog;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class ExchangeResponseHandler extends ResponseHandler<PointsExchange> {

    final PointsProductDetailFragment fragment;
    /**
     * Set in onStart from elapsedRealtime, a clock that is not affected by wall-clock changes.
     */
    private long startTime;

    ExchangeResponseHandler(PointsProductDetailFragment pointsProductDetailFragment) {
        this.fragment = pointsProductDetailFragment;
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onStart() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onSuccess(int statusCode, Header[] headers, final PointsExchange exchange) {
        // Remaining wait to reach 2.5 seconds after onStart. If the request began 900 ms ago, b is
        // 2500 - 900 = 1600 ms. A reply after 3000 ms gives -500, which is clamped to 0, so the
        // step runs at once.
        long b = (2500 - SystemClock.elapsedRealtime()) + this.startTime ;
        if (b < 0) {
            b = 0;
        }
        ViewUtils.postDelayed(b, () -> {
            ExchangeResponseHandler.this.fragment.mDialog.dismiss();
            if (ExchangeResponseHandler.this.fragment.mCheckUserDialog != null && ExchangeResponseHandler.this.fragment.mCheckUserDialog.isShowing()) {
                ExchangeResponseHandler.this.fragment.mCheckUserDialog.dismiss();
            }
            ExchangeResponseHandler.this.fragment.mExchange = exchange;
            PointsProduct product = exchange.getProduct();
            // Only the status, total and used counts are copied, so the fragment keeps its own
            // product object and that object's other fields.
            ExchangeResponseHandler.this.fragment.mProduct.setStatus(product.getStatus());
            ExchangeResponseHandler.this.fragment.mProduct.setTotalnum(product.getTotalnum());
            ExchangeResponseHandler.this.fragment.mProduct.setUsednum(product.getUsednum());
            // The product's point cost is subtracted locally: 500 points held minus a 120-point
            // product leaves 380.
            ExchangeResponseHandler.this.fragment.mPoints.setPoints(ExchangeResponseHandler.this.fragment.mPoints.getPoints() - ExchangeResponseHandler.this.fragment.mProduct.getPoints());
            ExchangeResponseHandler.this.fragment.updateExchangeInfo();
            ExchangeResponseHandler.this.fragment.mTipDialog.setTitleAndTip("兑换成功", exchange.getPrompt()).setPositiveUp(null, null).setNegative(null, null).setPositiveDown("我知道了", view -> ExchangeResponseHandler.this.fragment.mTipDialog.dismiss()).show();
        });
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        Unenough unenough;
        this.fragment.mDialog.dismiss();
        // On a 406 status the user check dialog stays open, because the 406 branch below shows it
        // again.
        if (statusCode != 406 && this.fragment.mCheckUserDialog != null && this.fragment.mCheckUserDialog.isShowing()) {
            this.fragment.mCheckUserDialog.dismiss();
        }
        try {
            unenough = JSON.parseObject(response, Unenough.class);
        } catch (Exception e2) {
            super.onFailure(statusCode, headers, response, e);
            return;
        }
        // an empty body parses to null
        if (unenough == null) {
            super.onFailure(statusCode, headers, response, e);
            return;
        }
        // Codes 4 and 8 give the same toast. Code 406 is handled only when the HTTP status is also
        // 406; otherwise it falls through to the base failure handling, as any unknown code does.
        switch (unenough.getCode()) {
            case 1:
                ViewUtils.showToast("未登录");
                return;
            case 2:
                ViewUtils.showToast("登录超时");
                return;
            case 4:
                ViewUtils.showToast("服务器出错");
                return;
            case 8:
                ViewUtils.showToast("服务器出错");
                return;
            case 406:
                if (statusCode == 406) {
                    if (this.fragment.mCheckUserDialog == null) {
                        // The dialog is built once and then reused, so later 406 replies keep the
                        // message it was built with. Its callback retries through
                        // exchangeProduct.
                        this.fragment.mCheckUserDialog = new CheckUserDialog(this.fragment.activity, this.fragment.mDialog, arg -> ExchangeResponseHandler.this.fragment.exchangeProduct(arg), unenough.getMsg());
                    }
                    this.fragment.mCheckUserDialog.show();
                    return;
                }
                break;
            default:
                break;
        }
        super.onFailure(statusCode, headers, response, e);
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onError(Throwable e) {
        this.fragment.mDialog.dismiss();
        super.onError(e);
    }
}
