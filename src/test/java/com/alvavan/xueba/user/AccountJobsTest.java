/*
 * Robolectric tests cover the account flows end to end against the server: login, the 406 code
 * step after repeated wrong passwords, registration, password reset by SMS and by email, and
 * logout. Static helpers chain onto AppDriver: hub opens the login hub, putOffUpdate dismisses its
 * update offer, and logIn goes through both login buttons. smsCode reads codes from the server's
 * outbox and wrong derives one that cannot match. status sends requests from outside the app to
 * check how the server treats a token.
 */
package com.alvavan.xueba.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvavan.xueba.AppDriver;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.activity.SettingActivity;
import com.alvavan.xueba.activity.UpdateInfoActivity;
import com.alvavan.xueba.activity.WebviewDialogStyleActivity;
import com.alvavan.xueba.activity.user.ForgetActivity;
import com.alvavan.xueba.activity.user.LoginActivity;
import com.alvavan.xueba.activity.user.LoginAndRegistActivity;
import com.alvavan.xueba.activity.user.NewUserInfoActivity;
import com.alvavan.xueba.activity.user.RegistActivity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.util.DigestUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in (with the 406 code step), register, reset a forgotten password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The login hub, as after the splash: its update offer put off. */
    static AppDriver hub(AppDriver app) {
        // The update offer can come up over the hub, so every path through hub ends in
        // putOffUpdate.
        return putOffUpdate(app.open(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegistActivity.class)));
    }

    /** The hub checks for an update each time it opens: the offer is put off. */
    static AppDriver putOffUpdate(AppDriver app) {
        // The offer may or may not be showing, so it is tapped only when it is on top; either way
        // the hub must then be current.
        if (app.current() instanceof UpdateInfoActivity) {
            app.click("以后再说");
        }
        app.current(LoginAndRegistActivity.class);
        return app;
    }

    static AppDriver logIn(AppDriver app, String name, String password) {
        // The first btn_login is on the hub and opens the login screen; the second submits the
        // filled fields.
        return hub(app).click("btn_login").type("et_username", name).type("et_password", password).click("btn_login");
    }

    /** Closes what the main screen pops up on start: the update offer and the promotion page. */
    static AppDriver closePopUps(AppDriver app) {
        // The loop backs out one screen at a time while either pop-up is on top and stops at the
        // first other screen.
        while (app.current() instanceof UpdateInfoActivity || app.current() instanceof WebviewDialogStyleActivity) {
            app.back();
        }
        return app;
    }

    /** The last code the stand-in sent to that phone (its outbox stands for the SMS). */
    static String smsCode(AppDriver app, String phone) {
        // Every outbox line is scanned and a later match replaces an earlier one, so the newest
        // code wins; with no match the result is null. For example, codes 1234 then 5678 for one
        // phone give 5678.
        String code = null;
        for (String line : app.server.outbox()) {
            Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(line);
            code = m.find() ? m.group(1) : code;
        }
        return code;
    }

    private static String wrong(String code) {
        // Any code but 1111 gets 1111 and 1111 gets 2222, so the result never equals the real
        // code. A null code throws NullPointerException.
        return code.equals("1111") ? "2222" : "1111";
    }

    @Test
    public void registersANewMobileWithTheCodeSentToItAndLandsOnTheMainScreen() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            hub(app).click("btn_regist").type("et_phone", "13900000009").click("btn_verification_code");
            String code = smsCode(app, "13900000009");
            assertNotNull(code);
            // The wrong code must be refused with a toast, leaving the registration screen on top.
            app.type("et_password", "pass99").type("et_verification_code", wrong(code)).advance(1000).click("btn_regist");
            assertEquals("验证码错误", AppDriver.lastToast());
            app.current(RegistActivity.class);

            app.type("et_verification_code", code).advance(1000).click("btn_regist");
            // the hub goes on to the main screen, which sends the new user to complete the profile
            app.current(NewUserInfoActivity.class);
            assertTrue(app.stack().toString(), app.stack().contains("MainActivity"));
            assertFalse(app.stack().contains("LoginAndRegistActivity"));
            // The new account becomes the current user and its token is persisted. The server
            // keeps DigestUtil's digest of the password, not the plain text.
            assertEquals("13900000009", MyApplication.currentUser.getMobilenumber());
            assertEquals(MyApplication.token, PrefsHelper.getInstance().getString("token", ""));
            assertEquals(DigestUtil.digest("pass99"),
                    app.server.store().find("users", "mobilenumber", "13900000009").getString("password"));
        }
    }

    @Test
    public void logsInWithMobileAndPasswordAndStoresTheTokenAndUser() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            logIn(app, "13800000001", "123456");
            assertTrue(app.stack().toString(), app.stack().contains("MainActivity"));
            assertFalse(app.stack().contains("LoginActivity") || app.stack().contains("LoginAndRegistActivity"));
            assertEquals(1001, MyApplication.currentUser.getUid());
            // The token carries the Token prefix, the same string that status later sends as
            // Authorization.
            assertTrue(MyApplication.token.startsWith("Token "));
            assertEquals(MyApplication.token, PrefsHelper.getInstance().getString("token", ""));
            assertEquals("13800000001", PrefsHelper.getInstance().getString("login_user_name", ""));
        }
    }

    @Test
    public void loginNamesAnEmptyFieldAnUnknownUserAndAWrongPassword() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            // Each failure has its own toast, checked in this order: empty name, empty password,
            // wrong password, unknown name.
            hub(app).click("btn_login").click("btn_login");
            assertEquals("请输入用户名", AppDriver.lastToast());
            app.type("et_username", "lily").click("btn_login");
            assertEquals("请输入密码", AppDriver.lastToast());
            app.type("et_password", "lily2025").click("btn_login");
            assertEquals("密码错误", AppDriver.lastToast());
            app.type("et_username", "nobody").click("btn_login");
            assertEquals("找不到用户", AppDriver.lastToast());
            app.current(LoginActivity.class);
            assertEquals("", MyApplication.token);
        }
    }

    @Test
    public void afterThreeWrongPasswordsTheLoginGoesOnOnlyWithTheCodeSentToThePhone() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            // The login with x1 is the first wrong password and the two taps make three, so even
            // the right password then gets HTTP 406 and the code dialog.
            logIn(app, "13800000001", "x1");
            app.click("btn_login").click("btn_login");
            app.type("et_password", "123456").click("btn_login");
            // HTTP 406: CheckUserDialog asks for the code with the server's message
            assertTrue(app.texts().toString(), app.texts().contains("为了账号安全，验证码已发送至138****0001，请输入验证码"));
            String code = smsCode(app, "13800000001");
            app.click("btn_positive");
            // An empty code gets a toast, and a wrong one keeps the dialog open on the login
            // screen; only the sent code completes the login.
            assertEquals("请输入验证码", AppDriver.lastToast());
            app.type("et", wrong(code)).click("btn_positive");
            assertTrue(app.texts().toString(), app.find("btn_positive").isShown());
            app.current(LoginActivity.class);

            app.type("et", code).click("btn_positive");
            assertTrue(app.stack().toString(), app.stack().contains("MainActivity"));
            assertEquals(1001, MyApplication.currentUser.getUid());
        }
    }

    @Test
    public void resetsAForgottenPasswordWithTheSmsCodeThenLogsInWithTheNewOne() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            hub(app).click("btn_login").click("btn_forget").type("et_username", "13800000003").click("btn_next");
            assertTrue(app.texts().contains("验证码已发送至你的手机：13800000003"));
            String code = smsCode(app, "13800000003");
            // With the wrong code the flow still reaches the password field. The code error
            // appears only when the new password is submitted, and the reset screen stays on top.
            app.type("et_verification_code", wrong(code)).click("btn_next").type("et_password", "new789").click("btn_next");
            assertEquals("验证码错误", AppDriver.lastToast());
            app.current(ForgetActivity.class);

            // btn_back returns to the code field for the real code, and the second next submits
            // the password typed earlier.
            app.click("btn_back").type("et_verification_code", code).click("btn_next").click("btn_next");
            assertEquals("修改成功", AppDriver.lastToast());
            app.current(LoginActivity.class);
            app.type("et_username", "13800000003").type("et_password", "new789").click("btn_login");
            assertEquals(1003, MyApplication.currentUser.getUid());
        }
    }

    @Test
    public void forgottenPasswordByEmailSendsTheResetLinkOnlyToAKnownAddress() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            hub(app).click("btn_login").click("btn_forget").type("et_username", "nobody@mail.example").click("btn_next");
            // An unknown address gets a toast, and a known one gets the reset mail as the outbox's
            // first line.
            assertEquals("不存在的用户", AppDriver.lastToast());

            app.type("et_username", "lily@mail.example").click("btn_next");
            assertTrue(app.server.outbox().toString(), app.server.outbox().get(0).startsWith("lily@mail.example: password reset mail"));
            app.click("我知道了");
            app.current(LoginActivity.class);
        }
    }

    @Test
    public void logsOutFromSettingsBackToTheHubAndTheServerForgetsTheToken() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            logIn(app, "lily", "lily2024");
            String token = MyApplication.token;
            app.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
            app.click("tv_logout").click("退出登录");
            putOffUpdate(app);
            assertEquals(1, app.stack().size());
            // The default x tells a missing key from a cleared one, so the token must be stored as
            // an empty string.
            assertEquals("", PrefsHelper.getInstance().getString("token", "x"));
            // The old token, sent as another device would send it, now gets 401, so logout also
            // ended it on the server.
            assertEquals(401, status(app, "GET", "/coreapi/v1/users/1002", token, null));
        }
    }

    @Test
    public void logsOutWithTheServerUnreachable() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            logIn(app, "lily", "lily2024");
            app.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
            // Logout happens with the server stopped, and the app must still clear the token and
            // return to the hub.
            app.server.stop();
            app.click("tv_logout").click("退出登录").advance(1000);
            app.current(LoginAndRegistActivity.class);
            assertEquals("", PrefsHelper.getInstance().getString("token", "x"));
        }
    }

    @Test
    public void aLoginEndedOnTheServerSendsTheUserBackToTheHub() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            app.logIn("lily", "lily2024");
            // the same account logs in on another device: this one's token is revoked
            assertEquals(200, status(app, "POST", "/coreapi/v1/auth", null,
                    "{\"username\":\"lily\",\"password\":\"" + DigestUtil.digest("lily2024") + "\"}"));
            // the next call of the main screen (the red dots on a tab switch) answers 401
            app.click("rb_me");
            assertEquals("你的账号正在其他设备上使用，请重新登录", AppDriver.lastToast());
            putOffUpdate(app);
            assertEquals("", MyApplication.token);
        }
    }

    /** The status of a request to the stand-in, as another device would make it. */
    static int status(AppDriver app, String method, String path, String token, String json) throws Exception {
        // Requests go straight to the server's port on the loopback address, bypassing the app's
        // client.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
        c.setRequestMethod(method);
        // The Authorization header is set only for a non-null token, and a body only for non-null
        // json.
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (json != null) {
            // setDoOutput(true) must come before getOutputStream, or the connection refuses to
            // give a stream.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and returns 4xx statuses such as 401 as numbers
        // instead of throwing, so callers can assert them.
        return c.getResponseCode();
    }
}
