// Stand-in for the app's backend: the older social screens (ranking, personal cards) and the server picker.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class OlderSocialApi {
    static final String C = "/coreapi/v1/";
    /** Each account's IM account is "xb" + its uid. */
    static final String ACCID_PREFIX = "xb";
    static final int FLOWER_PRICE = 2;

    private final Store store;

    OlderSocialApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("GET", C + "servers", this::servers)
                .add("GET", C + "servers/{id}", this::chooseServer)
                .add("GET", C + "users/cards", this::card)
                .add("POST", "/promos/points/flower", this::sendFlower)
                .add("GET", "/im/users", this::imUsers);
    }

    // ---- the server picker ----

    private JSONObject choiceOf(int uid) {
        return store.find("serverChoices", "uid", uid);
    }

    /** GET servers: Servers {choiceService (0 while the user has not chosen one), servers [{id}]}. */
    private Reply servers(Request req) {
        int uid = req.user().getIntValue("uid");
        return Reply.ok(new JSONObject(true).fluentPut("choiceService", choiceOf(uid) == null ? 0 : 1)
                .fluentPut("servers", store.table("servers")));
    }

    /**
     * GET servers/{id}?signature (the app's signature over appid, id and ts): the user's server, once
     * (a second choice is refused). SimpleData.
     */
    private Reply chooseServer(Request req) {
        int uid = req.user().getIntValue("uid");
        long id = req.pathInt("id");
        if (store.find("servers", "id", id) == null) {
            return Reply.fail(404, 404, "没有这个服务器");
        }
        if (!MallApi.signed(req.param("signature"), "appid=YOUR_APP_ID" + "id=" + id + "ts=")) {
            return Reply.fail(400, 4, "非法请求");
        }
        if (choiceOf(uid) != null) {
            return Reply.fail(400, 1, "暂时不能换区");
        }
        store.table("serverChoices").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("serverId", id));
        store.log("uid " + uid + " chose server " + id);
        return Reply.done();
    }

    // ---- personal cards and flowers ----

    /** The name others see: the real name, else the user name. */
    static String name(JSONObject user) {
        String realname = user.getString("realname");
        return realname == null || realname.isEmpty() ? user.getString("username") : realname;
    }

    private JSONObject socialRow(int uid) {
        JSONObject row = store.find("socialCards", "uid", uid);
        if (row == null) {
            row = new JSONObject(true).fluentPut("uid", uid).fluentPut("level", 1).fluentPut("usercp", 0);
            store.table("socialCards").add(row);
        }
        return row;
    }

    /** The account behind an IM account, or null. */
    private JSONObject userOfAccid(String accid) {
        if (accid == null || !accid.startsWith(ACCID_PREFIX)) {
            return null;
        }
        return store.find("users", "uid", accid.substring(ACCID_PREFIX.length()));
    }

    /**
     * GET users/cards?faccid, or ?uid&type[&masterid]: PersonalCards {uid, nickname, level, usertype,
     * usercp (charm), faccid, school, city, province, gender, avatar, psign}.
     */
    private Reply card(Request req) {
        req.user();
        JSONObject user = req.has("faccid") ? userOfAccid(req.param("faccid")) : store.find("users", "uid", req.param("uid"));
        if (user == null) {
            return Reply.fail(404, 404, "用户不存在");
        }
        int uid = user.getIntValue("uid");
        JSONObject social = socialRow(uid);
        return Reply.ok(new JSONObject(true).fluentPut("uid", uid).fluentPut("nickname", name(user))
                .fluentPut("level", social.getIntValue("level")).fluentPut("usertype", user.getIntValue("usertype"))
                .fluentPut("usercp", social.getIntValue("usercp")).fluentPut("faccid", ACCID_PREFIX + uid)
                .fluentPut("school", user.getString("school")).fluentPut("city", user.getString("city"))
                .fluentPut("province", user.getString("province")).fluentPut("gender", user.getIntValue("gender"))
                .fluentPut("avatar", user.getString("avatar")).fluentPut("psign", user.getString("signature")));
    }

    /**
     * POST promos/points/flower {uid}: a flower to that user costs the sender 2 coins; the receiver
     * gets 1 coin and 1 point of charm (coin notes of ntype 7). SimpleData.
     */
    private Reply sendFlower(Request req) {
        int me = req.user().getIntValue("uid");
        JSONObject to = store.find("users", "uid", req.param("uid"));
        if (to == null) {
            return Reply.fail(404, 404, "用户不存在");
        }
        int uid = to.getIntValue("uid");
        if (uid == me) {
            return Reply.fail(400, 1, "不能给自己送花");
        }
        if (store.coins().balance(me) < FLOWER_PRICE) {
            return Reply.fail(400, 3, "金币不足");
        }
        store.coins().change(me, -FLOWER_PRICE, "送花给" + name(to), 7);
        store.coins().change(uid, 1, "收到一朵花", 7);
        JSONObject social = socialRow(uid);
        social.put("usercp", social.getIntValue("usercp") + 1);
        return Reply.ok(Reply.simple(0, "送花成功"));
    }

    // ---- the IM service's accounts ----

    /**
     * GET im/users?accids=a,b: the IM service's account registry, which holds every account of this
     * backend under its IM account: [{accid, name}] of the known ones, in the order asked. The IM
     * stand-in (StubNim) asks it for profiles.
     */
    private Reply imUsers(Request req) {
        JSONArray result = new JSONArray();
        String accids = req.param("accids");
        for (String accid : accids == null ? new String[0] : accids.split(",")) {
            JSONObject user = userOfAccid(accid.trim());
            if (user != null) {
                result.add(new JSONObject(true).fluentPut("accid", accid.trim()).fluentPut("name", name(user)));
            }
        }
        return Reply.ok(result);
    }
}
