/*
 * Tests the punch-in on a finished homework's report, with WeChat replaced by StubWeChat. A share
 * that succeeds records a share row, posts one punch and adds the punch coins once. Sharing again
 * posts again but changes neither the balance nor the toast. A cancelled share, or one with no
 * client installed, posts nothing and leaves the label struck through. Both tests start from
 * report(), and the stub's static flags are reset after each test.
 */
package com.alvavan.xueba.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.widget.TextView;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.task.TaskFinishActivity;
import com.tencent.mm.sdk.openapi.StubWeChat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PunchInTest {

    /** Today's homework done (3 of 4 right, 15 coins): its report. */
    static AppDriver report() throws Exception {
        // Starts from the homework tab that HomeworkJobsTest sets up, then opens today's homework
        // by the label of its row.
        AppDriver app = HomeworkJobsTest.homeworkTab();
        app.click(HomeworkJobsTest.row(app, "hw1001a") + " > btn");
        // These four answers give the result the coin sums below start from: 1280 before, plus 15
        // for the homework.
        HomeworkJobsTest.answer(app, "ll_a", "ll_a", "ll_c", "ll_a").current(TaskFinishActivity.class);
        return app;
    }

    static long punches(AppDriver app) {
        // Matches by path prefix, so a punch counts whether or not the server accepts it; the
        // second share in the first test is counted even though it is refused.
        return app.server.log().stream().filter(l -> l.startsWith("POST /homework/homeworks/hw1001a/punch")).count();
    }

    /**
     * StubWeChat's fields are static and outlive the test instance, so a test that sets them to
     * cancelled or not installed would otherwise affect whichever test runs next.
     */
    @After
    public void weChatAnswersAsInstalled() {
        StubWeChat.installed = true;
        StubWeChat.errCode = 0;
    }

    @Test
    public void sharesToWeChatThenClaimsTheCoinsOnce() throws Exception {
        try (AppDriver app = report()) {
            // Recorded before sharing, so a later check can show that the refused second punch
            // added no toast.
            String toast = AppDriver.lastToast();
            app.click("rl_sign");
            assertEquals("hw1001a", app.server.store().table("shares").getJSONObject(0).getString("reward_id"));
            assertEquals(1, punches(app));
            // 1280 start, plus 15 for the homework, plus 15 for the punch.
            assertEquals(1280 + 15 + 15, app.server.store().coins().balance(1001));
            TextView sign = (TextView) app.find("tv_sign_points");
            assertEquals("打卡 +15", sign.getText().toString());
            // A flag of 0 means no strike-through; after a failed share the second test expects it
            // still set.
            assertEquals(0, sign.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

            // sharing again: the server answers 126 (punched already), which the screen keeps quiet
            app.click("rl_sign");
            // The repeat does reach the server, which is why the count is 2 and not 1.
            assertEquals(2, punches(app));
            assertEquals(toast, AppDriver.lastToast());
            assertEquals(1280 + 15 + 15, app.server.store().coins().balance(1001));
        }
    }

    @Test
    public void aShareThatDoesNotGoThroughClaimsNothing() throws Exception {
        try (AppDriver app = report()) {
            StubWeChat.errCode = -2; // cancelled in WeChat
            app.click("rl_sign");
            assertEquals("分享不成功！", AppDriver.lastToast());

            StubWeChat.installed = false;
            app.click("rl_sign");
            assertEquals("你还未安装微信客户端", AppDriver.lastToast());

            assertEquals(0, punches(app));
            // Only the homework's 15 is added, because neither share got as far as a punch.
            assertEquals(1280 + 15, app.server.store().coins().balance(1001));
            assertTrue((((TextView) app.find("tv_sign_points")).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }
    }
}
