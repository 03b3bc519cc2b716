/*
 * Robolectric tests drive the older tabbed home, its task quiz and the center hub through
 * AppDriver against the server on its own port. Screens are opened by class name with Older.screen
 * after a login, because they show that account's coins, name and progress. The checks read
 * visible texts, the ViewPager page, toasts and the server's request log.
 */
package com.alvavan.xueba.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.CenterActivity;
import com.alvavan.xueba.activity.HomeActivity;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.PersonalActivity;
import com.alvavan.xueba.activity.WebviewDialogStyleActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {

    @Test
    public void theTabbedHomeShowsTheUserTheCoinsAndOnItsFirstPageThePromotion() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");

            // the startup report answers with the active page, whose promotion shows over the first page
            app.open(Older.screen(HomeActivity.class));
            // With no item extra the home opens on page 0 and the promotion covers it; back
            // dismisses it and leaves the home on top.
            app.current(WebviewDialogStyleActivity.class);
            app.back().current(HomeActivity.class);
            ViewPager vp = (ViewPager) app.find("vp");
            assertEquals(0, vp.getCurrentItem());
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("我的金币：1280", "更多", "13800000001", "张小明")));
            // Tabs and pages stay in step both ways: rb_my selects page 1, rb_points_shop page 3,
            // and moving the pager to page 2 checks rb_home.
            app.click("rb_my");
            assertEquals(1, vp.getCurrentItem());
            app.click("rb_points_shop");
            assertEquals(3, vp.getCurrentItem());
            vp.setCurrentItem(2);
            assertTrue(((RadioButton) app.find("rb_home")).isChecked());
            // 继续学习: the course's last topic from the server, opened after the mobile-data notice
            app.click("继续学习").click("继续").current(com.alvavan.xueba.activity.course.TopicDetailActivity.class);
            assertTrue(app.server.log().contains("GET /coreapi/v1/units/1/topics/11/info -> 200"));
            app.back().current(HomeActivity.class);

            // another page picked by the intent: no promotion
            app.back().open(Older.screen(HomeActivity.class).putExtra("item", 2));
            assertEquals(2, ((ViewPager) app.current(HomeActivity.class).findViewById(com.alvavan.xueba.R.id.vp)).getCurrentItem());
        }
    }

    @Test
    public void aTaskOnTheTabbedHomeIsAnsweredQuestionByQuestionToItsVerdictAndPaysForTheRightAnswers() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("lily", "lily2024");
            app.open(Older.screen(HomeActivity.class)).back().current(HomeActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("我的金币：80", "一次函数闯关")));

            // three questions, one at a time: right, wrong, right (2 of 3 pass)
            app.click("一次函数闯关 > btn_start").current(com.alvavan.xueba.activity.TaskChoiceActivity.class);
            // The quiz opens on the first of three questions, shown as 1/3, and each tapped option
            // moves on to the next question.
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("一次函数 y = 2x + 1 的图象经过下面哪个点？", "(0, 1)", "1/3")));
            app.click("ll_a");
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("直线 y = -3x + 2 的斜率是多少？", "2/3")));
            // The second question takes ll_a (wrong) and the third ll_b (right), after which the
            // quiz closes to the home. Two right answers pay 20 coins, so the balance goes from 80
            // to 100.
            app.click("ll_a").click("ll_b").current(HomeActivity.class);
            assertEquals("恭喜过关！答对2题，获得20金币", AppDriver.lastToast());
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("我的金币：100", "已完成一次函数闯关")));

            // another task given up at its first question: over, nothing paid
            app.click("二次方程闯关 > btn_start").back().click("是").current(HomeActivity.class);
            assertEquals("任务结束：答对0题，获得0金币，过关需答对1题", AppDriver.lastToast());
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("我的金币：100", "已完成二次方程闯关")));
        }
    }

    @Test
    public void theHubWelcomesTheUserAndLeadsToTheProfileAndTheMainScreen() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            app.open(Older.screen(CenterActivity.class));
            assertEquals("张小明，欢迎回来！", app.text("text_welcome"));
            assertEquals("张小明", app.text("text_username"));
            // the second page: the abilities, from the answers given in the self-study lessons
            assertEquals("抽象 100.0\n运算 0.0\n数据分析 0.0\n推理 0.0\n空间 0.0",
                    ((android.widget.TextView) app.current().findViewById(com.alvavan.xueba.R.id.tv_ability)).getText().toString());
            app.back().back().open(Older.screen(CenterActivity.class).putExtra("PERFECT", true));
            // With PERFECT set to true, the same hub uses the joining greeting instead of the
            // welcome-back one.
            assertEquals("张小明，欢迎加入！", app.text("text_welcome"));
            app.click("text_personal").current(PersonalActivity.class);
            // the shop button opens the main screen (which offers its update on top)
            app.back().click("btn_points_shop");
            java.util.List<String> stack = app.stack();
            // lastIndexOf picks the newest hub, so the screen just above it must be MainActivity
            // even if older hubs remain. With no hub in the stack the index is -1 + 1 = 0.
            assertEquals(MainActivity.class.getSimpleName(), stack.get(stack.lastIndexOf("CenterActivity") + 1));
        }
    }
}
