/*
 * Starts AlarmService with the default time zone shifted so that the local hour is chosen. At half
 * past noon, with a long-idle StartTime, one coin-message query runs and one notification is
 * posted. The query also stores a per-user timestamp, and that timestamp stops a second query on
 * the next start. At half past three nothing is queried or posted. Both tests log in first,
 * because the reminder reads the logged-in account.
 */
package com.alvavan.xueba.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.service.AlarmService;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoinReminderTest {
    /**
     * Session.halfPast changes the process-wide default zone, so the real zone is captured at
     * construction and put back after each test; otherwise later tests would run at a shifted
     * hour.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Intent alarm = new Intent(RuntimeEnvironment.getApplication(), AlarmService.class);

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /**
     * Counts log lines by prefix, so a request to the coin-message path counts whatever query
     * string follows it.
     */
    private static int coinQueries(AppDriver app) {
        int n = 0;
        for (String line : app.server.log()) {
            n += line.startsWith("GET /coreapi/v1/users/coins/messages") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void atNoonTheHostsStartPostsWhatWaitsToBeClaimedOnceAWhile() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            Session.halfPast(12);
            // the app was last used long ago
            PrefsHelper.getInstance().putLong("StartTime", 0L);
            app.startService(alarm);
            // One notification, whose text sums what is pending: one tip and one message reward.
            assertEquals("[金币领取提醒 : 小主，你有1份打赏、1个消息奖励待领取！]", app.notifications().toString());
            // The timestamp key carries user id 1001, the logged-in account, and a positive value
            // means the query recorded when it ran.
            assertTrue(PrefsHelper.getInstance().getLong("msg_ts_1001", 0L) > 0);

            // started again soon after: no second reminder
            app.startService(alarm);
            // Across both starts, only one coin-message request reached the server.
            assertEquals(1, coinQueries(app));
        }
    }

    @Test
    public void atOtherHoursNothingIsPosted() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            Session.halfPast(15);
            PrefsHelper.getInstance().putLong("StartTime", 0L);
            app.startService(alarm);
            // At 15:30 the service neither notifies nor asks the server.
            assertEquals(0, app.notifications().size());
            assertEquals(0, coinQueries(app));
        }
    }
}
