// Stand-in for the app's backend: the older self-study lessons (units, topics, segments, answers, explanations).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OlderStudyApi {
    static final String C = "/coreapi/v1/";
    static final String TOPIC = C + "units/{u}/topics/{t}";
    static final String[] ABILITIES = {"abilityAbstraction", "abilityComputation", "abilityDataAnalysis", "abilityInference", "abilitySpatial"};

    private final Store store;

    OlderStudyApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("GET", C + "users/info", req -> Reply.ok(AccountApi.publicUser(req.user())))
                .add("GET", C + "users/{uid}/ability", this::ability)
                .add("GET", C + "courses", this::courses)
                .add("GET", C + "units", req -> Reply.ok(units(req.user().getIntValue("uid"))))
                .add("GET", C + "units/{u}", this::unitDetail)
                .add("GET", C + "units/{u}/products", this::buyDetail)
                .add("GET|POST", TOPIC, this::topic)
                .add("GET", TOPIC + "/info", req -> Reply.ok(topicView(req.user().getIntValue("uid"), topicOf(req))))
                .add("GET", TOPIC + "/suggestion", req -> Reply.ok(suggestion(req.user().getIntValue("uid"), topicOf(req))))
                .add("POST", TOPIC + "/segments/{s}/complete", this::complete)
                .add("GET", TOPIC + "/segments/{s}/explains", this::explains)
                .add("GET", "/media/clips/{name}", this::clip)
                .add("GET", "/media/products/{id}/{page}", this::productPage);
    }

    // ---- learning records ----

    private List<JSONObject> segments(int uid, Object topicId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject segment : store.rows("olderSegments", "uid", uid)) {
            if (topicId == null || segment.getString("topicid").equals(topicId.toString())) {
                list.add(segment);
            }
        }
        return list;
    }

    /** The topic's score: the share (0-100) of its exercises finished and answered right. */
    private int score(int uid, JSONObject topic) {
        int total = store.rows("olderExercises", "topicid", topic.get("id")).size();
        int right = 0;
        for (JSONObject segment : segments(uid, topic.get("id"))) {
            right += segment.getIntValue("finish") == 1 && segment.getIntValue("userCorrect") == 1 ? 1 : 0;
        }
        return total == 0 ? 0 : 100 * right / total;
    }

    private boolean passed(int uid, Object topicId) {
        JSONObject topic = store.find("olderTopics", "id", topicId);
        return topic != null && score(uid, topic) >= topic.getIntValue("passScore");
    }

    /** LRTopicEntity: the user's record of a topic, null before the first segment. */
    private JSONObject topicLearning(int uid, JSONObject topic) {
        List<JSONObject> done = segments(uid, topic.get("id"));
        if (done.isEmpty()) {
            return null;
        }
        int finished = 0;
        int right = 0;
        for (JSONObject segment : done) {
            finished += segment.getIntValue("finish") == 1 ? 1 : 0;
            right += segment.getIntValue("finish") == 1 && segment.getIntValue("userCorrect") == 1 ? 1 : 0;
        }
        JSONArray next = new JSONArray();
        for (JSONObject other : store.rows("olderTopics", "after", topic.get("id"))) {
            next.add(other.getString("id"));
        }
        return new JSONObject(true).fluentPut("uid", uid).fluentPut("topicid", topic.getIntValue("id"))
                .fluentPut("exerciseCount", finished).fluentPut("exampleCount", 0)
                .fluentPut("correct_rate", finished == 0 ? 0 : 100f * right / finished)
                .fluentPut("score", score(uid, topic)).fluentPut("nextTopics", next);
    }

    // ---- center: profile, ability, courses ----

    /** GET users/{uid}/ability: AbilityInfoEntity, each ability the share (0-100) of its exercises answered right. */
    private Reply ability(Request req) {
        int uid = req.self("uid").getIntValue("uid");
        JSONObject info = new JSONObject(true).fluentPut("uid", uid);
        for (String ability : ABILITIES) {
            int answered = 0;
            int right = 0;
            for (JSONObject segment : segments(uid, null)) {
                JSONObject exercise = store.find("olderExercises", "id", segment.get("eid"));
                if (segment.containsKey("userAnswers") && ability.equals(exercise.getString("ability"))) {
                    answered++;
                    right += segment.getIntValue("userCorrect");
                }
            }
            info.put(ability, answered == 0 ? 0f : 100f * right / answered);
        }
        return Reply.ok(info);
    }

    /** GET courses: [CourseEntity], learning.learningProgress = the share (0-100) of the course's exercises finished. */
    private Reply courses(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONArray list = new JSONArray();
        for (Object row : store.table("olderCourses")) {
            JSONObject course = new JSONObject(true);
            course.putAll((JSONObject) row);
            int total = 0;
            int finished = 0;
            JSONObject last = null;
            for (JSONObject unit : store.rows("olderUnits", "tbBookId", course.get("teachmaterial"))) {
                for (JSONObject topic : store.rows("olderTopics", "unitid", unit.get("id"))) {
                    total += store.rows("olderExercises", "topicid", topic.get("id")).size();
                    for (JSONObject segment : segments(uid, topic.get("id"))) {
                        finished += segment.getIntValue("finish") == 1 ? 1 : 0;
                        last = segment;
                    }
                }
            }
            if (last != null) {
                course.put("learning", new JSONObject(true).fluentPut("uid", uid).fluentPut("courseid", course.get("id"))
                        .fluentPut("lastUnitId", last.get("unitid")).fluentPut("lastTopicId", last.get("topicid"))
                        .fluentPut("learningProgress", total == 0 ? 0 : 100 * finished / total));
            }
            list.add(course);
        }
        return Reply.ok(list);
    }

    // ---- units and topics ----

    private JSONObject unitView(int uid, JSONObject unit) {
        JSONObject view = new JSONObject(true);
        view.putAll(unit);
        view.remove("tbBookId");
        view.remove("productId");
        view.put("tbBook", store.find("olderBooks", "id", unit.get("tbBookId")));
        List<JSONObject> topics = store.rows("olderTopics", "unitid", unit.get("id"));
        int learning = 0;
        for (JSONObject topic : topics) {
            learning += segments(uid, topic.get("id")).isEmpty() ? 0 : 1;
        }
        view.put("totalTopics", topics.size());
        view.put("learning", new JSONObject(true).fluentPut("uid", uid).fluentPut("unitid", unit.get("id")).fluentPut("learningTopics", learning));
        return view;
    }

    /** GET units: [UnitEntity] with its book (tbBook) and the user's progress (learning). */
    private JSONArray units(int uid) {
        JSONArray list = new JSONArray();
        for (Object unit : store.table("olderUnits")) {
            list.add(unitView(uid, (JSONObject) unit));
        }
        return list;
    }

    private JSONObject unitOf(Request req) {
        JSONObject unit = store.find("olderUnits", "id", req.path("u"));
        if (unit == null) {
            throw Reply.stop(404, 404, "没有这个单元");
        }
        return unit;
    }

    /**
     * GET units/{u}: UnitDetailEntity, the unit with its topics; a topic is locked (0, per the
     * bean: no access) until the topic it comes after is passed.
     */
    private Reply unitDetail(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONObject unit = unitView(uid, unitOf(req));
        JSONArray topics = new JSONArray();
        for (JSONObject topic : store.rows("olderTopics", "unitid", unit.get("id"))) {
            topics.add(topicView(uid, topic));
        }
        unit.put("topics", topics);
        return Reply.ok(unit);
    }

    /** TopicEntity: the topic with its counts, whether the user may open it and their record (learning). */
    private JSONObject topicView(int uid, JSONObject topic) {
        JSONObject view = new JSONObject(true);
        view.putAll(topic);
        view.remove("after");
        view.put("exerciseCount", store.rows("olderExercises", "topicid", topic.get("id")).size());
        view.put("exampleCount", 0);
        view.put("locked", topic.get("after") == null || passed(uid, topic.get("after")) ? 1 : 0);
        view.put("learning", topicLearning(uid, topic));
        return view;
    }

    private JSONObject topicOf(Request req) {
        JSONObject topic = store.find("olderTopics", "id", req.path("t"));
        if (topic == null || !topic.getString("unitid").equals(req.path("u"))) {
            throw Reply.stop(404, 404, "没有这个专题");
        }
        return topic;
    }

    /** The exercise as the app reads it (ChoiceEntity), with its options and their answer flags. */
    private JSONObject exerciseView(JSONObject exercise, JSONObject topic) {
        List<String> answer = Arrays.asList(exercise.getString("answer").split("、"));
        JSONArray options = new JSONArray();
        JSONArray answers = new JSONArray();
        for (Object row : exercise.getJSONArray("options")) {
            JSONObject option = (JSONObject) row;
            int correct = answer.contains(option.getString("id")) ? 1 : 0;
            options.add(new JSONObject(true).fluentPut("id", option.get("id")).fluentPut("content", option.get("content")).fluentPut("correctAnswer", correct));
            answers.add(new JSONObject(true).fluentPut("id", option.get("id")).fluentPut("correctAnswer", correct));
        }
        return new JSONObject(true).fluentPut("id", exercise.get("id")).fluentPut("etype", exercise.get("etype"))
                .fluentPut("topicid", topic.get("id")).fluentPut("unitid", topic.get("unitid")).fluentPut("content", exercise.get("content"))
                .fluentPut("analysis", exercise.get("analysis")).fluentPut("related", "").fluentPut("options", options).fluentPut("answers", answers);
    }

    /** Stats of an exercise over every user's answers: ExerciseStatEntity (correct_rate 0-100). */
    private JSONObject stats(Object eid) {
        int total = 0;
        int right = 0;
        for (JSONObject segment : store.rows("olderSegments", "eid", eid)) {
            if (segment.containsKey("userAnswers")) {
                total++;
                right += segment.getIntValue("userCorrect");
            }
        }
        return new JSONObject(true).fluentPut("total_count", total).fluentPut("correct_count", right)
                .fluentPut("correct_rate", total == 0 ? 0f : 100f * right / total);
    }

    /** The clips that explain an answer: the option's own clips (a wrong pick), then the exercise's. */
    private JSONArray clips(JSONObject exercise, String userAnswers) {
        JSONObject explains = exercise.getJSONObject("explains");
        JSONArray clips = new JSONArray();
        for (String option : userAnswers == null ? new String[0] : userAnswers.split("、")) {
            if (explains.containsKey(option)) {
                clips.addAll(explains.getJSONArray(option));
            }
        }
        clips.addAll(explains.getJSONArray("all"));
        return clips;
    }

    /** LRAllEntity: the checked answer of a segment, or null before one is given. */
    private JSONObject results(JSONObject segment, JSONObject exercise) {
        if (!segment.containsKey("userAnswers")) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (Object clip : clips(exercise, segment.getString("userAnswers"))) {
            ids.add(((JSONObject) clip).getString("id"));
        }
        int correct = segment.getIntValue("userCorrect");
        return new JSONObject(true).fluentPut("id", segment.get("id")).fluentPut("uid", segment.get("uid")).fluentPut("eid", segment.get("eid"))
                .fluentPut("userAnswers", segment.get("userAnswers")).fluentPut("userCorrect", correct)
                .fluentPut("exerciseScore", 100).fluentPut("userScore", correct * 100)
                .fluentPut("explains", String.join(",", ids)).fluentPut("stats", stats(segment.get("eid")));
    }

    /**
     * LRSegmentEntity: a segment (segtype 1, an exercise) with its exercise and, once answered, its
     * results; learningRate = the share (0-100) of users who finished that exercise.
     */
    private JSONObject segmentView(JSONObject segment, JSONObject topic) {
        JSONObject exercise = store.find("olderExercises", "id", segment.get("eid"));
        int learners = 0;
        for (Object user : store.table("users")) {
            learners += store.rows("olderSegments", "eid", exercise.get("id")).stream()
                    .anyMatch(s -> s.getIntValue("uid") == ((JSONObject) user).getIntValue("uid") && s.getIntValue("finish") == 1) ? 1 : 0;
        }
        return new JSONObject(true).fluentPut("id", segment.get("id")).fluentPut("uid", segment.get("uid"))
                .fluentPut("topicid", segment.get("topicid")).fluentPut("eid", exercise.get("id")).fluentPut("etype", exercise.get("etype"))
                .fluentPut("segtype", 1).fluentPut("name", exercise.get("name")).fluentPut("exercise", exerciseView(exercise, topic))
                .fluentPut("finish", segment.getIntValue("finish")).fluentPut("createtime", segment.get("createtime"))
                .fluentPut("learningRate", 100f * learners / Math.max(1, store.table("users").size()))
                .fluentPut("userCorrect", segment.getIntValue("userCorrect")).fluentPut("results", results(segment, exercise));
    }

    /** The topic's exercises the user has no segment for yet, in order. */
    private List<JSONObject> remaining(int uid, JSONObject topic) {
        List<JSONObject> left = new ArrayList<>();
        for (JSONObject exercise : store.rows("olderExercises", "topicid", topic.get("id"))) {
            if (segments(uid, topic.get("id")).stream().noneMatch(s -> s.getString("eid").equals(exercise.getString("id")))) {
                left.add(exercise);
            }
        }
        return left;
    }

    /**
     * GET units/{u}/topics/{t}: [LRSegmentEntity], the user's segments of the topic; with
     * segmentType (GET query or POST body): a new segment, the topic's next exercise (1) (it has
     * no examples: 0 is refused).
     */
    private Reply topic(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONObject topic = topicOf(req);
        if (req.param("segmentType") == null) {
            JSONArray list = new JSONArray();
            for (JSONObject segment : segments(uid, topic.get("id"))) {
                list.add(segmentView(segment, topic));
            }
            return Reply.ok(list);
        }
        if (!"1".equals(req.param("segmentType"))) {
            return Reply.fail(404, 404, "这个专题没有例题");
        }
        List<JSONObject> left = remaining(uid, topic);
        if (left.isEmpty()) {
            return Reply.fail(404, 404, "该专题已学完！");
        }
        JSONObject segment = new JSONObject(true).fluentPut("id", store.nextId("olderSegments", "id")).fluentPut("uid", uid)
                .fluentPut("unitid", topic.get("unitid")).fluentPut("topicid", topic.get("id")).fluentPut("eid", left.get(0).get("id"))
                .fluentPut("finish", 0).fluentPut("createtime", Store.now());
        store.table("olderSegments").add(segment);
        return Reply.ok(segmentView(segment, topic));
    }

    /** GET .../suggestion: SuggestionEntity, what comes next: an exercise (1) while any is left; there are no examples. */
    private JSONObject suggestion(int uid, JSONObject topic) {
        return new JSONObject(true).fluentPut("isExampleEmpty", true)
                .fluentPut("isExerciseEmpty", remaining(uid, topic).isEmpty()).fluentPut("segmentType", 1);
    }

    private JSONObject ownSegment(Request req, JSONObject topic) {
        JSONObject segment = store.find("olderSegments", "id", req.path("s"));
        if (segment == null || segment.getIntValue("uid") != req.user().getIntValue("uid")
                || !segment.getString("topicid").equals(topic.getString("id"))) {
            throw Reply.stop(404, 404, "没有这道题");
        }
        return segment;
    }

    /**
     * POST .../segments/{s}/complete {finish (2 answered, 1 done), userAnswers (option ids joined
     * by 、), learningTime}: the answer is checked against the stored one; answers
     * LRSegmentAffectEntity {segmentid, results, topic (the user's record of it)}.
     */
    private Reply complete(Request req) {
        JSONObject topic = topicOf(req);
        JSONObject segment = ownSegment(req, topic);
        JSONObject exercise = store.find("olderExercises", "id", segment.get("eid"));
        if (segment.getIntValue("finish") == 1) {
            return Reply.fail(400, 1, "这道题已经完成了");
        }
        String answers = req.param("userAnswers");
        if (answers == null || answers.trim().isEmpty()) {
            return Reply.fail(400, 2, "请先作答");
        }
        List<String> given = new ArrayList<>(Arrays.asList(answers.trim().split("、")));
        List<String> right = new ArrayList<>(Arrays.asList(exercise.getString("answer").split("、")));
        given.sort(null);
        right.sort(null);
        segment.put("userAnswers", answers.trim());
        segment.put("userCorrect", given.equals(right) ? 1 : 0);
        int finish = req.intParam("finish", 2) == 1 ? 1 : 2;
        segment.put("finish", finish);
        if (finish == 1) {
            segment.put("learningTime", req.intParam("learningTime", 0));
        }
        store.log("older segment " + segment.get("id") + " of uid " + segment.get("uid") + ": " + answers
                + (given.equals(right) ? " right" : " wrong") + (finish == 1 ? ", done" : ""));
        int uid = segment.getIntValue("uid");
        return Reply.ok(new JSONObject(true).fluentPut("segmentid", segment.get("id"))
                .fluentPut("results", results(segment, exercise)).fluentPut("topic", topicLearning(uid, topic)));
    }

    /** GET .../segments/{s}/explains: [[ExplainEntity]], one list per question: the clips for the answer given. */
    private Reply explains(Request req) {
        JSONObject segment = ownSegment(req, topicOf(req));
        JSONObject exercise = store.find("olderExercises", "id", segment.get("eid"));
        JSONArray questions = new JSONArray();
        questions.add(clips(exercise, segment.getString("userAnswers")));
        return Reply.ok(questions);
    }

    /** GET media/clips/{name}: an explanation clip of the seed, a small MP4 file (its header boxes). */
    private Reply clip(Request req) {
        String url = "media/clips/" + req.path("name");
        for (Object row : store.table("olderExercises")) {
            for (Object clips : ((JSONObject) row).getJSONObject("explains").values()) {
                for (Object clip : (JSONArray) clips) {
                    if (url.equals(((JSONObject) clip).getString("url"))) {
                        return Reply.bytes(200, "video/mp4", mp4(((JSONObject) clip).getIntValue("length")));
                    }
                }
            }
        }
        return Reply.fail(404, 404, "not found: " + req.path());
    }

    /** An MP4 file of ftyp, free and an empty mdat box: the length goes into the free box. */
    static byte[] mp4(int seconds) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        box(out, "free", ("clip " + seconds + "s").getBytes(StandardCharsets.ISO_8859_1));
        box(out, "mdat", new byte[0]);
        return out.toByteArray();
    }

    private static void box(java.io.ByteArrayOutputStream out, String type, byte[] body) {
        int size = 8 + body.length;
        out.write(size >>> 24);
        out.write(size >>> 16);
        out.write(size >>> 8);
        out.write(size);
        out.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(body);
    }

    // ---- buying a course ----

    /**
     * GET units/{u}/products: BuyDetail {products: [the unit's course product with its offers;
     * status 2 once an order of it is paid, which the billing stand-in never does], address: the
     * user's last delivery address}.
     */
    private Reply buyDetail(Request req) {
        JSONObject me = req.user();
        JSONObject product = store.find("olderProducts", "id", unitOf(req).get("productId"));
        if (product == null) {
            return Reply.fail(404, 404, "这个单元没有在售的课程");
        }
        JSONObject view = new JSONObject(true);
        view.putAll(product);
        view.remove("pages");
        String pages = req.base() + "/media/products/" + product.get("id") + "/";
        view.put("detail_page", pages + "detail");
        view.put("outline_page", pages + "outline");
        view.put("consult_page", pages + "consult");
        JSONArray offers = new JSONArray();
        for (Object row : product.getJSONArray("activity")) {
            JSONObject offer = new JSONObject(true);
            offer.putAll((JSONObject) row);
            offer.put("product_id", product.get("id"));
            JSONArray imgs = new JSONArray();
            for (Object img : offer.getJSONArray("imgs")) {
                imgs.add(req.base() + "/" + img);
            }
            offer.put("imgs", imgs);
            offers.add(offer);
        }
        view.put("activity", offers);
        JSONObject address = store.find("addresses", "uid", me.getIntValue("uid"));
        if (address == null) {
            address = new JSONObject(true).fluentPut("name", me.getString("realname")).fluentPut("mobile", me.getString("mobilenumber"))
                    .fluentPut("address", "").fluentPut("fulladdress", "");
        }
        JSONObject sent = new JSONObject(true);
        sent.putAll(address);
        sent.remove("uid");
        return Reply.ok(new JSONObject(true).fluentPut("products", new JSONArray().fluentAdd(view)).fluentPut("address", sent));
    }

    /** GET media/products/{id}/{page}: the product's detail, outline or consult page (HTML). */
    private Reply productPage(Request req) {
        JSONObject product = store.find("olderProducts", "id", req.path("id"));
        String html = product == null ? null : product.getJSONObject("pages").getString(req.path("page"));
        if (html == null) {
            return Reply.fail(404, 404, "not found: " + req.path());
        }
        return Reply.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
