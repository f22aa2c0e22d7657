package stubserver;

// Stands in for the servers the app talks to: the common part of one area's answers.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The requests of one area of the app. register maps each path to an answer; an answer gets the
 * query (and form body) parameters and the path, and returns the JSON to send.
 */
abstract class Route {
    Data data;

    abstract void register(HttpServer server);

    interface Answer {
        Object answer(Map<String, String> params, String path) throws Exception;
    }

    /** A lookup that finds nothing: answered with 404. */
    static final class NotFound extends Exception {
        NotFound(String what) {
            super(what);
        }
    }

    final void answer(HttpServer server, String path, Answer answer) {
        server.createContext(path, exchange -> {
            try {
                Object body = answer.answer(params(exchange), exchange.getRequestURI().getPath());
                send(exchange, 200, "application/json; charset=utf-8",
                        body.toString().getBytes(StandardCharsets.UTF_8));
            } catch (NotFound e) {
                send(exchange, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, then those of a form-encoded body, decoded as UTF-8. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body.toString(StandardCharsets.UTF_8), params);
            }
        }
        return params;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing parameter " + name);
        }
        return value;
    }

    /** The entries from index begin up to (not including) end, within the list's bounds. */
    static JSONArray slice(List<JSONObject> items, int begin, int end) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, begin); i < Math.min(end, items.size()); i++) {
            page.put(items.get(i));
        }
        return page;
    }

    /** The last non-empty segment of a path: "/list/movie/" gives "movie". */
    static String lastSegment(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.isEmpty() ? "" : parts.get(parts.size() - 1);
    }
}
