// Stand-in for the app's backend: accounts (log-in, registration, SMS codes, password reset, log-out, user profile, grades, places).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountApi {
    static final String C = "/coreapi/v1/";
    /** Wrong passwords in a row after which a log-in needs a code sent to the user's phone. */
    static final int FAILURES_BEFORE_CODE = 3;
    /** Profile fields a PUT of the user may change. */
    static final List<String> PROFILE_FIELDS = Arrays.asList("realname", "email", "birthdate", "province", "city",
            "school", "astype", "teachmaterial", "nceetime", "achievement", "avatar", "hobbys", "qq", "mobilenumber",
            "homeProvince", "homeCity", "signature", "gender", "grade", "tendency");

    private final Store store;
    private final Map<Integer, Integer> failures = new HashMap<>();

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("POST", C + "auth", this::login)
                .add("DELETE|PUT", C + "auth", this::logout)
                .add("POST", C + "users", this::registerUser)
                .add("GET", C + "auth/verifymobile", this::verifyMobile)
                .add("POST|PUT", C + "auth/forgetpassword", this::forgetByEmail)
                .add("POST|PUT", C + "auth/forgetpassword/mobile", this::forgetByMobile)
                .add("GET", C + "users/{uid}", req -> Reply.ok(publicUser(req.self("uid"))))
                .add("PUT|POST", C + "users/{uid}", this::updateUser)
                .add("GET", C + "grades", this::grades)
                .add("GET", C + "provinces", req -> Reply.ok(places(store.table("provinces"), "province")))
                .add("GET", C + "provinces/{pid}/citys", req -> Reply.ok(places(cities(req), "city")))
                .add("GET", C + "provinces/{pid}/citys/{cid}/schools", this::schools);
    }

    /** Text fields of a user that are answered as "" while unset. */
    static final List<String> TEXT_FIELDS = Arrays.asList("email", "birthdate", "province", "city", "school",
            "avatar", "hobbys", "qq", "homeProvince", "homeCity", "signature");

    /** The user as the app reads it (UserEntity), every text field present, without the password digest. */
    static JSONObject publicUser(JSONObject user) {
        JSONObject copy = new JSONObject(true);
        TEXT_FIELDS.forEach(field -> copy.put(field, ""));
        copy.putAll(user);
        copy.remove("password");
        return copy;
    }

    private JSONObject auth(JSONObject user, String token) {
        return new JSONObject(true).fluentPut("token", token).fluentPut("user", publicUser(user));
    }

    private JSONObject findAccount(String name) {
        for (int i = 0; i < store.table("users").size(); i++) {
            JSONObject user = store.table("users").getJSONObject(i);
            if (name.equals(user.getString("username")) || name.equals(user.getString("mobilenumber"))
                    || name.equalsIgnoreCase(user.getString("email"))) {
                return user;
            }
        }
        return null;
    }

    /** Where a log-in code goes: the phone, else the e-mail, else the username. */
    private static String contact(JSONObject user) {
        for (String key : new String[]{"mobilenumber", "email"}) {
            String value = user.getString(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return user.getString("username");
    }

    private static String masked(String to) {
        return to.matches("\\d{11}") ? to.substring(0, 3) + "****" + to.substring(7) : to;
    }

    /**
     * POST auth, JSON LoginTo {username, password (digest), device, signature}. Any signature is
     * accepted. Body code 2 unknown user, 3 wrong password. After FAILURES_BEFORE_CODE wrong
     * passwords in a row the next log-in answers HTTP 406 / code 406 and sends a code by SMS; the app
     * repeats the same POST with header "code", which must match before the password is checked.
     */
    private Reply login(Request req) {
        String username = req.param("username");
        String password = req.param("password");
        if (isEmpty(username) && isEmpty(password) && req.token() != null) {
            return logout(req);
        }
        if (isEmpty(username) || isEmpty(password)) {
            return Reply.fail(400, 1, "username and password are required");
        }
        JSONObject user = findAccount(username.trim());
        if (user == null) {
            return Reply.fail(400, 2, "user not found");
        }
        int uid = user.getIntValue("uid");
        String to = contact(user);
        if (failures.getOrDefault(uid, 0) >= FAILURES_BEFORE_CODE) {
            String code = req.header("code");
            if (!store.checkCode("login", to, code)) {
                if (isEmpty(code) || !store.hasCode("login", to)) {
                    store.sendCode("login", to);
                }
                String msg = isEmpty(code) ? "为了账号安全，验证码已发送至" + masked(to) + "，请输入验证码"
                        : "验证码错误，请重新输入发送至" + masked(to) + "的验证码";
                return Reply.fail(406, 406, msg);
            }
        }
        if (!password.equals(user.getString("password"))) {
            failures.merge(uid, 1, Integer::sum);
            return Reply.fail(400, 3, "wrong password");
        }
        failures.remove(uid);
        // One session per account: a new log-in ends the others ("used on another device").
        store.revokeTokensOf(uid);
        return Reply.ok(auth(user, store.issueToken(uid)));
    }

    /** DELETE (or PUT, or an empty POST) auth: revokes the token sent. */
    private Reply logout(Request req) {
        req.user();
        store.revokeToken(req.token());
        return Reply.done();
    }

    /**
     * POST users, JSON LoginTo {username = phone, verificationCode, password (digest), device, from,
     * signature}. Body code 2 username taken, 3 phone taken, 4 wrong code.
     */
    private Reply registerUser(Request req) {
        String mobile = req.param("username");
        String password = req.param("password");
        if (isEmpty(mobile) || isEmpty(password)) {
            return Reply.fail(400, 1, "username and password are required");
        }
        mobile = mobile.trim();
        if (store.find("users", "username", mobile) != null) {
            return Reply.fail(400, 2, "user exists");
        }
        if (store.find("users", "mobilenumber", mobile) != null) {
            return Reply.fail(400, 3, "mobile number exists");
        }
        if (!store.checkCode("register", mobile, req.param("verificationCode"))) {
            return Reply.fail(400, 4, "wrong verification code");
        }
        int uid = store.nextId("users", "uid");
        String now = Store.now();
        JSONObject user = new JSONObject(true)
                .fluentPut("uid", uid).fluentPut("username", mobile).fluentPut("password", password)
                .fluentPut("realname", "").fluentPut("email", "").fluentPut("mobilenumber", mobile)
                .fluentPut("gender", -1).fluentPut("grade", -1).fluentPut("tendency", -1).fluentPut("usertype", 0)
                .fluentPut("creationdate", now).fluentPut("modificationdate", now);
        store.table("users").add(user);
        store.log("registered uid " + uid + " (" + mobile + ")");
        return Reply.ok(auth(user, store.issueToken(uid)));
    }

    /**
     * GET auth/verifymobile?mobile&c&signature: c 1 register (code 1 if the phone is taken), 2 forgotten
     * password (code 3 if no user has it), 5 trial booking. The code goes to the log; only the booking
     * screen, which checks the code itself, gets it back as verifyCode.
     */
    private Reply verifyMobile(Request req) {
        String mobile = req.param("mobile");
        int c;
        try {
            c = Integer.parseInt(req.param("c"));
        } catch (NumberFormatException e) {
            return Reply.ok(Reply.simple(4, "illegal request"));
        }
        if (isEmpty(mobile) || !mobile.matches("1[3-9]\\d{9}")) {
            return Reply.ok(Reply.simple(2, "invalid mobile number"));
        }
        boolean known = store.find("users", "mobilenumber", mobile) != null;
        String purpose;
        if (c == 1) {
            if (known) {
                return Reply.ok(Reply.simple(1, "mobile number already used"));
            }
            purpose = "register";
        } else if (c == 2) {
            if (!known) {
                return Reply.ok(Reply.simple(3, "mobile number does not exist"));
            }
            purpose = "reset";
        } else if (c == 5) {
            purpose = "booking";
        } else {
            return Reply.ok(Reply.simple(4, "illegal request"));
        }
        String code = store.sendCode(purpose, mobile);
        JSONObject body = Reply.simple(0, "ok").fluentPut("valid_seconds", Store.CODE_SECONDS);
        if (c == 5) {
            body.put("verifyCode", code);
        }
        return Reply.ok(body);
    }

    /** POST auth/forgetpassword {"email"}: records the reset mail; code 2 when no user has the address. */
    private Reply forgetByEmail(Request req) {
        String email = req.param("email");
        JSONObject user = isEmpty(email) ? null : findAccount(email.trim());
        if (user == null || !email.trim().equalsIgnoreCase(user.getString("email"))) {
            return Reply.fail(400, 2, "user does not exist");
        }
        store.send(user.getString("email"), "password reset mail for uid " + user.getIntValue("uid")
                + " to " + user.getString("email") + " (link valid 24h)");
        return Reply.done();
    }

    /** POST auth/forgetpassword/mobile {mobile, verifycode, password (digest)}: code 2 no user, 3 wrong code. */
    private Reply forgetByMobile(Request req) {
        String mobile = req.param("mobile");
        String password = req.param("password");
        JSONObject user = store.find("users", "mobilenumber", mobile);
        if (user == null) {
            return Reply.fail(400, 2, "user does not exist");
        }
        if (!store.checkCode("reset", mobile, req.param("verifycode"))) {
            return Reply.fail(400, 3, "wrong verification code");
        }
        if (isEmpty(password)) {
            return Reply.fail(400, 1, "password is required");
        }
        user.put("password", password);
        user.put("modificationdate", Store.now());
        failures.remove(user.getIntValue("uid"));
        store.log("password reset by SMS code for uid " + user.getIntValue("uid"));
        return Reply.done();
    }

    /**
     * PUT (NewUserInforActivity: POST) users/{uid} (own uid only, else 403): either {oldpassword, password} (old digest must match,
     * else code 1) or profile fields (code 6 when the qq is bound to another user).
     */
    private Reply updateUser(Request req) {
        JSONObject user = req.self("uid");
        JSONObject body = req.params();
        if (body.containsKey("oldpassword") || body.containsKey("password")) {
            if (!user.getString("password").equals(body.getString("oldpassword"))) {
                return Reply.fail(400, 1, "old password is wrong");
            }
            if (isEmpty(body.getString("password"))) {
                return Reply.fail(400, 1, "new password is required");
            }
            user.put("password", body.getString("password"));
            user.put("modificationdate", Store.now());
            return Reply.done();
        }
        String qq = body.getString("qq");
        if (!isEmpty(qq)) {
            JSONObject owner = store.find("users", "qq", qq);
            if (owner != null && owner != user) {
                return Reply.fail(400, 6, "qq is bound to another user");
            }
        }
        for (String field : PROFILE_FIELDS) {
            if (body.containsKey(field)) {
                user.put(field, body.get(field));
            }
        }
        user.put("modificationdate", Store.now());
        return Reply.done();
    }

    /** GET grades: Grades {ver, grades: [{id, name, ...}]}. */
    private Reply grades(Request req) {
        req.user();
        JSONObject grades = store.object("grades");
        return Reply.ok(grades == null ? new JSONObject().fluentPut("ver", "0").fluentPut("grades", new JSONArray()) : grades);
    }

    private JSONArray cities(Request req) {
        for (int i = 0; i < store.table("provinces").size(); i++) {
            JSONObject province = store.table("provinces").getJSONObject(i);
            if (req.path("pid").equals(province.getString("id"))) {
                JSONArray cities = province.getJSONArray("citys");
                return cities == null ? new JSONArray() : cities;
            }
        }
        throw Reply.stop(404, 404, "no province " + req.path("pid"));
    }

    /** GET provinces/{pid}/citys/{cid}/schools: [{id, school, address, cityid}]. */
    private Reply schools(Request req) {
        for (int i = 0; i < cities(req).size(); i++) {
            JSONObject city = cities(req).getJSONObject(i);
            if (req.path("cid").equals(city.getString("id"))) {
                JSONArray result = new JSONArray();
                JSONArray schools = city.getJSONArray("schools");
                for (int j = 0; schools != null && j < schools.size(); j++) {
                    JSONObject school = new JSONObject(true);
                    school.putAll(schools.getJSONObject(j));
                    school.put("cityid", city.getIntValue("id"));
                    result.add(school);
                }
                return Reply.ok(result);
            }
        }
        return Reply.fail(404, 404, "no city " + req.path("cid"));
    }

    /** A list of places with their nested lists left out: [{id, <name>}]. */
    private static JSONArray places(JSONArray rows, String name) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            result.add(new JSONObject(true).fluentPut("id", row.get("id")).fluentPut(name, row.get(name)));
        }
        return result;
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
