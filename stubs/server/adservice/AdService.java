// Stand-in for the app maker's ad server (not rebuilt): a small HTTP server on 127.0.0.1 that answers
// the app's POSTs under /prank_adservice/ from a data folder holding one <packagename>.json a package.
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdService {

    private final HttpServer server;
    private final Map<String, Integer> downloadCounts = new ConcurrentHashMap<>();

    public AdService(Path dataFolder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/prank_adservice/getalladswithadid.php", exchange -> {
            Path ads = dataFolder.resolve(packageName(exchange) + ".json");
            answer(exchange, Files.exists(ads) ? Files.readString(ads) : "{\"success\":0}");
        });
        server.createContext("/prank_adservice/updatedownloadcount.php", exchange -> {
            int count = downloadCounts.merge(packageName(exchange), 1, Integer::sum);
            answer(exchange, "{\"success\":1,\"download_count\":" + count + "}");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/prank_adservice/";
    }

    public int downloadCount(String packageName) {
        return downloadCounts.getOrDefault(packageName, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private static String packageName(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            if (field.startsWith("packagename=")) {
                return URLDecoder.decode(field.substring("packagename=".length()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
