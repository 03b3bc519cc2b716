/*
 * Walks a new user through the two-step first-use profile, the grade wizard and the profile editor
 * reached from the Me tab, then reads the user's row from the server store by uid to check what
 * was saved. newUser logs in the account with an empty profile (uid 1003) and backs out until the
 * first-use profile page is on top, and the first two tests begin there. The two-step tests press
 * btn_ok1 to reach the second step and btn_ok2 to submit, and the validation test relies on each
 * missing field being reported by its own toast, one at a time.
 */
package com.alvavan.xueba.user;

import static com.alvavan.xueba.user.AccountJobsTest.closePopUps;
import static com.alvavan.xueba.user.AccountJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.activity.user.NewUserInfoActivity;
import com.alvavan.xueba.activity.user.NewUserInforActivity;
import com.alvavan.xueba.activity.user.PerfectActivity;
import com.alvavan.xueba.download.GradesLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Complete the profile on first use, the grade wizard, edit the profile from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /** An image the test hands back as the one picked in the gallery and cropped. */
    private static final File IMAGE = new File("src/main/assets/welcome3.png");

    /**
     * Reads the server's copy of the user, so it shows only what the app actually sent.
     */
    private static JSONObject user(AppDriver app, int uid) {
        return app.server.store().find("users", "uid", uid);
    }

    /** The user with an empty profile logs in: the main screen sends them to complete it. */
    private static AppDriver newUser(AppDriver app) {
        logIn(app, "13800000003", "abc123");
        // Backs out of each screen that lies in front of the profile page until that page is
        // current.
        while (!(app.current() instanceof NewUserInfoActivity)) {
            app.back();
        }
        return app;
    }

    @Test
    public void completesTheProfileOnFirstUseWithAnAvatarAndIsNotAskedAgain() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            newUser(app).click("iv_avatar").handBack(IMAGE).handBack(IMAGE);
            // The date picker is confirmed without any change, which gives the 2005-01-01 checked
            // below.
            app.type("et_name", "王小二").click("rb_boy").click("tv_date").click("确定").click("btn_ok1");
            // Province and city are picked one after the other, so 上海 is clicked twice.
            app.click("tv_homeplace").click("上海").click("上海").type("et_like", "画画").click("btn_ok2");

            JSONObject user = user(app, 1003);
            assertEquals("王小二", user.getString("realname"));
            assertEquals("2005-01-01", user.getString("birthdate"));
            assertEquals("上海", user.getString("homeProvince"));
            assertEquals("上海", user.getString("homeCity"));
            assertEquals("画画", user.getString("hobbys"));
            // rb_boy saves 0, while picking 女生 in the editor saves 1.
            assertEquals(0, user.getIntValue("gender"));
            // The "media/upload-" prefix shows that the picked image was uploaded and its server
            // path saved.
            assertTrue(user.getString("avatar"), user.getString("avatar").startsWith("media/upload-"));
            // the main screen's next start finds the profile complete
            closePopUps(app).current(MainActivity.class);
            assertFalse(app.stack().toString(), app.stack().contains("NewUserInfoActivity"));
        }
    }

    @Test
    public void theFirstUseProfileAsksForEachMissingFieldAndCannotBeLeft() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            // Back on the first-use page is refused with a toast and the page stays on top.
            newUser(app).back();
            assertEquals("请完善信息", AppDriver.lastToast());
            // Only the name is filled, so the first step passes and btn_ok2 reports the first
            // missing field on the second step, the birthday.
            app.type("et_name", "王小二").click("btn_ok1").click("btn_ok2");
            assertEquals("请选择生日", AppDriver.lastToast());
            // Back returns from the second step to the first, where the date field is.
            app.back().click("tv_date").click("确定").click("btn_ok1").click("btn_ok2");
            assertEquals("请选择家乡", AppDriver.lastToast());
            app.click("tv_homeplace").click("北京").click("北京").click("btn_ok2");
            assertEquals("请填写爱好", AppDriver.lastToast());
            app.current(NewUserInfoActivity.class);
            // Nothing reaches the server while the profile is incomplete, so the name there is
            // still empty.
            assertEquals("", user(app, 1003).getString("realname"));
        }
    }

    @Test
    public void theGradeWizardShowsTheNoteOfAGradeAndSavesTheChoices() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("lily", "lily2024");
            // The grade list is loaded before the wizard opens, and settle lets that loading
            // finish.
            new GradesLoader(null).loadGrades(null);
            app.settle().open(new Intent(app.current(), NewUserInforActivity.class));
            // Next stays disabled until a grade has been confirmed.
            assertFalse(app.find("btn_ok1").isEnabled());
            app.click("高三");
            // the grade's note asks before the grade is taken
            assertTrue(app.texts().toString(), app.texts().contains("高三课程以一对一冲刺复习为主，确认选择高三吗？"));
            assertFalse(app.find("btn_ok1").isEnabled());
            // Only 确认 on the note takes the grade and enables btn_ok1.
            app.click("确认").click("btn_ok1").advance(1000);
            // 棒棒の学霸 saves achievement 2; in the editor test 酷酷の学神 saves 1.
            app.click("棒棒の学霸").click("btn_ok2").advance(1000);
            app.click("cb_gender_f").click("cb_tendency_all").click("btn_ok3");

            JSONObject user = user(app, 1002);
            // 高三 is stored as 12, just as 高一 is stored as 10 in the editor test.
            assertEquals(12, user.getIntValue("grade"));
            assertEquals(2, user.getIntValue("achievement"));
            assertEquals(1, user.getIntValue("gender"));
            assertEquals(2, user.getIntValue("tendency"));
            assertEquals(0, user.getIntValue("astype"));
            assertFalse(app.stack().contains("NewUserInforActivity"));
        }
    }

    @Test
    public void editsTheProfileFromTheMeTab() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_me").click("编辑资料");
            // the grades load with a fresh copy of the user, so the grade comes first
            app.click("tv_grade").click("高一").click("确认");
            // Text editors share the pattern of typing into et and confirming with btn_right.
            app.click("tv_real_name").type("et", "张大明").click("btn_right");
            app.click("tv_gender").click("女生");
            // 说明 opens the explanation page; back then returns to the choice list so a level can
            // be picked.
            app.click("tv_achievement").click("说明");
            app.current(TipActivity.class);
            assertTrue(app.texts().contains("成绩说明"));
            app.back().click("酷酷の学神");
            // A school missing from the list is typed in by hand; the chosen city is saved as the
            // user's city.
            app.click("tv_school").click("上海").click("上海").click("没有我的学校？").type("et", "新星中学").click("btn_right");
            app.click("tv_user_avatar").handBack(IMAGE).handBack(IMAGE);
            // a QQ number put aside and changed: the one confirmed last is bound
            app.click("tv_qq").type("et", "123456789").click("btn_right").click("取消");
            // The second number is typed after the cancel, and the two further dialogs are
            // confirmed with 继续 and then 确认.
            app.type("et", "987654321").click("btn_right").click("继续").click("确认");
            assertEquals("987654321", app.text("tv_qq"));
            assertEquals("女生", app.text("tv_gender"));
            assertEquals("高一", app.text("tv_grade"));

            app.current(PerfectActivity.class);
            app.back();
            app.current(MainActivity.class);
            JSONObject user = user(app, 1001);
            assertEquals("张大明", user.getString("realname"));
            assertEquals(1, user.getIntValue("gender"));
            assertEquals(1, user.getIntValue("achievement"));
            assertEquals(10, user.getIntValue("grade"));
            assertEquals("新星中学", user.getString("school"));
            assertEquals("上海", user.getString("city"));
            assertEquals("987654321", user.getString("qq"));
            assertTrue(user.getString("avatar").startsWith("media/upload-"));
            // the Me tab fetches the new avatar from the server
            String fetched = "GET /" + user.getString("avatar") + " -> 200";
            for (int i = 0; i < 100 && !app.server.log().contains(fetched); i++) {
                app.advance(50);
            }
            assertTrue(app.server.log().toString(), app.server.log().contains(fetched));
            // The in-memory current user carries the edited name as well as the server row.
            assertEquals("张大明", MyApplication.currentUser.getRealname());
            assertTrue(app.texts().contains("张大明"));
        }
    }
}
