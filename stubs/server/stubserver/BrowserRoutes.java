package stubserver;

// Stands in for the web the in-app browser sees: sites' pages, the web search and the page sniff server.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The web as the in-app browser sees it: the pages of the sites (stubs/data/web/host/path, a
 * folder's index.html), on any host and path no other route takes; a web search on the search
 * hosts (/s?word= lists the pages whose title holds the word, each behind a /link?src= that
 * redirects to it); and the page sniff server (idmap.sniffer.example/vsniffer?url=), which reads
 * the page and answers with the video links on it.
 */
final class BrowserRoutes extends Route {
    private static final String SEARCH_HOST = "http://m.search.example";
    /** P2P links to video files, as the app's own page scan finds them. */
    private static final Pattern BDHD = Pattern.compile(
            "(\\bbdhd://)(.+?)(\\.rmvb|\\.rm|\\.mp4|\\.avi|\\.mkv|\\.mov|\\.3gp|\\.h264|\\.wmv|\\.flv)", Pattern.CASE_INSENSITIVE);
    /** Video files a page's tags point at (a video's src, a link's href). */
    private static final Pattern STREAM = Pattern.compile(
            "(?:src|href)\\s*=\\s*[\"'](https?://[^\"']+\\.(?:mp4|flv|m3u8|3gp))[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern ANCHOR = Pattern.compile("<a href=\"([^\"]*)\"");

    @Override
    void register(HttpServer server) {
        server.createContext("/", exchange -> {
            try {
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
                if (SEARCH_HOST.endsWith("//" + host) || host.equals("www.search.example")) {
                    search(exchange);
                    return;
                }
                String html = page("http://" + host + exchange.getRequestURI().getPath());
                if (html == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        answer(server, "/vsniffer", (params, path) -> {
            String url = required(params, "url");
            String html = page(url);
            if (html == null) {
                throw new NotFound("no page " + url);
            }
            return new JSONObject().put("url", url).put("title", title(html)).put("videos", new JSONArray(videoLinks(html)));
        });
    }

    String page(String url) throws IOException {
        return page(data, url);
    }

    /** The page at a URL, or null: its file under web/, index.html for a folder. */
    static String page(Data data, String url) throws IOException {
        URI uri = URI.create(url);
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        File file = data.file("web/" + uri.getHost() + (path.endsWith("/") ? path + "index.html" : path));
        if (uri.getHost() == null || path.contains("..") || !file.isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The video links of a page: its P2P links, then the video files its tags point at. */
    static List<String> videoLinks(String html) {
        List<String> links = new ArrayList<>();
        Matcher m = BDHD.matcher(html);
        while (m.find()) {
            links.add(m.group());
        }
        m = STREAM.matcher(html);
        while (m.find()) {
            links.add(m.group(1));
        }
        return links;
    }

    static String title(String html) {
        Matcher m = TITLE.matcher(html);
        return m.find() ? m.group(1).trim() : "";
    }

    /** /s?word=: a result page of the pages whose title holds the word; /link?src=: on to the page. */
    private void search(HttpExchange exchange) throws Exception {
        Map<String, String> params = params(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/link")) {
            exchange.getResponseHeaders().set("Location", required(params, "src"));
            send(exchange, 302, "text/plain", new byte[0]);
            return;
        }
        if (!path.equals("/s")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String word = required(params, "word");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(word).append("</title></head><body>\n");
        for (String url : pages()) {
            String title = title(page(url));
            if (title.contains(word)) {
                html.append("<p><a href=\"").append(SEARCH_HOST).append("/link?src=")
                        .append(URLEncoder.encode(url, StandardCharsets.UTF_8)).append("\">")
                        .append(title).append("</a></p>\n");
            }
        }
        send(exchange, 200, "text/html; charset=utf-8",
                html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Every page the sites' home pages link to. */
    private List<String> pages() throws IOException {
        List<String> pages = new ArrayList<>();
        File[] hosts = data.file("web").listFiles();
        for (int i = 0; hosts != null && i < hosts.length; i++) {
            String home = "http://" + hosts[i].getName() + "/";
            String html = page(home);
            Matcher m = ANCHOR.matcher(html == null ? "" : html);
            while (m.find()) {
                pages.add(URI.create(home).resolve(m.group(1)).toString());
            }
        }
        return pages;
    }
}
