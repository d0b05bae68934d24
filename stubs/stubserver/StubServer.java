// Stand-in for the game's servers: one small HTTP program on 127.0.0.1:8083, which the hosts file
// beside it gives the mirror and pay host names. It serves the resource mirrors (a file's size as
// digits, then its bytes, from the folder it is given), the statistics server and the pay server
// (a payment request answered from its own price table; result reports), and prints each report.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static final int PORT = 8083;

    // Consume id and price; the first ten are the game's SMS items, the last six its coin packs
    private static final String[][] PRICES = {
        {"galrovel00600100101", "4.0"}, {"galrovel00600100202", "2.0"}, {"galrovel00600100302", "3.0"},
        {"galrovel00600100402", "4.0"}, {"galrovel00600100502", "2.0"}, {"galrovel00600100602", "1.0"},
        {"galrovel00600100702", "5.0"}, {"galrovel00600100802", "6.0"}, {"galrovel00600100902", "2.0"},
        {"galrovel00600101002", "1.0"}, {"galrovel00600101103", "2.0"}, {"galrovel00600101203", "3.0"},
        {"galrovel00600101303", "6.0"}, {"galrovel00600101403", "10.0"}, {"galrovel00600101503", "30.0"},
        {"galrovel00600101603", "50.0"},
    };

    private static final List<String> REPORTS = new ArrayList<String>();
    private static HttpServer server;
    private static int orderCount = 0;

    public static synchronized void start(final File resFolder) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/oyeres/sdo/ak47/v2/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = resFile(resFolder, exchange);
                answer(exchange, file.isFile() ? 200 : 404, String.valueOf(file.length()));
            }
        });
        server.createContext("/oyeres/zdo/ak47/v2/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = resFile(resFolder, exchange);
                answer(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            }
        });
        HttpHandler report = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String line = exchange.getRequestURI().getPath() + " " + params(exchange);
                System.out.println("[stub server] report " + line);
                synchronized (REPORTS) {
                    REPORTS.add(line);
                }
                answer(exchange, 200, "OK");
            }
        };
        server.createContext("/utilpro/send.gdo", report);
        server.createContext("/pay/result", report);
        server.createContext("/pay/request", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = params(exchange);
                System.out.println("[stub server] payment request " + params);
                for (String[] price : PRICES) {
                    if (price[0].equals(params.get("consumeId"))) {
                        String operator = params.get("operator");
                        int code = "46001".equals(operator) || "46006".equals(operator) ? 1 : 0;
                        answer(exchange, 200, "{\"code\":" + code + ",\"amount\":\"" + price[1] + "\",\"orderNo\":\""
                                + System.currentTimeMillis() + "-" + nextOrder() + "\"}");
                        return;
                    }
                }
                answer(exchange, 404, "unknown consumeId");
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // What the statistics and pay servers were told so far, one line a report
    public static List<String> reports() {
        synchronized (REPORTS) {
            return new ArrayList<String>(REPORTS);
        }
    }

    private static synchronized int nextOrder() {
        return ++orderCount;
    }

    private static File resFile(File resFolder, HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return new File(resFolder, path.substring(path.lastIndexOf('/') + 1));
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        answer(exchange, status, body.getBytes("UTF-8"));
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
