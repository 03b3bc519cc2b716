package com.alvavan.xueba.fragment;

import android.text.TextUtils;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

import org.apache.http.Header;

class RankPointsReceiveHandler extends ResponseHandler<SimpleData> {
    final RankMoneyFragment fragment;

    RankPointsReceiveHandler(RankMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData data) {
        // The claim went through: the message is shown and the bonus is fetched again.
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            ToastUtil.show(data.getMsg());
        }
        fragment.onHiddenChanged(false);
    }

    @Override
    public void onFailure() {
        // A failed claim can be tried again.
        fragment.btn_get_rank_points.setEnabled(true);
    }
}
