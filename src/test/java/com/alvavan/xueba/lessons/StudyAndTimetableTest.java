/*
 * Tests the Study tab, the timetable and a lesson's detail screen against the seeded lessons of
 * user 13800000001. row() turns a lesson id into the date text its row shows, so the tests find
 * and tap rows by their label. One test builds lessons directly, with a given state, start time,
 * category and leave state, and checks each case against the detail's status, class button, leave
 * row and leave text. The last test stops the server and advances time until the no-network text
 * shows.
 */
package com.alvavan.xueba.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.rts.CourseDetailActivity;
import com.alvavan.xueba.activity.rts.CoursesActivity;
import com.alvavan.xueba.activity.rts.RTSActivity;
import com.alvavan.xueba.adapter.CoursesAdapter;
import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyAndTimetableTest {
    /**
     * The exact text, with its line break, that the empty view shows when no connection succeeds.
     */
    static final String NO_NETWORK = "小主网络不好\n尝试换个网络试试吧~";

    /** The date a lesson's row shows (the row to tap). */
    static String row(AppDriver app, String courseId) {
        // Formats the lesson's stored start with the adapter's own date format, so the result
        // equals the label of the lesson's row.
        return CoursesAdapter.Companion.getDateFormat().format(DateUtil.parse(app.server.store().find("courses", "id", courseId).getString("start")));
    }

    @Test
    public void studyTabShowsMyTeacherAndMyComingLessons() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            List<String> texts = app.texts();
            assertTrue(texts.contains("王芳老师"));
            for (String cid : new String[]{"c100104", "c100105", "c100106", "c100107"}) {
                assertTrue(cid, texts.contains(row(app, cid)));
            }
            // c100103 is not among the coming lessons on the Study tab.
            assertFalse(texts.contains(row(app, "c100103")));
            // only the lesson that opens in 5 minutes can be entered
            assertEquals(1, texts.stream().filter("进教室"::equals).count());
            // The teacher card on the Study tab comes from this request.
            assertTrue(app.server.log().toString().contains("GET /sato/students/1001/ts-teacher"));
        }
    }

    @Test
    public void timetableListsComingAndDoneLessons() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.click("课程表");
            app.current(CoursesActivity.class);
            assertTrue(app.texts().contains(row(app, "c100107")));
            assertTrue(app.text("tv_remain_num").startsWith("待上课程："));
            app.click("已上课程");
            List<String> texts = app.texts();
            // The done tab lists these four lessons and not c100105, which is still to come.
            for (String cid : new String[]{"c100101", "c100102", "c100103", "c100108"}) {
                assertTrue(cid, texts.contains(row(app, cid)));
            }
            assertFalse(texts.contains(row(app, "c100105")));
            // The done tab asks the server with term=history.
            assertTrue(app.server.log().toString().contains("term=history"));
        }
    }

    @Test
    public void lessonDetailShowsTimeAndTeacherAndEntersTheClass() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.click("课程表").click(row(app, "c100105"));
            app.current(CourseDetailActivity.class);
            assertEquals("数学：二次函数性质（上）", app.text("tv_course_content"));
            assertEquals("王芳", app.text("tv_teacher"));
            assertEquals("待上课", app.text("tv_status"));
            assertTrue(app.texts().contains("我要请假"));
            // c100105 is not close enough to its start for the class button to be enabled, while
            // c100104 is.
            assertFalse(app.find("btn_2_rts").isEnabled());
            app.back().click(row(app, "c100104")).click("btn_2_rts");
            RTSActivity rts = app.current(RTSActivity.class);
            // The class screen gets the lesson through the CoursesContent extra, so the id read
            // there must be c100104.
            assertEquals("c100104", ((CoursesContent) rts.getIntent().getSerializableExtra("CoursesContent")).getId());
        }
    }

    @Test
    public void lessonDetailFollowsTheLessonsStateTimeAndLeave() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            long now = System.currentTimeMillis();
            // state, minutes from now, category, leave state -> status, class button, leave row, leave text
            Object[][] cases = {
                    {"BookingSuccessful", 20, "Normal", null, "待上课", true, true, ""},
                    {"Initialize", 600, "Normal", 0, "待上课", false, true, "待审核"},
                    {"BookingSuccessful", 600, "Experiences", null, "待上课", false, false, ""},
                    {"BookingSuccessful", -50, "Normal", 2, "待处理", false, false, "补课时间不通过"},
                    {"Completed", -600, "Normal", 4, "已完成", false, false, "过期未补课"},
                    {"Cancelled", 600, "Normal", null, "已取消", false, false, ""},
            };
            for (Object[] c : cases) {
                // Minutes are turned into a start time; 20 gives now + 1,200,000 ms and -600 gives
                // ten hours ago.
                long start = now + ((Integer) c[1]) * 60_000L;
                // The course goes through JSON, the same way the screen gets its data from the
                // server.
                CoursesContent course = JSON.parseObject(new JSONObject().fluentPut("id", "c1").fluentPut("state", c[0])
                        .fluentPut("category", c[2]).fluentPut("start", DateUtil.getUTCTime(new java.util.Date(start)))
                        .fluentPut("end", DateUtil.getUTCTime(new java.util.Date(start + 2_700_000L))).toJSONString(), CoursesContent.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("CoursesContent", course);
                // A leave extra is added only for the cases that give a leave state; the others
                // open with no leave.
                if (c[3] != null) {
                    Leave leave = new Leave();
                    leave.setState((Integer) c[3]);
                    intent.putExtra("LeaveDetail", leave);
                }
                CourseDetailActivity detail = (CourseDetailActivity) app.open(intent).current();
                // Names the case, for example "BookingSuccessful 20 Normal", in each failed
                // assertion.
                String what = c[0] + " " + c[1] + " " + c[2];
                // the status row hides once the lesson is long past, so its text is read directly
                assertEquals(what, c[4], detail.<TextView>findViewById(R.id.tv_status).getText().toString());
                // The first case, a booked normal lesson 20 minutes away, is the only one with the
                // class button enabled.
                assertEquals(what, c[5], detail.getBtn_2_rts().isEnabled());
                assertEquals(what, c[6], detail.getRl_apply().getVisibility() == View.VISIBLE);
                assertEquals(what, c[7], detail.<TextView>findViewById(R.id.tv_apply).getText().toString());
                // Closes the detail before the next case opens its own.
                app.back();
            }
        }
    }

    @Test
    public void timetableWithoutNetworkSaysSo() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            // The server is stopped after login, so the timetable's first request has nowhere to
            // go.
            app.server.stop();
            app.click("课程表");
            // the client tries the connection again a few times first
            for (int i = 0; i < 20 && !app.texts().contains(NO_NETWORK); i++) {
                app.advance(1000);
            }
            assertEquals(NO_NETWORK, app.text("tv_no_data"));
        }
    }
}
