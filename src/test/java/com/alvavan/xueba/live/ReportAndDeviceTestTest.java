/*
 * Drives the app under Robolectric against an in-process server to check the problem-report screen
 * and the device self-tests. The report tests go through ReportActivity and check both the
 * validation toasts and the params the server stores in its errorReports table. The device tests
 * open RtsTestActivity and use the driver's advance to move time past the ten-second checks. The
 * network test rewrites StubRtc's static last-mile quality and interval and restores them in
 * finally, because those statics outlive the test and would otherwise leak into later tests.
 */
package com.alvavan.xueba.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.rts.RTSActivity;
import com.alvavan.xueba.activity.rts.ReportActivity;
import com.alvavan.xueba.activity.rts.test.AudioOrNetTestActivity;
import com.alvavan.xueba.activity.rts.test.RtsTestActivity;

import io.agora.rtc.StubRtc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportAndDeviceTestTest {
    @Test
    public void reportsAClassProblemFromTheStudyTab() throws Exception {
        // The report's mobile field is later checked against this login, so the account and the
        // assertion must change together.
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            // a class keeps its log
            app.click("btn_tip");
            app.current(RTSActivity.class);
            // Leaving a class asks for confirmation, so the confirm button must be tapped before
            // MainActivity is back on top.
            app.click("btn_back").click("确认");
            app.current(MainActivity.class);

            app.click("报错");
            app.current(ReportActivity.class);
            app.click("声音问题").type("et_describe", "老师的声音断断续续").click("btn_right");
            // The toast comes after the submit's asynchronous work, so the wait needs both the
            // stored report and the toast; checking either one alone could pass before the other
            // is ready.
            LiveClassTest.until(app, () -> !app.server.store().table("errorReports").isEmpty() && "提交失败".equals(AppDriver.lastToast()));
            // the mail helper is a stand-in that sends nothing; the summary reaches the collector
            assertEquals("提交失败", AppDriver.lastToast());
            JSONObject report = app.server.store().table("errorReports").getJSONObject(0).getJSONObject("params");
            // With one type chosen, the summary is that type followed by a semicolon.
            assertEquals("声音问题;", report.getString("summary"));
            assertEquals("老师的声音断断续续", report.getString("detail"));
            assertEquals("13800000001", report.getString("mobile"));
        }
    }

    @Test
    public void aReportNeedsATypeAndForOtherADescription() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.open(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class));
            // With no type chosen, the type toast comes first and nothing is sent.
            app.click("btn_right");
            assertEquals("请选择问题类型", AppDriver.lastToast());
            // The "other" type additionally needs a description; without one the screen stays open
            // and the table stays empty.
            app.click("其它").click("btn_right");
            assertEquals("请具体描述问题", AppDriver.lastToast());
            app.current(ReportActivity.class);
            assertTrue(app.server.store().table("errorReports").isEmpty());
        }
    }

    @Test
    public void micTestRecordsForTenSecondsThenAsksWhetherThePlaybackWasHeard() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.open(new Intent(RuntimeEnvironment.getApplication(), RtsTestActivity.class));
            app.click("声音测试");
            app.current(AudioOrNetTestActivity.class);
            app.click("开始检查");
            // The button counts down from ten seconds; advancing 11000 ms runs one second past the
            // end of the recording.
            assertEquals("10秒", app.text("btn_up"));
            app.advance(11000);
            assertTrue(app.texts().contains("第二步：请问能否听到刚才的声音"));
            app.click("是");
            assertTrue(app.texts().contains("小主你的语音一切正常，快去上课吧~"));
            app.click("确定");
            app.current(RtsTestActivity.class);
        }
    }

    @Test
    public void networkTestRatesTheWorstLastMileQualityOfTenSeconds() throws Exception {
        // The statics are saved here so the finally block can restore them for tests that run
        // later.
        int quality = StubRtc.lastmileQuality;
        long interval = StubRtc.lastmileIntervalMs;
        // Quality 3 every 100 ms gives about 100 equal samples in ten seconds, so the worst sample
        // is 3 and the expected rating is the one for 3.
        StubRtc.lastmileQuality = 3;
        StubRtc.lastmileIntervalMs = 100;
        try (AppDriver app = AppDriver.withServer()) {
            app.open(new Intent(RuntimeEnvironment.getApplication(), RtsTestActivity.class));
            app.click("网络测试");
            assertTrue(app.texts().contains("检测中"));
            app.advance(11000);
            // The message argument prints every on-screen text if the rating is missing.
            assertTrue(app.texts().toString(), app.texts().contains("网络状况良好，但不太稳定"));
        } finally {
            StubRtc.lastmileQuality = quality;
            StubRtc.lastmileIntervalMs = interval;
        }
    }
}
