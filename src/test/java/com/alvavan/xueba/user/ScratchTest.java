package com.alvavan.xueba.user;

import com.alvavan.xueba.AppDriver;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void p(AppDriver app, String what) {
        System.out.println("=== " + what + ": " + app.stack() + " " + app.describe() + " toast=" + AppDriver.lastToast() + " outside=" + app.outside());
    }

    @Test
    public void update() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.launch().advance(4000);
            p(app, "start");
            app.click("btn_updata");
            p(app, "updating");
            app.advance(3000);
            p(app, "updated");
        }
    }

    @Test
    public void explore() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.launch().advance(4000);
            app.back();
            app.click("btn_login").type("et_username", "13800000003").type("et_password", "abc123").click("btn_login");
            while (!app.stack().get(app.stack().size() - 1).equals("NewUserInfoActivity")) app.back();
            p(app, "login");
            app.click("iv_avatar");
            app.handBack(new File("src/main/assets/welcome3.png"));
            app.handBack(new File("src/main/assets/welcome3.png"));
            p(app, "cropped");
            app.type("et_name", "王小二").click("tv_date").click("OK").click("btn_ok1").click("tv_homeplace").click("上海").click("上海")
                    .type("et_like", "画画").click("btn_ok2");
            p(app, "ok2");
            for (int i = 0; i < 3; i++) { app.back(); p(app, "back" + i); }
            System.out.println(app.server.log());
            System.out.println(app.server.store().table("users").getJSONObject(2));
        }
    }
}
