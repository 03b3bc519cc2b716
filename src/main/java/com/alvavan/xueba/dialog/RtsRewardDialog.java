/*
 * Fills the text view from a PointsResp with the total coins, the three star ratings and, when one
 * was earned, a coupon line. bindPoints returns the dialog itself so it can be chained before
 * show, and onClick only dismisses.
 */
package com.alvavan.xueba.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.BaseDialog;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.rts.PointsResp;

/**
 * Shows the coins (and the coupon) a live class earned, with the stars behind them. OK closes it.
 */
@TypeRange(min = R.layout.dialog_rts_reward)
public class RtsRewardDialog extends BaseDialog {
    private ImageView iv_reward;
    private TextView tv;
    @FieldMarker
    private Button btn_ok;

    public RtsRewardDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public RtsRewardDialog bindPoints(PointsResp points) {
        // Does nothing when the text view is not bound or points is null, so the text the layout
        // already holds stays.
        if (tv != null && points != null) {
            StringBuilder text = new StringBuilder("恭喜获得").append(orZero(points.getTotalPoints())).append("金币");
            text.append("\n准时").append(stars(points.getEarlyEntryStar()))
                    .append("星 · 发言").append(stars(points.getSpeakingTimeStar()))
                    .append("星 · 书写").append(stars(points.getStrokesStar())).append("星");
            Integer couponPoints = points.getCouponPoints();
            // The coupon line is added only for a positive amount; null or 0 leaves it out.
            if (couponPoints != null && couponPoints > 0) {
                text.append("\n另得").append(couponPoints).append("金币优惠券，")
                        .append(points.getCouponValidity()).append("天内有效");
            }
            tv.setText(text);
        }
        return this;
    }

    /**
     * A missing total counts as 0 coins.
     */
    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * 2.0 reads "2", 1.5 reads "1.5".
     */
    private static String stars(Float value) {
        // A missing rating counts as zero stars and reads "0".
        float stars = value == null ? 0f : value;
        return stars == (int) stars ? String.valueOf((int) stars) : String.valueOf(stars);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
