/*
 * Tests the live class screen against a TeacherClient that sends and records signaling messages.
 * teach() waits for the student to join and then sends the greeting, start and sync messages that
 * open the class. The tests then check the courseware page, a drawn stroke, emotions and likes,
 * and the end message on the whiteboard and the status text. until() and await() repeat settle()
 * because the client works over the network. Two tests point the backend.url property at a port
 * that cannot connect to make one step fail, and then put the property back.
 */
package com.alvavan.xueba.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.HostSurface;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.rts.CoursesActivity;
import com.alvavan.xueba.activity.rts.RTSActivity;
import com.alvavan.xueba.bean.rts.CoursesContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {
    /** The seed's class of 13800000001 that opens 5 minutes after the stand-in starts. */
    static final String COURSE = "c100104";

    /** Settles until done (the class talks over the network and the signaling stand-in). */
    static void until(AppDriver app, BooleanSupplier done) {
        // At most 50 settles and no failure of its own; callers assert afterwards.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            app.settle();
        }
    }

    static void await(AppDriver app, String text) {
        until(app, () -> app.texts().contains(text));
        // On failure the message is the driver's describe() text of the screen.
        assertTrue(app.describe(), app.texts().contains(text));
    }

    /** The teacher greets, starts on page 0 and syncs: the class is on. */
    static TeacherClient teach(AppDriver app) {
        TeacherClient teacher = new TeacherClient(COURSE);
        // Messages are sent only after the teacher client reports the student in.
        until(app, teacher::studentIn);
        app.settle();
        // coursewareLast 3 in the greeting is what the student's ok reply is expected to echo.
        teacher.send("hello", "coursewareLast", 3);
        // The class starts on page 0 of 3.
        teacher.send("start", "page", 0, "totalPages", 3, "usedTime", 0, "totalTime", 2700);
        teacher.send("sync");
        app.settle();
        return teacher;
    }

    /** Colours as drawn on a 16-bit surface: each channel within 8 of the given one. */
    static void assertColour(int rgb, int pixel) {
        // Shifts 0, 8 and 16 compare blue, green and red: 0x4A90D9 against 0x4890D8 differs by 1,
        // 0 and 2 and passes.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(pixel), Math.abs((rgb >> shift & 0xff) - (pixel >> shift & 0xff)) <= 8);
        }
    }

    static JSONObject last(java.util.List<JSONObject> messages) {
        // The newest message of those the teacher has heard.
        return messages.get(messages.size() - 1);
    }

    static Bitmap whiteboard(AppDriver app) {
        // The whiteboard's holder is a HostSurface.Holder, whose frame() gives the last drawn
        // bitmap.
        return ((HostSurface.Holder) app.current().<android.view.SurfaceView>findViewById(R.id.dv).getHolder()).frame();
    }

    @Test
    public void joinsFromTheTimetableSeesThePageAndFollowsTheTeacher() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.click("课程表");
            app.current(CoursesActivity.class);
            app.click("btn_tip");
            app.current(RTSActivity.class);
            await(app, "等待老师进入教室");
            // The courseware has already been downloaded by the time the screen waits for the
            // teacher.
            assertTrue(app.texts().contains("课件下载成功"));
            // the first page of the downloaded courseware (the stand-in's pages are solid colours)
            assertColour(0x4A90D9, whiteboard(app).getPixel(150, 60));

            try (TeacherClient teacher = teach(app)) {
                assertEquals(3, teacher.heard("ok").get(0).getJSONObject("content").getIntValue("coursewareLast"));
                // The status row hides once the class is on.
                assertEquals(View.GONE, app.current().findViewById(R.id.tv_status).getVisibility());

                // a stroke along y = 0.2 of the page from x = 0.1 to 0.4, in the teacher's blue
                teacher.send("handwriting", "handwriting", "1,0.1,0.2;2,0.25,0.2;2,0.4,0.2;3,0.4,0.2;#1;");
                app.settle();
                Bitmap board = whiteboard(app);
                // Both axes use one scale taken from the width: a 960-pixel-wide board gives 1620,
                // so the point checked is (405, 324).
                int scale = 1620 * board.getWidth() / 960;
                assertColour(0x0000FE, board.getPixel((int) (0.25f * scale), (int) (0.2f * scale)));

                app.click("cb_emotion").click("棒棒哒");
                JSONObject emotion = last(teacher.heard("msg")).getJSONObject("content");
                // An emotion reaches the teacher as message type 101 with its text code.
                assertEquals(101, emotion.getIntValue("type"));
                assertEquals("[棒]", emotion.getString("msg"));
                // 赞 reaches the teacher as a like signal and message 100
                app.click("btn_like");
                assertEquals(1, teacher.heard("like").size());
                assertEquals(100, last(teacher.heard("msg")).getJSONObject("content").getIntValue("type"));
                // After 2 seconds of simulated time the emotion has hidden.
                app.advance(2000);
                assertEquals(View.GONE, app.current().findViewById(R.id.iv_emotion).getVisibility());
                // The teacher's own emotion shows the emotion view again.
                teacher.send("msg", "type", 101, "msg", "[ok]");
                app.settle();
                assertEquals(View.VISIBLE, app.current().findViewById(R.id.iv_emotion).getVisibility());

                teacher.send("end");
                app.settle();
                assertEquals("课程结束，感谢使用", app.text("tv_status"));
            }
        }
    }

    @Test
    public void joinsFromTheStudyTab() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.click("btn_tip");
            RTSActivity rts = app.current(RTSActivity.class);
            assertEquals(COURSE, ((CoursesContent) rts.getIntent().getSerializableExtra("CoursesContent")).getId());
            await(app, "等待老师进入教室");
        }
    }

    @Test
    public void tappingTheTeachersRewardClaimsTheClassCoins() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.click("btn_tip");
            try (TeacherClient teacher = teach(app)) {
                int before = app.server.store().coins().balance(1001);
                // a claim that does not reach the server leaves the coins for the next one
                String backend = System.getProperty("backend.url");
                // Port 1 cannot be connected to, so the claim made after this point fails.
                System.setProperty("backend.url", "http://127.0.0.1:1");
                // Type 201 is the teacher's reward message.
                teacher.send("msg", "type", 201, "msg", "");
                app.settle();
                long then = SystemClock.uptimeMillis();
                // A tap at (10, 300) on the screen claims the shown reward.
                app.current().dispatchTouchEvent(MotionEvent.obtain(then, then, MotionEvent.ACTION_DOWN, 10, 300, 0));
                // The 202 reply is awaited even for the failed claim.
                until(app, () -> teacher.heard("msg").toString().contains("\"type\":202"));
                System.setProperty("backend.url", backend);
                // Only messages after this count are searched, so the failed claim's 202 is not
                // taken for the second one.
                int failed = teacher.heard("msg").size();

                teacher.send("msg", "type", 201, "msg", "");
                app.settle();
                // The reward icon shows again, because the failed claim left the coins to be
                // claimed.
                assertEquals(View.VISIBLE, app.find("iv_reward").getVisibility());
                long now = SystemClock.uptimeMillis();
                app.current().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
                until(app, () -> teacher.heard("msg").subList(failed, teacher.heard("msg").size()).toString().contains("\"type\":202"));
                JSONObject reward = last(teacher.heard("msg")).getJSONObject("content");
                assertEquals(202, reward.getIntValue("type"));
                int points = reward.getJSONObject("msg").getIntValue("totalPoints");
                assertTrue(points > 0);
                // The balance grows by exactly the totalPoints carried in the 202 reply.
                assertEquals(before + points, app.server.store().coins().balance(1001));
            }
        }
    }

    @Test
    public void aFailedCoursewareDownloadStopsTheClassUntilARetry() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            // A clone, so the student name is added without changing the stored lesson.
            JSONObject row = (JSONObject) app.server.store().find("courses", "id", COURSE).clone();
            row.put("_embedded", new JSONObject().fluentPut("student", new JSONObject().fluentPut("name", "张小明")));
            String backend = System.getProperty("backend.url");
            // The courseware download then fails, because the backend cannot be reached.
            System.setProperty("backend.url", "http://127.0.0.1:1");
            app.open(new Intent(RuntimeEnvironment.getApplication(), RTSActivity.class)
                    .putExtra("CoursesContent", row.toJavaObject(CoursesContent.class)));
            // the class stops there with a retry: no class key is asked for without the courseware
            await(app, "重试");
            assertNotEquals("正在连接课堂服务器", app.text("tv_status"));
            // Without the courseware the class key is never requested.
            assertTrue(!app.server.log().toString().contains("signalingkey"));

            System.setProperty("backend.url", backend);
            // The retry works once the real backend URL is back.
            app.click("重试");
            await(app, "等待老师进入教室");
            assertTrue(app.texts().contains("课件下载成功"));
        }
    }
}
