/*
 * Covers the Discovery tab's daily sign-in and its tips list. Each test runs at 10:30 local time,
 * set through the default time zone. Sign-in pays the next slot's coins once a day, and the server
 * refuses a second try the same day. A tip pays once and then stays disabled. The tips entry is
 * hidden when the active promotion's itip_enabled flag is 0. Balances are checked on the server's
 * store.
 */
package com.alvavan.xueba.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.point.CherishedActivity;
import com.alvavan.xueba.activity.user.SignActivity;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignAndTipsTest {
    private TimeZone zone;

    /**
     * Runs before every test, so each one sees the same local hour.
     */
    @Before
    public void morning() {
        // signing opens at 5:00
        zone = Session.halfPast(10);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void signsInForTheDaysCoinsOnceADay() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_discovery").click("tv_sign");
            app.current(SignActivity.class);
            // two days signed in the seed: the third day's slot pays 10
            app.click("btn_sign");
            assertEquals("签到成功", AppDriver.lastToast());
            // The seed's 1280 plus this slot's 10 gives 1290.
            assertEquals(1290, app.server.store().coins().balance(1001));

            // the next slot is open again on a new visit, but today is done
            app.back().click("tv_sign").click("btn_sign");
            // The server refuses a second sign-in on the same day.
            assertEquals("签到失败", AppDriver.lastToast());
            assertTrue("the button comes back for another try", app.find("btn_sign").isEnabled());
            // The refused sign-in paid nothing.
            assertEquals(1290, app.server.store().coins().balance(1001));
        }
    }

    @Test
    public void claimsAParentsTipOnce() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_discovery").click("tv_cherished");
            app.current(CherishedActivity.class);
            app.click("领取");
            assertEquals("领取成功，获得20金币", AppDriver.lastToast());
            // The seed's 1280 plus the tip's 20 gives 1300.
            assertEquals(1300, app.server.store().coins().balance(1001));

            app.back().click("tv_cherished");
            assertFalse("claimed tips stay claimed", app.find("领取").isEnabled());
            // The driver's click raises AssertionError on this disabled button; the catch then
            // checks that no coins moved.
            try {
                app.click("领取");
                fail("a claimed tip is claimed again");
            } catch (AssertionError expected) {
                assertEquals(1300, app.server.store().coins().balance(1001));
            }
        }
    }

    @Test
    public void tipsAreOnlyOfferedWhenTheServerEnablesThem() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            // The flag is changed before login, so the main screen already reads it when Discovery
            // loads.
            app.server.store().object("activePromo").put("itip_enabled", 0);
            app.logIn("13800000001", "123456").click("rb_discovery");
            try {
                app.click("tv_cherished");
                fail("tips entry shown: " + app.describe());
            } catch (AssertionError expected) {
                // The failed click means the entry was never shown, so the main screen stays on
                // top.
                app.current(com.alvavan.xueba.activity.MainActivity.class);
            }
        }
    }
}
