package com.alvavan.xueba.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.user.SelectServerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerPickerTest {

    @Test
    public void theServerPickerListsTheServersAndKeepsTheOnePicked() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            // the server picker: the listed servers, one picked and confirmed opens the main page; a choice is final
            app.logIn("13800000001", "123456").open(Older.screen(SelectServerActivity.class));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), app.text("tv_title"));
            app.click("btn_select");
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("1区", "2区", "3区")));
            app.click("2区");
            assertEquals("2区", app.text("btn_select"));
            app.click("btn_ok").advance(1000); // the main page comes up (with the update offer over it)
            assertEquals(app.describe(), "[MainActivity, MainActivity]", app.stack().subList(0, 2).toString());
            app.open(Older.screen(SelectServerActivity.class)).click("btn_select");
            assertEquals("暂时不能换区 ╮(╯▽╰)╭", AppDriver.lastToast());
        }
    }
}
