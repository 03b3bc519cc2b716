/*
 * Tests applying for leave from a lesson and the later changes to a leave: picking a make-up slot,
 * asking for more time, asking for a substitute, changing a refused time and cancelling.
 * chooseTimeFor() and pickFree() walk the screens and the week grid as a user does, tap() feeds a
 * chosen slot to the grid's click handler, and leaveOf() with currentTask() read the result back
 * from the server's store. Each application ends on a call page, and assertDialed() checks the
 * last outgoing intent. The tests log in as 13800000001 and depend on the seeded lessons c100104
 * to c100107 and their leaves.
 */
package com.alvavan.xueba.lessons;

import static com.alvavan.xueba.lessons.StudyAndTimetableTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.CallActivity;
import com.alvavan.xueba.activity.JustListActivity;
import com.alvavan.xueba.activity.leave.Ask4LeaveActivity;
import com.alvavan.xueba.activity.leave.ChooseTimeActivity;
import com.alvavan.xueba.activity.leave.CommitApplyActivity;
import com.alvavan.xueba.activity.leave.LeaveDetailActivity;
import com.alvavan.xueba.activity.leave.NoTimeActivity;
import com.alvavan.xueba.activity.rts.CourseDetailActivity;
import com.alvavan.xueba.bean.leave.ItemWork;
import com.alvavan.xueba.fragment.TimetablesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {
    /**
     * One reason text is used for every application the tests submit.
     */
    static final String REASON = "学校运动会要参加比赛，这天没法上课";

    /** From the Study tab through the leave screen to the time choice for the lesson. */
    static void chooseTimeFor(AppDriver app, String courseId) {
        // The agreement box must be ticked before btn_ask is enabled; 申请请假 is the button of the
        // confirm dialog that follows.
        app.click(row(app, courseId)).click("tv_apply").click("cb_agreement").click("btn_ask").click("申请请假");
        app.current(ChooseTimeActivity.class);
    }

    /** Taps a cell of the week grid, as the user does. */
    static void tap(AppDriver app, ItemWork item) {
        // Asks for ChooseTimeActivity, then reads the week grid from its fragment.
        TimetablesFragment grid = app.current(ChooseTimeActivity.class).getFragment();
        // A bare View carrying the slot as its tag is handed to the grid's click handler in place
        // of a real cell.
        View cell = new View(app.current());
        cell.setTag(item);
        grid.onClick(cell);
        // Lets the work started by the click finish before the caller reads toasts or buttons.
        app.settle();
    }

    /**
     * Taps the first free slot of the shown week (a double lesson takes it with its partner), then
     * pauses as a user does: the grid drops a tap within half a second of the last (下一周).
     */
    static ItemWork pickFree(AppDriver app, boolean pair) throws InterruptedException {
        List<ItemWork> week = app.current(ChooseTimeActivity.class).getFragment().getList();
        // With pair set, i steps by 2, so slots i and i+1 are looked at as one double lesson.
        for (int i = 0; i < week.size(); i += pair ? 2 : 1) {
            // State 1 is the value the tests treat as free; a pair is chosen only when both halves
            // have it.
            if (week.get(i).getState() == 1 && (!pair || week.get(i + 1).getState() == 1)) {
                tap(app, week.get(i));
                // 600 ms is past the half second in which the grid drops a second tap.
                Thread.sleep(600);
                return week.get(i);
            }
        }
        // Fails the test when the shown week has no free slot or pair.
        throw new AssertionError("no free slot");
    }

    static JSONObject leaveOf(AppDriver app, String courseId) {
        // A leave is found by the first lesson it covers, courseId1; a double lesson stores its
        // second lesson in courseId2.
        return app.server.store().find("leaves", "courseId1", courseId);
    }

    static JSONObject currentTask(JSONObject leave) {
        JSONArray tasks = leave.getJSONArray("tasks");
        // The newest task, the one last added, is taken as the leave's current one.
        return tasks.getJSONObject(tasks.size() - 1);
    }

    static void assertDialed(AppDriver app, String number) {
        // The last intent sent outside the app must be a direct call to the number, not only a
        // dial screen.
        Intent dial = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void appliesForLeaveWithAMakeUpTimeAndCallsTheTeacher() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.click(row(app, "c100105")).click("tv_apply");
            app.current(Ask4LeaveActivity.class);
            assertTrue(app.text("tv_tip").startsWith("请假须知"));
            // The ask button starts disabled until the agreement box is ticked.
            assertFalse(app.find("btn_ask").isEnabled());
            app.click("cb_agreement").click("btn_ask");
            // c100105 and c100106 make one double lesson
            assertTrue(app.texts().get(0).startsWith("请确认需要请假的课程为："));
            // The list separator shows that the dialog names two lessons.
            assertTrue(app.texts().get(0).contains("、"));
            app.click("申请请假");
            // pair is true because this lesson is half of a double lesson.
            ItemWork slot = pickFree(app, true);
            app.click("btn_ok");
            app.current(CommitApplyActivity.class);
            assertEquals("上课老师：王芳", app.text("tv_1"));
            app.type("et_comment", REASON).click("btn_commit");
            app.current(CallActivity.class);
            assertTrue(app.text("tv_content").contains("任课王芳老师，电话：13900000501"));
            app.click("btn");
            assertDialed(app, "13900000501");

            JSONObject leave = leaveOf(app, "c100105");
            // State 0 is the pending value this suite expects after applying or changing a time.
            assertEquals(0, leave.getIntValue("state"));
            assertEquals("c100106", leave.getString("courseId2"));
            assertEquals(REASON, leave.getString("reason"));
            // The make-up start stored on the server is the start of the slot that was tapped.
            assertEquals(slot.getStart(), currentTask(leave).getString("start1"));
        }
    }

    @Test
    public void changesTheTimeOfARejectedLeaveCallsTheHandlerThenCancelsIt() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.click("rb_me").click("请假记录");
            app.current(JustListActivity.class);
            assertTrue(app.texts().contains("已通过"));
            // Opens the record whose make-up time was refused, the leave of c100107.
            app.click("补课时间不通过");
            app.current(LeaveDetailActivity.class);
            app.click("btn_change_time");
            ItemWork slot = pickFree(app, false);
            app.click("btn_ok");
            app.current(CallActivity.class);
            // Leaving the call page returns to the detail, which then shows the leave as pending
            // again.
            app.back();
            app.current(LeaveDetailActivity.class);
            assertEquals("请假待审核", app.text("tv_status"));
            JSONObject leave = leaveOf(app, "c100107");
            assertEquals(0, leave.getIntValue("state"));
            assertEquals(slot.getStart(), currentTask(leave).getString("start1"));

            app.click("tv_transactor_phone");
            assertDialed(app, "13900000501");

            app.click("btn_cancel_apply").click("确定");
            assertEquals("撤销成功", AppDriver.lastToast());
            assertEquals("已撤销", app.text("tv_status"));
            // The object read before the cancel is checked again, so this assertion expects it to
            // show the cancelled state 3.
            assertEquals(3, leave.getIntValue("state"));
        }
    }

    @Test
    public void theLeaveRowAsksTheServerFirstOrOpensTheLeaveUnderWay() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            // c100104 opens in 5 minutes: the server refuses, the detail stays
            app.click(row(app, "c100104")).click("tv_apply");
            app.current(CourseDetailActivity.class);
            assertEquals("距离上课不足2小时，不能请假", AppDriver.lastToast());
            // c100107 has a leave whose make-up time was refused: it opens without asking
            app.back().click(row(app, "c100107"));
            assertEquals("补课时间不通过", app.text("tv_apply"));
            app.click("tv_apply");
            app.current(LeaveDetailActivity.class);
            // The leave under way is opened without the validity request that the other lessons
            // make first.
            assertFalse(app.server.log().toString().contains("c100107/valid"));
        }
    }

    @Test
    public void aTakenSlotIsRefusedAndMoreTimeGoesWithTheNewApplication() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            chooseTimeFor(app, "c100105");
            // every day's 11th slot is never offered
            tap(app, app.current(ChooseTimeActivity.class).getFragment().getList().get(10));
            assertEquals("该时段不可操作！", AppDriver.lastToast());
            // After a refused tap no slot is chosen, so confirming stays disabled.
            assertFalse(app.find("btn_ok").isEnabled());

            app.click("没有合适时间");
            app.current(NoTimeActivity.class);
            app.click("更多时间").click("确定");
            app.current(ChooseTimeActivity.class);
            // The timetable is fetched once for the first grid and again after more time is asked
            // for.
            assertEquals(2, app.server.log().stream().filter(l -> l.contains("GET /sato/timetable/")).count());
            pickFree(app, true);
            app.click("btn_ok").type("et_comment", REASON).click("btn_commit");
            // Asking for more time is saved with the new application as delay 1.
            assertEquals(1, leaveOf(app, "c100105").getIntValue("delay"));
        }
    }

    @Test
    public void noSuitableTimeAsksForASubstituteThroughTheHeadTeacher() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            chooseTimeFor(app, "c100105");
            app.click("没有合适时间").click("找人代课").click("代课");
            assertEquals("选择代课时间", app.text("tv_title"));
            // The substitute grid is checked on the following week.
            app.click("下一周");
            List<ItemWork> week = app.current(ChooseTimeActivity.class).getFragment().getList();
            // a substitute is not offered Monday to Friday's 11th and 12th slots; the weekend has them
            assertEquals(0, week.get(30).getState());
            assertEquals(1, week.get(110).getState());
            ItemWork slot = pickFree(app, true);
            // In substitute mode the confirm button gets its own label.
            assertEquals("确认代课", app.text("btn_ok"));
            app.click("btn_ok");
            assertEquals("申请代课", app.text("tv_title"));
            assertTrue(app.text("tv_1").startsWith("原课程时间："));
            app.type("et_comment", REASON).click("btn_commit");
            assertTrue(app.text("tv_content").contains("班主任刘敏老师，电话：13900000601"));
            JSONObject task = currentTask(leaveOf(app, "c100105"));
            // taskType 3 is the value the suite expects for a substitute request.
            assertEquals(3, task.getIntValue("taskType"));
            assertEquals(slot.getStart(), task.getString("start1"));
        }
    }

    @Test
    public void aLeaveUnderWayIsPutOffOnceOrTurnedToASubstitute() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            // The chain goes from the leave records, through the refused leave's change of time,
            // to the no-suitable-time choices.
            app.click("rb_me").click("请假记录").click("补课时间不通过").click("btn_change_time").click("没有合适时间");
            app.click("更多时间").click("确定");
            app.current(ChooseTimeActivity.class);
            JSONObject leave = leaveOf(app, "c100107");
            // Asking for more time on a leave under way already sets delay to 1 before any slot is
            // chosen.
            assertEquals(1, leave.getIntValue("delay"));

            app.click("没有合适时间").click("找人代课").click("代课").click("下一周");
            pickFree(app, false);
            app.click("btn_ok").type("et_comment", REASON).click("btn_commit");
            // a change opens the updated detail instead of the call page
            app.current(LeaveDetailActivity.class);
            assertEquals("代课老师：", app.text("tv_transactor_name_tip"));
            assertEquals(3, currentTask(leave).getIntValue("taskType"));
            // The change is sent as a PUT to the mod-times path of application 2.
            assertTrue(app.server.log().toString().contains("PUT /sato/students/changing/apply/2/mod-times"));
        }
    }
}
