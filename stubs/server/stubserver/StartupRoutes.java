package stubserver;

// Stands in for the content server's start-up answers: settings, navigation list, splash, images.

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;

/** Start-up: server settings, the navigation list, the splash config, and the image files. */
final class StartupRoutes extends Route {
    @Override
    void register(HttpServer server) {
        answer(server, "/config/", (params, path) -> {
            required(params, "appname");
            return data.object("config.json");
        });
        answer(server, "/navigation/", (params, path) -> data.object("navigation.json"));
        answer(server, "/splash/", (params, path) -> {
            String image = data.object("splash.json").getString("image");
            byte[] bytes = Files.readAllBytes(data.file("images/" + image).toPath());
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
            return new JSONObject().put("md5", md5).put("img_url", Data.imageUrl(image));
        });
        server.createContext("/images/", exchange -> {
            File file = data.file("images/" + lastSegment(exchange.getRequestURI().getPath()));
            if (file.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }
}
