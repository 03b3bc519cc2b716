/*
 * Drives the logged-in main screen through AppDriver and checks its tabs, promotion page, unread
 * red dots and the report of the last live-class time against a server whose store the tests seed
 * and change and whose request log they count. Each test opens its own driver in
 * try-with-resources, so nothing carries over between tests. The helper calls counts logged
 * requests by prefix, and tab builds on it to switch a tab, compare the title, header buttons and
 * a content text, and require exactly one new red-dot request per switch.
 */
package com.alvavan.xueba.user;

import static com.alvavan.xueba.user.AccountJobsTest.closePopUps;
import static com.alvavan.xueba.user.AccountJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.db.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen: five tabs, promotion pop-up, red dots, coin badge, RTS-time log. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Matches on the start of each logged line only, so any query string or trailing response part
     * still counts; for example every line beginning "GET /coreapi/v1/users/remind" adds one.
     */
    private static int calls(AppDriver app, String prefix) {
        int n = 0;
        for (String line : app.server.log()) {
            n += line.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** Switches to a tab and checks the title, the header button it shows and a text of its content. */
    private static void tab(AppDriver app, String tab, String title, String left, String right, String content) {
        // Counted before the click so the final check is a difference: with 3 remind requests
        // logged beforehand, exactly 4 must be logged afterwards.
        int reminds = calls(app, "GET /coreapi/v1/users/remind");
        // The advance gives the tab's requests and view updates time to finish before its texts
        // are read.
        app.click(tab).advance(1000);
        assertEquals(title, app.text("tv_title"));
        // header gives null for a hidden button, so a null left or right argument asserts that the
        // button is not visible.
        assertEquals(left, header(app, com.alvavan.xueba.R.id.btn_left));
        assertEquals(right, header(app, com.alvavan.xueba.R.id.btn_right));
        assertTrue(title + ": " + app.texts(), app.texts().contains(content));
        // every switch asks for the red dots again
        assertEquals(reminds + 1, calls(app, "GET /coreapi/v1/users/remind"));
    }

    /**
     * Any state other than VISIBLE, whether INVISIBLE or GONE, yields null.
     */
    private static String header(AppDriver app, int id) {
        android.widget.TextView button = app.current().findViewById(id);
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : null;
    }

    @Test
    public void opensEachOfTheFiveTabsWithItsHeaderAndContentFromTheServer() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            assertEquals("1对1", app.text("tv_title"));
            assertTrue(app.texts().contains("王芳老师"));
            tab(app, "练习", "练习", "回顾", null, "作业");
            tab(app, "兑换", "兑换", null, "兑换记录", "学霸笔记电子版");
            // the coin badge, also kept for the coin reminders
            assertEquals("1280", app.text("tv_my_points"));
            // The badge value is also stored under "coins", so 1280 must appear both on screen and
            // in the preferences.
            assertEquals(1280, PrefsHelper.getInstance().getInt("coins", 0));
            // A dialog carrying this button is open at this point and has to be closed before the
            // next tab can be clicked.
            app.click("朕知道了");
            tab(app, "发现", "发现", null, null, "签到");
            tab(app, "我的", "我的", null, "编辑资料", "学吧号：10017");
            tab(app, "1对1", "1对1", "课程表", null, "王芳老师");
        }
    }

    @Test
    public void thePromotionPageOpensOnceAndANoticeShowsWhenThereIsNoPage() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            // no update offer, which would race the page for the front of the main screen
            app.server.store().object("version").put("versionCode", 2128);
            logIn(app, "13800000001", "123456");
            // The promotion page sits on the activity stack right after login, before closePopUps
            // dismisses it.
            assertTrue(app.stack().toString(), app.stack().contains("WebviewDialogStyleActivity"));
            closePopUps(app).current(MainActivity.class);
            // back on the main screen its start asks again: the same page does not pop up twice
            assertEquals(2, calls(app, "GET /promos/active/"));
            app.current(MainActivity.class);

            // without a page, the next start shows the notice in a dialog
            app.server.store().object("activePromo").put("page", "");
            // Leaving the main screen and coming back starts it again, which is what triggers the
            // second promotion request.
            app.click("rb_me").click("编辑资料").back();
            app.current(MainActivity.class);
            assertTrue(app.texts().toString(), app.texts().contains("春季学期课程表已更新。"));
            app.click("朕知道了");
        }
    }

    @Test
    public void theRedDotsFollowTheUnreadMessagesOnEachTabSwitch() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_me");
            assertEquals(View.VISIBLE, app.current().findViewById(com.alvavan.xueba.R.id.tv_red_me).getVisibility());
            // isShown also requires every parent to be visible, unlike the plain visibility check
            // on tv_red_me.
            assertTrue(app.find("tv_red_msg").isShown());

            // Marks each of user 1001's messages as read (status 1) directly in the server store;
            // the app learns this only when it next asks for the red dots.
            for (JSONObject message : app.server.store().rows("messages", "uid", 1001)) {
                message.put("status", 1);
            }
            // Switching away and back makes one more remind request, and with nothing unread both
            // dots turn INVISIBLE, not GONE.
            app.click("rb_discovery").click("rb_me");
            assertEquals(View.INVISIBLE, app.current().findViewById(com.alvavan.xueba.R.id.tv_red_me).getVisibility());
            assertEquals(View.INVISIBLE, app.current().findViewById(com.alvavan.xueba.R.id.tv_red_msg).getVisibility());
        }
    }

    @Test
    public void theTimeOfTheLastLiveClassIsReportedOnceWhenTheMainScreenOpens() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            PrefsHelper.getInstance().putLong("rts_time", 1765000000000L);
            logIn(app, "13800000001", "123456");
            // The default of -1 tells a time reset to 0 apart from a key that was removed.
            assertEquals(0L, PrefsHelper.getInstance().getLong("rts_time", -1));
            JSONObject params = app.server.store().table("rtsTimes").getJSONObject(0).getJSONObject("params");
            assertEquals("1765000000000", params.getString("time"));
            assertEquals("1001", params.getString("id"));
            closePopUps(app).current(MainActivity.class);
            // Still one row after the main screen opens again, because the time stored after the
            // report is 0.
            assertEquals(1, app.server.store().table("rtsTimes").size());
        }
    }
}
