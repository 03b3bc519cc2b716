// Stand-in for the app's backend: routes method + path pattern ({name} parts) to a handler.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router implements HttpHandler {

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final List<String> methods;
        final String[] parts;
        final int params;
        final Handler handler;

        Route(String methods, String pattern, Handler handler) {
            this.methods = Arrays.asList(methods.toUpperCase().split("\\|"));
            this.parts = split(pattern);
            this.handler = handler;
            int n = 0;
            for (String part : parts) {
                if (part.startsWith("{")) {
                    n++;
                }
            }
            this.params = n;
        }

        Map<String, String> match(String[] path) {
            if (path.length != parts.length) {
                return null;
            }
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    values.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return values;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    /**
     * Adds a route. methods: "GET", or several as "DELETE|PUT". pattern: the path the app sends,
     * whatever its host, e.g. "/coreapi/v1/users/{uid}"; a trailing slash does not matter.
     * Where two patterns match, the one with fewer {name} parts wins.
     */
    public Router add(String methods, String pattern, Handler handler) {
        routes.add(new Route(methods, pattern, handler));
        return this;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getPath();
        try {
            reply = dispatch(exchange, method, split(path));
        } catch (Reply.Stop stop) {
            reply = stop.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, 1, "server error: " + e);
        }
        store.log(method + " " + exchange.getRequestURI() + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange, String method, String[] path) throws Exception {
        Route best = null;
        Map<String, String> values = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> match = route.match(path);
            if (match == null) {
                continue;
            }
            pathKnown = true;
            if (route.methods.contains(method) && (best == null || route.params < best.params)) {
                best = route;
                values = match;
            }
        }
        if (best == null) {
            return pathKnown ? Reply.fail(405, 405, "method not allowed: " + method)
                    : Reply.fail(404, 404, "not found: " + exchange.getRequestURI().getPath());
        }
        Request request = new Request(exchange, store, values);
        synchronized (store) {
            return best.handler.handle(request);
        }
    }
}
