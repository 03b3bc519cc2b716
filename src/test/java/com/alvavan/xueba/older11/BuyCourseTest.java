package com.alvavan.xueba.older11;

import static com.alvavan.xueba.older11.SelfStudyTest.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.BuyDetailActivity;
import com.alvavan.xueba.activity.OfferActivity;
import com.alvavan.xueba.activity.PayActivity;
import com.alvavan.xueba.bean.BuyDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 44: buying a course with an offer added; the billing stand-in leaves every order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyCourseTest {

    static BuyDetail course(int status) {
        return JSON.parseObject("{products:[{id:7,name:'高一数学',price:199,valid_month:12,status:" + status + ","
                + "detail_page:'http://www.lessons.example/promos/pages/spring.html',activity:[{id:5,name:'赠平板',price:99,pmodel:'套餐',detail:'送一台平板'}]}],"
                + "address:{name:'张小明',mobile:'13800000001',address:'北京市东城区',fulladdress:'一号路1号'}}", BuyDetail.class);
    }

    @Test
    public void ordersTheCourseWithAnOfferAndStaysUnpaid() throws Exception {
        try (AppDriver app = AppDriver.withServer().logIn("13800000001", "123456")) {
            app.open(to(BuyDetailActivity.class).putExtra("buy_detail", course(0)));
            assertTrue(app.texts().containsAll(java.util.Arrays.asList("课程详情", "课程大纲", "课程咨询", "立即购买")));
            app.click("我 知 道 了").click("立即购买");
            app.current(PayActivity.class);
            assertTrue(app.texts().containsAll(java.util.Arrays.asList("高一数学", "有效期：12个月", "￥199")));
            app.click("取消").click("添加商品");
            app.current(OfferActivity.class);
            assertTrue(app.texts().containsAll(java.util.Arrays.asList("赠平板", "套餐", "送一台平板", "张小明", "一号路1号")));
            // the receiver's region, picked level by level
            app.click("btn_receiver_city").click("上海").click("上海市").click("浦东新区");
            assertEquals("上海 上海市 浦东新区", app.text("btn_receiver_city"));
            app.click("购买");
            app.current(PayActivity.class);
            assertEquals("￥298", app.text("tv_total"));
            app.click("支付");
            assertEquals("订单未支付", AppDriver.lastToast());
            JSONObject order = app.server.store().table("orders").getJSONObject(0);
            assertEquals(298f, order.getFloatValue("total_fee"), 0f);
            assertEquals("上海 上海市 浦东新区", order.getJSONObject("address").getString("address"));
            app.current(PayActivity.class);
        }
    }

    @Test
    public void aBoughtCourseCannotBeBoughtAgain() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.open(to(BuyDetailActivity.class).putExtra("buy_detail", course(2)));
            assertTrue(app.texts().contains("已   购   买"));
            assertFalse(app.find("btn_buy").isEnabled());
        }
    }
}
