/*
 * Shows the noticeboard text from a server reply in a bottom dialog with an empty title and a
 * single dismiss button. A reply without that text, a failure and an error all show nothing.
 */
package com.alvavan.xueba.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class NoticeResponseHandler extends ResponseHandler<String> {

    final PointsProductDetailFragment fragment;

    NoticeResponseHandler(PointsProductDetailFragment pointsProductDetailFragment) {
        this.fragment = pointsProductDetailFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        String noticeboard = null;
        // A parse error, including a missing noticeboard key (getString throws then), leaves
        // noticeboard null, and an empty string counts the same as a missing one.
        try {
            String string = new JSONObject(response).getString("noticeboard");
            if (!TextUtils.isEmpty(string)) {
                noticeboard = string;
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(noticeboard)) {
            new BottomDialog(this.fragment.activity).setTitleAndTip("", noticeboard
            ).setPositiveDown("朕知道了", (View.OnClickListener) null).show();
        }
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onError(Throwable e) {
    }
}
