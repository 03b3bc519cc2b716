package com.alvavan.xueba.older11;

import static com.alvavan.xueba.older11.SelfStudyTest.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.AppsActivity;
import com.alvavan.xueba.activity.HomeActivity;
import com.alvavan.xueba.activity.JobActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the older home's shop page and jobs, and the offer wall. */
@RunWith(RobolectricTestRunner.class)
public class OldJobsTest {

    private static long count(AppDriver app, String line) {
        return app.server.log().stream().filter(line::equals).count();
    }

    @Test
    public void olderHomeListsTheShopAndPaysAJobOnce() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("lily", "lily2024")) {
            app.open(to(HomeActivity.class)).click("关闭");
            // the shop page: the mall's goods and the user's coins
            app.click("rb_points_shop");
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("我的金币：80", "学霸笔记", "定制笔记本", "原价300")));

            // 找工作: lily's profile and her sign-in are done, her first exchange is not
            app.click("rb_my").click("找工作").current(JobActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("任务组 1", "任务 101  已完成", "任务 201  已完成", "任务 301  未完成")));
            app.click("任务 101  已完成 > 领取").advance(1000);
            assertFalse(app.describe(), app.texts().contains("任务 101  已完成"));
            assertEquals(1, count(app, "coins of uid 1002 +20 (任务 完善个人资料) = 100"));

            // the claimed job is gone from the list the server gives (the page drops a second tap within 500 ms)
            Thread.sleep(600);
            app.back().click("找工作");
            assertTrue(app.describe(), app.texts().contains("任务 201  已完成") && !app.texts().contains("任务 101  已完成"));
        }
    }

    @Test
    public void offerWallListsAppsAndPaysADownloadOnce() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.open(to(AppsActivity.class));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("推荐应用", "单词速记  8.2M", "口算练习  5.6M", "下载")));
            // on mobile data the download is confirmed first; the package comes from the server
            app.click("单词速记  8.2M > btn").click("确定").advance(1000);
            assertTrue(app.server.log().contains("POST /promos/points/apptasks/report -> 200"));
            // the row's details offer the reward once the package is in
            app.click("单词速记  8.2M").click("btn_ok");
            assertEquals("领取成功", AppDriver.lastToast());
            assertEquals(1, count(app, "coins of uid 1001 +30 (下载 单词速记) = 1310"));
            // listed again from the server: the reward is taken, the row only shows it
            app.click("单词速记  8.2M > 查看");
            assertEquals("已领取30金币", AppDriver.lastToast());
        }
    }
}
