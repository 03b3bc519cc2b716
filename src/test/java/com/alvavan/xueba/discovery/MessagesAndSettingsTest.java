/*
 * Covers four flows reached from the Me tab. The first reads a message, which the server marks
 * read, and claims its reward. The second opens the settings pages, including the course rules and
 * a cache cleaner that counts and deletes download files. The third changes the password, then
 * logs out and back in to prove it changed. The fourth sends feedback, whose request runs on the
 * app's own thread and so is awaited with Session.until. Each flow checks the server's store as
 * well as the screen.
 */
package com.alvavan.xueba.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.AboutMeActivity;
import com.alvavan.xueba.activity.JustFragmentActivity;
import com.alvavan.xueba.activity.SettingActivity;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.activity.UpdateInfoActivity;
import com.alvavan.xueba.activity.social.MessageDetailActivity;
import com.alvavan.xueba.activity.user.LoginAndRegistActivity;
import com.selrevan.mylibrary.network.HttpManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesAndSettingsTest {
    @Test
    public void readsAMessageMarksItReadAndClaimsItsReward() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_me").click("tv_msg");
            app.click("恭喜你上周进入学习排行榜前十名！");
            app.current(MessageDetailActivity.class);
            assertEquals("排行榜奖励", app.text("tv_title"));
            // Opening the detail is enough to set message 3's status to 1 on the server.
            assertEquals(1, app.server.store().find("messages", "id", 3).getIntValue("status"));

            app.click("领取");
            // The reward of 30 takes the seed's 1280 to 1310.
            assertEquals(1310, app.server.store().coins().balance(1001));
            assertTrue("the reward animation", app.texts().contains("金币 +30"));
            // The claim button turns disabled once claimed, so the reward cannot be taken twice.
            assertFalse(app.find("btn").isEnabled());

            // an expired reward cannot be claimed
            app.back().click("王老师送给你一朵小红花，领取后获得金币。");
            assertEquals("收到鲜花", app.text("tv_title"));
            // An expired reward's button is disabled from the moment the page opens.
            assertFalse(app.find("btn").isEnabled());
        }
    }

    @Test
    public void settingsShowTheCourseRulesClearTheCacheCheckTheVersionAndTellAbout() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            // what an earlier download left behind
            File left = HttpManager.getInstance().getDownloadFile("http://www.lessons.example/download/old.apk");
            // 1024 × 1024 bytes is exactly 1 MiB, which the settings page shows below as "1.0M".
            Files.write(left.toPath(), new byte[1024 * 1024]);

            app.click("rb_me").click("tv_setting");
            app.click("tv_course_tip");
            app.current(TipActivity.class);
            assertEquals("上课规则", app.text("tv_title"));
            assertTrue(app.texts().toString(), app.texts().toString().contains("请提前5分钟进入教室"));

            app.back();
            // The size is read after coming back from the tips page, so the label reflects the
            // file written above.
            assertEquals("1.0M", app.text("tv_cache"));
            app.click("tv_cache");
            assertEquals("清理成功", AppDriver.lastToast());
            assertEquals("0.0M", app.text("tv_cache"));
            // Clearing deletes the file itself, not just the label.
            assertFalse(left.exists());

            // The version row and the about row each open their own page, and back returns to
            // settings.
            app.click("tv_ver").current(UpdateInfoActivity.class);
            app.back().click("tv_about").current(AboutMeActivity.class);
            app.back().current(SettingActivity.class);
        }
    }

    @Test
    public void changesThePasswordButNotWithAWrongOldOne() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_me").click("tv_setting").click("tv_change_password");
            app.current(JustFragmentActivity.class);
            app.type("et_old_password", "111111").type("et_password", "654321").type("et_repassword", "654321").click("btn_ok");
            assertEquals("原始密码错误", AppDriver.lastToast());
            // A wrong old password empties the old-password field.
            assertEquals("", app.text("et_old_password"));

            app.type("et_old_password", "123456").type("et_password", "654321").type("et_repassword", "654321").click("btn_ok");
            assertEquals("修改密码成功", AppDriver.lastToast());
            app.current(SettingActivity.class);

            // Logging out asks for confirmation, and the second click picks the confirm choice.
            app.click("tv_logout").click("退出登录");
            // As on a cold start, the hub opens with the update offer above it.
            app.current(UpdateInfoActivity.class);
            app.back().current(LoginAndRegistActivity.class);
            app.click("btn_login").type("et_username", "13800000001").type("et_password", "123456").click("btn_login");
            // The old password is refused with status 400 by the auth endpoint.
            assertTrue(app.server.log().toString().contains("POST /coreapi/v1/auth -> 400"));
            app.type("et_password", "654321").click("btn_login");
            // The new password reaches the main screen.
            assertTrue(app.stack().contains("MainActivity"));
        }
    }

    @Test
    public void sendsFeedbackFromTheMeTab() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_me").click("tv_feedback");
            app.type("edit", "公式有时显示太小了").click("发送");
            // Polls for either the success toast or the failure toast, so a failure ends the wait
            // early and the assertion below then tells the two apart.
            Session.until(app, () -> java.util.Arrays.asList("反馈已发送，谢谢！", "发送失败，请稍后再试").contains(AppDriver.lastToast()));
            assertEquals("反馈已发送，谢谢！", AppDriver.lastToast());
            com.alibaba.fastjson.JSONObject sent = app.server.store().table("feedback").getJSONObject(0);
            assertEquals("公式有时显示太小了", sent.getString("content"));
            // The stored feedback row carries the sender's user id 1001 and profile details under
            // appExtInfo.
            assertEquals(1001, sent.getIntValue("uid"));
            assertEquals("张小明", sent.getJSONObject("appExtInfo").getString("姓名"));
        }
    }
}
