/*
 * Shows how long a mall coupon has left in the header holder's text view and keeps that text
 * current by reposting itself through ViewUtils.postDelayed. When the end time passes, it asks the
 * mall fragment to reload its data.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.ViewUtils;

public final class CountdownTask implements Runnable {
    final MallHeaderHolder holder;
    final long endTime;

    CountdownTask(MallHeaderHolder holder, long endTime) {
        this.holder = holder;
        this.endTime = endTime;
    }

    // Reschedules itself at the next unit boundary; reloads once the time is up
    @Override
    public void run() {
        // Milliseconds left until the end time; it is recomputed from DateUtil.now() on each run,
        // so a late run does not drift.
        long etime = endTime - DateUtil.now();
        if (etime > 3600000) {
            // The delay is the remainder past the last whole hour, so the text changes right when
            // the hour count drops: with 9,000,000 ms left it waits 1,800,000 ms and shows 2
            // hours. Exactly 3,600,000 ms falls through to the minutes branch and shows 60.
            ViewUtils.postDelayed(etime % 3600000, this);
            holder.getTvCouponExp().setText("剩余" + (etime / 3600000) + "小时");
        } else if (etime > 60000) {
            ViewUtils.postDelayed(etime % 60000, this);
            holder.getTvCouponExp().setText("剩余" + (etime / 60000) + "分钟");
        } else if (etime > 0) {
            // With 5,000 ms left the delay is 0, so it reruns at once, sees about 4,999 ms and
            // then waits 999 ms.
            ViewUtils.postDelayed(etime % 1000, this);
            holder.getTvCouponExp().setText("剩余" + (etime / 1000) + "秒");
        } else if (!MainMallFragment.isHiddenState(holder.getMainMallFragment()))
            MainMallFragment.callLoadData(holder.getMainMallFragment());
    }
}
