// Stand-in for the app's backend: the in-memory state, loaded from seed.json, plus tokens, codes and the log.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class Store {
    /** How long a code sent by SMS stays valid, also sent to the app as valid_seconds. */
    public static final int CODE_SECONDS = 120;

    private final JSONObject data;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    Store(String seedJson) {
        JSONObject seed = JSON.parseObject(seedJson, Feature.OrderedField);
        this.data = seed == null ? new JSONObject(true) : seed;
        this.coins = new Coins(this);
    }

    private final Coins coins;

    /** The coin balances, shared by every area that pays or charges coins. */
    public Coins coins() {
        return coins;
    }

    /** A top-level array of the seed ("users", "teachers", ...), created empty when absent. */
    public JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    /** A top-level object of the seed, or null. */
    public JSONObject object(String name) {
        return data.getJSONObject(name);
    }

    /** The first row of the table whose key equals value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (value.toString().equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the highest key in the table (1 when empty). */
    public int nextId(String table, String key) {
        int max = 0;
        for (int i = 0; i < table(table).size(); i++) {
            max = Math.max(max, table(table).getJSONObject(i).getIntValue(key));
        }
        return max + 1;
    }

    public static String now() {
        return iso(System.currentTimeMillis());
    }

    /** When the server started: the seed's offsets ("startOffsetMinutes" ...) count from here. */
    public final long started = System.currentTimeMillis();

    /** UTC ISO time with Z, as the sato and coreapi answers carry. */
    public static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" in the server's time zone, as the promos, messages and coupons carry. */
    public static String local(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Millis of an ISO time ("...Z", fractions allowed) or of a "yyyy-MM-dd HH:mm:ss" local time; -1 if neither. */
    public static long parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return -1;
        }
        String text = time.trim().replaceFirst("\\.\\d+", "");
        try {
            if (text.contains("T")) {
                return java.time.OffsetDateTime.parse(text.endsWith("Z") || text.length() > 19 ? text : text + "Z")
                        .toInstant().toEpochMilli();
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The local date ("yyyy-MM-dd") of a time, for once-a-day rules. */
    public static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * Fills field in each row that has field + "OffsetMinutes" (minutes from the server's start):
     * format "iso" (UTC with Z), "local" ("yyyy-MM-dd HH:mm:ss") or "epoch" (seconds). The offset key goes.
     */
    public void resolve(JSONArray rows, String field, String format) {
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.containsKey(field + "OffsetMinutes")) {
                long at = started + ((Number) row.remove(field + "OffsetMinutes")).longValue() * 60_000L;
                row.put(field, "epoch".equals(format) ? (Object) (at / 1000) : "local".equals(format) ? local(at) : iso(at));
            }
        }
    }

    /** The rows of a table whose key equals value (compared as text). */
    public List<JSONObject> rows(String table, String key, Object value) {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (value != null && value.toString().equals(row.getString(key))) {
                result.add(row);
            }
        }
        return result;
    }

    // ---- tokens ----

    /** Issues a new token for the user: 32 hex characters, sent back by the app as "Token <token>". */
    public String issueToken(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    public JSONObject userForToken(String token) {
        Integer uid = tokens.get(token);
        return uid == null ? null : find("users", "uid", uid);
    }

    public void revokeToken(String token) {
        tokens.remove(token);
    }

    public void revokeTokensOf(int uid) {
        tokens.values().removeIf(owner -> owner == uid);
    }

    // ---- codes sent by SMS ----

    /** Makes a 4-digit code for purpose and recipient, replacing any earlier one, and "sends" it. */
    public String sendCode(String purpose, String to) {
        String code = String.format("%04d", random.nextInt(10000));
        long expires = System.currentTimeMillis() + CODE_SECONDS * 1000L;
        codes.put(purpose + ":" + to, new String[]{code, Long.toString(expires)});
        send(to, "SMS code for " + to + ": " + code + " (" + purpose + ", valid " + CODE_SECONDS + "s)");
        return code;
    }

    public boolean hasCode(String purpose, String to) {
        String[] entry = codes.get(purpose + ":" + to);
        return entry != null && Long.parseLong(entry[1]) > System.currentTimeMillis();
    }

    /** True when code is the live code for purpose and recipient; a matching code is used up. */
    public boolean checkCode(String purpose, String to, String code) {
        if (code == null || !hasCode(purpose, to) || !codes.get(purpose + ":" + to)[0].equals(code.trim())) {
            return false;
        }
        codes.remove(purpose + ":" + to);
        return true;
    }

    // ---- log and outgoing messages ----

    public void log(String line) {
        log.add(line);
        System.out.println("[stub-server] " + line);
    }

    /** Records a message (SMS or mail) this machine cannot deliver, and logs it. */
    public void send(String to, String text) {
        outbox.add(to + ": " + text);
        log(text);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public List<String> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }
}
