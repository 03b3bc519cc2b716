/*
 * Tests phone top-ups and wishes from the mall. A top-up product opens RechargeActivity with a
 * notice, prefills the account's own number and asks the user to confirm a coin price before
 * charging. The wish tests tap btn_bargain to make or cancel a wish and check the daily bargain in
 * the mall header. The class relies on MallJobsTest's helpers and checks balances and wishes in
 * the server's store.
 */
package com.alvavan.xueba.mall;

import static com.alvavan.xueba.mall.MallJobsTest.coins;
import static com.alvavan.xueba.mall.MallJobsTest.mall;
import static com.alvavan.xueba.mall.MallJobsTest.openProduct;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.mall.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeAndWishTest {

    @Test
    public void topsUpPhoneCreditWithCoinsInASignedRequest() throws Exception {
        try (AppDriver app = mall("13800000001", "123456")) {
            openProduct(app, "话费充值三网通用");
            app.current(RechargeActivity.class);
            assertTrue(app.texts().contains("请确认手机号码，充值后不能退回"));
            app.click("朕知道了");
            // the user's own number comes filled in with its carrier
            assertEquals("13800000001", app.text("et"));
            // tv_sp shows the carrier that belongs to the prefilled number.
            assertEquals("中国移动", app.text("tv_sp"));

            app.click("10元话费").click("btn_platform");
            // The confirmation quotes the full 1000 coins for the 10-yuan top-up.
            assertTrue(app.texts().contains("确认使用1000金币，给手机 13800000001 充值10元话费？"));
            // the stand-in refuses a request without the recharge signature over product, value and number
            app.click("确认").advance(3000);
            assertTrue(app.texts().contains("手机 13800000001 的10元话费充值已提交，预计10分钟内到账"));
            // 1000 less the 50 coupon is 950, leaving 330.
            assertEquals(1280 - 950, coins(app, 1001));

            // a data top-up names its size in MB
            app.back();
            // The option is labelled "100M", but the confirmation below spells the size as
            // "100MB".
            openProduct(app, "流量充值全国流量").click("朕知道了").click("100M").click("btn_platform");
            assertTrue(app.texts().toString(), app.texts().contains("确认使用600金币，给手机 13800000001 充值100MB流量？"));
        }
    }

    @Test
    public void paysTheTopUpAfterTheWishPromptWasPutAside() throws Exception {
        try (AppDriver app = mall("13800000001", "123456")) {
            openProduct(app, "话费充值三网通用").click("朕知道了").click("btn_bargain");
            // the wish is made; a second tap offers cancelling it, and the user thinks again
            app.click("btn_bargain").click("我再想想");
            app.click("10元话费").click("btn_platform").click("确认").advance(3000);
            assertTrue(app.texts().contains("手机 13800000001 的10元话费充值已提交，预计10分钟内到账"));
            // The wish does not change the charge: still 1000 less the 50 coupon.
            assertEquals(1280 - 950, coins(app, 1001));
        }
    }

    @Test
    public void makesAWishOnAProductThenBargainsItDownInTheMallHeader() throws Exception {
        try (AppDriver app = mall("13800000001", "123456")) {
            // The header has no bargain product until a wish exists.
            assertTrue(app.texts().contains("暂无砍价商品"));
            openProduct(app, "定制笔记本A5 两本装").click("btn_bargain");
            JSONObject wish = app.server.store().find("wishes", "uid", 1001);
            // Product 2 is the notebook opened above.
            assertEquals(2, wish.getIntValue("productid"));

            app.back().advance(1000);
            assertEquals("定制笔记本A5 两本装", app.text("tv_name"));
            assertEquals("500", app.text("tv_point"));
            app.click("每日砍价");
            // One bargain takes 50 off the 500 price, giving 450.
            assertEquals("450", app.text("tv_point"));
            // Progress reads balance over current price.
            assertEquals("1280/450", app.text("tv_progress"));
            // The button is disabled after one bargain per day.
            assertFalse(app.find("今日已砍").isEnabled());
            // The store keeps the 50 off on the wish itself.
            assertEquals(50, wish.getIntValue("current_bargaining_point"));
        }
    }

    @Test
    public void cancelsTheWishFromItsProduct() throws Exception {
        try (AppDriver app = mall("lily", "lily2024")) {
            openProduct(app, "学霸笔记电子版").click("btn_bargain");
            // This account already has a wish on this product, so the first tap opens the cancel
            // prompt instead of making a new wish.
            assertTrue(app.texts().contains("小主，取消心愿后，下一个心愿要重新开始砍价呦"));
            app.click("残忍取消");
            assertEquals("心愿已取消", AppDriver.lastToast());
            assertNull(app.server.store().find("wishes", "uid", 1002));
            app.back().advance(1000);
            // With the wish deleted, the header falls back to no bargain product.
            assertTrue(app.texts().contains("暂无砍价商品"));
        }
    }
}
