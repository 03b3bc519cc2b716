/*
 * One Robolectric test follows a social path from a ranking to a new friend and a chat, against
 * the server and the StubNim IM. The ranking and flowers screens get their data as intent extras,
 * parsed by fastjson from lenient JSON literals with unquoted keys and single-quoted strings. The
 * card, the coins and the friend list come from the server and StubNim.
 */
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
import com.alvavan.xueba.bean.rank.ScoreRankEntity;
import com.netease.nimlib.sdk.StubNim;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Test
    public void aPlayerOnTheRankingBecomesAFriendByTheirCardAndChats() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            // StubNim is driven through static calls, so it is reset before the login so that this
            // test starts from its initial state.
            StubNim.reset();
            app.logIn("13800000001", "123456");
            // the host hands the ranking its ScoreRankEntity: no built class fetches one or starts this screen
            ScoreRankEntity rank = JSON.parseObject("{rankid:2,ruleDesc:'每周一更新',ruleDetail:'<b>按积分排名</b>',"
                    + "top:[{id:1,uid:1002,nickName:'李莉',score:300,curRank:1},{id:2,uid:1001,nickName:'张小明',score:200,curRank:2}],user:[]}",
                    ScoreRankEntity.class);
            // putExtra with an object compiles only if ScoreRankEntity is Serializable or
            // Parcelable. Each top entry becomes a row made of its curRank, two spaces and its
            // nickName, with its score in a separate text.
            app.open(Older.screen(RankActivity.class).putExtra("ScoreRankEntity", rank));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("1  李莉", "300分", "2  张小明", "200分")));
            app.click("btn_right").current(RankTipActivity.class);
            // The tip screen shows ruleDetail with its HTML tag rendered away, next to ruleDesc.
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("按积分排名", "每周一更新")));

            // a row opens that user's card from the server; a flower costs 2 coins and gives one charm
            app.back().click("1  李莉").current(PersonalCardsActivity.class);
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("李莉", "lv.3", "实验中学", "上海 上海", "7")));
            app.click("btn_meili").click("确认");
            assertEquals("送花成功", AppDriver.lastToast());
            // The logged-in account 1001 starts with 1280 coins; one flower costs 2, leaving 1278.
            assertEquals(1278, app.server.store().coins().balance(1001));
            app.click("加为好友").current(FriendAddActivity.class);
            assertEquals("我是张小明", app.text("et"));
            app.click("btn_right");
            assertEquals("发送请求，等待通过！", AppDriver.lastToast());

            // the IM knows the new friend's name; the friend's card comes again from the server
            app.open(Older.screen(MyFriendsAndBlackActivity.class));
            // The sublist from the L header to the end must hold exactly that header and one
            // friend.
            assertEquals(Arrays.asList("L", "李莉"), app.texts().subList(app.texts().indexOf("L"), app.texts().size()));
            app.click("李莉").current(PersonalCardsActivity.class);
            // Before the flower the card showed 7 charm, so the refetched card must show 7 + 1 =
            // 8.
            assertEquals("8", app.text("tv_meili"));
            app.click("发消息").current(P2PChatActivity.class);
            app.type("et", "明天一起做作业").click("btn_send");
            // The reply comes from IM account xb1002, and settle runs the pending work so that the
            // chat shows it.
            StubNim.receiveMessage("xb1002", "好呀");
            app.settle();
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("李莉", "明天一起做作业", "好呀")));
            // Sending clears the input, and whitespace-only input is refused with a toast.
            assertEquals("", app.text("et"));
            app.type("et", "  ").click("btn_send");
            assertEquals("不能发送空消息", AppDriver.lastToast());

            // the host hands the flowers page its CpsFlowers: no built class fetches one or starts this screen
            CpsFlowers flowers = JSON.parseObject("{usercp:12,flowerU:5,flowerN:3,givers:[{nickname:'王强',flower:2}]}", CpsFlowers.class);
            app.open(Older.screen(MyFlowersActivity.class).putExtra("CpsFlowers", flowers));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("12", "5", "3")));
        }
    }
}
