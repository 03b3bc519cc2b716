/*
 * Checks the coin screens reached from the Mall tab: the balance with its earn-and-spend history
 * grouped by day, the exchange records with one record's red envelope and detail page, and the
 * empty-records case. Each test starts from MallJobsTest.mall, which logs in and dismisses the
 * mall notice. Expected values come from the server's seeded store; the day headers are read back
 * from pointsNotes so the test does not depend on when it runs.
 */
package com.alvavan.xueba.mall;

import static com.alvavan.xueba.mall.MallJobsTest.mall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.JustFragmentActivity;
import com.alvavan.xueba.activity.WebviewActivity;
import com.alvavan.xueba.activity.point.CostHistroyActivity;
import com.alvavan.xueba.activity.point.PointsActivity;
import com.alvavan.xueba.activity.popularize.HongbaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinHistoryTest {

    /**
     * Takes a note's cdate and keeps only the part before the first space; a value of the form
     * "day time" yields the day that the history shows as a header.
     */
    private static String day(AppDriver app, int noteId) {
        return app.server.store().find("pointsNotes", "id", noteId).getString("cdate").split(" ")[0];
    }

    @Test
    public void seesTheBalanceAndTheEarnHistoryByDayThenTheRules() throws Exception {
        try (AppDriver app = mall("13800000001", "123456")) {
            app.click("tv_my_points");
            app.current(PointsActivity.class);
            assertEquals("1280", app.text("tv_points"));
            // newest first, each day's notes under the day
            List<String> texts = app.texts();
            // Each group is a day header, then the note text, then the signed amount; notes 4, 3
            // and 2 run newest first, with sign-ins as +5 and the exchange as -500.
            List<String> expected = Arrays.asList(day(app, 4), "签到第2天", "+5", day(app, 3), "签到第1天", "+5",
                    day(app, 2), "兑换 定制笔记本", "-500");
            // The comparison starts at the first header, so texts above the list such as the
            // balance do not matter; if the header is absent, indexOf gives -1 and subList throws,
            // failing the test.
            int start = texts.indexOf(day(app, 4));
            assertEquals(expected, texts.subList(start, start + expected.size()));

            app.click("规则");
            app.current(WebviewActivity.class);
            assertTrue(app.texts().contains("金币规则"));
        }
    }

    @Test
    public void seesTheExchangeRecordsAndOneExchangesDetail() throws Exception {
        try (AppDriver app = mall("13800000001", "123456")) {
            // The envelope is attached before the records load so exchange 1's row shows
            // btn_hongbao; its totalNum of 8 is the count the envelope screen displays.
            app.server.store().find("exchanges", "id", 1).put("redEnvelopes",
                    JSON.parseObject("{id:1,summary:'兑换成功！送同学们金币红包',totalNum:8,num:0}"));
            app.click("兑换记录");
            app.current(CostHistroyActivity.class);
            assertTrue(app.texts().contains("已发货"));
            // the row's red envelope opens the envelope to share
            app.click("btn_hongbao").current(HongbaoActivity.class);
            assertTrue(app.describe(), app.texts().contains("共8个红包"));
            // The 300 ms advance lets the envelope screen finish closing before the records screen
            // is expected on top.
            app.click("btn_cancel").advance(300).current(CostHistroyActivity.class);
            app.click("定制笔记本 A5 两本装");
            app.current(JustFragmentActivity.class);
            assertTrue(app.texts().contains("兑换详情"));
            // The detail page's cost matches the -500 in the history.
            assertEquals("500", app.text("tv_point"));
            assertTrue(app.text("tv_intro").contains("收货人：张小明 13800000001"));
        }
    }

    @Test
    public void saysSoWhenThereAreNoExchangeRecords() throws Exception {
        // This account has no exchanges, so a toast appears and MainActivity stays in front
        // instead of the records screen opening.
        try (AppDriver app = mall("lily", "lily2024")) {
            app.click("兑换记录");
            assertEquals("你的兑换记录为空", AppDriver.lastToast());
            app.current(com.alvavan.xueba.activity.MainActivity.class);
        }
    }
}
