package com.alvavan.xueba.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.SettingActivity;
import com.alvavan.xueba.activity.UpdateInfoActivity;
import com.alvavan.xueba.activity.user.LoginAndRegistActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update offer, the APK download with progress and the hand-over to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void downloadsTheNewerVersionWithProgressAndHandsItToTheInstaller() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.open(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegistActivity.class));
            app.current(UpdateInfoActivity.class);
            assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList(
                    "最新版本：5.1.30", "新版本大小：2.00M", "类型：建议更新")));
            // on a mobile network the app asks before it downloads; the progress arc then shows
            android.view.View progress = app.current(UpdateInfoActivity.class).findViewById(com.alvavan.xueba.R.id.ll_progress);
            app.click("立即更新").click("确认");
            assertEquals(android.view.View.VISIBLE, progress.getVisibility());
            // the download runs on its own thread: time passes until the installer is started
            for (int i = 0; i < 30 && app.outside().isEmpty(); i++) {
                app.advance(500);
            }

            Intent install = app.outside().get(app.outside().size() - 1);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            assertEquals("xueba-5.1.30.apk", apk.getName());
            assertTrue(apk.length() > 2 << 20);
            // the offer closed on the way to the installer
            app.current(LoginAndRegistActivity.class);
        }
    }

    @Test
    public void theSameVersionOffersNothingAndSettingsSaySo() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.server.store().object("version").put("versionCode", 2128);
            app.logIn("13800000001", "123456");
            assertFalse(app.stack().toString(), app.stack().contains("UpdateInfoActivity"));

            app.open(new Intent(app.current(), SettingActivity.class)).click("tv_ver");
            assertEquals("你的版本已经是最新版本", AppDriver.lastToast());
            app.current(SettingActivity.class);
        }
    }
}
