// Stand-in for the app's backend: daily sign-in, parents' tips and sharing, honors and their awards, messages, trial-lesson booking.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class DiscoveryApi {
    static final String C = "/coreapi/v1/";

    private final Store store;

    DiscoveryApi(Store store) {
        this.store = store;
        for (int i = 0; i < store.table("signins").size(); i++) {
            JSONObject signin = store.table("signins").getJSONObject(i);
            if (signin.containsKey("dayOffset")) {
                signin.put("day", LocalDate.now().plusDays(signin.getIntValue("dayOffset")).toString());
            }
        }
        store.resolve(store.table("tips"), "pay_time", "local");
        store.resolve(store.table("messages"), "mtime", "local");
        store.resolve(store.table("messages"), "etime", "local");
    }

    void register(Router router) {
        router.add("GET", "/promos/sign/week", req -> Reply.ok(week(req.user().getIntValue("uid"))))
                .add("GET|POST", "/promos/sign/signin1", this::signIn)
                .add("GET", "/parents/reward/coin/list", this::tips)
                .add("GET|POST", "/parents/reward/coin/get", this::claimTip)
                .add("GET", "/parents/reward/share/url", this::shareUrl)
                .add("GET", "/sato/honors", req -> Reply.ok(honors(req.user())))
                .add("GET|POST|PUT", "/sato/points/students/awards", req -> award(req, firstParam(req, "honorId", "honorid", "honor_id", "id")))
                .add("GET|POST|PUT", "/sato/points/students/awards/{id}", req -> award(req, req.path("id")))
                .add("GET", C + "users/messages", req -> messages(req, Long.MAX_VALUE, 20))
                .add("GET", C + "users/messages/more", req -> messages(req, req.intParam("lastid", Integer.MAX_VALUE), Math.max(1, req.intParam("n", 20))))
                .add("GET|PUT|POST", C + "users/messages/{mid}/markread", this::markRead)
                .add("GET|POST", C + "users/messages/{mid}/reward", this::claimMessage)
                .add("POST", "/sales-leads/students/{uid}/app", this::salesLead)
                .add("GET", C + "users/coins/messages", this::coinReminder)
                .add("POST", "/feedback", this::feedback);
    }

    private static String firstParam(Request req, String... names) {
        for (String name : names) {
            if (req.param(name) != null) {
                return req.param(name);
            }
        }
        return null;
    }

    private JSONObject signRules() {
        JSONObject rules = store.object("signRules");
        return rules == null ? new JSONObject().fluentPut("points", new JSONArray()) : rules;
    }

    // ---- sign-in ----

    private boolean signed(int uid, LocalDate day) {
        for (JSONObject signin : store.rows("signins", "uid", uid)) {
            if (day.toString().equals(signin.getString("day"))) {
                return true;
            }
        }
        return false;
    }

    /** Days of the current run of the week: consecutive sign-ins up to today (or yesterday), a new week after 7. */
    private int run(int uid) {
        LocalDate today = LocalDate.now();
        boolean todayDone = signed(uid, today);
        int streak = 0;
        for (LocalDate day = todayDone ? today : today.minusDays(1); signed(uid, day); day = day.minusDays(1)) {
            streak++;
        }
        int days = signRules().getJSONArray("points").size();
        if (days == 0) {
            return 0;
        }
        return todayDone ? (streak - 1) % days + 1 : streak % days;
    }

    /** GET promos/sign/week: [SignStatus {points, status (1 signed)}], one per day of the week's run. */
    private JSONArray week(int uid) {
        JSONArray points = signRules().getJSONArray("points");
        int done = run(uid);
        JSONArray week = new JSONArray();
        for (int i = 0; i < points.size(); i++) {
            week.add(new JSONObject(true).fluentPut("points", points.getIntValue(i)).fluentPut("status", i < done ? 1 : 0));
        }
        return week;
    }

    /**
     * GET promos/sign/signin1: signs today (once a day, from signRules.openHour) and pays that day's
     * points; 400 code 1 when already signed, code 3 before the opening hour.
     */
    private Reply signIn(Request req) {
        int uid = req.user().getIntValue("uid");
        if (java.time.LocalTime.now().getHour() < signRules().getIntValue("openHour")) {
            return Reply.fail(400, 3, "每天" + signRules().getIntValue("openHour") + ":00开始签到");
        }
        if (signed(uid, LocalDate.now())) {
            return Reply.fail(400, 1, "今天已经签到过了");
        }
        int day = run(uid);
        JSONArray points = signRules().getJSONArray("points");
        int earned = points.isEmpty() ? 0 : points.getIntValue(day % points.size());
        store.table("signins").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("day", LocalDate.now().toString()));
        if (earned > 0) {
            store.coins().change(uid, earned, "签到第" + (day + 1) + "天", 2);
        }
        return Reply.ok(Reply.simple(0, "ok").fluentPut("points", earned));
    }

    // ---- parents' tips ----

    private static JSONObject simpleT(int code, String message, Object data) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message).fluentPut("msg", message).fluentPut("data", data);
    }

    /** GET parents/reward/coin/list?format&page&page_size&student_uid: SimpleDataT<RewardList>, the student's tips newest first. */
    private Reply tips(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        if (req.param("student_uid") != null && !req.param("student_uid").equals(String.valueOf(uid))) {
            return Reply.json(400, simpleT(1, "只能查看自己的打赏", null));
        }
        int page = Math.max(0, req.intParam("page", 0));
        int size = Math.max(1, req.intParam("page_size", 30));
        List<JSONObject> tips = store.rows("tips", "uid", uid);
        tips.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("id")).reversed());
        JSONArray list = new JSONArray();
        for (int i = page * size; i < Math.min(tips.size(), (page + 1) * size); i++) {
            JSONObject view = new JSONObject(true);
            view.putAll(tips.get(i));
            view.remove("uid");
            list.add(view);
        }
        return Reply.ok(simpleT(0, "ok", new JSONObject(true).fluentPut("page", page).fluentPut("page_size", size)
                .fluentPut("total_data", tips.size()).fluentPut("total_page", (tips.size() + size - 1) / size).fluentPut("list", list)));
    }

    /** GET parents/reward/coin/get?format&pay_id: claims a tip once (coin_status 0 → 10) and pays its coins. */
    private Reply claimTip(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONObject tip = store.find("tips", "id", req.param("pay_id"));
        if (tip == null || tip.getIntValue("uid") != uid) {
            return Reply.json(404, simpleT(404, "打赏不存在", null));
        }
        if (tip.getIntValue("coin_status") != 0) {
            return Reply.json(400, simpleT(1, "这份打赏已经领取过了", null));
        }
        tip.put("coin_status", 10);
        String from = tip.getJSONObject("user") == null ? "家长" : tip.getJSONObject("user").getString("nickname");
        store.coins().change(uid, tip.getIntValue("coin_num"), from + "的打赏", 3);
        return Reply.ok(simpleT(0, "领取成功，获得" + tip.getIntValue("coin_num") + "金币", String.valueOf(tip.getIntValue("coin_num"))));
    }

    /**
     * GET parents/reward/share/url?format&reward_id (homework id)&student_uid&type&ext_info: SimpleDataT<InvitInfo>,
     * the page a parent opens to tip the student for that homework. Each share is kept.
     */
    private Reply shareUrl(Request req) {
        JSONObject me = req.user();
        JSONObject share = store.object("share") == null ? new JSONObject() : store.object("share");
        String name = AccountApi.isEmpty(me.getString("realname")) ? "我" : me.getString("realname");
        String link = req.base() + "/promos/pages/" + share.getString("page") + "?uid=" + me.getIntValue("uid") + "&hw=" + req.param("reward_id");
        store.table("shares").add(new JSONObject(true).fluentPut("uid", me.getIntValue("uid")).fluentPut("reward_id", req.param("reward_id"))
                .fluentPut("type", req.param("type")).fluentPut("ext_info", req.param("ext_info")).fluentPut("time", Store.now()));
        String summary = String.format(share.getString("summary") == null ? "%s完成了作业" : share.getString("summary"), name,
                req.param("ext_info") == null ? "" : req.param("ext_info"));
        return Reply.ok(simpleT(0, "ok", new JSONObject(true).fluentPut("enable", 1).fluentPut("ruleDesc", share.getString("ruleDesc"))
                .fluentPut("shareImage", req.base() + "/media/share.png").fluentPut("shareLink", link).fluentPut("shareShortLink", link)
                .fluentPut("shareTitle", share.getString("title")).fluentPut("shareSummary", summary).fluentPut("summary", summary)));
    }

    // ---- honors ----

    /** The counts the three honor kinds are earned by: completed lessons, correct answers, classes with full stars. */
    private int[] counts(int uid) {
        int lessons = 0;
        for (JSONObject course : CourseApi.coursesOf(store, uid)) {
            lessons += "Completed".equals(course.getString("state")) ? 1 : 0;
        }
        int correct = 0;
        for (JSONObject answer : store.rows("answers", "uid", uid)) {
            correct += answer.getBooleanValue("correct") ? 1 : 0;
        }
        int stars = 0;
        for (JSONObject score : store.rows("classScores", "uid", uid)) {
            stars += score.getBooleanValue("fullStars") ? 1 : 0;
        }
        return new int[]{lessons, correct, stars};
    }

    private boolean awarded(int uid, Object honorId) {
        for (JSONObject award : store.rows("honorAwards", "uid", uid)) {
            if (award.getString("honorId").equals(String.valueOf(honorId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET sato/honors: Honors {degree, studentId, completedCourses, correctProblems, fullStars (each
     * [Honor {id, type, level, conditions, points, hold (earned), exchange (award taken)}] by level),
     * and each kind's gap to its next honor}.
     */
    private JSONObject honors(JSONObject me) {
        int uid = me.getIntValue("uid");
        int[] counts = counts(uid);
        String[] kinds = {"completedCourses", "correctProblems", "fullStars"};
        JSONObject result = new JSONObject(true).fluentPut("studentId", String.valueOf(uid));
        int held = 0;
        for (int k = 0; k < 3; k++) {
            List<JSONObject> honors = store.rows("honors", "type", k + 1);
            honors.sort(Comparator.comparingInt(h -> h.getIntValue("level")));
            JSONArray list = new JSONArray();
            int gap = 0;
            for (JSONObject honor : honors) {
                boolean hold = counts[k] >= honor.getIntValue("conditions");
                held += hold ? 1 : 0;
                if (!hold && gap == 0) {
                    gap = honor.getIntValue("conditions") - counts[k];
                }
                JSONObject view = new JSONObject(true);
                view.putAll(honor);
                view.put("hold", hold);
                view.put("exchange", awarded(uid, honor.get("id")));
                list.add(view);
            }
            result.put(kinds[k], list);
            result.put(kinds[k] + "Gap", gap);
        }
        String degree = "";
        JSONArray degrees = store.object("honorDegrees") == null ? new JSONArray() : store.object("honorDegrees").getJSONArray("list");
        for (int i = 0; degrees != null && i < degrees.size(); i++) {
            if (held >= degrees.getJSONObject(i).getIntValue("held")) {
                degree = degrees.getJSONObject(i).getString("name");
            }
        }
        result.put("degree", degree);
        return result;
    }

    /** awards (honor id as honorId/id param or path): pays an earned honor's points once; 400 when not earned or already taken. */
    private Reply award(Request req, String honorId) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        JSONObject honor = store.find("honors", "id", honorId);
        if (honor == null) {
            return Reply.fail(404, 404, "no honor " + honorId);
        }
        if (counts(uid)[honor.getIntValue("type") - 1] < honor.getIntValue("conditions")) {
            return Reply.fail(400, 1, "还没有获得这个奖状");
        }
        if (awarded(uid, honorId)) {
            return Reply.fail(400, 2, "奖励已经领取过了");
        }
        store.table("honorAwards").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("honorId", honor.getString("id"))
                .fluentPut("time", Store.now()));
        store.coins().change(uid, honor.getIntValue("points"), "奖状奖励 lv." + honor.getIntValue("level"), 4);
        return Reply.text(200, String.valueOf(honor.getIntValue("points")));
    }

    // ---- messages ----

    /** A message as the app reads it (Message), aurl = where its reward is claimed (when it has one). */
    private static JSONObject messageView(JSONObject message, String base) {
        JSONObject view = new JSONObject(true);
        view.putAll(message);
        view.remove("uid");
        view.remove("rewardPoints");
        view.put("aurl", AccountApi.isEmpty(message.getString("aname")) ? null
                : base + C + "users/messages/" + message.get("id") + "/reward");
        return view;
    }

    /** GET users/messages and users/messages/more?n&lastid: [Message] older than lastid, newest first, n at most. */
    private Reply messages(Request req, long lastId, int n) {
        int uid = req.user().getIntValue("uid");
        List<JSONObject> rows = new ArrayList<>(store.rows("messages", "uid", uid));
        rows.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("id")).reversed());
        JSONArray page = new JSONArray();
        for (JSONObject message : rows) {
            if (message.getLongValue("id") < lastId && page.size() < n) {
                page.add(messageView(message, req.base()));
            }
        }
        return Reply.ok(page);
    }

    private JSONObject ownMessage(Request req) {
        JSONObject message = store.find("messages", "id", req.path("mid"));
        if (message == null || message.getIntValue("uid") != req.user().getIntValue("uid")) {
            throw Reply.stop(404, 404, "no message " + req.path("mid"));
        }
        return message;
    }

    /** GET users/messages/{mid}/markread?stype: an unread message (status 0) becomes read (1). */
    private Reply markRead(Request req) {
        JSONObject message = ownMessage(req);
        if (message.getIntValue("status") == 0) {
            message.put("status", 1);
        }
        return Reply.done();
    }

    /**
     * GET users/messages/{mid}/reward (the message's aurl): SimpleData, code 0 with detail = the
     * points paid; code 1 already claimed, 2 expired, 3 nothing to claim (detail = the reason).
     */
    private Reply claimMessage(Request req) {
        JSONObject message = ownMessage(req);
        int uid = message.getIntValue("uid");
        if (AccountApi.isEmpty(message.getString("aname"))) {
            return Reply.ok(Reply.simple(3, "no reward").fluentPut("detail", "这条消息没有奖励"));
        }
        if (message.getIntValue("status") == 2) {
            return Reply.ok(Reply.simple(1, "claimed").fluentPut("detail", "奖励已经领取过了"));
        }
        long expires = Store.parse(message.getString("etime"));
        if (expires > 0 && expires < System.currentTimeMillis()) {
            return Reply.ok(Reply.simple(2, "expired").fluentPut("detail", "奖励已过期"));
        }
        int points = message.getIntValue("rewardPoints");
        message.put("status", 2);
        store.coins().change(uid, points, "消息奖励", 6);
        return Reply.ok(Reply.simple(0, "ok").fluentPut("detail", String.valueOf(points)));
    }

    // ---- coin reminders, feedback ----

    /**
     * GET users/coins/messages?ts (the reminder service's MSG_COIN): {msg, ts}: msg tells what
     * waits to be claimed (parents' tips, message rewards), empty when nothing does; ts = now.
     */
    private Reply coinReminder(Request req) {
        int uid = req.user().getIntValue("uid");
        int tips = 0;
        for (JSONObject tip : store.rows("tips", "uid", uid)) {
            tips += tip.getIntValue("coin_status") == 0 ? 1 : 0;
        }
        int rewards = 0;
        for (JSONObject message : store.rows("messages", "uid", uid)) {
            long expires = Store.parse(message.getString("etime"));
            rewards += !AccountApi.isEmpty(message.getString("aname")) && message.getIntValue("status") != 2
                    && (expires <= 0 || expires > System.currentTimeMillis()) ? 1 : 0;
        }
        List<String> parts = new ArrayList<>();
        if (tips > 0) {
            parts.add(tips + "份打赏");
        }
        if (rewards > 0) {
            parts.add(rewards + "个消息奖励");
        }
        String msg = parts.isEmpty() ? "" : "小主，你有" + String.join("、", parts) + "待领取！";
        return Reply.ok(new JSONObject(true).fluentPut("msg", msg).fluentPut("ts", System.currentTimeMillis()));
    }

    /** POST feedback {content, appExtInfo {id, ...}} (the feedback SDK stand-in): kept and logged. */
    private Reply feedback(Request req) {
        JSONObject body = req.params();
        if (AccountApi.isEmpty(body.getString("content"))) {
            return Reply.fail(400, 1, "content is required");
        }
        JSONObject ext = body.getJSONObject("appExtInfo");
        store.table("feedback").add(new JSONObject(true).fluentPut("uid", ext == null ? null : ext.get("id"))
                .fluentPut("content", body.getString("content")).fluentPut("appExtInfo", ext).fluentPut("time", Store.now()));
        store.log("feedback from uid " + (ext == null ? "?" : ext.get("id")) + ": " + body.getString("content"));
        return Reply.done();
    }

    // ---- trial-lesson booking ----

    /**
     * POST sales-leads/students/{uid}/app {relation, parentMobile, name, mobile, qq, callperiod,
     * title (province), attendtraining}: keeps the lead for the course advisers; answers plain text.
     */
    private Reply salesLead(Request req) {
        JSONObject me = req.self("uid");
        JSONObject body = req.params();
        if (AccountApi.isEmpty(body.getString("name"))) {
            return Reply.fail(400, 1, "请填写学生姓名");
        }
        String parent = body.getString("parentMobile");
        String mobile = body.getString("mobile");
        if (parent == null || !parent.matches("1\\d{10}") || (!AccountApi.isEmpty(mobile) && !mobile.matches("1\\d{10}"))) {
            return Reply.fail(400, 2, "手机号码不正确");
        }
        JSONObject lead = new JSONObject(true).fluentPut("id", store.nextId("salesLeads", "id")).fluentPut("uid", me.getIntValue("uid"));
        for (String key : new String[]{"relation", "parentMobile", "name", "mobile", "qq", "callperiod", "title", "attendtraining"}) {
            lead.put(key, body.get(key));
        }
        lead.put("time", Store.now());
        store.table("salesLeads").add(lead);
        store.log("sales lead " + lead.get("id") + " from uid " + me.getIntValue("uid") + " (parent " + parent + ")");
        String period = AccountApi.isEmpty(body.getString("callperiod")) ? "近期" : body.getString("callperiod");
        return Reply.text(200, "预约成功！课程顾问将在" + period + "联系您安排试听课。");
    }
}
