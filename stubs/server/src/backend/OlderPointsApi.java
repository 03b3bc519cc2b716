// Stand-in for the app's backend: the older coin pages (jobs, the offer wall, the older shop page, red envelopes, invites, tips).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Coin notes written here: ntype 7 a job's reward, 8 an offered app's reward, 9 the invite earnings.
 * Seed: olderJobs {id, group, name, points, doneWhen: profile | signin | exchange}, olderApps (the
 * offer wall's own apps), olderRedEnvelope (what an exchange's envelope says), olderTipPages (the
 * ask-for-a-tip texts by ptype); invitations is shared with MallApi's MyPoints.
 */
public final class OlderPointsApi {
    static final String C = "/coreapi/v1/";
    static final String P = "/promos/points/";
    static final String I = "/promos/invit/";

    private final Store store;

    OlderPointsApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("GET", C + "jobs/groups", this::jobGroups)
                .add("GET", C + "jobs/{id}", this::claimJob)
                .add("GET", P + "mall", this::products)
                .add("POST", P + "apptasks", this::apps)
                .add("POST", P + "apptasks/report", this::reportApp)
                .add("POST", P + "apptasks/receive", this::claimApp)
                .add("POST", P + "apptasks/see", this::seeApp)
                .add("GET", P + "apptasks/download/{pack}", this::appPackage)
                .add("GET", P + "redenvelopes/open", this::openEnvelope)
                .add("GET", I + "receive", this::claimInvites)
                .add("GET", I + "relievedesc", this::relieveDesc)
                .add("POST", I + "relieve", this::relieve)
                .add("GET", "/promos/itips/info", this::tipInfo)
                .add("GET", "/promos/itips/shareinfo", this::tipShare)
                .add("GET", "/promos/itips/sharerlt", this::tipShared);
    }

    // ---- jobs ----

    private boolean done(JSONObject job, JSONObject me) {
        int uid = me.getIntValue("uid");
        switch (String.valueOf(job.getString("doneWhen"))) {
            case "profile":
                return !AccountApi.isEmpty(me.getString("realname")) && !AccountApi.isEmpty(me.getString("school"));
            case "signin":
                return !store.rows("signins", "uid", uid).isEmpty();
            case "exchange":
                return !store.rows("exchanges", "uid", uid).isEmpty();
            default:
                return false;
        }
    }

    private boolean claimed(int uid, Object jobId) {
        for (JSONObject claim : store.rows("olderJobClaims", "uid", uid)) {
            if (claim.getString("jobid").equals(String.valueOf(jobId))) {
                return true;
            }
        }
        return false;
    }

    /** GET jobs/groups: JobGroupList {jobgroups: [{id, jobs: [{id, status (1 = done)}]}]}, the jobs not yet claimed by group. */
    private Reply jobGroups(Request req) {
        JSONObject me = req.user();
        JSONArray groups = new JSONArray();
        for (int i = 0; i < store.table("olderJobs").size(); i++) {
            JSONObject job = store.table("olderJobs").getJSONObject(i);
            if (claimed(me.getIntValue("uid"), job.get("id"))) {
                continue;
            }
            JSONObject group = null;
            for (int g = 0; g < groups.size(); g++) {
                group = groups.getJSONObject(g).getIntValue("id") == job.getIntValue("group") ? groups.getJSONObject(g) : group;
            }
            if (group == null) {
                group = new JSONObject(true).fluentPut("id", job.getIntValue("group")).fluentPut("jobs", new JSONArray());
                groups.add(group);
            }
            group.getJSONArray("jobs").add(new JSONObject(true).fluentPut("id", job.getLongValue("id")).fluentPut("status", done(job, me) ? 1 : 0));
        }
        return Reply.ok(new JSONObject().fluentPut("jobgroups", groups));
    }

    /** GET jobs/{id} (the job list's 领取): pays a done job's reward once; the job then leaves the list. */
    private Reply claimJob(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        JSONObject job = store.find("olderJobs", "id", req.path("id"));
        if (job == null) {
            return Reply.fail(404, 404, "任务不存在");
        }
        if (claimed(uid, job.get("id"))) {
            return Reply.fail(400, 1, "奖励已经领取过了");
        }
        if (!done(job, me)) {
            return Reply.fail(400, 2, "任务还没有完成");
        }
        store.table("olderJobClaims").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("jobid", job.getLongValue("id")));
        store.coins().change(uid, job.getIntValue("points"), "任务 " + job.getString("name"), 7);
        return Reply.ok(Reply.simple(0, "领取成功，获得" + job.getIntValue("points") + "金币"));
    }

    // ---- the older shop page ----

    /** GET mall/?from: [PointsProduct], the mall's goods (recharges have their own buttons on that page). */
    private Reply products(Request req) {
        req.user();
        JSONArray products = new JSONArray();
        for (int i = 0; i < store.table("products").size(); i++) {
            JSONObject product = store.table("products").getJSONObject(i);
            if (product.getIntValue("category") != MallApi.RECHARGE) {
                products.add(MallApi.productView(product, req.base()));
            }
        }
        return Reply.ok(products);
    }

    // ---- the offer wall ----

    /** The user's state of an offered app: status 0 to download, 1 download reported, 3 reward claimed. */
    private JSONObject appState(int uid, String name, boolean create) {
        for (JSONObject state : store.rows("olderAppStates", "uid", uid)) {
            if (state.getString("name").equals(name)) {
                return state;
            }
        }
        JSONObject state = new JSONObject(true).fluentPut("uid", uid).fluentPut("name", name).fluentPut("status", 0);
        if (create) {
            store.table("olderAppStates").add(state);
        }
        return state;
    }

    private JSONObject app(Request req) {
        JSONObject app = store.find("olderApps", "name", req.param("name"));
        if (app == null) {
            throw Reply.stop(404, 404, "没有这个应用");
        }
        return app;
    }

    /**
     * POST apptasks {tasks: the offer-wall SDK's tasks as JSON text}: {apps: [{name, pack_name, size,
     * icon, description, url, status}]}, the server's own apps with the user's state (the SDK's own
     * tasks, none from its stand-in, are not listed back).
     */
    private Reply apps(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONArray apps = new JSONArray();
        for (int i = 0; i < store.table("olderApps").size(); i++) {
            JSONObject app = store.table("olderApps").getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.putAll(app);
            row.remove("points");
            row.put("icon", req.base() + "/" + app.getString("icon"));
            row.put("url", req.base() + P + "apptasks/download/" + app.getString("pack_name"));
            row.put("status", appState(uid, app.getString("name"), false).getIntValue("status"));
            apps.add(row);
        }
        return Reply.ok(new JSONObject().fluentPut("apps", apps));
    }

    /** POST apptasks/report {name, pack_name, trade_type (4: download started), task_id | imei}: the download is noted. */
    private Reply reportApp(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONObject state = appState(uid, app(req).getString("name"), true);
        if (req.intParam("trade_type", 0) == 4 && state.getIntValue("status") == 0) {
            state.put("status", 1);
        }
        return Reply.done();
    }

    /** POST apptasks/receive {name, task_id?}: pays an app's reward once, after its download was reported. */
    private Reply claimApp(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONObject app = app(req);
        JSONObject state = appState(uid, app.getString("name"), true);
        if (state.getIntValue("status") == 3) {
            return Reply.fail(400, 1, "奖励已经领取过了");
        }
        if (state.getIntValue("status") != 1) {
            return Reply.fail(400, 2, "请先下载安装" + app.getString("name"));
        }
        state.put("status", 3);
        store.coins().change(uid, app.getIntValue("points"), "下载 " + app.getString("name"), 8);
        return Reply.ok(Reply.simple(0, "领取成功，获得" + app.getIntValue("points") + "金币"));
    }

    /** POST apptasks/see {name}: SimpleData whose msg says where the app's reward stands. */
    private Reply seeApp(Request req) {
        JSONObject app = app(req);
        int status = appState(req.user().getIntValue("uid"), app.getString("name"), false).getIntValue("status");
        return Reply.ok(Reply.simple(0, status == 3 ? "已领取" + app.getIntValue("points") + "金币"
                : "下载安装" + app.getString("name") + "即可领取" + app.getIntValue("points") + "金币"));
    }

    /** GET apptasks/download/{pack}: a small package of that name (it installs nothing). */
    private Reply appPackage(Request req) throws IOException {
        if (store.find("olderApps", "pack_name", req.path("pack")) == null) {
            return Reply.fail(404, 404, "not found: " + req.path());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(MiscApi.manifest(req.path("pack"), 1, "1.0"));
            zip.closeEntry();
        }
        return MiscApi.download(req, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    // ---- red envelopes ----

    /**
     * GET redenvelopes/open?exid (one of the user's exchanges): RedEnvelopes {id, uid, summary, totalNum,
     * num, shareTitle, shareSummary, shareLink (the current promo page)}, the envelope that exchange
     * gives to share, made on its first opening.
     */
    private Reply openEnvelope(Request req) {
        int uid = req.user().getIntValue("uid");
        JSONObject exchange = store.find("exchanges", "id", req.param("exid"));
        if (exchange == null || exchange.getIntValue("uid") != uid) {
            return Reply.fail(404, 404, "红包不存在");
        }
        JSONObject envelope = store.find("olderRedEnvelopes", "id", exchange.get("id"));
        if (envelope == null) {
            JSONObject seed = store.object("olderRedEnvelope");
            envelope = new JSONObject(true).fluentPut("id", exchange.getLongValue("id")).fluentPut("uid", uid).fluentPut("num", 0);
            for (String key : new String[]{"summary", "totalNum", "shareTitle", "shareSummary"}) {
                envelope.put(key, seed.get(key));
            }
            String link = req.base() + "/promos/pages/" + store.object("activePromo").getString("page") + "?exid=" + exchange.get("id");
            envelope.fluentPut("shareLink", link).fluentPut("shareShortLink", link);
            store.table("olderRedEnvelopes").add(envelope);
        }
        return Reply.ok(envelope);
    }

    // ---- invites ----

    private JSONObject invitations(Request req) {
        JSONObject invitations = store.find("invitations", "uid", req.user().getIntValue("uid"));
        if (invitations == null) {
            throw Reply.stop(400, 1, "还没有邀请到同学");
        }
        return invitations;
    }

    /** GET invit/receive?points (the balance the page showed): moves the whole balance into the coins, once. */
    private Reply claimInvites(Request req) {
        JSONObject invitations = invitations(req);
        int balance = invitations.getIntValue("currentBalance");
        if (balance <= 0) {
            return Reply.fail(400, 2, "没有可以领取的奖励");
        }
        if (req.intParam("points", -1) != balance) {
            return Reply.fail(400, 3, "可领取的奖励有变化，请重新进入");
        }
        invitations.put("currentBalance", 0);
        invitations.put("historyTotal", invitations.getIntValue("historyTotal") + balance);
        invitations.put("todayAdded", invitations.getIntValue("todayAdded") + balance);
        store.coins().change(invitations.getIntValue("uid"), balance, "邀请奖励", 9);
        return Reply.ok(Reply.simple(0, "领取成功，获得" + balance + "金币"));
    }

    private JSONObject invitee(JSONObject invitations, String name) {
        JSONArray invitees = invitations.getJSONArray("invitees");
        for (int i = 0; invitees != null && i < invitees.size(); i++) {
            if (invitees.getJSONObject(i).getString("name").equals(name)) {
                return invitees.getJSONObject(i);
            }
        }
        throw Reply.stop(404, 404, "没有这个矿工");
    }

    /** GET invit/relievedesc?name: SimpleData whose msg says what firing that invitee costs. */
    private Reply relieveDesc(Request req) {
        JSONObject invitee = invitee(invitations(req), req.param("name"));
        return Reply.ok(Reply.simple(0, "解雇" + invitee.getString("name") + "后，将不再得到他带来的金币（已带来"
                + invitee.getIntValue("points") + "金币），确定解雇吗？"));
    }

    /** POST invit/relieve {name}: the invitee leaves the user's miners. */
    private Reply relieve(Request req) {
        JSONObject invitations = invitations(req);
        invitations.getJSONArray("invitees").remove(invitee(invitations, req.param("name")));
        invitations.put("currentInvitees", Math.max(0, invitations.getIntValue("currentInvitees") - 1));
        return Reply.ok(Reply.simple(0, "已解雇" + req.param("name")));
    }

    // ---- asking dad or mom for a tip ----

    private JSONObject tipPage(Request req) {
        JSONObject pages = store.object("olderTipPages");
        JSONObject page = pages == null ? null : pages.getJSONObject(String.valueOf(req.intParam("ptype", 0)));
        if (page == null) {
            throw Reply.stop(400, 1, "ptype 只能是 1（爸爸）或 2（妈妈）");
        }
        return page;
    }

    /** GET itips/info?ptype (1 dad, 2 mom): Info {uid, title, wxcontent, tooltip, footnote, buttontext}. */
    private Reply tipInfo(Request req) {
        JSONObject me = req.user();
        JSONObject page = tipPage(req);
        JSONObject info = new JSONObject(true).fluentPut("uid", me.getIntValue("uid"));
        for (String key : new String[]{"title", "wxcontent", "tooltip", "footnote", "buttontext"}) {
            info.put(key, page.getString(key));
        }
        return Reply.ok(info);
    }

    /**
     * GET itips/shareinfo?ptype: ShareInfo {shareLink, shareTitle, shareSummary}, the tip page (the
     * seed's share page) a parent opens from WeChat.
     */
    private Reply tipShare(Request req) {
        JSONObject me = req.user();
        JSONObject page = tipPage(req);
        JSONObject share = store.object("share") == null ? new JSONObject() : store.object("share");
        String name = AccountApi.isEmpty(me.getString("realname")) ? "我" : me.getString("realname");
        String link = req.base() + "/promos/pages/" + share.getString("page") + "?uid=" + me.getIntValue("uid") + "&ptype=" + req.param("ptype");
        return Reply.ok(new JSONObject(true).fluentPut("enable", 1).fluentPut("shareLink", link)
                .fluentPut("shareTitle", page.getString("shareTitle")).fluentPut("shareSummary", String.format(page.getString("shareSummary"), name)));
    }

    /** GET itips/sharerlt?wx: the app started a WeChat share of the tip page; it is kept. */
    private Reply tipShared(Request req) {
        int uid = req.user().getIntValue("uid");
        store.table("olderTipShares").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("wx", req.param("wx")).fluentPut("time", Store.now()));
        return Reply.done();
    }
}
