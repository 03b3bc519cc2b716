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
            app.current(WebviewDialogStyleActivity.class);
            app.back().current(HomeActivity.class);
            ViewPager vp = (ViewPager) app.find("vp");
            assertEquals(0, vp.getCurrentItem());
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("我的金币：1280", "更多", "13800000001", "张小明")));
            app.click("rb_my");
            assertEquals(1, vp.getCurrentItem());
            app.click("rb_points_shop");
            assertEquals(3, vp.getCurrentItem());
            vp.setCurrentItem(2);
            assertTrue(((RadioButton) app.find("rb_home")).isChecked());

            // another page picked by the intent: no promotion
            app.back().open(Older.screen(HomeActivity.class).putExtra("item", 2));
            assertEquals(2, ((ViewPager) app.current(HomeActivity.class).findViewById(com.alvavan.xueba.R.id.vp)).getCurrentItem());
        }
    }

    @Test
    public void theHubWelcomesTheUserAndLeadsToTheProfileAndTheMainScreen() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            app.open(Older.screen(CenterActivity.class));
            assertEquals("张小明，欢迎回来！", app.text("text_welcome"));
            assertEquals("张小明", app.text("text_username"));
            app.back().back().open(Older.screen(CenterActivity.class).putExtra("PERFECT", true));
            assertEquals("张小明，欢迎加入！", app.text("text_welcome"));
            app.click("text_personal").current(PersonalActivity.class);
            // the shop button opens the main screen (which offers its update on top)
            app.back().click("btn_points_shop");
            java.util.List<String> stack = app.stack();
            assertEquals(MainActivity.class.getSimpleName(), stack.get(stack.lastIndexOf("CenterActivity") + 1));
        }
    }
}
