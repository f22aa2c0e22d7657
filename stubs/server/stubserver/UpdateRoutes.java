package stubserver;

// Stands in for the update library's server: the latest version of a package and its APK.

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

/** The update library's server: the latest version of a package, and its APK files. */
final class UpdateRoutes extends Route {
    @Override
    void register(HttpServer server) {
        answer(server, "/update/", (params, path) -> {
            String pkg = required(params, "package");
            for (JSONObject app : Data.list(data.object("update.json").getJSONArray("apps"))) {
                if (app.getString("package").equals(pkg)) {
                    return new JSONObject().put("version_code", app.getInt("version_code"))
                            .put("version_name", app.getString("version_name"))
                            .put("desc", app.getString("desc"))
                            .put("url", Data.HOST + "/apk/" + app.getString("apk"));
                }
            }
            throw new NotFound("no app " + pkg);
        });
        server.createContext("/apk/", exchange -> {
            File file = data.file("apk/" + lastSegment(exchange.getRequestURI().getPath()));
            if (file.isFile()) {
                send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }
}
