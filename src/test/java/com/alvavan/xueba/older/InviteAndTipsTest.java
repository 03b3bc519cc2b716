package com.alvavan.xueba.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.popularize.Ask4GratuityActivity;
import com.alvavan.xueba.activity.popularize.GratuityActivity;
import com.alvavan.xueba.activity.popularize.HongbaoActivity;
import com.alvavan.xueba.activity.popularize.InventorDialogActivity;
import com.alvavan.xueba.activity.popularize.PointsInventorActivity;
import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.RedEnvelopes;
import com.alvavan.xueba.bean.gratuity.Ask4Gratuity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteAndTipsTest {

    @Test
    public void invitesAreClaimedOnceTipsPageLoadsAndAnEnvelopeOpens() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            // entry screens: the host hands them what no built class supplies (the user's points as the
            // server has them, the invite texts, the ask for a tip, the envelope of an exchange)
            MyPoints points = JSON.parseObject("{points:1280,invitations:{currentBalance:30,currentInvitees:2,historyTotal:60,"
                    + "todayAdded:0,upperLimitInvitees:10,invitees:[{name:'小红',points:30,gender:1},{name:'小刚',points:30,gender:0}]}}",
                    MyPoints.class);
            InvitInfo invit = JSON.parseObject("{enable:1,ruleDesc:'邀请规则',shareTitle:'一起学',"
                    + "shareLink:'http://www.lessons.example/i/1001',summary:'邀请同学得金币'}", InvitInfo.class);

            app.open(Older.screen(PointsInventorActivity.class).putExtra("MyPoints", points).putExtra("InvitInfo", invit));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("累计奖励 60", "可以领取 30", "已邀请2人，上限10人", "小红", "+30")));
            // 邀请 hands the invite link to the host's share sheet
            app.click("邀请");
            Intent shared = app.outside().get(app.outside().size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("http://www.lessons.example/i/1001", shared.getStringExtra(Intent.EXTRA_TEXT));
            // the invite earnings: 领取 → 我知道了 claims the balance on the server, once
            app.click("btn_get").current(InventorDialogActivity.class);
            assertEquals("领取 30", app.text("tv"));
            app.click("我知道了").current(PointsInventorActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("累计奖励 90", "可以领取 0")));
            assertEquals(1, app.server.log().stream().filter("coins of uid 1001 +30 (邀请奖励) = 1310"::equals).count());
            app.back();

            // asking dad for a tip: his page loads the server's texts and shares it to WeChat
            Ask4Gratuity ask = JSON.parseObject("{itype:6,msg:'考了<b>100</b>分'}", Ask4Gratuity.class);
            app.open(Older.screen(Ask4GratuityActivity.class).putExtra("Ask4Gratuity", ask));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("考了100分", "找爸爸", "找妈妈")));
            app.click("找爸爸").current(GratuityActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("爸爸，我这周的作业全都按时完成了，给我点个赞、打赏几个金币吧！", "发给爸爸")));
            app.click("发给爸爸");
            assertTrue(app.server.log().contains("GET /promos/itips/sharerlt?wx=-1 -> 200"));
            app.back().back();

            // the red envelope of exchange 1: opening it gets the envelope to share from the server
            RedEnvelopes red = JSON.parseObject("{id:1,summary:'兑换成功！送同学们金币红包',totalNum:8,num:0}", RedEnvelopes.class);
            app.open(Older.screen(HongbaoActivity.class).putExtra("RedEnvelopes", red).putExtra("id", 1L));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("共8个红包", "兑换成功！送同学们金币红包")));
            app.click("btn").advance(500);
            assertTrue(app.server.log().contains("GET /promos/points/redenvelopes/open?exid=1 -> 200"));
            assertTrue(app.current() == null || app.current().isFinishing() || !(app.current() instanceof HongbaoActivity));
        }
    }
}
