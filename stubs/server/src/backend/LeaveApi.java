// Stand-in for the app's backend: leave (class change) applications, their tasks, and the teacher's free slots.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LeaveApi {
    static final String S = "/sato/";
    static final String APPLY = S + "students/changing/apply/";
    /** Each slot of the teacher's timetable lasts this long (as the app draws it). */
    static final long SLOT_MILLIS = 40 * 60_000L;
    /** Leave states: 0 pending, 1 approved, 2 make-up time rejected, 3 cancelled, 4 expired. */
    static final int PENDING = 0, REJECTED = 2, CANCELLED = 3;

    private final Store store;

    LeaveApi(Store store) {
        this.store = store;
        JSONArray leaves = store.table("leaves");
        for (String field : new String[]{"createdDate", "lastModifiedDate"}) {
            store.resolve(leaves, field, "iso");
        }
        for (int i = 0; i < leaves.size(); i++) {
            JSONArray tasks = leaves.getJSONObject(i).getJSONArray("tasks");
            for (String field : new String[]{"createdDate", "lastModifiedDate", "start1", "end1"}) {
                store.resolve(tasks, field, "iso");
            }
        }
        for (int i = 0; i < leaves.size(); i++) {
            JSONObject leave = leaves.getJSONObject(i);
            fillCourses(leave, CourseApi.course(store, leave.getString("courseId1")));
        }
    }

    void register(Router router) {
        router.add("GET", S + "students/changing/course/{cid}/apply", this::leaveOfCourse)
                .add("GET", S + "students/changing/course/{cid}/valid", this::valid)
                .add("GET", S + "students/changing/course/{cid}/brother", this::brother)
                .add("GET", S + "students/{uid}/changing/apply", this::list)
                .add("POST", S + "students/{uid}/changing/apply", this::apply)
                .add("GET", APPLY + "{id}/details", req -> Reply.ok(detail(own(req))))
                .add("PUT|POST", APPLY + "{id}/mod-times", this::modTimes)
                .add("PUT|POST|DELETE", APPLY + "{id}/cancel", this::cancel)
                .add("PUT|POST", APPLY + "{id}/delay", this::delay)
                .add("GET", S + "timetable/students/{uid}", this::timetable);
    }

    private JSONObject rules() {
        JSONObject rules = store.object("leaveRules");
        return rules == null ? new JSONObject() : rules;
    }

    private JSONObject own(Request req) {
        JSONObject me = req.user();
        JSONObject leave = store.find("leaves", "id", req.path("id"));
        if (leave == null || leave.getIntValue("studentId") != me.getIntValue("uid")) {
            throw Reply.stop(404, 404, "no leave " + req.path("id"));
        }
        return leave;
    }

    /** A leave as the app reads it (Leave): the stored fields without its tasks. */
    private static JSONObject view(JSONObject leave) {
        JSONObject view = new JSONObject(true);
        view.putAll(leave);
        view.remove("tasks");
        return view;
    }

    /** LeaveDetail {apply, tasks}: the current task first, then the older ones. */
    private static JSONObject detail(JSONObject leave) {
        JSONArray tasks = new JSONArray();
        JSONArray stored = leave.getJSONArray("tasks");
        for (int i = stored == null ? -1 : stored.size() - 1; i >= 0; i--) {
            tasks.add(stored.get(i));
        }
        return new JSONObject(true).fluentPut("apply", view(leave)).fluentPut("tasks", tasks);
    }

    private static void fillCourses(JSONObject leave, JSONObject course1) {
        if (course1 == null) {
            return;
        }
        leave.put("courseStart1", course1.getString("start"));
        leave.put("courseEnd1", course1.getString("end"));
    }

    private static boolean active(JSONObject leave) {
        int state = leave.getIntValue("state");
        return state == PENDING || state == REJECTED;
    }

    /** The latest leave that covers the course, or null. */
    private JSONObject latestFor(String cid) {
        JSONObject latest = null;
        for (int i = 0; i < store.table("leaves").size(); i++) {
            JSONObject leave = store.table("leaves").getJSONObject(i);
            if ((cid.equals(leave.getString("courseId1")) || cid.equals(leave.getString("courseId2")))
                    && (latest == null || Store.parse(leave.getString("createdDate")) >= Store.parse(latest.getString("createdDate")))) {
                latest = leave;
            }
        }
        return latest;
    }

    /** GET changing/course/{cid}/apply: the course's latest leave (Leave); 404 when it has none. */
    private Reply leaveOfCourse(Request req) {
        CourseApi.own(store, req, req.path("cid"));
        JSONObject leave = latestFor(req.path("cid"));
        return leave == null ? Reply.fail(404, 404, "no leave for course " + req.path("cid")) : Reply.ok(view(leave));
    }

    /**
     * Why leave cannot be asked for the course now, or null: the course must still be to come, at
     * least leaveRules.minutesBefore ahead, have no leave under way, and the month's leaves must be
     * fewer than leaveRules.maxPerMonth.
     */
    private String refusal(JSONObject course) {
        JSONObject rules = rules();
        if (!CourseApi.OPEN.contains(course.getString("state"))) {
            return "课程已结束或已取消，不能请假";
        }
        long start = Store.parse(course.getString("start"));
        if (start - System.currentTimeMillis() < rules.getLongValue("minutesBefore") * 60_000L) {
            return "距离上课不足" + rules.getIntValue("minutesBefore") / 60 + "小时，不能请假";
        }
        JSONObject latest = latestFor(course.getString("id"));
        if (latest != null && (active(latest) || latest.getIntValue("state") == 1)) {
            return "这节课已经请过假了";
        }
        String month = Store.day(start).substring(0, 7);
        int used = 0;
        for (JSONObject leave : store.rows("leaves", "studentId", course.get("studentUid"))) {
            if (leave.getIntValue("state") != CANCELLED && Store.day(Store.parse(leave.getString("courseStart1"))).startsWith(month)) {
                used++;
            }
        }
        if (rules.containsKey("maxPerMonth") && used >= rules.getIntValue("maxPerMonth")) {
            return "本月请假次数已用完（" + rules.getIntValue("maxPerMonth") + "次）";
        }
        return null;
    }

    /** GET changing/course/{cid}/valid: the leave rules tip (HTML text); 400 with the reason when leave is not possible. */
    private Reply valid(Request req) {
        String why = refusal(CourseApi.own(store, req, req.path("cid")));
        if (why != null) {
            return Reply.fail(400, 1, why);
        }
        return Reply.text(200, rules().getString("tip") == null ? "" : rules().getString("tip"));
    }

    /** GET changing/course/{cid}/brother: DoubleCourse {course1, course2} in time order (course2 null for a single lesson). */
    private Reply brother(Request req) {
        JSONObject course = CourseApi.own(store, req, req.path("cid"));
        JSONObject other = CourseApi.brother(store, course);
        JSONObject first = course;
        if (other != null && Store.parse(other.getString("start")) < Store.parse(course.getString("start"))) {
            first = other;
            other = course;
        }
        return Reply.ok(new JSONObject(true).fluentPut("course1", CourseApi.view(store, first, req.base()))
                .fluentPut("course2", other == null ? null : CourseApi.view(store, other, req.base())));
    }

    /** GET students/{uid}/changing/apply?page&size: Leaves {content} newest first, one page. */
    private Reply list(Request req) {
        JSONObject me = req.self("uid");
        int page = Math.max(0, req.intParam("page", 0));
        int size = Math.max(1, req.intParam("size", 20));
        List<JSONObject> leaves = store.rows("leaves", "studentId", me.getIntValue("uid"));
        leaves.sort(Comparator.comparingLong((JSONObject l) -> Store.parse(l.getString("createdDate"))).reversed());
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(leaves.size(), (page + 1) * size); i++) {
            content.add(view(leaves.get(i)));
        }
        return Reply.ok(new JSONObject().fluentPut("content", content));
    }

    /** The teacher's busy spans: their lessons (not cancelled) and the make-up times of leaves under way. */
    private List<long[]> busy(Object teacherId, JSONObject except) {
        List<long[]> spans = new ArrayList<>();
        for (int i = 0; i < store.table("courses").size(); i++) {
            JSONObject course = store.table("courses").getJSONObject(i);
            if (course.getString("teacherId").equals(String.valueOf(teacherId)) && !"Cancelled".equals(course.getString("state"))) {
                spans.add(new long[]{Store.parse(course.getString("start")), Store.parse(course.getString("end"))});
            }
        }
        for (int i = 0; i < store.table("leaves").size(); i++) {
            JSONObject leave = store.table("leaves").getJSONObject(i);
            JSONObject course = CourseApi.course(store, leave.getString("courseId1"));
            if (leave == except || leave.getIntValue("state") == CANCELLED || course == null
                    || !course.getString("teacherId").equals(String.valueOf(teacherId))) {
                continue;
            }
            JSONObject task = currentTask(leave);
            for (String n : new String[]{"1", "2"}) {
                long start = task == null ? -1 : Store.parse(task.getString("start" + n));
                if (start > 0) {
                    long end = Store.parse(task.getString("end" + n));
                    spans.add(new long[]{start, end > start ? end : start + SLOT_MILLIS});
                }
            }
        }
        return spans;
    }

    private static JSONObject currentTask(JSONObject leave) {
        JSONArray tasks = leave.getJSONArray("tasks");
        return tasks == null || tasks.isEmpty() ? null : tasks.getJSONObject(tasks.size() - 1);
    }

    private boolean free(List<long[]> busy, long start, long end) {
        if (start < System.currentTimeMillis() + rules().getLongValue("minutesBefore") * 60_000L) {
            return false;
        }
        for (long[] span : busy) {
            if (start < span[1] && span[0] < end) {
                return false;
            }
        }
        return true;
    }

    /**
     * GET timetable/students/{uid}?start&end (UTC): the student's teacher's week from the Monday of
     * start, weekRoad = 7 days × the seed's 20 timetableSlots (local times), each {start, end, state:
     * 1 free, 0 taken or too soon}.
     */
    private Reply timetable(Request req) {
        JSONObject me = req.self("uid");
        Object teacherId = CourseApi.student(store, me.getIntValue("uid")).get("teacherId");
        if (teacherId == null) {
            return Reply.fail(404, 404, "no teacher assigned");
        }
        long from = Store.parse(req.param("start"));
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = from < 0 ? LocalDate.now(zone) : Instant.ofEpochMilli(from).atZone(zone).toLocalDate();
        day = day.minusDays(day.getDayOfWeek().getValue() - 1);
        List<long[]> busy = busy(teacherId, null);
        JSONArray slots = store.object("leaveRules") == null ? null : rules().getJSONArray("timetableSlots");
        JSONArray week = new JSONArray();
        for (int d = 0; d < 7; d++) {
            for (int s = 0; slots != null && s < slots.size(); s++) {
                long start = day.plusDays(d).atTime(LocalTime.parse(slots.getString(s))).atZone(zone).toInstant().toEpochMilli();
                week.add(new JSONObject(true).fluentPut("start", Store.iso(start)).fluentPut("end", Store.iso(start + SLOT_MILLIS))
                        .fluentPut("state", free(busy, start, start + SLOT_MILLIS) ? 1 : 0));
            }
        }
        return Reply.ok(new JSONObject().fluentPut("weekRoad", week));
    }

    /**
     * Checks the times asked for (type "0" a make-up with the course teacher; type "3" a substitute
     * teacher, at the times given if any) and writes them as a new current task of the leave.
     */
    private void newTask(JSONObject leave, JSONObject body, JSONObject me, JSONObject except) {
        String type = body.getString("type") == null ? "0" : body.getString("type");
        JSONObject course = CourseApi.course(store, leave.getString("courseId1"));
        JSONObject teacher = store.find("teachers", "id", course.get("teacherId"));
        // a substitute is another teacher: only the course teacher's own times are checked for a make-up
        List<long[]> busy = "3".equals(type) ? new ArrayList<>() : busy(course.get("teacherId"), except);
        for (String n : new String[]{"1", "2"}) {
            long start = Store.parse(body.getString("start" + n));
            if (start > 0) {
                long end = Store.parse(body.getString("end" + n));
                if (!free(busy, start, end > start ? end : start + SLOT_MILLIS)) {
                    throw Reply.stop(400, 2, "所选时间" + body.getString("start" + n) + "老师没有空，请重新选择");
                }
            }
        }
        if ("0".equals(type) && Store.parse(body.getString("start1")) < 0 && leave.getIntValue("delay") != 1) {
            throw Reply.stop(400, 3, "请选择补课时间");
        }
        JSONArray tasks = leave.getJSONArray("tasks");
        if (tasks == null) {
            tasks = new JSONArray();
            leave.put("tasks", tasks);
        }
        JSONObject previous = currentTask(leave);
        String now = Store.now();
        String by = String.valueOf(me.getIntValue("uid"));
        if (previous != null && previous.getIntValue("state") == PENDING) {
            previous.put("state", CANCELLED);
            previous.put("lastModifiedBy", by);
            previous.put("lastModifiedDate", now);
        }
        int taskId = 1;
        for (int i = 0; i < store.table("leaves").size(); i++) {
            JSONArray all = store.table("leaves").getJSONObject(i).getJSONArray("tasks");
            for (int j = 0; all != null && j < all.size(); j++) {
                taskId = Math.max(taskId, all.getJSONObject(j).getIntValue("id") + 1);
            }
        }
        JSONObject task = new JSONObject(true).fluentPut("id", String.valueOf(taskId)).fluentPut("applyId", leave.getString("id"))
                .fluentPut("taskType", "3".equals(type) ? 3 : 0).fluentPut("state", PENDING)
                .fluentPut("approver", teacher == null ? null : teacher.getString("name"))
                .fluentPut("name", teacher == null ? null : teacher.getString("name"))
                .fluentPut("mobile", teacher == null ? null : teacher.getString("mobile"))
                .fluentPut("start1", body.getString("start1")).fluentPut("end1", body.getString("end1"))
                .fluentPut("start2", body.getString("start2")).fluentPut("end2", body.getString("end2"))
                .fluentPut("createdBy", by).fluentPut("createdDate", now)
                .fluentPut("lastModifiedBy", by).fluentPut("lastModifiedDate", now);
        tasks.add(task);
        leave.put("currentTaskId", taskId);
        leave.put("state", PENDING);
        leave.put("lastModifiedBy", by);
        leave.put("lastModifiedDate", now);
    }

    /** PostResult {mobile, name, type (0 subject teacher, 1 head teacher), changingApply}: whom to call about the leave. */
    private JSONObject postResult(JSONObject leave) {
        JSONObject task = currentTask(leave);
        JSONObject result = new JSONObject(true);
        if (task != null && task.getIntValue("taskType") == 3) {
            JSONObject head = CourseApi.student(store, leave.getIntValue("studentId")).getJSONObject("headTeacher");
            result.fluentPut("mobile", head == null ? null : head.getString("mobile"))
                    .fluentPut("name", head == null ? null : head.getString("name")).fluentPut("type", 1);
        } else {
            result.fluentPut("mobile", task == null ? null : task.getString("mobile"))
                    .fluentPut("name", task == null ? null : task.getString("name")).fluentPut("type", 0);
        }
        return result.fluentPut("changingApply", view(leave));
    }

    /**
     * POST students/{uid}/changing/apply {studentId, courseId, type, reason, start1, end1, start2,
     * end2, delay}: a new pending leave for the course (and its double-lesson brother) with its
     * first task; refused (400) when the course may not be left or a chosen time is taken.
     */
    private Reply apply(Request req) {
        JSONObject me = req.self("uid");
        JSONObject body = req.params();
        JSONObject course = CourseApi.own(store, req, body.getString("courseId"));
        String why = refusal(course);
        if (why != null) {
            return Reply.fail(400, 1, why);
        }
        if (AccountApi.isEmpty(body.getString("reason"))) {
            return Reply.fail(400, 4, "请填写请假原因");
        }
        JSONObject brother = CourseApi.brother(store, course);
        JSONObject first = course;
        if (brother != null && Store.parse(brother.getString("start")) < Store.parse(course.getString("start"))) {
            first = brother;
            brother = course;
        }
        String now = Store.now();
        String by = String.valueOf(me.getIntValue("uid"));
        JSONObject leave = new JSONObject(true).fluentPut("id", String.valueOf(store.nextId("leaves", "id")))
                .fluentPut("state", PENDING).fluentPut("delay", body.getIntValue("delay") == 1 ? 1 : 0)
                .fluentPut("reason", body.getString("reason")).fluentPut("studentId", by)
                .fluentPut("courseId1", first.getString("id")).fluentPut("courseId2", brother == null ? null : brother.getString("id"))
                .fluentPut("courseStart2", brother == null ? null : brother.getString("start"))
                .fluentPut("courseEnd2", brother == null ? null : brother.getString("end"))
                .fluentPut("createdBy", by).fluentPut("createdDate", now);
        fillCourses(leave, first);
        newTask(leave, body, me, null);
        store.table("leaves").add(leave);
        store.log("leave " + leave.getString("id") + " applied for course " + first.getString("id") + " by uid " + by);
        return Reply.ok(postResult(leave));
    }

    /** PUT apply/{id}/mod-times {type, start1, end1, start2, end2, [reason]}: new times for a pending or rejected leave. */
    private Reply modTimes(Request req) {
        JSONObject leave = own(req);
        if (!active(leave)) {
            return Reply.fail(400, 1, "请假已处理，不能修改");
        }
        JSONObject body = req.params();
        if (!AccountApi.isEmpty(body.getString("reason"))) {
            leave.put("reason", body.getString("reason"));
        }
        newTask(leave, body, req.user(), leave);
        return Reply.ok(postResult(leave));
    }

    /** PUT apply/{id}/cancel: withdraws a pending or rejected leave; answers the updated LeaveDetail. */
    private Reply cancel(Request req) {
        JSONObject leave = own(req);
        if (!active(leave)) {
            return Reply.fail(400, 1, "请假已处理，不能撤销");
        }
        JSONObject task = currentTask(leave);
        String by = String.valueOf(req.user().getIntValue("uid"));
        String now = Store.now();
        if (task != null && task.getIntValue("state") == PENDING) {
            task.put("state", CANCELLED);
            task.put("lastModifiedBy", by);
            task.put("lastModifiedDate", now);
        }
        leave.put("state", CANCELLED);
        leave.put("lastModifiedBy", by);
        leave.put("lastModifiedDate", now);
        return Reply.ok(detail(leave));
    }

    /** PUT apply/{id}/delay: puts the make-up lesson off (once per leave); the current task loses its times. */
    private Reply delay(Request req) {
        JSONObject leave = own(req);
        if (!active(leave)) {
            return Reply.fail(400, 1, "请假已处理");
        }
        if (leave.getIntValue("delay") == 1) {
            return Reply.fail(400, 2, "已经延期过了");
        }
        leave.put("delay", 1);
        JSONObject task = currentTask(leave);
        if (task != null) {
            for (String key : new String[]{"start1", "end1", "start2", "end2"}) {
                task.put(key, null);
            }
            task.put("lastModifiedDate", Store.now());
        }
        leave.put("state", PENDING);
        leave.put("lastModifiedBy", String.valueOf(req.user().getIntValue("uid")));
        leave.put("lastModifiedDate", Store.now());
        return Reply.text(200, "ok");
    }
}
