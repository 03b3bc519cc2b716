// Stand-in for the app's backend: course orders (the older buying screens). A billing stand-in: no order is ever paid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class OrderApi {
    static final String P = "/coreapi/v1/orders";

    private final Store store;

    OrderApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("GET", P + "/check", this::check)
                .add("POST", P, this::order);
    }

    /** GET orders/check?productid=: code 0, the course may be ordered (no order is ever paid, so none is bought). */
    private Reply check(Request req) {
        req.user();
        if (req.param("productid") == null) {
            return Reply.fail(400, 400, "productid is required");
        }
        return Reply.ok(Reply.simple(0, "可以购买"));
    }

    /**
     * POST orders with a trade (JSON: products, price, payment_type, address) places an unpaid
     * order and answers its number; POST orders with trade_no asks whether that order is paid.
     */
    private Reply order(Request req) {
        int uid = req.user().getIntValue("uid");
        String tradeNo = req.param("trade_no");
        if (tradeNo != null) {
            JSONObject order = store.find("orders", "trade_no", tradeNo);
            if (order == null || order.getIntValue("uid") != uid) {
                return Reply.fail(404, 404, "没有这个订单");
            }
            return Reply.ok(Reply.simple(1, "订单未支付"));
        }
        JSONArray products = req.params().getJSONArray("products");
        if (products == null || products.isEmpty()) {
            return Reply.fail(400, 400, "products is required");
        }
        JSONArray productids = new JSONArray();
        for (int i = 0; i < products.size(); i++) {
            productids.add(products.getJSONObject(i).getLongValue("productid"));
        }
        int id = store.nextId("orders", "id");
        JSONObject order = new JSONObject(true)
                .fluentPut("id", id)
                .fluentPut("uid", uid)
                .fluentPut("trade_no", "T" + store.started + "-" + id)
                .fluentPut("productids", productids)
                .fluentPut("total_fee", req.params().getFloatValue("price"))
                .fluentPut("payment_type", req.params().getIntValue("payment_type"))
                .fluentPut("address", req.params().get("address"))
                .fluentPut("createtime", Store.now());
        store.table("orders").add(order);
        store.log("order " + order.getString("trade_no") + " placed by " + uid + ", unpaid");
        JSONObject reply = Reply.simple(0, "下单成功")
                .fluentPut("trade_no", order.getString("trade_no"))
                .fluentPut("subject", "课程")
                .fluentPut("total_fee", order.getFloatValue("total_fee"));
        return Reply.ok(reply);
    }
}
