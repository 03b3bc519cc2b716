// Stand-in for the app's backend: courses (timetable pages, course detail), teachers, and the course-view coupon.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CourseApi {
    static final String S = "/sato/";
    static final List<String> OPEN = java.util.Arrays.asList("Initialize", "BookingSuccessful");

    private final Store store;

    CourseApi(Store store) {
        this.store = store;
        for (int i = 0; i < store.table("courses").size(); i++) {
            JSONObject course = store.table("courses").getJSONObject(i);
            if (course.containsKey("startOffsetMinutes")) {
                long start = store.started + ((Number) course.remove("startOffsetMinutes")).longValue() * 60_000L;
                course.put("start", Store.iso(start));
                course.put("end", Store.iso(start + course.getLongValue("durationMinutes") * 60_000L));
            }
        }
        store.resolve(store.table("coupons"), "exp_time", "local");
        store.resolve(store.table("coupons"), "create_time", "local");
    }

    void register(Router router) {
        router.add("GET", S + "v2/students/{uid}/courses", this::courses)
                .add("GET", S + "students/{uid}/ts-teacher", this::currentTeacher)
                .add("GET", S + "teachers/{tid}", this::teacher)
                .add("GET", S + "courses/{cid}", req -> Reply.ok(view(store, own(store, req, req.path("cid")), req.base())))
                .add("POST|PUT", "/promos/points/coupons/courses", this::courseView);
    }

    // ---- shared with the leave, class, discovery and mall areas ----

    /** The course, its state brought up to date: an open course whose end has passed is Completed. */
    static JSONObject course(Store store, String cid) {
        JSONObject course = store.find("courses", "id", cid);
        if (course != null && OPEN.contains(course.getString("state"))
                && Store.parse(course.getString("end")) < System.currentTimeMillis()) {
            course.put("state", "Completed");
        }
        return course;
    }

    /** The caller's course (404 when unknown or someone else's). */
    static JSONObject own(Store store, Request req, String cid) {
        JSONObject me = req.user();
        JSONObject course = course(store, cid);
        if (course == null || course.getIntValue("studentUid") != me.getIntValue("uid")) {
            throw Reply.stop(404, 404, "no course " + cid);
        }
        return course;
    }

    static List<JSONObject> coursesOf(Store store, int uid) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject row : store.rows("courses", "studentUid", uid)) {
            result.add(course(store, row.getString("id")));
        }
        result.sort(Comparator.comparingLong(c -> Store.parse(c.getString("start"))));
        return result;
    }

    /** The student's record (teacher, lessons bought, head teacher); an empty one when absent. */
    static JSONObject student(Store store, int uid) {
        JSONObject student = store.find("students", "uid", uid);
        return student == null ? new JSONObject().fluentPut("uid", uid) : student;
    }

    /** The other half of a double lesson: same student and teacher, back to back (15 min at most between). */
    static JSONObject brother(Store store, JSONObject course) {
        long start = Store.parse(course.getString("start"));
        long end = Store.parse(course.getString("end"));
        for (JSONObject other : coursesOf(store, course.getIntValue("studentUid"))) {
            if (other == course || !other.getString("teacherId").equals(course.getString("teacherId"))) {
                continue;
            }
            long otherStart = Store.parse(other.getString("start"));
            long otherEnd = Store.parse(other.getString("end"));
            if (Math.abs(otherStart - end) <= 15 * 60_000L || Math.abs(start - otherEnd) <= 15 * 60_000L) {
                return other;
            }
        }
        return null;
    }

    /** A course as the app reads it (CoursesContent), with the names of its student and teacher. */
    static JSONObject view(Store store, JSONObject course, String base) {
        JSONObject view = new JSONObject(true);
        for (String key : new String[]{"id", "name", "title", "category", "state", "start", "end", "teacherId",
                "studentUid", "coursewareLast", "coursewareContent"}) {
            view.put(key, course.get(key));
        }
        view.put("teacherId", course.getString("teacherId"));
        view.put("studentUid", course.getString("studentUid"));
        JSONObject student = store.find("users", "uid", course.get("studentUid"));
        JSONObject teacher = store.find("teachers", "id", course.get("teacherId"));
        String studentName = student == null ? null
                : AccountApi.isEmpty(student.getString("realname")) ? student.getString("username") : student.getString("realname");
        view.put("_embedded", new JSONObject(true)
                .fluentPut("student", new JSONObject().fluentPut("name", studentName))
                .fluentPut("teacher", new JSONObject().fluentPut("name", teacher == null ? null : teacher.getString("name")))
                .fluentPut("createdBy", new JSONObject().fluentPut("name", teacher == null ? null : teacher.getString("name"))));
        view.put("_links", new JSONObject(true)
                .fluentPut("self", new JSONObject().fluentPut("href", base + S + "courses/" + course.getString("id")))
                .fluentPut("student", new JSONObject().fluentPut("href", base + S + "students/" + course.get("studentUid"))));
        return view;
    }

    /** A teacher as the app reads it (Teacher): gender "Male"/"Female", avatar as an absolute URL. */
    static JSONObject teacherView(JSONObject teacher, String base) {
        JSONObject view = new JSONObject(true);
        view.putAll(teacher);
        view.put("gender", teacher.getIntValue("gender") == 1 ? "Female" : "Male");
        String avatar = teacher.getString("avatar");
        view.put("avatar", AccountApi.isEmpty(avatar) ? base + "/media/teacher-" + teacher.get("id") + ".png"
                : avatar.startsWith("http") ? avatar : base + "/" + avatar);
        view.remove("mobile");
        return view;
    }

    // ---- routes ----

    /**
     * GET v2/students/{uid}/courses?term&page&size: term init = lessons still to come (soonest first),
     * history = lessons over (latest first), anything else = all (soonest first). A Spring-style page
     * plus summary {remainNumber = lessons bought and not yet scheduled, studentId, totalNumber}.
     */
    private Reply courses(Request req) {
        JSONObject me = req.self("uid");
        int uid = me.getIntValue("uid");
        String term = req.param("term") == null ? "index" : req.param("term");
        int page = Math.max(0, req.intParam("page", 0));
        int size = Math.max(1, req.intParam("size", 20));
        List<JSONObject> all = coursesOf(store, uid);
        List<JSONObject> chosen = new ArrayList<>();
        int scheduled = 0;
        for (JSONObject course : all) {
            boolean open = OPEN.contains(course.getString("state"));
            if (open || "Completed".equals(course.getString("state"))) {
                scheduled++;
            }
            if ("init".equals(term) ? open : !"history".equals(term) || !open) {
                chosen.add(course);
            }
        }
        if ("history".equals(term)) {
            java.util.Collections.reverse(chosen);
        }
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(chosen.size(), (page + 1) * size); i++) {
            content.add(view(store, chosen.get(i), req.base()));
        }
        int total = student(store, uid).getIntValue("totalLessons");
        return Reply.ok(new JSONObject(true)
                .fluentPut("_links", new JSONObject().fluentPut("self", new JSONObject().fluentPut("href",
                        req.base() + req.path() + "?term=" + term + "&page=" + page + "&size=" + size)))
                .fluentPut("content", content)
                .fluentPut("page", new JSONObject(true).fluentPut("size", size).fluentPut("totalElements", chosen.size())
                        .fluentPut("totalPages", (chosen.size() + size - 1) / size).fluentPut("number", page))
                .fluentPut("summary", new JSONObject(true).fluentPut("remainNumber", Math.max(0, total - scheduled))
                        .fluentPut("studentId", String.valueOf(uid)).fluentPut("totalNumber", total)));
    }

    /** GET students/{uid}/ts-teacher: the student's own teacher; 404 when none is assigned yet. */
    private Reply currentTeacher(Request req) {
        JSONObject me = req.self("uid");
        JSONObject teacher = store.find("teachers", "id", student(store, me.getIntValue("uid")).get("teacherId"));
        if (teacher == null) {
            return Reply.fail(404, 404, "no teacher assigned");
        }
        return Reply.ok(teacherView(teacher, req.base()));
    }

    /** GET teachers/{tid}: any teacher (the leave page shows the name). */
    private Reply teacher(Request req) {
        req.user();
        JSONObject teacher = store.find("teachers", "id", req.path("tid"));
        if (teacher == null) {
            return Reply.fail(404, 404, "no teacher " + req.path("tid"));
        }
        return Reply.ok(teacherView(teacher, req.base()));
    }

    /**
     * POST coupons/courses {courseid}: the student opened the course's class. The first view of each
     * course gets the seed's courseViewCoupon (a coupon for the mall); later views change nothing.
     */
    private Reply courseView(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        String cid = req.param("courseid");
        JSONObject course = own(store, req, cid);
        for (JSONObject view : store.rows("courseViews", "courseId", cid)) {
            if (view.getIntValue("uid") == uid) {
                return Reply.ok(new JSONObject().fluentPut("code", 1).fluentPut("msg", "already viewed"));
            }
        }
        store.table("courseViews").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("courseId", cid)
                .fluentPut("time", Store.now()));
        JSONObject rule = store.object("courseViewCoupon");
        if (rule == null) {
            return Reply.done();
        }
        long now = System.currentTimeMillis();
        JSONObject coupon = new JSONObject(true)
                .fluentPut("id", store.nextId("coupons", "id")).fluentPut("uid", uid)
                .fluentPut("coupon_id", rule.getIntValue("coupon_id")).fluentPut("name", rule.getString("name"))
                .fluentPut("points", rule.getIntValue("points"))
                .fluentPut("exp_time", Store.local(now + rule.getLongValue("validityDays") * 86_400_000L))
                .fluentPut("create_time", Store.local(now)).fluentPut("course_id", course.getString("id"));
        store.table("coupons").add(coupon);
        store.log("coupon " + coupon.get("id") + " for uid " + uid + " after viewing course " + cid);
        return Reply.ok(coupon);
    }
}
