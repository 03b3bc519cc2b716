/*
 * Logs in with the update offer turned off, so the promotion page is the only thing the main
 * screen opens. The page's buttons then drive the app through a web bridge: a coin animation, a
 * share chooser, a DownloadManager request and an in-page link. The booking test goes from that
 * page through three booking steps to a result screen. It checks the sales lead that was stored,
 * then reopens the page to find booking closed. Each test runs at 10:30 local time.
 */
package com.alvavan.xueba.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.WebviewActivity;
import com.alvavan.xueba.activity.WebviewDialogStyleActivity;
import com.alvavan.xueba.activity.p2pcourse.BookCourseResultActivity;
import com.alvavan.xueba.activity.p2pcourse.BookCourseStep1Activity;
import com.alvavan.xueba.activity.p2pcourse.BookCourseStep2Activity;
import com.alvavan.xueba.activity.p2pcourse.BookCourseStep3Activity;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeAndBookingTest {
    private TimeZone zone;

    @Before
    public void morning() {
        // the call-back slots are labelled by the hour: at 10:30 every one is today's
        zone = Session.halfPast(10);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /** Logs in and stays on the promotion page the main screen pops up. */
    private static AppDriver promoPage(AppDriver app) {
        // no update offer: the promotion page is then the one screen the main screen opens on start
        app.server.store().object("version").put("versionCode", 2128);
        // Splash wait, then the hub's login button opens the login form.
        app.launch().advance(4000).click("btn_login");
        app.type("et_username", "13800000001").type("et_password", "123456").click("btn_login");
        app.current(WebviewDialogStyleActivity.class);
        return app;
    }

    @Test
    public void thePromotionPageCallsTheAppThroughTheBridge() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            promoPage(app);
            assertTrue(app.texts().toString(), app.texts().contains("春季学期课程已开放预约，邀请同学一起上课可获得金币。"));

            // The page's button calls into the app, which plays the coin animation.
            app.click("看看奖励");
            assertTrue(app.texts().toString(), app.texts().contains("金币 +20"));

            app.click("分享给同学");
            // Shares leave the app as a chooser that wraps a send intent; outside() lists the
            // intents aimed outside the app.
            Intent chooser = app.outside().get(0);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("春季学期1对1课程开放预约啦", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

            // The download is queued with DownloadManager, so exactly one request is recorded.
            app.click("下载新版");
            DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(dm).getRequestCount());
            // The request id is not known up front, so it is read from the first row of a query
            // over all downloads.
            android.database.Cursor queued = dm.query(new DownloadManager.Query());
            queued.moveToFirst();
            long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
            DownloadManager.Request request = shadowOf(dm).getRequest(id);
            assertEquals("http://www.lessons.example/download/xueba-5.1.30.apk", shadowOf(request).getUri().toString());
            // The destination file keeps the name from the URL.
            assertTrue(shadowOf(request).getDestination().getPath().endsWith("/xueba-5.1.30.apk"));
            // when it finishes, the receiver opens the installer (Robolectric's download records can't be
            // walked column by column as the receiver does, so its run is not driven here)
            assertEquals("com.alvavan.xueba.broadcast.DownloadManagerReceiver", RuntimeEnvironment.getApplication().getPackageManager()
                    .queryBroadcastReceivers(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE), 0).get(0).activityInfo.name);

            // a link opens in the page with the page's client
            app.click("金币规则");
            // The linked page loads inside the same web view, and the server log confirms a 200
            // for it.
            assertTrue(app.texts().toString(), app.texts().contains("金币规则"));
            assertTrue(app.server.log().toString().contains("GET /promos/pages/points-rules.html -> 200"));
        }
    }

    @Test
    public void booksATrialCourseInThreeStepsFromThePageOnce() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            promoPage(app).click("预约试听课");
            app.current(BookCourseStep1Activity.class);
            app.type("et_name", "张小明").type("et_phone", "13800000001").type("et_qq", "123456789").click("btn_verification_code");
            // (?s) lets the dot span line breaks, so the whole log is replaced by the digits
            // captured after this phone's booking code.
            String code = app.server.log().toString().replaceAll("(?s).*SMS code for 13800000001: (\\d+) \\(booking.*", "$1");
            // Picks a code that differs from the real one, guaranteeing a rejection.
            app.type("et_verification_code", code.equals("0000") ? "1111" : "0000").click("rb_yes").click("btn_next");
            assertEquals("无效的验证码！", AppDriver.lastToast());
            app.type("et_verification_code", code).click("btn_next");

            app.current(BookCourseStep2Activity.class);
            // Slot labels use today's date because at 10:30 every offered slot is still today.
            app.click("tv_visiting_time").click("今天13:00-14:00").click("tv_me_grade").click("初二");
            app.click("tv_me_need").click("第十三章 轴对称").click("btn_next");

            app.current(BookCourseStep3Activity.class);
            app.click("rb_yes").click("rb_mother").type("et_phone", "13900000009").click("btn_next");
            app.current(BookCourseResultActivity.class);
            JSONObject lead = app.server.store().table("salesLeads").getJSONObject(0);
            // Picking the mother option is stored as relation "women".
            assertEquals("women", lead.getString("relation"));
            // The stored title joins the chosen grade and need with a space.
            assertEquals("初二 第十三章 轴对称", lead.getString("title"));
            // The call period is prefixed with a date, so only its hour range is checked.
            assertTrue(lead.getString("callperiod").endsWith(" 13:00-14:00"));
            assertEquals("是", lead.getString("attendtraining"));

            // done: the whole flow closes, back to the page
            app.click("btn_next");
            app.current(WebviewDialogStyleActivity.class);
            app.click("关闭");
            // Closing the page can uncover an update offer first; back closes it before the main
            // screen is checked.
            if (!(app.current() instanceof MainActivity)) {
                app.back(); // the update offer that opened under the page
            }
            app.current(MainActivity.class);

            // booked once: the main screen learns booking is off, and the page's button says so
            app.open(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                    .putExtra("url", "http://www.lessons.example/promos/pages/spring.html"));
            app.click("预约试听课");
            // Once booked, the page's booking button only shows a toast and stays on the page.
            assertEquals("高中课程近期上线，敬请期待", AppDriver.lastToast());
            app.current(WebviewActivity.class);
        }
    }
}
