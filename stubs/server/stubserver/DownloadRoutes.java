package stubserver;

// Stands in for the P2P seeds that downloads fetch: the files of stubs/data/downloads, with Range.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The video files downloads fetch: the seed of a P2P link (http://downloads.example/bdhd/hash,
 * data file downloads/hash). A "Range: bytes=from-[to]" header is answered with that part (206);
 * the data goes out in 8 KB pieces, 20 ms apart, as over a slow line.
 */
final class DownloadRoutes extends Route {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    @Override
    void register(HttpServer server) {
        server.createContext("/bdhd/", exchange -> {
            File file = data.file("downloads/" + lastSegment(exchange.getRequestURI().getPath()));
            if (!file.isFile()) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            serve(exchange, file);
        });
    }

    private static void serve(HttpExchange exchange, File file) throws IOException {
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] piece = new byte[8192];
            long left = to - from + 1;
            while (left > 0) {
                int n = in.read(piece, 0, (int) Math.min(piece.length, left));
                out.write(piece, 0, n);
                out.flush();
                left -= n;
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
