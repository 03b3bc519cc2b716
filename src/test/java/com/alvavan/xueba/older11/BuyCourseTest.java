package com.alvavan.xueba.older11;

import static com.alvavan.xueba.older11.SelfStudyTest.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.BuyDetailActivity;
import com.alvavan.xueba.activity.CenterActivity;
import com.alvavan.xueba.activity.CourseActivity;
import com.alvavan.xueba.activity.ImageActivity;
import com.alvavan.xueba.activity.OfferActivity;
import com.alvavan.xueba.activity.PayActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 44: a free user's tap on a paid topic offers its course; bought with an offer added, the billing stand-in leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyCourseTest {

    @Test
    public void aPaidTopicOffersItsCourseWhichIsOrderedWithAnOfferAndStaysUnpaid() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            // a free account (user type 0), on whose new-profile screen the host opens the center
            app.launch().advance(4000).back().click("btn_login").type("et_username", "13800000003").type("et_password", "abc123").click("btn_login");
            app.open(to(CenterActivity.class)).click("课程").current(CourseActivity.class);
            app.click("集合的运算  0/60").current(BuyDetailActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("课程详情", "课程大纲", "课程咨询", "必修一全部单元的讲解与练习")));
            app.click("我 知 道 了").click("立即购买");
            app.current(PayActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("高一数学（必修一）", "有效期：12个月", "￥199")));
            app.click("取消").click("添加商品");
            app.current(OfferActivity.class);
            assertTrue(app.texts().containsAll(Arrays.asList("赠平板", "套餐", "送一台学习平板")));

            // a picture of the offer opens full size; a tap closes it
            app.click(((GridView) app.find("nsgv")).getChildAt(0)).current(ImageActivity.class);
            ImageView iv = (ImageView) app.find("iv");
            for (int i = 0; i < 40 && iv.getDrawable() == null; i++) {
                Thread.sleep(50);
                app.settle();
            }
            assertNotNull(iv.getDrawable());
            app.click("iv").current(OfferActivity.class);

            // the receiver (this account has no address yet), the region picked level by level
            app.type("et_receiver_name", "王小红").type("et_receiver_address", "一号路1号");
            app.click("btn_receiver_city").click("上海").click("上海市").click("浦东新区");
            assertEquals("上海 上海市 浦东新区", app.text("btn_receiver_city"));
            app.click("购买");
            app.current(PayActivity.class);
            assertEquals("￥298", app.text("tv_total"));
            app.click("支付");
            assertEquals("订单未支付", AppDriver.lastToast());
            JSONObject order = app.server.store().table("orders").getJSONObject(0);
            assertEquals(298f, order.getFloatValue("total_fee"), 0f);
            assertEquals("[7]", order.getJSONArray("productids").toString());
            assertEquals("王小红", order.getJSONObject("address").getString("name"));
            app.current(PayActivity.class);
        }
    }
}
