package stubserver;

// Stands in for the feedback server: keeps what users send.

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The users' feedback: each one sent is kept in memory, readable through feedbacks(). A feedback
 * without content is refused (value 1).
 */
public final class FeedbackRoutes extends Route {
    private static final List<Map<String, String>> FEEDBACKS = Collections.synchronizedList(new ArrayList<>());

    /** The feedbacks received, oldest first, with the fields they were sent with. */
    public static List<Map<String, String>> feedbacks() {
        synchronized (FEEDBACKS) {
            return new ArrayList<>(FEEDBACKS);
        }
    }

    @Override
    void register(HttpServer server) {
        answer(server, "/feedback/", (params, path) -> {
            String content = params.get("content");
            if (content == null || content.trim().isEmpty()) {
                return new JSONObject().put("value", 1);
            }
            FEEDBACKS.add(new HashMap<>(params));
            return new JSONObject().put("value", 0);
        });
    }
}
