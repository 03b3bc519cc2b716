// Stand-in for the app's backend: one incoming call, with its params read the same way from query, form or JSON.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Request {
    private final HttpExchange exchange;
    private final Store store;
    private final Map<String, String> pathParams;
    private final byte[] bytes;
    private final JSONObject params = new JSONObject(true);
    private Object json;

    Request(HttpExchange exchange, Store store, Map<String, String> pathParams) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.pathParams = pathParams;
        try (InputStream in = exchange.getRequestBody()) {
            this.bytes = in.readAllBytes();
        }
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = contentType();
        String text = body().trim();
        if (type.contains("x-www-form-urlencoded")) {
            parseForm(text);
        } else if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            if (!text.isEmpty()) {
                try {
                    json = JSON.parse(text);
                } catch (JSONException e) {
                    throw Reply.stop(400, -1, "malformed JSON body");
                }
                if (json instanceof JSONObject) {
                    params.putAll((JSONObject) json);
                }
            }
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String contentType() {
        String type = header("Content-Type");
        return type == null ? "" : type.toLowerCase();
    }

    /** A {name} part of the route pattern. */
    public String path(String name) {
        return pathParams.get(name);
    }

    public int pathInt(String name) {
        try {
            return Integer.parseInt(path(name));
        } catch (NumberFormatException e) {
            throw Reply.stop(404, 404, "not found: " + path());
        }
    }

    /** Query string, form body and JSON object body merged (the body wins). */
    public JSONObject params() {
        return params;
    }

    public String param(String name) {
        Object value = params.get(name);
        return value == null ? null : value.toString();
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parsed JSON body (object, array or null). */
    public Object json() {
        return json;
    }

    public byte[] bytes() {
        return bytes;
    }

    public String body() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The token sent as "Authorization: Token x", "Authorization: x" or header "token: x";
     * null when none is sent (a Basic credential is not a token).
     */
    public String token() {
        String auth = header("Authorization");
        if (auth == null || auth.trim().isEmpty()) {
            auth = header("token");
        }
        if (auth == null) {
            return null;
        }
        auth = auth.trim();
        int space = auth.indexOf(' ');
        if (space > 0) {
            String scheme = auth.substring(0, space);
            if (scheme.equalsIgnoreCase("Basic")) {
                return null;
            }
            if (scheme.equalsIgnoreCase("Token") || scheme.equalsIgnoreCase("Bearer")) {
                auth = auth.substring(space + 1).trim();
            }
        }
        return auth.isEmpty() ? null : auth;
    }

    /** The user the sent token belongs to; answers 401 when no token is sent or it is unknown or revoked. */
    public JSONObject user() {
        String token = token();
        if (token == null) {
            throw Reply.stop(401, 401, "Authentication credentials were not provided.");
        }
        JSONObject user = store.userForToken(token);
        if (user == null) {
            throw Reply.stop(401, 401, "Invalid token.");
        }
        return user;
    }

    /** The user {name} in the path, which must be the caller (403 otherwise). */
    public JSONObject self(String name) {
        JSONObject me = user();
        if (me.getIntValue("uid") != pathInt(name)) {
            throw Reply.stop(403, 403, "You do not have permission to perform this action.");
        }
        return me;
    }
}
