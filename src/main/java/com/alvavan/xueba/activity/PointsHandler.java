/*
 * Handles the user's points. It updates the mall fragment and the mall points display, then uses
 * the activity's gotoPoints bit flags to choose which follow-up screen to open. The flags are
 * cleared after each success, and onFinish calls showEmpty on the activity.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.activity.point.CostHistroyActivity;
import com.alvavan.xueba.activity.point.PointsActivity;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.fragment.MainMallFragment;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;

public final class PointsHandler extends ResponseHandler<MyPoints> {
    final MainActivity activity;

    PointsHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, MyPoints data) {
        MainMallFragment fragment = MainActivity.getMallFragment(this.activity);
        // The mall fragment is used without a null check, so it must exist before points arrive.
        fragment.setPoints(data);
        MainActivity.updateMallPoints(this.activity, data.getPoints());
        // Bit 2 opens the points screen and bit 1 opens the exchange history. With value 3 both
        // screens open, points first.
        if ((MainActivity.getGotoPoints(this.activity) & 2) != 0) {
            Intent intent = new Intent(this.activity, PointsActivity.class);
            intent.putExtra("MyPoints", (Serializable) data);
            this.activity.startActivity(intent);
        }
        if ((MainActivity.getGotoPoints(this.activity) & 1) != 0) {
            ArrayList<PointsExchange> exchanges = data.getExchanges();
            // With no exchanges, a toast shows instead of an empty history screen.
            if (exchanges == null || exchanges.size() == 0) {
                ViewUtils.showToast("你的兑换记录为空");
            } else {
                Intent intentHistory = new Intent(this.activity, CostHistroyActivity.class);
                intentHistory.putExtra("MyPoints", (Serializable) data);
                this.activity.startActivity(intentHistory);
            }
        }
        // Clearing the flags means later point refreshes open nothing unless the flags are set
        // again.
        MainActivity.setGotoPoints(this.activity, (byte) 0);
    }

    @Override
    public void onFinish() {
        this.activity.showEmpty();
    }
}
