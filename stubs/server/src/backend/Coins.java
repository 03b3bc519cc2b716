// Stand-in for the app's backend: each user's coin (points) balance and the notes of what changed it.
package backend;

import com.alibaba.fastjson.JSONObject;

public final class Coins {
    private final Store store;

    Coins(Store store) {
        this.store = store;
        store.resolve(store.table("pointsNotes"), "cdate", "local");
    }

    private JSONObject wallet(int uid) {
        JSONObject wallet = store.find("wallets", "uid", uid);
        if (wallet == null) {
            wallet = new JSONObject(true).fluentPut("uid", uid).fluentPut("points", 0);
            store.table("wallets").add(wallet);
        }
        return wallet;
    }

    public int balance(int uid) {
        return wallet(uid).getIntValue("points");
    }

    /**
     * Adds points (negative to spend) and writes a PointsNote {id, uid, cdate, name, ntype, points}.
     * ntype: 1 earned in class, 2 sign-in, 3 parents' tip, 4 honor award, 5 homework, 6 message
     * reward, 10 spent in the mall.
     */
    public JSONObject change(int uid, int points, String name, int ntype) {
        JSONObject wallet = wallet(uid);
        wallet.put("points", wallet.getIntValue("points") + points);
        JSONObject note = new JSONObject(true)
                .fluentPut("id", store.nextId("pointsNotes", "id")).fluentPut("uid", uid)
                .fluentPut("cdate", Store.local(System.currentTimeMillis())).fluentPut("name", name)
                .fluentPut("ntype", ntype).fluentPut("points", points);
        store.table("pointsNotes").add(note);
        store.log("coins of uid " + uid + (points >= 0 ? " +" : " ") + points + " (" + name + ") = " + wallet.getIntValue("points"));
        return note;
    }
}
