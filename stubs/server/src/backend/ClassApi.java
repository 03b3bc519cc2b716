// Stand-in for the app's backend: the live class (courseware zip, Agora keys, points rules, stars and coins earned in class).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ClassApi {
    static final String S = "/sato/";
    /** A class can be entered from this long before its start. */
    static final long EARLY_MILLIS = 30 * 60_000L;
    /** ... until this long after its start. */
    static final long LATE_MILLIS = 45 * 60_000L;

    private final Store store;
    private final String secret = Long.toHexString(new java.security.SecureRandom().nextLong());

    ClassApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("GET", S + "courses/{cid}/courseware", this::courseware)
                .add("GET", S + "agora/signalingkey", req -> Reply.ok(new JSONObject().fluentPut("signalingKey", key(req, "signaling"))))
                .add("GET", S + "agora/dynamickey", req -> Reply.ok(new JSONObject().fluentPut("dynamicKey", key(req, "dynamic"))))
                .add("GET", S + "points/rules", this::rules)
                .add("POST", S + "points", this::points);
    }

    /**
     * GET courses/{cid}/courseware (fetched with the download client, which sends no token): a zip of
     * flat entries, one small PNG per page named in the course's coursewareContent (3 when it names
     * none) and ".index" listing them in order. A RANGE starting at or past the end answers 416.
     */
    private Reply courseware(Request req) throws IOException {
        JSONObject course = CourseApi.course(store, req.path("cid"));
        if (course == null) {
            return Reply.fail(404, 404, "no course " + req.path("cid"));
        }
        String[] titles = AccountApi.isEmpty(course.getString("coursewareContent"))
                ? new String[]{"1", "2", "3"} : course.getString("coursewareContent").split(",");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringBuilder index = new StringBuilder();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < titles.length; i++) {
                String name = "page" + (i + 1) + ".png";
                index.append(name).append('\n');
                zip.putNextEntry(new ZipEntry(name));
                zip.write(MiscApi.png(160, 120, PAGE_COLOURS[i % PAGE_COLOURS.length]));
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry(".index"));
            zip.write(index.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return MiscApi.download(req, "application/zip", bytes.toByteArray());
    }

    private static final int[] PAGE_COLOURS = {0x4a90d9, 0x50b36b, 0xe0a030, 0xc0504d};

    /**
     * The Agora keys: opaque strings, the same for a course and account all day. Only the course's
     * student (account = uid) gets one, and only while the class can be entered.
     */
    private String key(Request req, String kind) {
        JSONObject me = req.user();
        String account = req.param("account");
        JSONObject course = CourseApi.course(store, req.param("courseid"));
        if (course == null) {
            throw Reply.stop(404, 404, "no course " + req.param("courseid"));
        }
        if (!String.valueOf(me.getIntValue("uid")).equals(account) || !account.equals(course.getString("studentUid"))) {
            throw Reply.stop(400, 1, "account " + account + " does not attend course " + course.getString("id"));
        }
        long start = Store.parse(course.getString("start"));
        long now = System.currentTimeMillis();
        if ("Cancelled".equals(course.getString("state")) || "Failed".equals(course.getString("state"))
                || now < start - EARLY_MILLIS || now > Math.max(start + LATE_MILLIS, Store.parse(course.getString("end")))) {
            throw Reply.stop(400, 2, "the class of course " + course.getString("id") + " is not open now");
        }
        // Agora would not accept these keys: its real dynamic and signaling keys are built from
        // the project's Agora app ID and certificate in Agora's own formats. Here a key is the
        // kind's first three letters plus 40 hex digits of a SHA-256 digest. The digest covers a
        // secret drawn at start-up, the course, the account and the day, so every key changes when
        // the server restarts.
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((secret + ":" + kind + ":" + course.getString("id")
                    + ":" + account + ":" + Store.day(now)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(kind.substring(0, 3));
            for (int i = 0; i < 20; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET points/rules?courseId: the seed's pointsRules, plus where the course sits in a double lesson:
     * continuous when it has a brother, location 2 (carry the first half's record over) for the
     * second half, with courseId1/courseId2 the halves in order.
     */
    private Reply rules(Request req) {
        JSONObject course = CourseApi.own(store, req, req.param("courseId"));
        JSONObject rules = new JSONObject(true);
        JSONObject seed = store.object("pointsRules");
        if (seed != null) {
            rules.putAll(seed);
        }
        JSONObject brother = CourseApi.brother(store, course);
        boolean second = brother != null && Store.parse(brother.getString("start")) < Store.parse(course.getString("start"));
        rules.put("continuous", brother != null);
        rules.put("location", second ? 2 : 1);
        rules.put("courseId1", second ? brother.getString("id") : course.getString("id"));
        rules.put("courseId2", brother == null ? null : second ? course.getString("id") : brother.getString("id"));
        return Reply.ok(rules);
    }

    private static JSONObject match(JSONArray rules, int value) {
        for (int i = 0; rules != null && i < rules.size(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            if (rule.getIntValue("lower") <= value && value <= rule.getIntValue("upper")) {
                return rule;
            }
        }
        return null;
    }

    private static int maxStar(JSONArray rules) {
        int max = 0;
        for (int i = 0; rules != null && i < rules.size(); i++) {
            max = Math.max(max, rules.getJSONObject(i).getIntValue("star"));
        }
        return max;
    }

    /**
     * POST points {"models":[{courseId, earlyEntrySeconds, speakingSeconds, strokes}]}: scores each
     * course by the rules (each course once; a repeat scores nothing), pays the points as coins, and
     * when all three stars of a course are full gives the seed's fullStarsCoupon. Answers PointsResp
     * with the stars (and coupon) of the latest course scored and the points of all.
     */
    private Reply points(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        JSONArray models = req.params().getJSONArray("models");
        if (models == null) {
            return Reply.fail(400, 1, "models are required");
        }
        JSONObject seed = store.object("pointsRules") == null ? new JSONObject() : store.object("pointsRules");
        JSONObject result = new JSONObject(true).fluentPut("earlyEntryStar", 0f).fluentPut("speakingTimeStar", 0f)
                .fluentPut("strokesStar", 0f).fluentPut("totalPoints", 0).fluentPut("couponPoints", 0).fluentPut("couponValidity", 0);
        int total = 0;
        long latest = Long.MIN_VALUE;
        for (int i = 0; i < models.size(); i++) {
            JSONObject model = models.getJSONObject(i);
            JSONObject course = CourseApi.course(store, model.getString("courseId"));
            if (course == null || course.getIntValue("studentUid") != uid
                    || Store.parse(course.getString("start")) - EARLY_MILLIS > System.currentTimeMillis()
                    || store.find("classScores", "courseId", course.getString("id")) != null) {
                continue;
            }
            JSONObject early = match(seed.getJSONArray("earlyEntryRules"), model.getIntValue("earlyEntrySeconds"));
            JSONObject speaking = match(seed.getJSONArray("speakingTimeRules"), model.getIntValue("speakingSeconds"));
            JSONObject strokes = match(seed.getJSONArray("strokesRules"), model.getIntValue("strokes"));
            int earlyStar = early == null ? 0 : early.getIntValue("star");
            int speakingStar = speaking == null ? 0 : speaking.getIntValue("star");
            int strokesStar = strokes == null ? 0 : strokes.getIntValue("star");
            int points = (early == null ? 0 : early.getIntValue("point")) + (speaking == null ? 0 : speaking.getIntValue("point"))
                    + (strokes == null ? 0 : strokes.getIntValue("point"));
            boolean full = earlyStar >= maxStar(seed.getJSONArray("earlyEntryRules")) && earlyStar > 0
                    && speakingStar >= maxStar(seed.getJSONArray("speakingTimeRules")) && speakingStar > 0
                    && strokesStar >= maxStar(seed.getJSONArray("strokesRules")) && strokesStar > 0;
            store.table("classScores").add(new JSONObject(true).fluentPut("courseId", course.getString("id"))
                    .fluentPut("uid", uid).fluentPut("earlyEntryStar", earlyStar).fluentPut("speakingTimeStar", speakingStar)
                    .fluentPut("strokesStar", strokesStar).fluentPut("points", points).fluentPut("fullStars", full)
                    .fluentPut("time", Store.now()));
            if (points > 0) {
                store.coins().change(uid, points, "课堂表现 " + course.getString("title"), 1);
            }
            total += points;
            JSONObject couponRule = store.object("fullStarsCoupon");
            boolean coupon = full && couponRule != null;
            if (coupon) {
                long now = System.currentTimeMillis();
                store.table("coupons").add(new JSONObject(true).fluentPut("id", store.nextId("coupons", "id"))
                        .fluentPut("uid", uid).fluentPut("coupon_id", couponRule.getIntValue("coupon_id"))
                        .fluentPut("name", couponRule.getString("name")).fluentPut("points", couponRule.getIntValue("points"))
                        .fluentPut("exp_time", Store.local(now + couponRule.getLongValue("validityDays") * 86_400_000L))
                        .fluentPut("create_time", Store.local(now)).fluentPut("course_id", course.getString("id")));
            }
            long start = Store.parse(course.getString("start"));
            if (start >= latest) {
                latest = start;
                result.fluentPut("earlyEntryStar", (float) earlyStar).fluentPut("speakingTimeStar", (float) speakingStar)
                        .fluentPut("strokesStar", (float) strokesStar)
                        .fluentPut("couponPoints", coupon ? couponRule.getIntValue("points") : 0)
                        .fluentPut("couponValidity", coupon ? couponRule.getIntValue("validityDays") : 0);
            }
        }
        result.put("totalPoints", total);
        return Reply.ok(result);
    }
}
