// Stand-in for the app's backend: the older home screen's tasks (the task list, a task's questions, answers and verdict) and its new counts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Seed: olderTasks {id, group, name, intro, intro2, limit_secs, pass (right answers to pass),
 * exercises [eid]}, olderTaskExercises {eid, points, content, analysis, options [{id, content,
 * correctAnswer}]}, olderTaskCards {uid, id, name, icount, needPoints}. Kept here: olderTaskLearnings
 * {id, uid, taskid, status: 0 new, 1 under way, 2 over, 3 passed}, olderTaskSegments {id, lid, index, eid,
 * finish, userAnswers, userCorrect}. Coin note ntype 11: a task's reward.
 */
public final class OlderHomeApi {
    static final String C = "/coreapi/v1/";

    private final Store store;

    OlderHomeApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("GET", C + "tasks", this::tasks)
                .add("GET", C + "newcount", this::newCount)
                .add("GET", C + "learnings/{lid}/segments", this::segments)
                .add("POST", C + "learnings/{lid}/segments/{sid}", this::answer)
                .add("POST", C + "learnings/{lid}", this::finish);
    }

    // ---- tasks ----

    /** The user's learning of a task, made (status 0) on first sight. */
    private JSONObject learning(int uid, JSONObject task) {
        for (JSONObject l : store.rows("olderTaskLearnings", "uid", uid)) {
            if (l.getIntValue("taskid") == task.getIntValue("id")) {
                return l;
            }
        }
        JSONObject l = new JSONObject(true).fluentPut("id", store.nextId("olderTaskLearnings", "id"))
                .fluentPut("uid", uid).fluentPut("taskid", task.getIntValue("id")).fluentPut("status", 0);
        store.table("olderTaskLearnings").add(l);
        return l;
    }

    /** TaskEntity {id, name, intro, intro2, ecount, limit_secs, learning {id, status}}. */
    private JSONObject taskEntity(int uid, JSONObject task) {
        JSONObject l = learning(uid, task);
        return new JSONObject(true).fluentPut("id", task.get("id")).fluentPut("name", task.get("name"))
                .fluentPut("intro", task.get("intro")).fluentPut("intro2", task.get("intro2"))
                .fluentPut("ecount", task.getJSONArray("exercises").size()).fluentPut("limit_secs", task.get("limit_secs"))
                .fluentPut("learning", new JSONObject(true).fluentPut("id", l.get("id")).fluentPut("status", l.get("status")));
    }

    /** GET tasks: TaskInfor {items: the user's cards, tasks: [{tasks: [TaskEntity]}] by group}. */
    private Reply tasks(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONArray items = new JSONArray();
        for (JSONObject card : store.rows("olderTaskCards", "uid", uid)) {
            JSONObject item = new JSONObject(true);
            item.putAll(card);
            item.remove("uid");
            items.add(item);
        }
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (int i = 0; i < store.table("olderTasks").size(); i++) {
            JSONObject task = store.table("olderTasks").getJSONObject(i);
            if (i == 0 || task.getIntValue("group") != store.table("olderTasks").getJSONObject(i - 1).getIntValue("group")) {
                group = new JSONObject(true).fluentPut("tasks", new JSONArray());
                groups.add(group);
            }
            group.getJSONArray("tasks").add(taskEntity(uid, task));
        }
        return Reply.ok(new JSONObject(true).fluentPut("items", items).fluentPut("tasks", groups));
    }

    /** GET newcount?k=jobs&ts=: how many of the older jobs came after ts (millis), as a number. */
    private Reply newCount(Request req) {
        req.user();
        long ts = Long.parseLong(req.param("ts") == null ? "0" : req.param("ts"));
        int count = 0;
        if ("jobs".equals(req.param("k"))) {
            for (int i = 0; i < store.table("olderJobs").size(); i++) {
                long at = Store.parse(store.table("olderJobs").getJSONObject(i).getString("createtime"));
                if ((at < 0 ? store.started : at) > ts) {
                    count++;
                }
            }
        }
        return Reply.ok(count);
    }

    // ---- a task's segments ----

    /** The caller's learning in the path (404 when it is another's or unknown) and its task. */
    private JSONObject myLearning(Request req) {
        JSONObject l = store.find("olderTaskLearnings", "id", req.pathInt("lid"));
        if (l == null || l.getIntValue("uid") != req.user().getIntValue("uid")) {
            throw Reply.stop(404, 404, "not found: " + req.path());
        }
        return l;
    }

    private JSONObject task(JSONObject learning) {
        return store.find("olderTasks", "id", learning.get("taskid"));
    }

    /** Hands out the task's next exercise as a new segment. */
    private JSONObject newSegment(JSONObject learning, int index) {
        JSONObject s = new JSONObject(true).fluentPut("id", store.nextId("olderTaskSegments", "id"))
                .fluentPut("lid", learning.get("id")).fluentPut("index", index)
                .fluentPut("eid", task(learning).getJSONArray("exercises").getIntValue(index)).fluentPut("finish", 0);
        store.table("olderTaskSegments").add(s);
        return s;
    }

    /**
     * LRTaskSegmentEntity {id, eid, etype 0 (choice), segtype 1, name, exercise, finish, points, taskid,
     * results}: the right answer and the analysis come only once the segment is answered.
     */
    private JSONObject segmentEntity(JSONObject s, JSONObject learning) {
        JSONObject e = store.find("olderTaskExercises", "eid", s.get("eid"));
        boolean answered = s.getIntValue("finish") == 1;
        JSONArray options = new JSONArray();
        JSONArray answers = new JSONArray();
        for (int i = 0; i < e.getJSONArray("options").size(); i++) {
            JSONObject o = e.getJSONArray("options").getJSONObject(i);
            options.add(new JSONObject(true).fluentPut("id", o.get("id")).fluentPut("content", o.get("content")));
            answers.add(new JSONObject(true).fluentPut("id", o.get("id")).fluentPut("correctAnswer", o.getIntValue("correctAnswer")));
        }
        JSONObject exercise = new JSONObject(true).fluentPut("id", e.get("eid")).fluentPut("content", e.get("content"))
                .fluentPut("options", options);
        if (answered) {
            exercise.fluentPut("answers", answers).fluentPut("analysis", e.get("analysis"));
        }
        return new JSONObject(true).fluentPut("id", s.get("id")).fluentPut("eid", s.get("eid")).fluentPut("etype", 0)
                .fluentPut("segtype", 1).fluentPut("name", "第" + (s.getIntValue("index") + 1) + "题")
                .fluentPut("exercise", exercise).fluentPut("finish", s.getIntValue("finish"))
                .fluentPut("points", e.getIntValue("points")).fluentPut("taskid", learning.get("taskid"))
                .fluentPut("results", answered ? results(s) : null);
    }

    private static JSONObject results(JSONObject s) {
        return new JSONObject(true).fluentPut("id", s.get("id")).fluentPut("eid", s.get("eid"))
                .fluentPut("userAnswers", s.getString("userAnswers")).fluentPut("userCorrect", s.getIntValue("userCorrect"));
    }

    /**
     * GET learnings/{lid}/segments: a task not started (status 0) starts and gets its first segment
     * (one LRTaskSegmentEntity); one under way or done gets its segments so far (a list).
     */
    private Reply segments(Request req) {
        JSONObject l = myLearning(req);
        if (l.getIntValue("status") == 0) {
            l.put("status", 1);
            return Reply.ok(segmentEntity(newSegment(l, 0), l));
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : store.rows("olderTaskSegments", "lid", l.get("id"))) {
            list.add(segmentEntity(s, l));
        }
        return Reply.ok(list);
    }

    /**
     * POST learnings/{lid}/segments/{sid} {finish, userAnswers (an option id; left out when late),
     * learningTime (s), reqNextSegment}: the answer is checked against the exercise's right option
     * (once; within the task's time); answers LRSegmentAffectEntity {segmentid, results, nextSegment
     * (the next exercise, when asked for and one is left)}.
     */
    private Reply answer(Request req) {
        JSONObject l = myLearning(req);
        if (l.getIntValue("status") != 1) {
            return Reply.fail(400, 1, "任务已结束");
        }
        List<JSONObject> segments = store.rows("olderTaskSegments", "lid", l.get("id"));
        JSONObject s = null;
        for (JSONObject row : segments) {
            if (row.getIntValue("id") == req.pathInt("sid")) {
                s = row;
            }
        }
        if (s == null) {
            throw Reply.stop(404, 404, "not found: " + req.path());
        }
        JSONObject task = task(l);
        if (s.getIntValue("finish") == 0) {
            String chosen = req.param("userAnswers");
            boolean inTime = req.params().getIntValue("learningTime") <= task.getIntValue("limit_secs");
            boolean right = false;
            JSONArray options = store.find("olderTaskExercises", "eid", s.get("eid")).getJSONArray("options");
            for (int i = 0; i < options.size(); i++) {
                JSONObject o = options.getJSONObject(i);
                right |= o.getIntValue("correctAnswer") == 1 && o.getString("id").equals(chosen);
            }
            s.fluentPut("finish", 1).fluentPut("userAnswers", chosen).fluentPut("userCorrect", right && inTime ? 1 : 0);
        }
        JSONObject next = null;
        int index = s.getIntValue("index");
        if (req.params().getIntValue("reqNextSegment") == 1 && index + 1 < task.getJSONArray("exercises").size()) {
            next = index + 1 < segments.size() ? segments.get(index + 1) : newSegment(l, index + 1);
        }
        return Reply.ok(new JSONObject(true).fluentPut("segmentid", s.get("id")).fluentPut("results", results(s))
                .fluentPut("nextSegment", next == null ? null : segmentEntity(next, l)));
    }

    /**
     * POST learnings/{lid} {finish: 1}: the task ends (also when given up): passed (status 3) with at
     * least its pass count of right answers, else over (2); each right answer pays its exercise's
     * points, once. Answers LRTaskAffectEntity {task {id, status}, description1 (over), description2
     * (passed)}.
     */
    private Reply finish(Request req) {
        JSONObject l = myLearning(req);
        JSONObject task = task(l);
        int right = 0;
        int earned = 0;
        for (JSONObject s : store.rows("olderTaskSegments", "lid", l.get("id"))) {
            if (s.getIntValue("userCorrect") == 1) {
                right++;
                earned += store.find("olderTaskExercises", "eid", s.get("eid")).getIntValue("points");
            }
        }
        if (l.getIntValue("status") < 2) {
            l.put("status", right >= task.getIntValue("pass") ? 3 : 2);
            if (earned > 0) {
                store.coins().change(l.getIntValue("uid"), earned, "任务：" + task.getString("name"), 11);
            }
        }
        String result = "答对" + right + "题，获得" + earned + "金币";
        return Reply.ok(new JSONObject(true)
                .fluentPut("task", new JSONObject(true).fluentPut("id", l.get("id")).fluentPut("status", l.get("status")))
                .fluentPut("description1", "任务结束：" + result + "，过关需答对" + task.getIntValue("pass") + "题")
                .fluentPut("description2", "恭喜过关！" + result));
    }
}
