// Stand-in for the game's servers, for the start and the tests: it answers on 127.0.0.1 what the
// SDK asks of the API host and (through http.proxyHost) of the service host, keeps accounts,
// tokens and orders in memory, and records every request it gets.
package com.quabedor.ccg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class GameServer {
    /** Every request received: its form/query parameters plus "path". */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    public volatile String noticeContent = "", noticeHref = "", noticeForce = "off", verifyMode = "on",
            verifyVersion = "", minLevel = "0", userCenter, customer, facebookPage;
    /** When set, every reply has an empty body. */
    public volatile boolean emptyReplies;

    private record Account(String password, String email, String uuid) {}
    private record Order(String product, String uuid) {}
    private record Reply(int status, String type, String body) {}

    private final HttpServer http;
    private final AtomicLong counter = new AtomicLong(1000);
    // By name; device and Facebook logins make accounts named "device:<id>" and "facebook:<name>".
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> account name
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Set<String> serviceTokens = ConcurrentHashMap.newKeySet();

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        userCenter = url() + "/page/user_center";
        customer = url() + "/page/customer";
        facebookPage = url() + "/page/facebook_page";
    }

    public static GameServer start() {
        try {
            GameServer server = new GameServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }

    public List<Map<String, String>> requests(String path) {
        return requests.stream().filter(r -> path.equals(r.get("path"))).toList();
    }

    /** The product an order was created for, or null if the order is unknown. */
    public String orderProduct(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : o.product;
    }

    /** Makes an order known for a product, as order/create would have. */
    public void addOrder(String orderId, String product) {
        orders.put(orderId, new Order(product, ""));
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(); // proxied requests carry an absolute URI
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            p.put("path", path);
            requests.add(Collections.unmodifiableMap(p));
            Reply r = answer(path, ex.getRequestURI().getQuery(), p);
            byte[] body = emptyReplies ? new byte[0] : r.body.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", r.type + "; charset=utf-8");
            ex.sendResponseHeaders(r.status, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
        }
    }

    private Reply answer(String path, String query, Map<String, String> p) {
        return switch (path) {
            case "/rest/v2/init" -> v(p, "app_id").isEmpty() ? fail("app_id empty") : ok(config(v(p, "app_id")));
            case "/rest/v2/passport/signup" -> signup(p);
            case "/rest/v2/passport/signin" -> {
                Account a = accounts.get(v(p, "account"));
                yield a == null || !v(p, "password").equals(a.password)
                        ? fail("wrong account or password") : ok(login(v(p, "account"), 0));
            }
            case "/rest/v2/passport/reset" -> !v(p, "email").isEmpty()
                    && accounts.values().stream().anyMatch(a -> v(p, "email").equals(a.email))
                    ? ok("sent") : fail("unknown email");
            case "/rest/v2/passport/try" -> linked("device:", v(p, "device_id"), "device_id empty");
            case "/rest/v2/passport/facebook" -> linked("facebook:", v(p, "account"), "account empty");
            case "/rest/v2/" -> {
                String account = tokens.get(v(p, "token"));
                yield account == null ? fail("unknown token")
                        : ok(obj("uuid", accounts.get(account).uuid, "token", v(p, "token")));
            }
            case "/rest/v2/order/id" -> ok(newOrderId());
            case "/rest/v2/order/create" -> {
                if (!tokens.containsKey(v(p, "token"))) yield fail("unknown token");
                String id = newOrderId();
                orders.put(id, new Order(v(p, "product_id"), v(p, "uuid")));
                yield ok(id);
            }
            case "/rest/v2/pay/notify/GooglePlay" -> text(googlePlayOk(p));
            case "/rest/v2/pay/notify/Amazon" ->
                    text(orders.containsKey(v(p, "orderId")) && !v(p, "receiptId").isEmpty());
            case "/rest/v2/log/android", "/api/ipgames/event" -> text(true);
            case "/rest/v2/pay", "/rest/v2/pay/mol", "/mobile/v1/passport/facebook",
                    "/page/user_center", "/page/customer", "/page/facebook_page" -> page(path, query);
            case "/api/v1/service/init" -> {
                String token = UUID.randomUUID().toString();
                serviceTokens.add(token);
                yield json(200, obj("messageCode", 1200, "data", obj("token", token)));
            }
            case "/api/v1/service/event" ->
                    json(200, obj("messageCode", serviceTokens.contains(v(p, "token")) ? 1200 : 400));
            default -> json(404, obj("status", "fail", "message", "unknown path"));
        };
    }

    private JSONObject config(String appId) {
        return obj("cs_ctrl", "0", "servers", List.of(url()), "min_level", minLevel,
                "game_name", "Quabedor CCG (stand-in)", "app_id", appId, "cache_time", 3600L,
                "customer", customer, "login_portal", "", "user_center", userCenter,
                "facebook_soical_login", "on", "facebook_page", facebookPage, "verify_mode", verifyMode,
                "verify_version", verifyVersion, "sandbox_version", "", "app_logo", "",
                "notice", obj("content", noticeContent, "href", noticeHref, "force", noticeForce));
    }

    private Reply signup(Map<String, String> p) {
        String account = v(p, "account"), password = v(p, "password"), email = v(p, "email");
        if (account.isEmpty() || password.isEmpty() || email.isEmpty()) return fail("field empty");
        if (!password.equals(v(p, "confirm_password"))) return fail("passwords differ");
        boolean taken = accounts.putIfAbsent(account, new Account(password, email, newUuid())) != null;
        return taken ? fail("account exists") : ok(login(account, 1));
    }

    // Device and Facebook logins: the first login makes the account, later ones reuse it.
    private Reply linked(String kind, String id, String emptyMessage) {
        if (id.isEmpty()) return fail(emptyMessage);
        boolean fresh = accounts.putIfAbsent(kind + id, new Account(null, "", newUuid())) == null;
        return ok(login(kind + id, fresh ? 1 : 0));
    }

    private JSONObject login(String account, int isNew) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return obj("token", token, "isNew", isNew);
    }

    private boolean googlePlayOk(Map<String, String> p) {
        Order o = orders.get(v(p, "order_id"));
        try {
            String product = JSON.parseObject(p.get("originalJson")).getString("productId");
            return o != null && o.product.equals(product);
        } catch (RuntimeException e) { // originalJson missing or not JSON
            return false;
        }
    }

    private String newUuid() { return String.valueOf(counter.incrementAndGet()); }
    private String newOrderId() { return "order-" + counter.incrementAndGet(); }

    private static String v(Map<String, String> p, String key) { return p.getOrDefault(key, ""); }

    private static Reply ok(Object data) { return json(200, obj("status", "success", "message", "", "data", data)); }
    private static Reply fail(String why) { return json(200, obj("status", "fail", "message", why)); }
    private static Reply json(int status, JSONObject o) { return new Reply(status, "application/json", "" + o); }
    private static Reply text(boolean ok) { return new Reply(200, "text/plain", ok ? "ok" : "fail"); }

    private static JSONObject obj(Object... kv) { // keys and values in turn, kept in that order
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static Reply page(String path, String query) {
        String button = !path.equals("/mobile/v1/passport/facebook") ? "" : "<button onclick="
                + "\"Morefun.FB_Login('fb-tester','100001','stand-in-key')\">Facebook</button>";
        return new Reply(200, "text/html", "<html><body><p>Stand-in page: " + esc(path)
                + (query == null ? "" : "?" + esc(query)) + "</p>" + button + "</body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
