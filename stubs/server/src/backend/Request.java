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
        if (isMultipart()) {
            parseMultipart();
        } else if (type.contains("x-www-form-urlencoded")) {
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

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, Part> parts = new java.util.LinkedHashMap<>();

    /**
     * Multipart is told by the body itself ("--boundary" then a Content-Disposition line): the app's
     * client may label a multipart entity application/json.
     */
    private boolean isMultipart() {
        String head = new String(bytes, 0, Math.min(bytes.length, 400), StandardCharsets.ISO_8859_1);
        return head.startsWith("--") && head.contains("\r\n") && head.toLowerCase().contains("content-disposition");
    }

    /** Splits the body on its boundary; text parts become params, every part is kept in parts(). */
    private void parseMultipart() {
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        String boundary = all.substring(0, all.indexOf("\r\n"));
        int at = boundary.length() + 2;
        while (at < all.length()) {
            int headersEnd = all.indexOf("\r\n\r\n", at);
            int next = all.indexOf("\r\n" + boundary, headersEnd < 0 ? at : headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = all.substring(at, headersEnd);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            byte[] content = java.util.Arrays.copyOfRange(bytes, headersEnd + 4, next);
            if (name != null) {
                parts.put(name, new Part(name, filename, type, content));
                if (filename == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2 + boundary.length() + 2;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    /** The parts of a multipart body by name (empty for other bodies). */
    public Map<String, Part> parts() {
        return parts;
    }

    /** Where the app reached this server, e.g. "http://127.0.0.1:8765": links the server hands out start with it. */
    public String base() {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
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
