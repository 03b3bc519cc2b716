/*
 * Tests the coin mall's exchange flows end to end: browsing with a coupon and the rules, buying a
 * virtual product, buying goods to a newly entered address, the code check on a costly order, and
 * refusal when coins are short. Its static helpers are shared with the other mall test classes:
 * mall logs in and opens the tab, openProduct taps one grid cell, and coins reads the server's
 * balance. Each test checks both the screen and the server's store, so a screen that reported
 * success without charging the account would still fail.
 */
package com.alvavan.xueba.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.JustFragmentActivity;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.activity.mall.DeliverAddressActivity;
import com.alvavan.xueba.activity.mall.OrderActivity;
import com.alvavan.xueba.activity.point.CostHistroyActivity;
import com.alvavan.xueba.bean.PointsProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /** Logs the user in through the hub (closing the offers after) and opens the Mall tab, its notice read. */
    static AppDriver mall(String user, String password) throws IOException {
        // The one-second advance lets the mall notice appear before its text is asserted.
        AppDriver app = AppDriver.withServer().logIn(user, password).click("rb_mall").advance(1000);
        assertTrue(app.texts().contains("金币商城每周一上新，实物商品7个工作日内发货。"));
        // Returns the driver from the dismiss tap so callers can keep chaining.
        return app.click("朕知道了");
    }

    /** Taps the product's cell in the grid (the header may show the same name). */
    static AppDriver openProduct(AppDriver app, String nameAndSubname) {
        // Only visible cells exist as child views, so the product is scrolled into view before the
        // children are searched.
        app.scrollTo(nameAndSubname);
        GridView gv = (GridView) app.find("gv");
        for (int i = 0; i < gv.getChildCount(); i++) {
            // Child i shows adapter position firstVisible + i, which pairs each item with the view
            // returned by getChildAt(i).
            Object item = gv.getItemAtPosition(gv.getFirstVisiblePosition() + i);
            // Name and subname are joined with no separator, e.g. "学霸笔记" + "电子版" gives "学霸笔记电子版",
            // even though the detail page shows a space between them.
            if (item instanceof PointsProduct
                    && nameAndSubname.equals(((PointsProduct) item).getName() + ((PointsProduct) item).getSubname())) {
                // Tapping the cell's own tv_name avoids hitting a header that shows the same name.
                return app.click(gv.getChildAt(i).findViewById(R.id.tv_name));
            }
        }
        // The message includes the screen description so a missing cell can be diagnosed.
        throw new AssertionError("no cell " + nameAndSubname + " on " + app.describe());
    }

    static int coins(AppDriver app, int uid) {
        // Reads the balance from the server's store rather than the screen, so charges are checked
        // where they are kept.
        return app.server.store().coins().balance(uid);
    }

    @Test
    public void browsesTheMallWithCouponAndRulesThenExchangesAVirtualProduct() throws Exception {
        try (AppDriver app = mall("13800000001", "123456")) {
            assertEquals("1280", app.text("tv_my_points"));
            assertEquals("50代金券", app.text("tv_coupon_point"));
            assertTrue(app.texts().contains("剩余2天"));

            app.click("说明");
            app.current(TipActivity.class);
            assertTrue(app.texts().contains("获取金币"));
            assertTrue(String.join("", app.texts()).contains("金币怎么赚"));
            app.back();

            openProduct(app, "学霸笔记电子版");
            app.current(JustFragmentActivity.class);
            assertEquals("学霸笔记 电子版", app.text("tv_name"));
            assertEquals("原价300", app.text("tv_point_original"));
            // The product starts at 12 exchanged and 88 left; one exchange moves these to 13 and
            // 87.
            assertEquals("已兑换：12      剩余：88", app.text("tv_exchanged_and_remainder"));
            app.click("立即兑换");
            assertTrue(app.texts().contains("确认兑换“学霸笔记”"));
            // Advancing 3000 ms covers the loading dialog's minimum display time so the result
            // prompt is showing.
            app.click("确认").advance(3000);
            // the prompt after the least display time; the coupon took 50 off
            assertTrue(app.texts().contains("兑换成功"));
            // the prompt offers only 我知道了, not the confirmation's buttons
            assertTrue(app.texts().contains("我知道了"));
            assertFalse(app.texts().toString(), app.texts().contains("确认") || app.texts().contains("取消"));
            assertEquals("已兑换：13      剩余：87", app.text("tv_exchanged_and_remainder"));
            // A price of 200 less the 50 coupon is 150, leaving 1130; lily's test shows the same
            // base price of 200.
            assertEquals(1280 - 150, coins(app, 1001));
            // The coupon is marked used, which is why the later order in the next test gets no
            // discount.
            assertTrue(app.server.store().find("coupons", "id", 1).getBooleanValue("used"));
        }
    }

    @Test
    public void exchangesGoodsToANewAddressPickedByRegionThenSeesTheRecord() throws Exception {
        try (AppDriver app = mall("13800000001", "123456")) {
            openProduct(app, "定制笔记本A5 两本装").click("立即兑换");
            // the last delivery address comes filled in
            app.current(OrderActivity.class);
            assertEquals("北京市东城区 一号路1号", app.text("tv_address"));

            app.click("ll_address").type("et_uname", "李雷").type("et_phone", "13912345678");
            app.click("ll_city");
            app.current(DeliverAddressActivity.class);
            // Province, city and district take one tap each; the last tap returns to OrderActivity
            // with the region filled in.
            app.click("上海").click("上海市").click("浦东新区");
            app.current(OrderActivity.class);
            assertEquals("上海 上海市 浦东新区", app.text("tv_city"));
            app.type("et_address", "世纪大道100号");
            app.click("btn_right");
            // The shown address joins the region and the street with a space.
            assertEquals("上海 上海市 浦东新区 世纪大道100号", app.text("tv_address"));
            app.click("提交订单").advance(3000);

            app.current(TipActivity.class);
            assertTrue(app.texts().contains("兑换成功"));
            JSONObject kept = app.server.store().find("addresses", "uid", 1001);
            assertEquals("李雷 13912345678 上海 上海市 浦东新区 世纪大道100号", kept.getString("name") + " "
                    + kept.getString("mobile") + " " + kept.getString("address") + " " + kept.getString("fulladdress"));
            // The notebook's 500 less the 50 coupon is 450, leaving 830.
            assertEquals(1280 - 450, coins(app, 1001));
            app.back();
            // The detail page shows the new counts after the back.
            assertEquals("已兑换：6      剩余：14", app.text("tv_exchanged_and_remainder"));

            // the records now start with it, waiting to be shipped
            app.back().advance(1000).click("兑换记录");
            app.current(CostHistroyActivity.class);
            List<String> texts = app.texts();
            // The new waiting-to-ship record comes above the shipped one, so the records run
            // newest first.
            assertTrue(texts.indexOf("等待发货") < texts.indexOf("已发货"));

            // the next order goes without the used coupon, and 830 coins are too few for 1200
            app.back().advance(1000);
            openProduct(app, "蓝牙耳机无线降噪").click("立即兑换");
            app.click("提交订单");
            // With the coupon used, the full 1200 applies: 1200 - 830 = 370 short.
            assertEquals("金币不足，还差370金币", AppDriver.lastToast());
            // The refused order leaves the balance untouched.
            assertEquals(1280 - 450, coins(app, 1001));
        }
    }

    @Test
    public void asksForTheCodeAboveTheLimitRefusesAWrongOneAndAcceptsTheSent() throws Exception {
        try (AppDriver app = mall("13800000001", "123456")) {
            openProduct(app, "蓝牙耳机无线降噪").click("立即兑换");
            app.click("提交订单");
            // This order is above the limit, so a code is sent to the masked number before
            // anything is charged; the balance of 1280 covers the price.
            assertTrue(app.texts().contains("为了账号安全，验证码已发送至138****0001，请输入验证码"));
            List<String> outbox = app.server.outbox();
            // Takes the last sent message and keeps the four digits after ": ", so "…: 1234 …"
            // gives "1234".
            String sent = outbox.get(outbox.size() - 1).replaceAll(".*: (\\d{4}) .*", "$1");

            // Appending a digit makes the code wrong; the refusal must leave the full 1280.
            app.type("et", sent + "9").click("确定");
            assertTrue(app.texts().contains("验证码错误，请重新输入"));
            assertEquals(1280, coins(app, 1001));

            app.type("et", sent).click("确定").advance(3000);
            app.current(TipActivity.class);
            // 1200 less the unused 50 coupon is 1150, leaving 130.
            assertEquals(1280 - 1150, coins(app, 1001));
        }
    }

    @Test
    public void refusesAnExchangeWhenTheCoinsAreTooFew() throws Exception {
        try (AppDriver app = mall("lily", "lily2024")) {
            assertEquals("80", app.text("tv_my_points"));
            // This account has 80 coins and the chain goes straight through confirmation.
            openProduct(app, "学霸笔记电子版").click("立即兑换").click("确认").advance(3000);
            // 200 less the 20 bargained off
            assertEquals("金币不足，还差100金币", AppDriver.lastToast());
            assertEquals(80, coins(app, 1002));
            // No exchange row is written and the counts stay at 12 and 88.
            assertNull(app.server.store().find("exchanges", "uid", 1002));
            assertEquals("已兑换：12      剩余：88", app.text("tv_exchanged_and_remainder"));
        }
    }
}
