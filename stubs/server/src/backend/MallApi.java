// Stand-in for the app's backend: coins, the points mall (exchanges, recharges, addresses), coupons, the wish list and bargaining.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MallApi {
    static final String P = "/promos/points/";
    /** Product categories the app switches on. */
    static final int VIRTUAL = 1, PHYSICAL = 2, RECHARGE = 3;

    private final Store store;

    MallApi(Store store) {
        this.store = store;
        store.resolve(store.table("exchanges"), "edate", "local");
    }

    void register(Router router) {
        router.add("GET", P, this::myPoints)
                .add("GET", P + "notes/more", req -> more(req, "pointsNotes"))
                .add("GET", P + "exchanges/more", req -> more(req, "exchanges"))
                .add("GET", P + "mall/v3", this::mall)
                .add("GET", P + "mall/products/{id}", this::product)
                .add("POST", P + "mall", this::exchange)
                .add("GET", P + "mall/notices", this::notices)
                .add("GET", P + "mall//notices", this::notices)
                .add("GET", P + "mall/deliveraddress", this::lastAddress)
                .add("GET", P + "mall/address", this::regions)
                .add("GET", P + "mall/direct/{kind}", this::rechargeInfo)
                .add("POST", P + "mall/direct/{kind}", this::recharge)
                .add("POST", P + "wishlist", this::makeWish)
                .add("DELETE|POST|PUT", P + "wishlist/{wid}", this::cancelWish)
                .add("DELETE|POST|PUT", P + "wishlist/{wid}/bargaining", this::bargain);
    }

    private JSONObject settings() {
        JSONObject mall = store.object("mall");
        return mall == null ? new JSONObject() : mall;
    }

    private static String absolute(String url, String base) {
        return url == null || url.startsWith("http") ? url : base + "/" + url;
    }

    /** A product as the app reads it (PointsProduct); status 1 when none are left. */
    static JSONObject productView(JSONObject product, String base) {
        JSONObject view = new JSONObject(true);
        view.putAll(product);
        view.put("icon", absolute(product.getString("icon"), base));
        view.put("banner", absolute(product.getString("banner"), base));
        view.put("status", product.getIntValue("usednum") >= product.getIntValue("totalnum") ? 1 : 0);
        for (String key : new String[]{"par_values", "prompt", "bargainStep", "bargainMax", "noticeboard"}) {
            view.remove(key);
        }
        return view;
    }

    private JSONObject product(Object id) {
        return store.find("products", "id", id);
    }

    // ---- points ----

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("id")).reversed());
        return rows;
    }

    private JSONArray exchangeViews(List<JSONObject> rows, String base) {
        JSONArray views = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject view = new JSONObject(true);
            view.putAll(row);
            JSONObject product = product(row.get("productid"));
            view.put("product", product == null ? new JSONObject() : productView(product, base));
            views.add(view);
        }
        return views;
    }

    /**
     * GET promos/points/: MyPoints {points, exchanges, notes (newest 20 each), invitations (the seed's
     * invitation tally), rule_desc (URL of the points rules page)}.
     */
    private Reply myPoints(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        List<JSONObject> exchanges = newestFirst(store.rows("exchanges", "uid", uid));
        List<JSONObject> notes = newestFirst(store.rows("pointsNotes", "uid", uid));
        JSONObject invitations = store.find("invitations", "uid", uid);
        return Reply.ok(new JSONObject(true)
                .fluentPut("points", store.coins().balance(uid))
                .fluentPut("exchanges", exchangeViews(exchanges.subList(0, Math.min(20, exchanges.size())), req.base()))
                .fluentPut("notes", notes.subList(0, Math.min(20, notes.size())))
                .fluentPut("invitations", invitations == null ? new JSONObject().fluentPut("invitees", new JSONArray()) : invitations)
                .fluentPut("rule_desc", req.base() + "/promos/pages/" + settings().getString("rulesPage")));
    }

    /** GET notes/more and exchanges/more ?n&lastid: the next n rows older than lastid, newest first. */
    private Reply more(Request req, String table) {
        JSONObject me = req.user();
        int n = Math.max(1, req.intParam("n", 20));
        long lastId = req.intParam("lastid", Integer.MAX_VALUE);
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject row : newestFirst(store.rows(table, "uid", me.getIntValue("uid")))) {
            if (row.getLongValue("id") < lastId && page.size() < n) {
                page.add(row);
            }
        }
        return Reply.ok("exchanges".equals(table) ? exchangeViews(page, req.base()) : page);
    }

    // ---- coupons and wishes ----

    /** The user's coupons that are neither used nor expired. */
    private List<JSONObject> coupons(int uid) {
        List<JSONObject> live = new ArrayList<>();
        for (JSONObject coupon : store.rows("coupons", "uid", uid)) {
            long expires = Store.parse(coupon.getString("exp_time"));
            if (!coupon.getBooleanValue("used") && expires > System.currentTimeMillis()) {
                live.add(coupon);
            }
        }
        return live;
    }

    private static JSONObject couponView(JSONObject coupon) {
        JSONObject view = new JSONObject(true);
        view.putAll(coupon);
        view.remove("used");
        return view;
    }

    private JSONObject wishOf(int uid) {
        return store.find("wishes", "uid", uid);
    }

    private static int bargainMax(JSONObject product) {
        return product.containsKey("bargainMax") ? product.getIntValue("bargainMax") : product.getIntValue("points") / 2;
    }

    /** ShopWish {id, productid, current_bargaining_point, bargaining_points (the most that can be cut), bargaining_flag (0 = can bargain today)}. */
    private JSONObject wishView(JSONObject wish) {
        if (wish == null) {
            return null;
        }
        JSONObject product = product(wish.get("productid"));
        int max = product == null ? 0 : bargainMax(product);
        boolean today = Store.day(System.currentTimeMillis()).equals(wish.getString("lastBargainDay"));
        return new JSONObject(true).fluentPut("id", wish.getLongValue("id")).fluentPut("productid", wish.getLongValue("productid"))
                .fluentPut("current_bargaining_point", wish.getIntValue("current_bargaining_point"))
                .fluentPut("bargaining_points", max)
                .fluentPut("bargaining_flag", today || wish.getIntValue("current_bargaining_point") >= max ? 1 : 0);
    }

    /** The points cut from the product by the user's wish on it (0 when the wish is on something else). */
    private int cut(int uid, Object productId) {
        JSONObject wish = wishOf(uid);
        return wish != null && wish.getString("productid").equals(String.valueOf(productId)) ? wish.getIntValue("current_bargaining_point") : 0;
    }

    // ---- the mall ----

    /** GET mall/v3?version&from: ShopEntity {products, noticeboard, coupons, wishlist, directProducts}. */
    private Reply mall(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        JSONArray products = new JSONArray();
        for (int i = 0; i < store.table("products").size(); i++) {
            products.add(productView(store.table("products").getJSONObject(i), req.base()));
        }
        JSONArray coupons = new JSONArray();
        for (JSONObject coupon : coupons(uid)) {
            coupons.add(couponView(coupon));
        }
        return Reply.ok(new JSONObject(true).fluentPut("products", products)
                .fluentPut("noticeboard", settings().getString("noticeboard"))
                .fluentPut("coupons", coupons).fluentPut("wishlist", wishView(wishOf(uid)))
                .fluentPut("directProducts", new JSONObject(true).fluentPut("qq", 1).fluentPut("mobile", 1).fluentPut("mflow", 1)));
    }

    /** GET mall/products/{id}/: the product (PointsProduct) with its noticeboard. */
    private Reply product(Request req) {
        req.user();
        JSONObject product = product(req.path("id"));
        if (product == null) {
            return Reply.fail(404, 404, "no product " + req.path("id"));
        }
        return Reply.ok(productView(product, req.base()).fluentPut("noticeboard", product.getString("noticeboard")));
    }

    /** GET mall//notices: {code, msg = the mall noticeboard}. */
    private Reply notices(Request req) {
        return Reply.ok(Reply.simple(0, settings().getString("noticeboard") == null ? "" : settings().getString("noticeboard")));
    }

    /**
     * What a purchase costs after the wish cut and the coupon, checked against the balance and, at
     * or above mall.verifyAbovePoints, against a code sent to the user's phone (HTTP 406: code 406
     * when none was sent in header "code", 407 when it is wrong). Refusals throw the body the
     * caller's screen reads (Unenough for exchanges, RechargeError for recharges).
     */
    private int charge(Request req, JSONObject me, JSONObject product, int price, boolean recharge) {
        int uid = me.getIntValue("uid");
        JSONArray couponIds = req.params().getJSONArray("coupons");
        price -= cut(uid, product.get("id"));
        for (int i = 0; couponIds != null && i < couponIds.size(); i++) {
            JSONObject coupon = store.find("coupons", "id", couponIds.get(i));
            if (coupon == null || coupon.getIntValue("uid") != uid || !coupons(uid).contains(coupon) || coupon.getIntValue("points") < 0) {
                throw refuse(recharge, 400, 6, "优惠券不可用");
            }
            price -= coupon.getIntValue("points");
        }
        price = Math.max(0, price);
        int balance = store.coins().balance(uid);
        if (balance < price) {
            throw refuse(recharge, 400, 3, "金币不足，还差" + (price - balance) + "金币");
        }
        int verifyAbove = settings().getIntValue("verifyAbovePoints");
        if (verifyAbove > 0 && price >= verifyAbove) {
            String to = AccountApi.isEmpty(me.getString("mobilenumber")) ? me.getString("username") : me.getString("mobilenumber");
            String code = req.header("code");
            if (!store.checkCode("exchange", to, code)) {
                boolean none = AccountApi.isEmpty(code) || !store.hasCode("exchange", to);
                if (none) {
                    store.sendCode("exchange", to);
                }
                String masked = to.matches("\\d{11}") ? to.substring(0, 3) + "****" + to.substring(7) : to;
                throw refuse(recharge, 406, none ? 406 : 407, none ? "为了账号安全，验证码已发送至" + masked + "，请输入验证码" : "验证码错误，请重新输入");
            }
        }
        for (int i = 0; couponIds != null && i < couponIds.size(); i++) {
            store.find("coupons", "id", couponIds.get(i)).put("used", true);
        }
        JSONObject wish = wishOf(uid);
        if (wish != null && wish.getString("productid").equals(product.getString("id"))) {
            store.table("wishes").remove(wish);
        }
        if (price > 0) {
            store.coins().change(uid, -price, "兑换 " + product.getString("name"), 10);
        }
        product.put("usednum", product.getIntValue("usednum") + 1);
        return price;
    }

    private Reply.Stop refuse(boolean recharge, int status, int code, String msg) {
        JSONObject body = Reply.simple(code, msg).fluentPut("detail", msg);
        if (recharge) {
            body.fluentPut("mtype", status == 406 ? 0 : 1).fluentPut("ptime", 0);
        } else if (code == 3) {
            body.put("navigation", new JSONObject(true).fluentPut("atype", 1).fluentPut("title", "去赚金币")
                    .fluentPut("desc", "上课、写作业、每日签到都可以赚金币"));
        }
        return new Reply.Stop(Reply.json(status, body));
    }

    private JSONObject record(int uid, JSONObject product, int points, int ptype, int status, String prompt, String detail) {
        JSONObject exchange = new JSONObject(true).fluentPut("id", store.nextId("exchanges", "id")).fluentPut("uid", uid)
                .fluentPut("productid", product.get("id")).fluentPut("edate", Store.local(System.currentTimeMillis()))
                .fluentPut("points", points).fluentPut("ptype", ptype).fluentPut("status", status)
                .fluentPut("prompt", prompt).fluentPut("rlt_detail", detail);
        store.table("exchanges").add(exchange);
        return exchange;
    }

    /**
     * POST mall/?version {productid, coupons?, comments?, deliveraddress?} (header code after a 406):
     * spends the coins and answers PointsExchange. Physical goods need a full delivery address, which
     * is kept as the user's address, and wait for shipping (status 1); the rest are done at once.
     */
    private Reply exchange(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        JSONObject product = product(req.param("productid"));
        if (product == null) {
            return Reply.fail(404, 4, "商品不存在");
        }
        if (product.getIntValue("category") == RECHARGE) {
            return Reply.fail(400, 8, "充值商品请在充值页兑换");
        }
        if (product.getIntValue("usednum") >= product.getIntValue("totalnum")) {
            return Reply.fail(400, 5, "商品已兑换完");
        }
        JSONObject address = req.params().getJSONObject("deliveraddress");
        boolean physical = product.getIntValue("category") == PHYSICAL;
        if (physical) {
            for (String key : new String[]{"name", "mobile", "address", "fulladdress"}) {
                if (address == null || AccountApi.isEmpty(address.getString(key))) {
                    return Reply.fail(400, 7, "请填写完整的收货地址");
                }
            }
        }
        int price = charge(req, me, product, product.getIntValue("points"), false);
        String detail;
        if (physical) {
            JSONObject kept = store.find("addresses", "uid", uid);
            if (kept == null) {
                kept = new JSONObject(true).fluentPut("uid", uid);
                store.table("addresses").add(kept);
            }
            for (String key : new String[]{"name", "mobile", "address", "fulladdress"}) {
                kept.put(key, address.getString(key));
            }
            detail = "<p>收货人：" + address.getString("name") + " " + address.getString("mobile") + "</p><p>"
                    + address.getString("address") + address.getString("fulladdress") + "</p>"
                    + (AccountApi.isEmpty(req.param("comments")) ? "" : "<p>备注：" + req.param("comments") + "</p>");
        } else {
            detail = "<p>兑换码：" + Long.toString(Math.abs(new java.security.SecureRandom().nextLong()) % 100_000_000_000L, 36).toUpperCase() + "</p>";
        }
        String prompt = product.getString("prompt") != null ? product.getString("prompt")
                : physical ? "兑换成功，我们会尽快为你发货" : "兑换成功";
        JSONObject exchange = record(uid, product, price, physical ? 0 : 1, physical ? 1 : 0, prompt, detail);
        store.log("uid " + uid + " exchanged product " + product.get("id") + " for " + price + " coins");
        return Reply.ok(exchangeViews(java.util.Collections.singletonList(exchange), req.base()).get(0));
    }

    /** GET mall/deliveraddress: the address of the user's last delivery (Address); 404 before the first. */
    private Reply lastAddress(Request req) {
        JSONObject address = store.find("addresses", "uid", req.user().getIntValue("uid"));
        if (address == null) {
            return Reply.fail(404, 404, "no address yet");
        }
        JSONObject view = new JSONObject(true);
        view.putAll(address);
        view.remove("uid");
        return Reply.ok(view);
    }

    /** GET mall/address?parent: the regions under parent (0 = provinces), [{id, name}]; empty below the last level. */
    private Reply regions(Request req) {
        req.user();
        JSONArray result = new JSONArray();
        for (JSONObject region : store.rows("regions", "parent", req.intParam("parent", 0))) {
            result.add(new JSONObject(true).fluentPut("id", region.getLongValue("id")).fluentPut("name", region.getString("name")));
        }
        return Reply.ok(result);
    }

    // ---- recharge ----

    private JSONObject rechargeProduct(String kind) {
        int sub = "qq".equals(kind) ? 1 : "mobile".equals(kind) ? 2 : "mflow".equals(kind) ? 3 : -1;
        for (int i = 0; i < store.table("products").size(); i++) {
            JSONObject product = store.table("products").getJSONObject(i);
            if (product.getIntValue("category") == RECHARGE && product.getIntValue("sub_category") == sub) {
                return product;
            }
        }
        throw Reply.stop(404, 404, "no recharge of kind " + kind);
    }

    /** The carrier of a mainland mobile number, by its prefix. */
    private static String carrier(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return "";
        }
        String p = mobile.substring(0, 3);
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(p)) {
            return "中国联通";
        }
        if ("133 149 153 173 177 180 181 189 191 199".contains(p)) {
            return "中国电信";
        }
        return "中国移动";
    }

    /**
     * GET mall/direct/{qq|mobile|mflow}?version&mobile: RechargeInfor {sp, qq, mobile, noticeboard,
     * par_values} for the user's own QQ or phone (or the phone typed in), the prices after the wish cut.
     */
    private Reply rechargeInfo(Request req) {
        JSONObject me = req.user();
        JSONObject product = rechargeProduct(req.path("kind"));
        String mobile = req.param("mobile") != null ? req.param("mobile") : me.getString("mobilenumber");
        int cut = cut(me.getIntValue("uid"), product.get("id"));
        JSONArray items = new JSONArray();
        JSONArray values = product.getJSONArray("par_values");
        for (int i = 0; values != null && i < values.size(); i++) {
            JSONObject item = new JSONObject(true);
            item.putAll(values.getJSONObject(i));
            item.put("prodid", product.getLongValue("id"));
            item.put("points", Math.max(0, item.getIntValue("points") - cut));
            items.add(item);
        }
        boolean qq = "qq".equals(req.path("kind"));
        return Reply.ok(new JSONObject(true).fluentPut("sp", qq ? "腾讯QQ" : carrier(mobile))
                .fluentPut("qq", qq && me.getString("qq") != null ? me.getString("qq") : "")
                .fluentPut("mobile", qq || mobile == null ? "" : mobile)
                .fluentPut("noticeboard", product.getString("noticeboard")).fluentPut("par_values", items));
    }

    /**
     * POST mall/direct/{kind}?version, body the chosen RechargeItem {id, qq|mobile, coupons?,
     * signature (the app's recharge signature over prodid, par_value and the number), ...}: spends the coins and answers RechargeResult
     * {prompt}; refusals are RechargeError {code, msg, mtype, ptime}.
     */
    private Reply recharge(Request req) {
        JSONObject me = req.user();
        JSONObject product = rechargeProduct(req.path("kind"));
        JSONObject item = null;
        JSONArray values = product.getJSONArray("par_values");
        for (int i = 0; values != null && i < values.size(); i++) {
            if (values.getJSONObject(i).getString("id").equals(req.param("id"))) {
                item = values.getJSONObject(i);
            }
        }
        if (item == null || item.getIntValue("status") == 0) {
            throw refuse(true, 400, 1, "该面额暂不可充值");
        }
        boolean qq = "qq".equals(req.path("kind"));
        String number = qq ? req.param("qq") : req.param("mobile");
        if (number == null || !(qq ? number.matches("[1-9]\\d{4,10}") : number.matches("1\\d{10}"))) {
            throw refuse(true, 400, 2, qq ? "QQ号码不正确" : "手机号码不正确");
        }
        if (!signed(req.param("signature"), product.getLongValue("id"), item.getIntValue("par_value"), number)) {
            throw refuse(true, 400, 4, "非法请求");
        }
        int price = charge(req, me, product, item.getIntValue("points"), true);
        String what = item.getString("name") == null ? item.getIntValue("par_value") + "元" : item.getString("name");
        String prompt = (qq ? "QQ " : "手机 ") + number + " 的" + what + "充值已提交，预计10分钟内到账";
        record(me.getIntValue("uid"), product, price, 1, 0, prompt, "<p>" + prompt + "</p>");
        store.log("uid " + me.getIntValue("uid") + " recharged " + what + " to " + number + " for " + price + " coins");
        return Reply.ok(new JSONObject().fluentPut("prompt", prompt));
    }

    /**
     * Whether signature is the app's recharge signature "YOUR_APP_ID_<HEX>_<ts>" over a=recharge,
     * appid, par_value, prodid, to and ts joined as key=value in key order.
     */
    static boolean signed(String signature, long prodid, int parValue, String to) {
        return signed(signature, "a=recharge" + "appid=YOUR_APP_ID" + "par_value=" + parValue + "prodid=" + prodid + "to=" + to + "ts=");
    }

    /**
     * Whether signature is "YOUR_APP_ID_<HEX>_<ts>" with HEX the native stand-in's digest (SHA-256)
     * of the key=value pairs in key order, which end with "ts=" (the ts is appended).
     */
    static boolean signed(String signature, String pairsBeforeTs) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("YOUR_APP_ID_([0-9A-F]{64})_(\\d+)").matcher(signature == null ? "" : signature);
        if (!m.matches()) {
            return false;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest((pairsBeforeTs + m.group(2)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return m.group(1).equals(String.format("%064X", new java.math.BigInteger(1, digest)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- wish list and bargaining ----

    /** POST wishlist {productid, sub_category, category}: the user's one wish, replacing any earlier one (its cut is lost). */
    private Reply makeWish(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        JSONObject product = product(req.param("productid"));
        if (product == null) {
            return Reply.fail(404, 404, "no product " + req.param("productid"));
        }
        int id = store.nextId("wishes", "id");
        JSONObject old = wishOf(uid);
        if (old != null) {
            store.table("wishes").remove(old);
        }
        JSONObject wish = new JSONObject(true).fluentPut("id", id).fluentPut("uid", uid)
                .fluentPut("productid", product.getLongValue("id")).fluentPut("current_bargaining_point", 0);
        store.table("wishes").add(wish);
        return Reply.ok(wishView(wish));
    }

    private JSONObject ownWish(Request req) {
        JSONObject wish = store.find("wishes", "id", req.path("wid"));
        return wish != null && wish.getIntValue("uid") == req.user().getIntValue("uid") ? wish : null;
    }

    /** DELETE (or POST/PUT) wishlist/{wid}: SimpleData, code 0 when the wish is gone, 1 when there was none. */
    private Reply cancelWish(Request req) {
        JSONObject wish = ownWish(req);
        if (wish == null) {
            return Reply.ok(Reply.simple(1, "心愿不存在"));
        }
        store.table("wishes").remove(wish);
        return Reply.ok(Reply.simple(0, "心愿已取消"));
    }

    /** PUT wishlist/{wid}/bargaining: once a day cuts the product's bargainStep (up to its bargainMax); answers the ShopWish. */
    private Reply bargain(Request req) {
        JSONObject wish = ownWish(req);
        if (wish == null) {
            return Reply.fail(404, 1, "心愿不存在");
        }
        JSONObject view = wishView(wish);
        if (view.getIntValue("bargaining_flag") != 0) {
            return Reply.fail(400, 2, view.getIntValue("current_bargaining_point") >= view.getIntValue("bargaining_points")
                    ? "已经砍到最低价了" : "今天已经砍过价了，明天再来吧");
        }
        JSONObject product = product(wish.get("productid"));
        int step = product.containsKey("bargainStep") ? product.getIntValue("bargainStep") : Math.max(1, product.getIntValue("points") / 10);
        wish.put("current_bargaining_point", Math.min(bargainMax(product), wish.getIntValue("current_bargaining_point") + step));
        wish.put("lastBargainDay", Store.day(System.currentTimeMillis()));
        return Reply.ok(wishView(wish));
    }
}
