package com.alvavan.xueba.older;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.activity.MainActivity;

/** Logs in through the hub as a user does; intents for the older screens, which nothing in the app starts. */
final class Older {
    private Older() {
    }

    /** Launcher, splash, the update offer put off, the hub's log-in; then past what pops up over the main screen. */
    static AppDriver logIn(AppDriver app, String username, String password) {
        app.launch().advance(4000).back().click("btn_login");
        app.type("et_username", username).type("et_password", password).click("btn_login");
        for (int i = 0; i < 3 && !(app.current() instanceof MainActivity); i++) {
            app.back();
        }
        assertTrue(app.describe(), app.current() instanceof MainActivity);
        return app;
    }

    static Intent screen(Class<?> cls) {
        return new Intent().setClassName("com.alvavan.xueba", cls.getName());
    }
}
