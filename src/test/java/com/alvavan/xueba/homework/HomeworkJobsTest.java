/*
 * Covers the Homework tab: a timed daily homework with TeX formulas, a resumed older homework, an
 * all-wrong attempt and a monthly test. The helpers log in and open the tab, work out a row's
 * title from the seed's date_stamp, click options with submit between them, and read back what the
 * server scored. Each test checks the report screen's texts and the coin balance against the
 * seed's 1280.
 */
package com.alvavan.xueba.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.task.HomeworkChoiceActivity;
import com.alvavan.xueba.activity.task.TaskFinishActivity;
import com.alvavan.xueba.activity.task.TestFinishActivity;
import com.alvavan.xueba.view.LatexDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    /** Logs 13800000001 in through the hub (closing the offers after) and opens the Homework tab. */
    static AppDriver homeworkTab() throws IOException {
        // One second more lets the tab load its list after switching.
        return AppDriver.withServer().logIn("13800000001", "123456").click("rb_money").advance(1000);
    }

    /** The row title the list shows for a seed homework ("M月d日作业"). */
    static String row(AppDriver app, String hwId) {
        // date_stamp is in seconds, so it is multiplied by 1000 before formatting in the default
        // zone; month and day have no leading zeros, for example "3月5日作业".
        long stamp = app.server.store().find("homeworks", "hw_id", hwId).getLongValue("date_stamp");
        return new SimpleDateFormat("M月d日").format(new Date(stamp * 1000)) + "作业";
    }

    /** Picks each option (ll_a..ll_d) in turn and submits it. */
    static AppDriver answer(AppDriver app, String... options) {
        for (String option : options) {
            // Each option is followed by the submit button, so each entry answers one question.
            app.click(option).click("btn_ok");
        }
        return app;
    }

    static List<Boolean> scored(AppDriver app, String id) {
        List<Boolean> out = new ArrayList<>();
        // Results keep the order the server stored the answers in, which is the order they were
        // given.
        for (JSONObject a : app.server.store().rows("answers", "id", id)) {
            out.add(a.getBooleanValue("correct"));
        }
        return out;
    }

    @Test
    public void doesTodaysHomeworkTimedWithFormulasThenSeesTheReport() throws Exception {
        try (AppDriver app = homeworkTab()) {
            // " > btn" targets the button inside the row with that title.
            app.click(row(app, "hw1001a") + " > btn");
            app.current(HomeworkChoiceActivity.class);
            // the question's formula is drawn (an image span over its TeX)
            TextView question = (TextView) app.find("方程 \\(x^2-5x+6=0\\) 的解是（ ）");
            // Exactly one LatexDrawable span covers the question's text, so its formula is drawn
            // as one image.
            assertEquals(1, ((Spanned) question.getText()).getSpans(0, question.length(), LatexDrawable.class).length);
            assertTrue(app.texts().contains("无实数解"));

            // Three seconds pass before answering, so the first answer's stay_time is at least
            // 3000 ms.
            app.advance(3000);
            // right, wrong, right, right
            answer(app, "ll_a", "ll_a", "ll_c", "ll_a");
            assertTrue(app.server.store().rows("answers", "id", "hw1001a").get(0).getIntValue("stay_time") >= 3000);
            assertEquals(List.of(true, false, true, true), scored(app, "hw1001a"));

            app.current(TaskFinishActivity.class);
            assertTrue(app.texts().contains("哇塞好棒哦~"));
            assertEquals("作业 +15", app.text("tv_points"));
            assertEquals("打卡 +15", app.text("tv_sign_points"));
            // The balance grows by 15 from the seed's 1280.
            assertEquals(1295, app.server.store().coins().balance(1001));
        }
    }

    @Test
    public void reportBranches_earlierDayHasNoPunchIn_noPointsIsEncouraged() throws Exception {
        try (AppDriver app = homeworkTab()) {
            // two days ago, its first question answered: it starts at the second
            app.click(row(app, "hw1001c") + " > btn");
            assertTrue(app.texts().contains("\\(x^2-4x+4\\) 等于（ ）"));
            answer(app, "ll_b");
            app.current(TaskFinishActivity.class);
            // An earlier day's report hides the punch-in section.
            assertEquals(View.GONE, app.current().findViewById(R.id.rl_sign).getVisibility());
            assertEquals("+5", app.text("tv_points1"));

            app.back().click(row(app, "hw1001a") + " > btn");
            answer(app, "ll_b", "ll_a", "ll_a", "ll_b");
            app.current(TaskFinishActivity.class);
            assertTrue(app.texts().contains("加油哦~"));
            assertTrue(!app.texts().contains("签到奖励："));
            // The all-wrong attempt adds nothing, so only the 5 from the older homework is
            // counted.
            assertEquals(1280 + 5, app.server.store().coins().balance(1001));
        }
    }

    @Test
    public void takesTheMonthlyTestAndSeesTheScore() throws Exception {
        try (AppDriver app = homeworkTab()) {
            app.click("12月月考 > btn");
            app.current(HomeworkChoiceActivity.class);
            // The counter starts at the first of three questions.
            assertEquals("1/3", app.text("btn_right"));
            // right, right, wrong
            answer(app, "ll_a", "ll_c", "ll_a");
            assertEquals(List.of(true, true, false), scored(app, "em1001dec"));

            app.current(TestFinishActivity.class);
            // 2 of 3 correct shows as 67, i.e. 66.7 rounded.
            assertEquals("67", app.text("tv_score"));
            // 70 is 20 for two right answers plus 50 for finishing; full marks pays nothing here.
            assertEquals("金币+70", app.text("tv_point"));
            assertEquals("3", app.text("tv_total"));
            assertEquals("2", app.text("tv_correct"));
            assertEquals("答对2题        +20", app.text("tv_right_num"));
            // finishing is passed, full marks is not (struck through)
            assertEquals(0, ((TextView) app.find("完成月考        +50")).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            assertTrue((((TextView) app.find("满分            +50")).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            // The seed's 1280 plus the 70 shown gives 1350.
            assertEquals(1280 + 70, app.server.store().coins().balance(1001));
        }
    }
}
