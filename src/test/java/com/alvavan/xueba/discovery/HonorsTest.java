/*
 * Walks the honors screen from the Me tab. An earned honor is claimed for coins, its image is
 * saved to external storage and announced to the media scanner, and it is shared to WeChat, with
 * the reply caught on EventBus. A second test shows that an already-claimed honor has no claim
 * button and that an unearned one does not open. Coin balances are read straight from the server's
 * store after each step.
 */
package com.alvavan.xueba.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.honor.HonorActivity;
import com.alvavan.xueba.activity.honor.HonorsActivity;
import com.tencent.mm.sdk.openapi.BaseResp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HonorsTest {
    /**
     * Collects every BaseResp posted on the default EventBus while this test object is registered.
     */
    private final List<BaseResp> answers = new ArrayList<>();

    @Subscribe
    public void onWeChatAnswer(BaseResp resp) {
        answers.add(resp);
    }

    @Test
    public void claimsAnEarnedHonorSavesItToTheGalleryAndSharesItToWeChat() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_me").click("tv_honor");
            app.current(HonorsActivity.class);
            // the seed's 5 correct answers earn the first honor for answers
            app.click("5道题");
            app.current(HonorActivity.class);
            assertEquals("累计答对5道题", app.text("tv_num"));

            app.click("btn_get");
            // The seed balance of 1280 rises to 1290, so this honor pays 10 coins.
            assertEquals(1290, app.server.store().coins().balance(1001));
            // After the claim, the disabled mark shows in place of the claim button.
            assertTrue(app.find("iv_disable").isShown());

            app.click("iv_save");
            assertEquals("保存成功", AppDriver.lastToast());
            // The image is written to a folder named after the package on external storage; a
            // length above zero proves bytes were written.
            File saved = new File(Environment.getExternalStorageDirectory(), "com.alvavan.xueba/honor_1001_4.png");
            assertTrue(saved + " written", saved.length() > 0);
            // Saving is followed by a media-scanner broadcast, the first broadcast the application
            // sent in this test.
            assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

            EventBus.getDefault().register(this);
            // Registration sits around the share clicks only, and the finally block unregisters
            // even if a click fails, so no later test is left subscribed on the process-wide bus.
            try {
                app.click("iv_share").click("tv_wx");
            } finally {
                EventBus.getDefault().unregister(this);
            }
            assertEquals("WeChat's answer comes back through WXEntryActivity", 1, answers.size());
            // Error code 0 is WeChat's success code.
            assertEquals(0, answers.get(0).errCode);
            assertFalse("the share panel closes", app.texts().contains("微信"));
        }
    }

    @Test
    public void anHonorIsClaimedOnlyOnceAndOnlyWhenEarned() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("13800000001", "123456").click("rb_me").click("tv_honor");
            // lessons lv.1 was claimed in the seed: no claim button
            app.click("1节课");
            assertEquals(View.VISIBLE, app.current(HonorActivity.class).findViewById(com.alvavan.xueba.R.id.iv_disable).getVisibility());
            try {
                // The driver's click raises AssertionError when its target is hidden; the catch
                // treats that as the expected outcome.
                app.click("btn_get");
                fail("claim button on a claimed honor");
            } catch (AssertionError expected) {
                // hidden
            }
            // lessons lv.2 needs 5 lessons: not opened
            app.back().click("5节课");
            // Tapping an unearned honor shows a toast and stays on the list.
            assertEquals("还未获得此奖状", AppDriver.lastToast());
            app.current(HonorsActivity.class);
            // The balance is still the seed's 1280, so nothing was paid.
            assertEquals(1280, app.server.store().coins().balance(1001));
        }
    }
}
