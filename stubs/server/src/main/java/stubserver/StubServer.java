// Stand-in for the game's servers: the lobby's entry list (entryN[-en|-vn|-enx].lobby.example), the
// login server (login.game.example) and the SDK server (sdk.game.example, every URL of the SDKParams
// asset). One in-process HTTP server on 127.0.0.1; start() points the JVM's http.proxyHost and
// http.proxyPort at it, so the code keeps its own URLs and each request line carries the absolute
// URI. Every answer is computed from the request; a request it cannot serve gets 404.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer implements HttpHandler {

    private static final String SDK = "http://sdk.game.example";
    // A 1x1 PNG, served for the share images that Glide loads.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static StubServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    /** Starts the server once per JVM (a later call returns the running one) and sets the proxy properties. */
    public static synchronized StubServer start() {
        if (running == null) {
            StubServer stub = new StubServer();
            stub.listen();
            running = stub;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.getPort()));
        return running;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot bind", e);
        }
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "StubServer");
                t.setDaemon(true);
                return t;
            }
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts the server;
        // starting it from a daemon thread lets the JVM end without a stop call.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestURI().getHost();
            if (host == null) {
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            System.out.println("server: " + ex.getRequestMethod() + " http://" + host + path + " " + form);

            if (host.matches("entry\\d+(-en|-vn|-enx)?\\.lobby\\.example")) {
                lobby(ex, path);
            } else if (host.equals("login.game.example")) {
                login(ex, path, form);
            } else if (host.equals("sdk.game.example")) {
                sdk(ex, path, form);
            } else {
                send(ex, 404, "text/plain", "no such host: " + host);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    // GET /entry/<channelId> -> {"Login": the login server's URL for that channel}
    private void lobby(HttpExchange ex, String path) throws IOException {
        String channelId = path.startsWith("/entry/") ? path.substring("/entry/".length()) : "";
        if (!channelId.matches("\\d+")) {
            send(ex, 404, "text/plain", "unknown channel");
            return;
        }
        json(ex, map("Login", "http://login.game.example/login/" + channelId));
    }

    // POST uid and session to /login/<channelId> -> status ok with "ext", a JSON object as text; any
    // other form is echoed. An empty uid, or a path that names no channel, is refused.
    private void login(HttpExchange ex, String path, Map<String, String> form) throws IOException {
        if (form.containsKey("uid") || form.containsKey("session")) {
            String uid = value(form, "uid");
            if (uid.isEmpty() || !path.matches("/login/\\d+")) {
                json(ex, map("status", "fail"));
                return;
            }
            String ext = gson.toJson(map("uid", uid, "loginKey", md5(uid + ":" + value(form, "session"))));
            json(ex, map("status", "ok", "ext", ext));
            return;
        }
        json(ex, map("status", "ok", "echo", form));
    }

    private void sdk(HttpExchange ex, String path, Map<String, String> form) throws IOException {
        switch (path) {
            case "/user/auth":
                auth(ex, form);
                break;
            case "/user/loginTypes":
                json(ex, map("state", 1, "data", map(
                        "types", Arrays.asList("guest", "google", "facebook", "naver", "kakao"),
                        "bindMessage", "Bind your account to keep your progress on any device.")));
                break;
            case "/user/bind":
                if (value(form, "userID").isEmpty() || value(form, "loginType").isEmpty()
                        || value(form, "openId").isEmpty()) {
                    json(ex, map("state", 0, "msg", "Binding needs userID, loginType and openId"));
                } else {
                    json(ex, map("state", 1, "msg", "Bound " + form.get("loginType") + " to " + form.get("userID")));
                }
                break;
            case "/notice/first":
                json(ex, notice(SDK + "/notice/page/welcome?appID=" + value(form, "appID")));
                break;
            case "/notice/second":
                String roleID = value(form, "roleID");
                json(ex, roleID.isEmpty() ? notice() : notice(SDK + "/notice/page/role/" + roleID,
                        SDK + "/notice/page/server/" + value(form, "serverID")));
                break;
            case "/share/info":
                shareInfo(ex, form);
                break;
            case "/share/like":
            case "/share/share":
            case "/share/invite":
                boolean ok = !value(form, "type").isEmpty() && !value(form, "receiptId").isEmpty();
                json(ex, map("state", ok ? 1 : 0));
                break;
            case "/device/update":
                json(ex, map("state", 1));
                break;
            case "/pay/getOrderID":
                orderId(ex, form);
                break;
            case "/service/custom":
                html(ex, "Customer service", "Write to us and we answer within a day.");
                break;
            default:
                if (path.startsWith("/notice/page/")) {
                    html(ex, "Notice", "Notice " + path.substring("/notice/page/".length()));
                } else if (path.startsWith("/share/img/")) {
                    send(ex, 200, "image/png", PNG);
                } else {
                    send(ex, 404, "text/plain", "not found: " + path);
                }
        }
    }

    // The login's fields -> a UToken's data; a version below 1 answers the update prompt.
    private void auth(HttpExchange ex, Map<String, String> form) throws IOException {
        String openId = value(form, "openId");
        if (openId.isEmpty()) {
            json(ex, map("state", 0));
            return;
        }
        String loginType = value(form, "loginType");
        int userID = ((loginType + ":" + openId).hashCode() & 0x7fffffff) % 100000000 + 1;
        boolean update = false;
        try {
            update = Double.parseDouble(value(form, "version")) < 1;
        } catch (NumberFormatException e) {
            // no version: no update
        }
        String name = value(form, "name").isEmpty() ? openId : form.get("name");
        json(ex, map("state", 1, "data", map(
                "userID", userID,
                "sdkUserID", update ? "false" : loginType + "_" + openId,
                "username", loginType + "_" + userID,
                "sdkUserName", update ? "A new version is available" : name,
                "token", md5(openId + loginType),
                "extension", update ? "http://store.game.example/update" : "")));
    }

    private void shareInfo(HttpExchange ex, Map<String, String> form) throws IOException {
        String userID = value(form, "userID");
        if (userID.isEmpty() || userID.equals("0")) {
            json(ex, map("state", 0));
            return;
        }
        String roleID = value(form, "roleID");
        String link = SDK + "/share/page/" + roleID;
        json(ex, map("state", 1, "data", map(
                "likeImg", SDK + "/share/img/like.png",
                "likeFBUrl", SDK + "/share/page/like",
                "likeDesc", "Like our page for a gift.",
                "shareImg", SDK + "/share/img/share.png",
                "shareStoreUrl", link,
                "shareDesc", "Share the game for a gift.",
                "inviteImg", SDK + "/share/img/invite.png",
                "inviteContent", "Play with me! Role " + roleID,
                "inviteDesc", "Invite friends for gifts.",
                "fb_share_kk_title", "Join role " + roleID,
                "fb_share_kk_desc", "Play with me.",
                "fb_share_kk_img", SDK + "/share/img/kakao.png",
                "fb_share_kk_link", link,
                "inviteCount", roleID.length(),
                "likeUseAble", true,
                "shareUseAble", true,
                "invite5", "5 friends: 50 gems",
                "invite10", "10 friends: 100 gems",
                "invite30", "30 friends: 300 gems",
                "invite50", "50 friends: 500 gems",
                "invite100", "100 friends: 1000 gems")));
    }

    // A signed order request -> an order id computed from it, and the pay ways to offer.
    private void orderId(HttpExchange ex, Map<String, String> form) throws IOException {
        String sign = value(form, "sign");
        if (sign.isEmpty()) {
            json(ex, map("state", 0));
            return;
        }
        String orderID = value(form, "userID") + "-" + md5(sign + value(form, "productID")).substring(0, 12);
        json(ex, map("state", 1, "data", map(
                "orderID", orderID,
                "extension", map("productId", value(form, "productID"), "level", 0, "show", true,
                        "payWay", "1&3&4&5"))));
    }

    private static Map<String, Object> notice(String... urls) {
        return map("state", 1, "data", map("extension", map("urls", new ArrayList<String>(Arrays.asList(urls)))));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String value(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null ? "" : v;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void html(HttpExchange ex, String title, String text) throws IOException {
        send(ex, 200, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
