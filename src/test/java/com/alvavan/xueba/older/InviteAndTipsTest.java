package com.alvavan.xueba.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.ShareActivity;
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
    public void invitesTipsAndRedEnvelopesShowWhatTheyAreGiven() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            MyPoints points = JSON.parseObject("{points:1280,invitations:{currentBalance:30,currentInvitees:2,historyTotal:90,"
                    + "todayAdded:10,upperLimitInvitees:10,invitees:[{name:'小红',points:20,gender:1},{name:'',points:10}]}}",
                    MyPoints.class);
            InvitInfo invit = JSON.parseObject("{enable:1,ruleDesc:'邀请规则',shareTitle:'一起学',"
                    + "shareLink:'http://www.lessons.example/i/1001',summary:'邀请同学得金币'}", InvitInfo.class);

            // the invite earnings: balances, the limit, one row per invitee; claiming shows the balance
            app.open(Older.screen(PointsInventorActivity.class).putExtra("MyPoints", points).putExtra("InvitInfo", invit));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("累计奖励 90", "今日领取 10", "可以领取 30",
                    "已邀请2人，上限10人", "小红", "+20", "没有名字", "+10")));
            app.click("btn_get").current(InventorDialogActivity.class);
            assertEquals("领取 30", app.text("tv"));
            app.back().back();

            app.open(Older.screen(ShareActivity.class).putExtra("InvitInfo", invit));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("微信", "QQ", "微博", "短信", "复制链接")));
            app.back();

            // asking the parents: both buttons for type 6; dad's opens his tip page
            Ask4Gratuity ask = JSON.parseObject("{itype:6,msg:'考了<b>100</b>分'}", Ask4Gratuity.class);
            app.open(Older.screen(Ask4GratuityActivity.class).putExtra("Ask4Gratuity", ask));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("考了100分", "找爸爸", "找妈妈")));
            app.click("找爸爸").current(GratuityActivity.class);
            app.back().back();

            RedEnvelopes red = JSON.parseObject("{id:5,summary:'新年红包',totalNum:8,num:3}", RedEnvelopes.class);
            app.open(Older.screen(HongbaoActivity.class).putExtra("RedEnvelopes", red).putExtra("id", 5L));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("共8个红包", "新年红包")));
        }
    }
}
