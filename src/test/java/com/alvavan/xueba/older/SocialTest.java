package com.alvavan.xueba.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.rank.RankActivity;
import com.alvavan.xueba.activity.rank.RankTipActivity;
import com.alvavan.xueba.activity.social.FriendAddActivity;
import com.alvavan.xueba.activity.social.MyFlowersActivity;
import com.alvavan.xueba.activity.social.MyFriendsAndBlackActivity;
import com.alvavan.xueba.activity.social.P2PChatActivity;
import com.alvavan.xueba.activity.social.PersonalCardsActivity;
import com.alvavan.xueba.bean.CpsFlowers;
import com.alvavan.xueba.bean.PersonalCards;
import com.alvavan.xueba.bean.rank.ScoreRankEntity;
import com.netease.nimlib.sdk.StubNim;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Test
    public void aFriendAddedThroughTheImShowsInTheFriendsListAndChats() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            StubNim.reset();
            StubNim.putUser("xb1002", "李丽");
            app.logIn("13800000001", "123456");
            PersonalCards lily = JSON.parseObject("{uid:1002,nickname:'李丽',faccid:'xb1002',level:3,"
                    + "school:'第二中学',province:'上海',city:'浦东',gender:1,usercp:7}", PersonalCards.class);

            app.open(Older.screen(PersonalCardsActivity.class).putExtra("PersonalCards", lily));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("李丽", "lv.3", "第二中学", "上海 浦东", "7")));
            app.click("加为好友").current(FriendAddActivity.class);
            assertEquals("我是张小明", app.text("et"));
            app.click("btn_right");
            assertEquals("发送请求，等待通过！", AppDriver.lastToast());

            app.open(Older.screen(MyFriendsAndBlackActivity.class));
            assertEquals(Arrays.asList("L", "李丽"), app.texts().subList(app.texts().indexOf("L"), app.texts().size()));

            // the card of a friend opens the chat: what is typed goes out, what the friend sends comes in
            app.back().open(Older.screen(PersonalCardsActivity.class).putExtra("PersonalCards", lily));
            app.click("发消息").current(P2PChatActivity.class);
            app.type("et", "明天一起做作业").click("btn_send");
            StubNim.receiveMessage("xb1002", "好呀");
            app.settle();
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("李丽", "明天一起做作业", "好呀")));
            assertEquals("", app.text("et"));
            app.type("et", "  ").click("btn_send");
            assertEquals("不能发送空消息", AppDriver.lastToast());

            // the chat opens again with what was said
            app.back().click("发消息");
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("明天一起做作业", "好呀")));
        }
    }

    @Test
    public void theRankingAndTheFlowersShowWhatTheyAreGiven() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456");
            ScoreRankEntity rank = JSON.parseObject("{rankid:2,ruleDesc:'每周一更新',ruleDetail:'<b>按积分排名</b>',"
                    + "top:[{id:1,uid:1003,nickName:'王强',score:300,curRank:1},{id:2,uid:1001,nickName:'张小明',score:200,curRank:2}],user:[]}",
                    ScoreRankEntity.class);
            app.open(Older.screen(RankActivity.class).putExtra("ScoreRankEntity", rank));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("1  王强", "300分", "2  张小明", "200分")));
            app.click("btn_right").current(RankTipActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("按积分排名", "每周一更新")));

            CpsFlowers flowers = JSON.parseObject("{usercp:12,flowerU:5,flowerN:3,tips:'今天收到3朵花',"
                    + "givers:[{nickname:'王强',flower:2}]}", CpsFlowers.class);
            app.back().back().open(Older.screen(MyFlowersActivity.class).putExtra("CpsFlowers", flowers));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("12", "5", "3")));
        }
    }
}
