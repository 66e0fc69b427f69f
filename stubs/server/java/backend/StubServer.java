// Stand-in for the app's backend server: HTTP on 127.0.0.1 (default port 8765), answering the app's
// v1/ calls from State in the envelope {resultCode, message, data, extras}, and serving the pages the
// app opens by URL (news/page, images/, apps/<name>.html, download/app.apk).
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    public final State state;
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    /** Loads the seed (system property stub.seed, else stubs/server/seed.json) and starts serving. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(State.load(new File(System.getProperty("stub.seed", "stubs/server/seed.json"))), port);
    }

    private StubServer(State state, int port) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().substring(1);
        Map<String, String> params = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), params);
        List<Multipart.Part> files = new ArrayList<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            for (Multipart.Part part : Multipart.parse(body, type)) {
                if (part.filename == null) {
                    params.put(part.name, part.text());
                } else {
                    files.add(part);
                }
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        String user = ex.getRequestHeaders().getFirst("app-user");
        System.out.println(method + " /" + path + (user != null ? " (app-user " + user + ")" : ""));

        if (path.startsWith("v1/")) {
            JsonObject answer = state.call(method + " " + path, params, files,
                    ex.getRequestHeaders().getFirst("app-token"), base);
            if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        State.fail("没有这个接口: " + method + " /" + path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String page = null;
        byte[] bytes = null;
        String contentType = "text/html; charset=utf-8";
        if (path.equals("news/page")) {
            page = state.newsPage(State.lng(params.get("id")));
        } else if (path.startsWith("apps/") && path.endsWith(".html")) {
            page = state.appPage(path.substring(5, path.length() - 5), params);
        } else if (path.startsWith("images/")) {
            String name = URLDecoder.decode(path.substring(7), "UTF-8");
            bytes = state.image(name);
            contentType = name.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (path.equals("download/app.apk")) {
            bytes = state.apk();
            contentType = "application/vnd.android.package-archive";
        }
        if (page != null) {
            bytes = page.getBytes(StandardCharsets.UTF_8);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: /" + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType, bytes);
        }
    }

    private static void decode(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
