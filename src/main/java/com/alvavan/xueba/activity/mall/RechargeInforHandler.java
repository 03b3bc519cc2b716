/*
 * Applies the denomination list for RechargeActivity. onStart greys the pay button and tags it
 * with a loading message. onSuccess stores the info, shows any notice, prefills or unlocks the
 * number field, and sets tv_sp and the grid adapter. onFinish closes the loading dialog.
 */
package com.alvavan.xueba.activity.mall;

import android.text.TextUtils;
import android.view.View;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.RechargeInfor;
import com.alvavan.xueba.bean.RechargeItem;
import com.alvavan.xueba.net.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class RechargeInforHandler extends ResponseHandler<RechargeInfor> {

    final RechargeActivity activity;

    RechargeInforHandler(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, RechargeInfor infor) {
        activity.mInfo = infor;
        String noticeboard = activity.mInfo.getNoticeboard();
        if (!TextUtils.isEmpty(noticeboard)) {
            activity.mResultTipDialog.showWithContent("", noticeboard);
        }
        String show = null;
        // 1 is FLAG_QB, so a QQ recharge prefills the bound QQ number and the other types prefill
        // the bound mobile.
        if (activity.flag == 1) {
            show = activity.mInfo.getQq();
        } else {
            show = activity.mInfo.getMobile();
        }
        // With no bound number, the field is editable and has a clear button. With one, it is
        // locked, and RechargeActivity reads the locked state to skip the QQ binding warning.
        if (TextUtils.isEmpty(show)) {
            activity.et.setText("");
            activity.et.setEnabled(true);
            activity.btn_clear.setVisibility(View.VISIBLE);
        } else {
            activity.et.setText(show);
            activity.et.setEnabled(false);
            activity.btn_clear.setVisibility(View.INVISIBLE);
        }
        activity.tv_sp.setText(activity.mInfo.getSp());

        ArrayList<RechargeItem> items = activity.mInfo.getPar_values();
        RechargeItemAdapter adapter = new RechargeItemAdapter(activity, activity, items);
        activity.gv.setAdapter(adapter);
        // The adapter is set even for a null or empty list, and only the bargain button's
        // visibility depends on the list.
        if (items == null || items.isEmpty()) {
            activity.btn_bargain.setVisibility(View.INVISIBLE);
        } else {
            activity.btn_bargain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        activity.mProgressDialog.dismiss();
    }

    @Override
    public void onStart() {
        activity.btn_platform.setBackgroundResource(R.drawable.bg_btn_orange_disable);
        // This tag stays until updatePayButton replaces it on a grid pick. So a pay tap before any
        // pick asks the user to choose.
        activity.btn_platform.setTag("加载数据中...");
    }
}
