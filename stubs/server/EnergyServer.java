// Stand-in replacement for the maker's energy platform server, which can't be had: a small HTTP
// server on 127.0.0.1 that answers the app's requests from data.json and what earlier requests
// stored in memory. See shared/api.md for the protocol.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The server frame: routes POST /IntelligentApp/&lt;apiName&gt; (a doubled slash is tolerated) and
 * the few bare paths (upgrade check, files) to the endpoints of the area classes, and wraps
 * their answers in the envelope {"status":0,"msg":"","data":[...]}.
 */
public final class EnergyServer {

    /** Answers one request. The result becomes the envelope's data (see {@link #envelope}). */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /**
     * The dispatch table: each area puts its endpoints into the route map. A new area is one
     * file with a static register(Map) and one line here.
     */
    static final List<Consumer<Map<String, Endpoint>>> AREAS = List.of(
            AccountApi::register,
            RepairApi::register,
            PatrolApi::register,
            MessageApi::register,
            ProjectApi::register,
            AlarmApi::register,
            MonitorApi::register,
            EnergyApi::register,
            DeviceApi::register,
            VideoApi::register,
            ReportApi::register);

    /** A reply sent as it is, outside the envelope (upgrade check, files, exports). */
    public static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        public Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Raw json(JsonElement json) {
            return new Raw(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    final Data data;
    /** Session token (from login's Set-Cookie) to the user's id key. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Uploaded files, served back at files/&lt;index&gt;/&lt;name&gt;. */
    final List<Call.Part> files = new ArrayList<>();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private EnergyServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
        for (Consumer<Map<String, Endpoint>> area : AREAS) {
            area.accept(routes);
        }
        routes.put("files", EnergyServer::file);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "energy-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the data of dataJsonPath. */
    public static EnergyServer start(int port, String dataJsonPath) {
        try {
            Data data = Data.load(dataJsonPath);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            EnergyServer server = new EnergyServer(http, data);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("energy server: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The app's AppConfig.baseUrl for this server. */
    public String apiUrl() {
        return baseUrl() + "IntelligentApp";
    }

    /** The address of the upgrade check on this server. */
    public String upgradeUrl() {
        return baseUrl() + AccountApi.UPGRADE_PATH;
    }

    /** The address of the upgrade download page on this server. */
    public String downloadUrl() {
        return baseUrl() + AccountApi.DOWNLOAD_PATH;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("IntelligentApp/")) {
                path = path.substring("IntelligentApp/".length());
            }
            Endpoint endpoint = routes.get(path.startsWith("files/") ? "files" : path);
            if (endpoint == null) {
                send(exchange, new Raw(404, "application/json; charset=utf-8",
                        Data.obj("error", "no such api: " + path).toString().getBytes(StandardCharsets.UTF_8)), null);
                return;
            }
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            Call call;
            Object reply;
            try {
                call = new Call(this, path, exchange, body);
            } catch (RuntimeException e) {
                send(exchange, Raw.json(fail("malformed request: " + e.getMessage())), null);
                return;
            }
            synchronized (this) {
                try {
                    reply = endpoint.answer(call);
                } catch (Call.Refused e) {
                    reply = Raw.json(fail(e.getMessage()));
                }
            }
            send(exchange, reply instanceof Raw ? (Raw) reply : Raw.json(envelope(reply)), call.setCookie);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, new Raw(500, "application/json; charset=utf-8",
                    Data.obj("error", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8)), null);
        } finally {
            exchange.close();
        }
    }

    /**
     * The envelope of a successful answer. data is always an array: a list answer is the array,
     * null is [], anything else is its single element.
     */
    static JsonObject envelope(Object reply) {
        JsonElement tree = Data.tree(reply);
        JsonArray list = new JsonArray();
        if (tree.isJsonArray()) {
            list = tree.getAsJsonArray();
        } else if (!tree.isJsonNull()) {
            list.add(tree);
        }
        JsonObject json = Data.obj("status", 0, "msg", "");
        json.add("data", list);
        return json;
    }

    static JsonObject fail(String msg) {
        JsonObject json = Data.obj("status", 1, "msg", msg);
        json.add("data", new JsonArray());
        return json;
    }

    private static void send(HttpExchange exchange, Raw raw, String cookie) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        if (cookie != null) {
            exchange.getResponseHeaders().set("Set-Cookie", cookie);
        }
        exchange.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /** GET files/&lt;index&gt;/&lt;name&gt;: a file stored by {@link Call#fileUrl}. */
    private static Object file(Call call) {
        String[] parts = call.api.split("/");
        List<Call.Part> files = call.server.files;
        int index = parts.length > 1 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : -1;
        if (index < 0 || index >= files.size()) {
            return new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        Call.Part part = files.get(index);
        return new Raw(200, part.type == null ? "application/octet-stream" : part.type, part.bytes);
    }

    /** Arguments: port (default 8080) and data path (default stubs/server/data.json). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String path = args.length > 1 ? args[1] : "stubs/server/data.json";
        EnergyServer server = start(port, path);
        System.out.println("energy server at " + server.baseUrl() + " (api " + server.apiUrl()
                + ", upgrade " + server.upgradeUrl() + ")");
    }
}
