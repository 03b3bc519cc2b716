// Stand-in for the app's backend: homework and monthly tests (choice questions scored against the stored answers), punching the clock, reporting a wrong question.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class HomeworkApi {
    /** The Retrofit interface's base URL (@TypeName of net/HomeworkApi) has this path. */
    static final String H = "/homework/";
    /** What each passed item of a monthly test (all answered, full marks) adds to its coins. */
    static final int PASS_POINTS = 50;
    /** Homework status: 0 new, 1 begun, 2 finished, 3 finished and clock punched. */
    static final int FINISHED = 2, PUNCHED = 3;

    private final Store store;

    HomeworkApi(Store store) {
        this.store = store;
        store.resolve(store.table("homeworks"), "date_stamp", "epoch");
        store.resolve(store.table("examMonths"), "create_time", "local");
    }

    void register(Router router) {
        router.add("GET", H + "homeworks", this::homeworks)
                .add("GET", H + "homeworks/{hw_id}", req -> ok(homeworkView(own(req), false)))
                .add("GET", H + "homeworks/{hw_id}/analysis", this::analysis)
                .add("POST", H + "homeworks/{hw_id}/answers", this::answer)
                .add("POST", H + "homeworks/{hw_id}/punch", this::punch)
                .add("GET", H + "readme", req -> ok(text("homeworkReadme")))
                .add("GET", H + "exam_months", this::examMonths)
                .add("GET", H + "exam_months/{ex_month_id}/exercises", this::exercises)
                .add("POST", H + "homeworks/{hw_id}/exam_result", this::examAnswer)
                .add("GET", "/coreapi/v1/users/dmes/{dmeid}/wrongs/info", this::reportInfo)
                .add("POST", "/sato/students/{dmeid}/ts-teacher", this::report);
    }

    /** The HYSimpleData envelope: err_code 0 and the data. */
    private static Reply ok(Object data) {
        return Reply.ok(new JSONObject(true).fluentPut("err_code", 0).fluentPut("err_msg", "").fluentPut("data", data));
    }

    /** A refusal in the HYSimpleData envelope, HTTP 200 with err_code (the app shows err_msg). */
    private static Reply.Stop refuse(int code, String msg) {
        return new Reply.Stop(Reply.ok(new JSONObject(true).fluentPut("err_code", code).fluentPut("err_msg", msg)));
    }

    private String text(String key) {
        JSONObject texts = store.object("texts");
        return texts == null || texts.getString(key) == null ? "" : texts.getString(key);
    }

    // ---- answers ----

    private List<JSONObject> answers(int uid, String kind, String id) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject answer : store.rows("answers", "uid", uid)) {
            if (kind.equals(answer.getString("kind")) && id.equals(answer.getString("id"))) {
                result.add(answer);
            }
        }
        return result;
    }

    private static JSONObject answerTo(List<JSONObject> answers, int exeId) {
        for (JSONObject answer : answers) {
            if (answer.getIntValue("exe_id") == exeId) {
                return answer;
            }
        }
        return null;
    }

    private static int correctCount(List<JSONObject> answers) {
        int n = 0;
        for (JSONObject answer : answers) {
            n += answer.getBooleanValue("correct") ? 1 : 0;
        }
        return n;
    }

    /** The option of the exercise that is right (answer 1), or -1. */
    private static int rightOption(JSONArray opts) {
        for (int i = 0; opts != null && i < opts.size(); i++) {
            if (opts.getJSONObject(i).getIntValue("answer") == 1) {
                return opts.getJSONObject(i).getIntValue("opt_id");
            }
        }
        return -1;
    }

    private static boolean hasOption(JSONArray opts, String optId) {
        for (int i = 0; opts != null && i < opts.size(); i++) {
            if (opts.getJSONObject(i).getString("opt_id").equals(optId)) {
                return true;
            }
        }
        return false;
    }

    /** Options as sent: the right-answer mark only once the work is finished. */
    private static JSONArray options(JSONArray opts, boolean reveal) {
        JSONArray result = new JSONArray();
        for (int i = 0; opts != null && i < opts.size(); i++) {
            JSONObject opt = new JSONObject(true);
            opt.putAll(opts.getJSONObject(i));
            opt.putIfAbsent("source_opt_desc", opt.getString("opt_desc"));
            if (!reveal) {
                opt.put("answer", 0);
            }
            result.add(opt);
        }
        return result;
    }

    // ---- homework ----

    private JSONObject own(Request req) {
        JSONObject me = req.user();
        JSONObject homework = store.find("homeworks", "hw_id", req.path("hw_id"));
        if (homework == null || homework.getIntValue("uid") != me.getIntValue("uid")) {
            throw Reply.stop(404, 404, "no homework " + req.path("hw_id"));
        }
        return homework;
    }

    private int earned(JSONObject homework, List<JSONObject> answers) {
        int points = 0;
        JSONArray exes = homework.getJSONArray("exe_list");
        for (int i = 0; i < exes.size(); i++) {
            JSONObject answer = answerTo(answers, exes.getJSONObject(i).getIntValue("exe_id"));
            points += answer != null && answer.getBooleanValue("correct") ? exes.getJSONObject(i).getIntValue("point") : 0;
        }
        return points;
    }

    private static int possible(JSONObject homework) {
        int points = 0;
        JSONArray exes = homework.getJSONArray("exe_list");
        for (int i = 0; i < exes.size(); i++) {
            points += exes.getJSONObject(i).getIntValue("point");
        }
        return points;
    }

    private int status(JSONObject homework, List<JSONObject> answers) {
        if (answers.size() < homework.getJSONArray("exe_list").size()) {
            return answers.isEmpty() ? 0 : 1;
        }
        return homework.getBooleanValue("punched") ? PUNCHED : FINISHED;
    }

    /**
     * A homework as the app reads it (Homework): each exercise's answer is the option the student
     * chose ("" before), the right answers and analysis only with reveal; point is what it earned
     * once finished, else what it can earn.
     */
    private JSONObject homeworkView(JSONObject homework, boolean reveal) {
        int uid = homework.getIntValue("uid");
        List<JSONObject> answers = answers(uid, "hw", homework.getString("hw_id"));
        int status = status(homework, answers);
        JSONArray exes = new JSONArray();
        JSONArray stored = homework.getJSONArray("exe_list");
        for (int i = 0; i < stored.size(); i++) {
            JSONObject exe = stored.getJSONObject(i);
            JSONObject answer = answerTo(answers, exe.getIntValue("exe_id"));
            exes.add(new JSONObject(true).fluentPut("exe_id", exe.getIntValue("exe_id")).fluentPut("content", exe.getString("content"))
                    .fluentPut("answer", answer == null ? "" : answer.getString("answer"))
                    .fluentPut("analysis", reveal ? exe.getString("analysis") : null)
                    .fluentPut("status", answer == null ? 0 : answer.getBooleanValue("correct") ? 1 : 2)
                    .fluentPut("opts", options(exe.getJSONArray("opts"), reveal)));
        }
        long stamp = homework.getLongValue("date_stamp");
        return new JSONObject(true).fluentPut("hw_id", homework.getString("hw_id")).fluentPut("hw_name", homework.getString("hw_name"))
                .fluentPut("date_format", new SimpleDateFormat("M月d日").format(new Date(stamp * 1000)) + "作业")
                .fluentPut("date_stamp", stamp).fluentPut("correct_num", correctCount(answers)).fluentPut("finish", answers.size())
                .fluentPut("point", status >= FINISHED ? earned(homework, answers) : possible(homework))
                .fluentPut("status", status).fluentPut("exe_list", exes);
    }

    /**
     * GET homeworks?page (from 1)&type (0 to do, 1 finished)&size: Homeworks {todo, current (today's),
     * history, hw = the page asked for}, newest first.
     */
    private Reply homeworks(Request req) {
        int uid = req.user().getIntValue("uid");
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("size", 20));
        boolean history = req.intParam("type", 0) == 1;
        List<JSONObject> rows = store.rows("homeworks", "uid", uid);
        rows.sort(Comparator.comparingLong((JSONObject h) -> h.getLongValue("date_stamp")).reversed());
        JSONArray todo = new JSONArray(), current = new JSONArray(), done = new JSONArray();
        String today = Store.day(System.currentTimeMillis());
        for (JSONObject row : rows) {
            JSONObject view = homeworkView(row, false);
            view.remove("exe_list");
            (view.getIntValue("status") >= FINISHED ? done : todo).add(view);
            if (today.equals(Store.day(row.getLongValue("date_stamp") * 1000))) {
                current.add(view);
            }
        }
        JSONArray chosen = history ? done : todo;
        JSONArray hw = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(chosen.size(), page * size); i++) {
            hw.add(chosen.get(i));
        }
        return ok(new JSONObject(true).fluentPut("todo", todo).fluentPut("current", current).fluentPut("history", done).fluentPut("hw", hw));
    }

    /** GET homeworks/{hw_id}/analysis: the finished homework with the choices, right answers and analysis. */
    private Reply analysis(Request req) {
        JSONObject homework = own(req);
        JSONObject view = homeworkView(homework, true);
        if (view.getIntValue("status") < FINISHED) {
            throw refuse(3, "作业还没有完成");
        }
        return ok(view);
    }

    /**
     * POST homeworks/{hw_id}/answers (form exe_id, answer = opt_id, stay_time ms): scores the answer
     * against the stored right one. data is JSON text: {hw_id, exe_id, correct} until the last
     * answer, then the HomeworkResult {hw_id, hw_date_stamp, complete_count (homework finished so
     * far), correct, correct_num, exe_list [{exe_id, point}]}, and the points earned are paid.
     */
    private Reply answer(Request req) {
        JSONObject homework = own(req);
        int uid = homework.getIntValue("uid");
        int exeId = req.intParam("exe_id", -1);
        JSONObject exe = null;
        JSONArray exes = homework.getJSONArray("exe_list");
        for (int i = 0; i < exes.size(); i++) {
            if (exes.getJSONObject(i).getIntValue("exe_id") == exeId) {
                exe = exes.getJSONObject(i);
            }
        }
        String optId = req.param("answer");
        if (exe == null || optId == null || !hasOption(exe.getJSONArray("opts"), optId.trim())) {
            throw refuse(1, "题目或选项不存在");
        }
        List<JSONObject> answers = answers(uid, "hw", homework.getString("hw_id"));
        if (answerTo(answers, exeId) != null) {
            throw refuse(2, "这道题已经答过了");
        }
        boolean correct = rightOption(exe.getJSONArray("opts")) == Integer.parseInt(optId.trim());
        JSONObject answer = new JSONObject(true).fluentPut("uid", uid).fluentPut("kind", "hw").fluentPut("id", homework.getString("hw_id"))
                .fluentPut("exe_id", exeId).fluentPut("answer", optId.trim()).fluentPut("correct", correct)
                .fluentPut("stay_time", req.intParam("stay_time", 0)).fluentPut("time", Store.now());
        store.table("answers").add(answer);
        answers.add(answer);
        JSONObject result = new JSONObject(true).fluentPut("hw_id", homework.getString("hw_id")).fluentPut("exe_id", exeId)
                .fluentPut("correct", correct ? 1 : 0);
        if (answers.size() == exes.size()) {
            int finished = 0;
            for (JSONObject other : store.rows("homeworks", "uid", uid)) {
                finished += status(other, answers(uid, "hw", other.getString("hw_id"))) >= FINISHED ? 1 : 0;
            }
            JSONArray points = new JSONArray();
            for (int i = 0; i < exes.size(); i++) {
                JSONObject given = answerTo(answers, exes.getJSONObject(i).getIntValue("exe_id"));
                points.add(new JSONObject(true).fluentPut("exe_id", exes.getJSONObject(i).getIntValue("exe_id"))
                        .fluentPut("point", given.getBooleanValue("correct") ? exes.getJSONObject(i).getIntValue("point") : 0));
            }
            int earned = earned(homework, answers);
            if (earned > 0) {
                store.coins().change(uid, earned, "作业 " + homework.getString("hw_name"), 5);
            }
            result.fluentPut("hw_date_stamp", homework.getLongValue("date_stamp")).fluentPut("complete_count", finished)
                    .fluentPut("correct_num", correctCount(answers)).fluentPut("exe_list", points);
        }
        return ok(result.toJSONString());
    }

    /**
     * POST homeworks/{hw_id}/punch: after sharing a homework finished the same day, pays its points
     * again once ({hw_punch_the_clock_point}); already punched: HTTP 400 with err_code 126 in the
     * envelope (the app reads that body and stays quiet); otherwise refused: err_code 4.
     */
    private Reply punch(Request req) {
        JSONObject homework = own(req);
        int uid = homework.getIntValue("uid");
        List<JSONObject> answers = answers(uid, "hw", homework.getString("hw_id"));
        int status = status(homework, answers);
        if (status == PUNCHED) {
            throw new Reply.Stop(Reply.json(400, new JSONObject(true).fluentPut("err_code", 126).fluentPut("err_msg", "已经打过卡了")));
        }
        if (status < FINISHED || !Store.day(System.currentTimeMillis()).equals(Store.day(homework.getLongValue("date_stamp") * 1000))) {
            throw refuse(4, "只能为今天完成的作业打卡");
        }
        int points = earned(homework, answers);
        homework.put("punched", true);
        if (points > 0) {
            store.coins().change(uid, points, "作业打卡 " + homework.getString("hw_name"), 5);
        }
        return ok(new JSONObject().fluentPut("hw_punch_the_clock_point", points));
    }

    // ---- monthly tests ----

    private JSONObject ownExam(Request req, String id) {
        JSONObject me = req.user();
        JSONObject exam = store.find("examMonths", "ex_month_id", id);
        if (exam == null || exam.getIntValue("student_uid") != me.getIntValue("uid")) {
            throw Reply.stop(404, 404, "no monthly test " + id);
        }
        return exam;
    }

    /** The test's standing: {finished, correct_num, score, point, status (0 new, 1 begun, 2 done), ex_points}. */
    private JSONObject standing(JSONObject exam) {
        List<JSONObject> answers = answers(exam.getIntValue("student_uid"), "exam", exam.getString("ex_month_id"));
        int total = exam.getJSONArray("exercises").size();
        int correct = correctCount(answers);
        boolean done = answers.size() >= total;
        int score = total == 0 ? 0 : Math.round(100f * correct / total);
        JSONArray items = new JSONArray();
        items.add(new JSONObject(true).fluentPut("name", "完成月考").fluentPut("point", PASS_POINTS).fluentPut("pass", done));
        items.add(new JSONObject(true).fluentPut("name", "满分").fluentPut("point", PASS_POINTS).fluentPut("pass", done && correct == total));
        int point = correct * exam.getIntValue("pointPerCorrect");
        for (int i = 0; i < items.size(); i++) {
            point += items.getJSONObject(i).getBooleanValue("pass") ? PASS_POINTS : 0;
        }
        return new JSONObject(true).fluentPut("finished", answers.size()).fluentPut("correct_num", correct)
                .fluentPut("score", done ? score : -1).fluentPut("point", done ? point : -1)
                .fluentPut("status", done ? 2 : answers.isEmpty() ? 0 : 1).fluentPut("ex_points", items);
    }

    /** GET exam_months?page (from 1)&type (0 to do, 1 done)&size: ExamMonths {exam_month: [ExamMonthsItem]}, newest first. */
    private Reply examMonths(Request req) {
        int uid = req.user().getIntValue("uid");
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("size", 20));
        boolean history = req.intParam("type", 0) == 1;
        List<JSONObject> rows = store.rows("examMonths", "student_uid", uid);
        rows.sort(Comparator.comparingLong((JSONObject e) -> Store.parse(e.getString("create_time"))).reversed());
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject exam : rows) {
            JSONObject standing = standing(exam);
            if ((standing.getIntValue("status") == 2) == history) {
                chosen.add(new JSONObject(true).fluentPut("ex_month_id", exam.getString("ex_month_id"))
                        .fluentPut("ex_month_name", exam.getString("ex_month_name")).fluentPut("month_format", exam.getString("month_format"))
                        .fluentPut("ex_month_type", exam.getIntValue("ex_month_type")).fluentPut("create_time", exam.getString("create_time"))
                        .fluentPut("pay", exam.getIntValue("pay")).fluentPut("source", exam.getIntValue("source")).fluentPut("student_uid", uid)
                        .fluentPut("correct_num", standing.getIntValue("correct_num")).fluentPut("finish", standing.getIntValue("finished"))
                        .fluentPut("ex_month_status", standing.getIntValue("status"))
                        .fluentPut("ex_month_score", standing.getIntValue("score"))
                        .fluentPut("ex_month_point", standing.getIntValue("point") < 0
                                ? exam.getJSONArray("exercises").size() * exam.getIntValue("pointPerCorrect") + 2 * PASS_POINTS
                                : standing.getIntValue("point")));
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(chosen.size(), page * size); i++) {
            list.add(chosen.get(i));
        }
        return ok(new JSONObject().fluentPut("exam_month", list));
    }

    /**
     * GET exam_months/{id}/exercises: [ExamMonth] in order; answer = the student's choice as JSON
     * text {"opt_id":n} (null before), the right-answer marks and analysis once the test is done.
     */
    private Reply exercises(Request req) {
        JSONObject exam = ownExam(req, req.path("ex_month_id"));
        List<JSONObject> answers = answers(exam.getIntValue("student_uid"), "exam", exam.getString("ex_month_id"));
        boolean done = answers.size() >= exam.getJSONArray("exercises").size();
        JSONArray result = new JSONArray();
        JSONArray exercises = exam.getJSONArray("exercises");
        for (int i = 0; i < exercises.size(); i++) {
            JSONObject exe = exercises.getJSONObject(i);
            JSONObject answer = answerTo(answers, exe.getIntValue("exe_id"));
            result.add(new JSONObject(true).fluentPut("exe_id", exe.getIntValue("exe_id")).fluentPut("show_id", i + 1)
                    .fluentPut("ex_month_id", exam.getString("ex_month_id")).fluentPut("month_format", exam.getString("month_format"))
                    .fluentPut("source_content", exe.getString("source_content"))
                    .fluentPut("source_analysis", done ? exe.getString("source_analysis") : null)
                    .fluentPut("answer", answer == null ? null : new JSONObject().fluentPut("opt_id", answer.getIntValue("answer")).toJSONString())
                    .fluentPut("status", answer == null ? 0 : answer.getBooleanValue("correct") ? 1 : 2)
                    .fluentPut("options", options(exe.getJSONArray("options"), done)));
        }
        return ok(result);
    }

    /**
     * POST homeworks/{ex_month_id}/exam_result {answer, exe_id, stay_time}: scores one answer of a
     * monthly test and answers the ExamMonthResult so far; the last answer completes the test
     * (score out of 100, coins = right answers × pointPerCorrect + 50 per passed item, paid then).
     */
    private Reply examAnswer(Request req) {
        JSONObject exam = ownExam(req, req.path("hw_id"));
        int uid = exam.getIntValue("student_uid");
        int exeId = req.intParam("exe_id", -1);
        JSONObject exe = null;
        JSONArray exercises = exam.getJSONArray("exercises");
        for (int i = 0; i < exercises.size(); i++) {
            if (exercises.getJSONObject(i).getIntValue("exe_id") == exeId) {
                exe = exercises.getJSONObject(i);
            }
        }
        String optId = req.param("answer");
        if (exe == null || optId == null || !hasOption(exe.getJSONArray("options"), optId.trim())) {
            throw refuse(1, "题目或选项不存在");
        }
        String id = exam.getString("ex_month_id");
        if (answerTo(answers(uid, "exam", id), exeId) != null) {
            throw refuse(2, "这道题已经答过了");
        }
        boolean correct = rightOption(exe.getJSONArray("options")) == Integer.parseInt(optId.trim());
        store.table("answers").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("kind", "exam").fluentPut("id", id)
                .fluentPut("exe_id", exeId).fluentPut("answer", optId.trim()).fluentPut("correct", correct)
                .fluentPut("stay_time", req.intParam("stay_time", 0)).fluentPut("time", Store.now()));
        JSONObject standing = standing(exam);
        if (standing.getIntValue("status") == 2 && standing.getIntValue("point") > 0) {
            store.coins().change(uid, standing.getIntValue("point"), "月考 " + exam.getString("month_format"), 5);
        }
        long now = System.currentTimeMillis();
        return ok(new JSONObject(true).fluentPut("answer", optId.trim()).fluentPut("exe_id", exeId)
                .fluentPut("stay_time", req.intParam("stay_time", 0)).fluentPut("correct_num", standing.getIntValue("correct_num"))
                .fluentPut("date_stamp", now / 1000.0).fluentPut("ex_month_id", id).fluentPut("finished", standing.getIntValue("finished"))
                .fluentPut("student_uid", uid).fluentPut("push_time", Store.local(now)).fluentPut("pay", exam.getIntValue("pay"))
                .fluentPut("month_format", exam.getString("month_format")).fluentPut("status", correct ? 1 : 0)
                .fluentPut("ex_month_status", standing.getIntValue("status")).fluentPut("ex_month_score", standing.getIntValue("score"))
                .fluentPut("ex_month_point", standing.getIntValue("point")).fluentPut("ex_points", standing.getJSONArray("ex_points")));
    }

    // ---- reporting a wrong question ----

    /** GET users/dmes/{dmeid}/wrongs/info: {title, desc} of the report dialog. */
    private Reply reportInfo(Request req) {
        req.user();
        JSONObject info = store.object("reportInfo");
        return Reply.ok(info == null ? new JSONObject() : info);
    }

    /** POST sato/students/{dmeid}/ts-teacher, ReportMarks {eid, etype, segtype, screenShotUrl, errDesc}: kept for the teachers; SimpleData msg. */
    private Reply report(Request req) {
        JSONObject me = req.user();
        if (AccountApi.isEmpty(req.param("errDesc")) && AccountApi.isEmpty(req.param("screenShotUrl"))) {
            return Reply.fail(400, 1, "请描述错误或附上截图");
        }
        JSONObject report = new JSONObject(true).fluentPut("uid", me.getIntValue("uid")).fluentPut("dmeid", req.path("dmeid"));
        for (String key : new String[]{"eid", "etype", "segtype", "screenShotUrl", "errDesc"}) {
            report.put(key, req.param(key));
        }
        report.put("time", Store.now());
        store.table("wrongReports").add(report);
        return Reply.ok(Reply.simple(0, "感谢反馈，老师核实后会通知你"));
    }
}
