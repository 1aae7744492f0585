/*
 * Stand-in for the app's API server (which can't be had here). It serves the endpoints the
 * fragments call, working every answer out of a JSON data file (api-data.json beside this file,
 * or the file named by the system property api.data) on each request. The app reaches it through
 * the JVM's proxy setting: start() sets http.proxyHost/http.proxyPort, so requests arrive with
 * absolute URIs such as "GET http://www.market.example/mobile/index_api.php?action=index".
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HTTP server on 127.0.0.1 answering the market (modid 5, sell) and trade (modid 6, buy) API.
 * Lists are filtered and paged (10 to a page) from the data file on each request.
 */
public class ApiStandIn {

    private static final List<String> HOSTS = Arrays.asList("www.market.example", "www.tradeapp.example");
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    private ApiStandIn(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it.
     */
    public static ApiStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final ApiStandIn standIn = new ApiStandIn(server);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    standIn.answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
        return standIn;
    }

    /**
     * The port the server listens on.
     */
    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Stops the server at once. The proxy properties are left as they are.
     */
    public void stop() {
        server.stop(0);
    }

    /**
     * The request lines received so far, oldest first, e.g. "GET http://www.market.example/...".
     */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        synchronized (requests) {
            requests.add(exchange.getRequestMethod() + " " + uri);
        }
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        if (host == null || !HOSTS.contains(host.split(":")[0])) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        File dataFile = new File(System.getProperty("api.data", "stubs/standin/api/api-data.json")).getAbsoluteFile();
        String path = uri.getPath();
        if (path.startsWith("/uploads/")) {
            send(exchange, "image/png", Files.readAllBytes(new File(dataFile.getParentFile(), "placeholder.png").toPath()));
            return;
        }
        JsonObject db = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> q = query(uri.getRawQuery());
        String action = param(q, "action");
        JsonElement data = null;
        if (path.equals("/mobile/index_api.php") && action.equals("index")) {
            data = db.get("index");
        } else if (path.equals("/mobile/category_api.php") && action.equals("getcat")) {
            data = db.getAsJsonObject("getcat").get(param(q, "modid"));
        } else if (path.equals("/mobile/sell_api.php") && action.equals("list")) {
            data = list(db, "sell", "5", q);
        } else if (path.equals("/mobile/buy_api.php") && action.equals("list")) {
            data = list(db, "buy", "6", q);
        } else if (path.equals("/mobile/global_api.php") && action.equals("getcat_article")) {
            data = db.get("article_cat");
        } else if (path.equals("/mobile/article_api.php") && action.equals("list")) {
            JsonElement articles = db.getAsJsonObject("articles").get(param(q, "catid"));
            data = page(articles == null ? new JsonArray() : articles.getAsJsonArray(), q);
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        send(exchange, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One page of the items of db[name] that every filter matches. A category id matches its own
     * items and those of its sub-categories (taken from the category tree of modid).
     */
    private static JsonArray list(JsonObject db, String name, String modid, Map<String, String> q) {
        String catid = param(q, "catid");
        Set<String> catids = new HashSet<>();
        catids.add(catid);
        for (JsonElement far : db.getAsJsonObject("getcat").getAsJsonObject(modid).getAsJsonArray("far_catid")) {
            if (text(far, "catid").equals(catid)) {
                for (JsonElement sub : far.getAsJsonObject().getAsJsonArray("sub")) {
                    catids.add(text(sub, "catid"));
                }
            }
        }
        String wd = param(q, "wd");
        JsonArray found = new JsonArray();
        for (JsonElement item : db.getAsJsonArray(name)) {
            if ((isAll(catid) || catids.contains(text(item, "catid")))
                    && matches(q, "cangku", item) && matches(q, "chandi", item) && matches(q, "zhut", item)
                    && text(item, "title").contains(wd)) {
                found.add(item);
            }
        }
        return page(found, q);
    }

    /** True when the filter is unset ("" or "0") or equals the item's "<filter>_id". */
    private static boolean matches(Map<String, String> q, String filter, JsonElement item) {
        String value = param(q, filter);
        return isAll(value) || value.equals(text(item, filter + "_id"));
    }

    private static boolean isAll(String id) {
        return id.isEmpty() || id.equals("0");
    }

    /** The entries of page "page" (from 1, default 1); past the end, an empty array. */
    private static JsonArray page(JsonArray all, Map<String, String> q) {
        String value = param(q, "page");
        int page = value.isEmpty() ? 1 : Integer.parseInt(value);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static String text(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null ? "" : value.getAsString();
    }

    private static String param(Map<String, String> q, String name) {
        String value = q.get(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
