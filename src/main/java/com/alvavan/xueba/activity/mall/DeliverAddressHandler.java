/*
 * Handles the address-list response for DeliverAddressActivity. A null or empty list ends the
 * screen at once with RESULT_OK and an empty "address" extra. Otherwise the list fills the
 * activity's city_list. The activity's mDialog is closed in onFinish rather than on the success
 * path.
 */
package com.alvavan.xueba.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.bean.DeliverAddress;
import com.alvavan.xueba.net.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class DeliverAddressHandler extends ResponseHandler<ArrayList<DeliverAddress>> {

    final DeliverAddressActivity activity;

    DeliverAddressHandler(DeliverAddressActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<DeliverAddress> response) {
        if (response == null || response.size() == 0) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("address", ""));
            activity.finish();
        } else {
            DeliverAddressAdapter adapter = new DeliverAddressAdapter(activity, activity, response);
            activity.city_list.setAdapter(adapter);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
