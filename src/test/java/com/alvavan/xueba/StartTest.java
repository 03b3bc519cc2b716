/*
 * Drives a cold start with no saved login: the welcome screen shows first, then the login hub
 * opens with an update offer above it. The update offer must be closed before the hub is reached.
 */
package com.alvavan.xueba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvavan.xueba.activity.user.LoginAndRegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashCountsDownThenOpensTheLoginHubWhenNoOneIsLoggedIn() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.launch();
            assertTrue(app.current() instanceof WelcomeActivity);
            // Four seconds of app time let the splash countdown finish and hand over to the hub.
            app.advance(4000);
            // the hub checks for an update first: the stand-in offers a newer version
            app.current(com.alvavan.xueba.activity.UpdateInfoActivity.class);
            app.back();
            app.current(LoginAndRegistActivity.class);
            // The request log records each call's method and path, so the splash's report shows up
            // as a plain substring.
            assertTrue(app.server.log().toString().contains("POST /promos/splash/report"));
        }
    }
}
