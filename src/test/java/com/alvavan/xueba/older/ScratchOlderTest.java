package com.alvavan.xueba.older;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.ImageActivity;
import com.alvavan.xueba.activity.ShareActivity;
import com.alvavan.xueba.activity.popularize.*;
import com.alvavan.xueba.activity.rank.*;
import com.alvavan.xueba.activity.social.*;
import com.alvavan.xueba.activity.user.SelectServerActivity;
import com.alvavan.xueba.bean.*;
import com.alvavan.xueba.bean.gratuity.Ask4Gratuity;
import com.alvavan.xueba.bean.rank.ScoreRankEntity;
import com.netease.nimlib.sdk.StubNim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchOlderTest {
    void p(AppDriver app, String tag) {
        System.out.println(tag + " " + app.stack() + " " + app.describe() + " toast=" + AppDriver.lastToast());
    }

    @Test
    public void look() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            StubNim.reset();
            StubNim.putUser("xb1002", "李丽");
            Older.logIn(app, "13800000001", "123456");
            PersonalCards lily = JSON.parseObject("{uid:1002,nickname:'李丽',faccid:'xb1002',level:3,school:'第二中学',province:'上海',city:'浦东',gender:1,usercp:7}", PersonalCards.class);
            app.open(Older.screen(PersonalCardsActivity.class).putExtra("PersonalCards", lily));
            p(app, "C1");
            app.click("加为好友");
            p(app, "C2");
            app.click("btn_right");
            p(app, "C3");
            app.open(Older.screen(MyFriendsAndBlackActivity.class));
            p(app, "C4");
            app.back();
            app.open(Older.screen(PersonalCardsActivity.class).putExtra("PersonalCards", lily));
            p(app, "C5");
            app.click("发消息");
            p(app, "C6");
            app.type("et", "你好").click("btn_send");
            StubNim.receiveMessage("xb1002", "你好呀");
            app.settle();
            p(app, "C7");
            app.back(); app.back(); app.back();
            ScoreRankEntity rank = JSON.parseObject("{rankid:2,ruleDesc:'每周一更新',ruleDetail:'<b>按积分排名</b>',top:[{id:1,uid:1003,nickName:'王强',score:300,curRank:1},{id:2,uid:1001,nickName:'张小明',score:200,curRank:2}],user:[]}", ScoreRankEntity.class);
            app.open(Older.screen(RankActivity.class).putExtra("ScoreRankEntity", rank));
            p(app, "R1");
            app.click("btn_right");
            p(app, "R2");
            app.back();
            CpsFlowers flowers = JSON.parseObject("{usercp:12,flowerU:5,flowerN:3,tips:'今天收到3朵花',ruleDesc:'送花规则',givers:[{nickname:'王强',flower:2}]}", CpsFlowers.class);
            app.open(Older.screen(MyFlowersActivity.class).putExtra("CpsFlowers", flowers));
            p(app, "F1");
            app.back();
            MyPoints points = JSON.parseObject("{points:1280,invitations:{currentBalance:30,currentInvitees:2,historyTotal:90,todayAdded:10,upperLimitInvitees:10,invitees:[{name:'小红',points:20,gender:1},{name:'',points:10,gender:0}]}}", MyPoints.class);
            InvitInfo invit = JSON.parseObject("{enable:1,ruleDesc:'邀请规则',shareTitle:'一起学',shareLink:'http://www.lessons.example/i/1001',summary:'邀请同学得金币'}", InvitInfo.class);
            app.open(Older.screen(PointsInventorActivity.class).putExtra("MyPoints", points).putExtra("InvitInfo", invit));
            p(app, "I1");
            app.click("btn_get");
            p(app, "I2");
            app.back();
            app.open(Older.screen(ShareActivity.class).putExtra("InvitInfo", invit));
            p(app, "S1");
            app.back();
            Ask4Gratuity ask = JSON.parseObject("{itype:1,msg:'考了<b>100</b>分',ruleDesc:'打赏规则'}", Ask4Gratuity.class);
            app.open(Older.screen(Ask4GratuityActivity.class).putExtra("Ask4Gratuity", ask));
            p(app, "A1");
            app.open(Older.screen(GratuityActivity.class).putExtra("ptype", 1));
            p(app, "G1");
            RedEnvelopes red = JSON.parseObject("{id:5,summary:'新年红包',totalNum:8,num:3,shareTitle:'抢红包',shareLink:'http://www.lessons.example/r/5'}", RedEnvelopes.class);
            app.open(Older.screen(HongbaoActivity.class).putExtra("RedEnvelopes", red).putExtra("id", 5L));
            p(app, "H1");
            app.open(Older.screen(SelectServerActivity.class));
            p(app, "V1");
            app.open(Older.screen(ImageActivity.class).putExtra("url", "http://www.lessons.example/none.png"));
            p(app, "M1");
        }
    }
}
