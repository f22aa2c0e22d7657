package stubserver;

// Stands in for the push registration and statistics servers: tokens, device registration, log uploads, pixels.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push registration and the app's reports: access tokens, device registrations, uploaded log
 * batches and statistics pixels. What the app sends is kept in memory, readable through the
 * static accessors.
 */
public final class ReportRoutes extends Route {
    private static final Map<String, String> TOKENS = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Map<String, String>> DEVICES = Collections.synchronizedMap(new HashMap<>());
    private static final List<JSONObject> LOGS = Collections.synchronizedList(new ArrayList<>());
    private static final List<Map<String, String>> PIXELS = Collections.synchronizedList(new ArrayList<>());

    /** The registered devices by device id, with the fields of their registration. */
    public static Map<String, Map<String, String>> devices() {
        synchronized (DEVICES) {
            return new HashMap<>(DEVICES);
        }
    }

    /** The uploaded log envelopes, oldest first; each holds its items under "data". */
    public static List<JSONObject> logs() {
        synchronized (LOGS) {
            return new ArrayList<>(LOGS);
        }
    }

    /** The statistics pixels requested: their parameters, with the pixel's name under "gif". */
    public static List<Map<String, String>> pixels() {
        synchronized (PIXELS) {
            return new ArrayList<>(PIXELS);
        }
    }

    @Override
    void register(HttpServer server) {
        // A token per request, bound to the push key that asked for it.
        answer(server, "/push/token/", (params, path) -> {
            String key = required(params, "apikey");
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, key);
            return new JSONObject().put("access_token", token);
        });
        // value 0: registered; 1: the token was not issued here.
        answer(server, "/push/register/", (params, path) -> {
            String token = required(params, "access_token");
            String device = required(params, "device_id");
            if (!TOKENS.containsKey(token)) {
                return new JSONObject().put("value", 1);
            }
            DEVICES.put(device, new HashMap<>(params));
            return new JSONObject().put("value", 0);
        });
        server.createContext("/postlog/", exchange -> {
            try {
                String query = exchange.getRequestURI().getQuery();
                if (query == null || !query.contains("app=")) {
                    throw new IllegalArgumentException("missing parameter app");
                }
                if (exchange.getRequestHeaders().getFirst("product") == null) {
                    throw new IllegalArgumentException("missing header product");
                }
                JSONObject envelope = new JSONObject(body(exchange));
                envelope.getJSONArray("data");
                LOGS.add(envelope);
                send(exchange, 200, "application/json", "{\"value\":0}".getBytes(StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JSONException e) {
                send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/stat/", exchange -> {
            Map<String, String> params = params(exchange);
            params.put("gif", lastSegment(exchange.getRequestURI().getPath()));
            PIXELS.add(params);
            send(exchange, 200, "image/gif", new byte[0]);
        });
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }
}
