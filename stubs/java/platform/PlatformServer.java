/*
 * Stand-in for the watch platform's HTTP API server (the outside server the app's GankService,
 * NetApi and UrlKit talk to, and the reverse-geocoding GET on the same base). A plain server on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver. It holds its state in memory for its run,
 * starting from the data file (system property platform.data, default stubs/data/platform.json),
 * and computes every answer from the request and that state.
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PlatformServer {

    /** One endpoint: computes the reply body from the call. */
    interface Route {
        Object handle(Call call);
    }

    /** A request as the endpoints see it: its JSON body or query, and the signed-in user. */
    static class Call {
        JsonObject body;
        Map<String, String> query = new HashMap<>();
        String token;
        Store.User user;
    }

    /** Thrown by an endpoint to answer at once with this body. */
    static class Answer extends RuntimeException {
        final Object body;

        Answer(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    private final Map<String, Route> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Boolean> needsToken = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Store store = new Store();
    private HttpServer http;
    private String dataFile;

    public static PlatformServer start(int port) {
        PlatformServer server = new PlatformServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        server.store.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        server.load(System.getProperty("platform.data", "stubs/data/platform.json"));
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PlatformServer server = start(port);
        System.out.println("Platform stand-in serving " + server.url());
    }

    PlatformServer() {
        new Accounts(this).register();
        new Watches(this).register();
        new Commands(this).register();
        new Locations(this).register();
        new Media(this).register();
        new Health(this).register();
        new Messages(this).register();
    }

    /** The API base as the app's base-URL setting takes it (with the double slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "//api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Replaces everything the server holds with the watches and accounts of this data file. */
    public void load(String dataFilePath) {
        synchronized (store) {
            dataFile = dataFilePath;
            store.load(dataFilePath);
        }
    }

    /** Back to the data file as it was loaded, dropping what the run changed. */
    public void reset() {
        load(dataFile);
    }

    /** The value the watch holds for a command code, as the last send left it. */
    public String commandValue(String imei, String cmdCode) {
        synchronized (store) {
            Store.Watch watch = store.watchByImei(imei);
            return watch == null ? null : watch.commands.get(cmdCode);
        }
    }

    /** The remote logs the app uploaded, "Type Msg" each, oldest first. */
    public List<String> remoteLogs() {
        synchronized (store) {
            return new ArrayList<>(store.remoteLogs);
        }
    }

    /** The last code the server mailed to this address (its e-mail outbox), or null. */
    public String lastEmailCode(String loginName) {
        synchronized (store) {
            Store.EmailCode code = store.emailCodes.get(Store.key(loginName));
            return code == null ? null : code.code;
        }
    }

    void route(String path, boolean token, Route route) {
        routes.put(path, route);
        needsToken.put(path, token);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            String name = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            Route route = routes.get(name);
            if (route == null) {
                send(exchange, 404, Api.state(1, "No such endpoint: " + name));
                return;
            }
            Call call = new Call();
            call.body = parseBody(exchange.getRequestBody());
            call.query = parseQuery(exchange.getRequestURI().getRawQuery());
            call.token = exchange.getRequestHeaders().getFirst("Token");
            if ((call.token == null || call.token.isEmpty()) && call.body.has("Token")
                    && call.body.get("Token").isJsonPrimitive()) {
                call.token = call.body.get("Token").getAsString();
            }
            Object reply;
            synchronized (store) {
                try {
                    if (needsToken.get(name)) {
                        call.user = store.signedIn(call.token);
                        if (call.user == null) {
                            throw new Answer(Api.state(99, "Your sign-in is no longer valid; please sign in again"));
                        }
                    }
                    reply = route.handle(call);
                } catch (Answer answer) {
                    reply = answer.body;
                }
            }
            send(exchange, 200, reply);
        } catch (RuntimeException e) {
            send(exchange, 500, Api.state(1, "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(URLDecoder.decode(name, "UTF-8"));
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, Object reply) throws IOException {
        byte[] bytes = (reply instanceof String ? (String) reply : Api.GSON.toJson(reply))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
