package stubserver;

// Stands in for the servers the app talks to: answers its requests from the data files in stubs/data.

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Listens on the address in the system property stub.ip (default 127.0.0.1), port 80. Each area of
 * the app has one route class; a new area adds its class to ROUTES.
 */
public final class StubServer {
    private static final Route[] ROUTES = {
            new StartupRoutes(), new ChannelRoutes(), new DetailRoutes(), new SearchRoutes(),
            new UpdateRoutes(), new NearbyRoutes(), new ReportRoutes(), new DownloadRoutes(), new PlayerRoutes(),
            new BrowserRoutes(), new FeedbackRoutes() };

    private static HttpServer server;

    private StubServer() {
    }

    /**
     * Starts the server once per JVM. A second class loader (another Robolectric sandbox) finds the
     * property set and leaves the running server alone.
     */
    public static synchronized void start() throws IOException {
        if (server != null || Boolean.getBoolean("stub.server.running")) {
            return;
        }
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        HttpServer s = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        Data data = new Data(new File(System.getProperty("stub.data", "stubs/data")));
        for (Route route : ROUTES) {
            route.data = data;
            route.register(s);
        }
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        System.setProperty("stub.server.running", "true");
    }
}
