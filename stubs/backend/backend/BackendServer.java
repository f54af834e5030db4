// Stand-in for the CamioTalk app's backend: the two servers the app talks to, the REST API of
// network/ApiInterface.java (Retrofit; remote-config "apiURL") and the socket.io server (nkzawa
// 0.6.0 client; remote-config "socketURL"), written from the app's calls; everything is kept in
// memory. Outside services are simulated: FCM call pushes go to an in-memory queue per device token
// (pushes, takePushes); Agora tokens are "" (an App ID without certificate); Razorpay orders are
// made up locally but the payment signature is checked for real (HMAC-SHA256 of
// "order_id|payment_id" with razorpay.key.secret); a Google Play purchase token is credited once,
// and only if googlePlay says the store sold it; Stripe intents are made up; Google/Facebook id
// tokens are not verified (a JWT's "sub" or else the token itself is the identity).
//
// Settings (java.util.Properties, every key optional; see backend.example.properties): http.port,
// socket.port (0 = a free port; both bind 127.0.0.1 only), public.host (host put into the URLs
// handed out, default 127.0.0.1), api.prefix (path the REST routes are mounted under, default
// none), razorpay.key.id, razorpay.key.secret, stripe.publishable.key, agora.app.id, agora.token,
// rate.user.call, rate.premium.earning, time.coin.deduction.second, time.premium.earning.second,
// random.free.seconds, random.diamonds.enabled, random.diamonds.premium, reward.ad.coins,
// reward.ad.daily.limit, coins.start, coins.signup.bonus, call.ring.timeout.seconds,
// call.disconnect.grace.seconds, match.queue.ttl.seconds, match.rematch.cooldown.seconds,
// call.feedback.options, premium.pretext.messages (comma lists), seed.demo.users (number of demo
// users to create).
package backend;

import static backend.Json.obj;

import backend.Json.ApiError;
import backend.Json.Reply;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final String BIND_HOST = "127.0.0.1";

    /** What the backend asks Google Play about an in-app purchase before it credits it. */
    public interface GooglePlay {
        /** Whether the store sold the product under this purchase token and the purchase was completed. */
        boolean sold(String productId, String purchaseToken);
    }

    /** Google Play as the backend reaches it: set by the Play Store stand-in that a test installs. */
    public static volatile GooglePlay googlePlay;

    private interface Handler {
        Object handle(Req r) throws IOException;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final String okMessage;
        final Handler handler;

        Route(String method, String pattern, String okMessage, Handler handler) {
            this.method = method;
            this.segments = pattern.toLowerCase(Locale.ROOT).split("/");
            this.okMessage = okMessage;
            this.handler = handler;
        }

        /** The {id} segment's value ("" when the pattern has none), or null when the path does not match. */
        String match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            String param = "";
            for (int i = 0; i < path.length; i++) {
                if (segments[i].equals("{id}")) {
                    param = path[i];
                } else if (!segments[i].equals(path[i].toLowerCase(Locale.ROOT))) {
                    return null;
                }
            }
            return param;
        }
    }

    private final Properties settings;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final String prefix;
    private SocketHub hub;
    private HttpServer http;
    private ExecutorService pool;
    private int httpPort;
    private int socketPort;

    /** Ports from arguments (0 = free port), everything else at its default. */
    public BackendServer(int httpPort, int socketPort) {
        this(ports(httpPort, socketPort));
    }

    public BackendServer(Properties settings) {
        this.settings = new Properties();
        this.settings.putAll(settings);
        this.store = new Store(this.settings);
        String p = this.settings.getProperty("api.prefix", "").trim().replaceAll("^/+|/+$", "");
        this.prefix = p.isEmpty() ? "" : "/" + p;
        defineRoutes();
    }

    private static Properties ports(int httpPort, int socketPort) {
        Properties p = new Properties();
        p.setProperty("http.port", String.valueOf(httpPort));
        p.setProperty("socket.port", String.valueOf(socketPort));
        return p;
    }

    // =====================================================================================
    // Lifecycle and addresses
    // =====================================================================================

    /** Binds both servers on 127.0.0.1 and starts serving. Returns this. */
    public synchronized BackendServer start() throws IOException {
        if (http != null) {
            return this;
        }
        InetAddress host = InetAddress.getByName(BIND_HOST);
        http = HttpServer.create(new InetSocketAddress(host, Json.parseInt(settings.getProperty("http.port"), 0)), 0);
        httpPort = http.getAddress().getPort();
        store.publicBase = "http://" + settings.getProperty("public.host", BIND_HOST) + ":" + httpPort;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        socketPort = Json.parseInt(settings.getProperty("socket.port"), 0);
        if (socketPort == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, host)) {
                socketPort = s.getLocalPort();
            }
        }
        hub = new SocketHub(store, BIND_HOST, socketPort);
        store.outbox = hub;
        try {
            hub.start();
        } catch (RuntimeException e) {
            pool.shutdownNow();
            http = null;
            throw new IOException("socket.io server could not bind port " + socketPort, e);
        }
        http.start();
        return this;
    }

    /** Stops both servers and the timers; a stopped instance is not restarted (make a new one). */
    public synchronized void stop() {
        if (http == null) {
            return;
        }
        hub.stop();
        http.stop(0);
        pool.shutdownNow();
        store.timer.shutdownNow();
        googlePlay = null;
        http = null;
    }

    /** The remote-config "apiURL" (no trailing slash; the app appends "/"). */
    public String apiUrl() {
        return "http://" + settings.getProperty("public.host", BIND_HOST) + ":" + httpPort + prefix;
    }

    /** The remote-config "socketURL". */
    public String socketUrl() {
        return "http://" + settings.getProperty("public.host", BIND_HOST) + ":" + socketPort;
    }

    // =====================================================================================
    // Java API for tests and the start command
    // =====================================================================================

    /**
     * Signs a guest up the way the app does (auth/guestLogin, then auth/getRefreshToken with the
     * login token). Returns {access_token, refresh_token, user_id, profile_id, name, push_token,
     * device_uid, login: guestLogin dataset, refresh: getRefreshToken dataset}. Null arguments get
     * defaults (gender MALE, a random device id and push token).
     */
    public JsonObject registerGuest(String gender, String deviceUid, String pushToken) {
        String device = deviceUid != null ? deviceUid : "device-" + UUID.randomUUID();
        String push = pushToken != null ? pushToken : "push-" + UUID.randomUUID();
        synchronized (store) {
            Map<String, Object> login = store.guestLogin(Json.tree(obj("gender", gender != null ? gender : "MALE",
                    "appversion", "1.0", "device_uid", device, "push_token", push, "device_name", "stand-in",
                    "device_version", "29", "device_model", "stand-in", "device_os", "And", "time_zone", "UTC")));
            String access = (String) login.get("token");
            Map<String, Object> refresh = store.refresh(access, Json.tree(obj("push_token", push, "device_uid", device)));
            Map<?, ?> info = (Map<?, ?>) login.get("user_info");
            return Json.tree(obj("access_token", access, "refresh_token", refresh.get("token"),
                    "user_id", info.get("user_id"), "profile_id", info.get("profile_id"), "name", info.get("name"),
                    "push_token", push, "device_uid", device, "login", login, "refresh", refresh));
        }
    }

    public JsonObject registerGuest() {
        return registerGuest(null, null, null);
    }

    /**
     * Signs a social user up the way the app does (auth/socialSignup): loginType "google" or
     * "facebook", the provider's id token (a JWT's "sub" is the identity). Returns the dataset.
     */
    public JsonObject registerSocial(String loginType, String idToken, String name) {
        synchronized (store) {
            return Json.tree(store.socialSignup(Json.tree(obj("login_type", loginType, "id_token", idToken,
                    "name", name, "gender", "MALE", "age", "21", "device_uid", "device-" + UUID.randomUUID()))));
        }
    }

    /**
     * How a user signed in and from which device: {login_type, device_uid, push_token, time_zone,
     * device:{appversion, device_name, device_version, device_model, device_os}}.
     */
    public JsonObject account(String userId) {
        synchronized (store) {
            Store.User u = store.user(userId);
            return Json.tree(obj("login_type", u.loginType, "device_uid", u.deviceUid, "push_token", u.pushToken,
                    "time_zone", u.timeZone, "device", u.device));
        }
    }

    /** The user id a token belongs to, or null for an unknown or revoked token. */
    public String userIdForToken(String token) {
        synchronized (store) {
            Store.User u = store.userForToken(token);
            return u == null ? null : u.id;
        }
    }

    /** The user as GET profile shows it to themselves. */
    public JsonObject profile(String userId) {
        synchronized (store) {
            return Json.tree(store.profile(store.user(userId)));
        }
    }

    /** PREMIUM (host: earns diamonds, never charged) or back to GENERAL. */
    public void setPremium(String userId, boolean premium) {
        synchronized (store) {
            store.setPremium(store.user(userId), premium);
        }
    }

    /** Adds coins (diamonds for a PREMIUM user); returns the new balance. */
    public int creditCoins(String userId, int amount) {
        synchronized (store) {
            return store.credit(store.user(userId), amount, "ADMIN");
        }
    }

    public int coins(String userId) {
        synchronized (store) {
            return store.user(userId).coins;
        }
    }

    /**
     * The FCM data pushes queued for a device token, oldest first, without removing them. Each
     * is the "params" JSON string of the push ({"action":"CALL","caller_name",...}).
     */
    public List<String> pushes(String deviceToken) {
        synchronized (store) {
            return store.pushes(deviceToken, false);
        }
    }

    /** Like {@link #pushes} but removes them, as a delivery would. */
    public List<String> takePushes(String deviceToken) {
        synchronized (store) {
            return store.pushes(deviceToken, true);
        }
    }

    /** The call feedback received through main/callFeedback, oldest first: {call_id, user_id, keys, at}. */
    public List<JsonObject> callFeedback() {
        synchronized (store) {
            return trees(store.callFeedback);
        }
    }

    /**
     * The support messages received through main/sendFeedback, oldest first:
     * {user_id, type, feedback_text, contact_medium, contact_info, at}.
     */
    public List<JsonObject> supportFeedback() {
        synchronized (store) {
            return trees(store.supportFeedback);
        }
    }

    private static List<JsonObject> trees(List<Map<String, Object>> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (Map<String, Object> f : rows) {
            out.add(Json.tree(f));
        }
        return out;
    }

    /**
     * Whether the backend has the socket (the id its client was given) in the socket.io room:
     * "user:" + its user id once it has registered the socket and handles its events, a chat
     * room once the socket has joined it.
     */
    public boolean inRoom(String socketId, String room) {
        synchronized (store) {
            return hub.inRoom(socketId, room);
        }
    }

    /** The razorpay_signature Checkout would return for this order and payment. */
    public String razorpaySignature(String orderId, String paymentId) {
        return store.razorpaySignature(orderId, paymentId);
    }

    // =====================================================================================
    // REST routes
    // =====================================================================================

    private void route(String method, String pattern, String okMessage, Handler handler) {
        routes.add(new Route(method, pattern, okMessage, handler));
    }

    private void defineRoutes() {
        // auth
        route("POST", "auth/guestLogin", "Login successful", r -> store.guestLogin(r.body()));
        route("POST", "auth/socialSignup", "Login successful", r -> store.socialSignup(r.body()));
        route("POST", "auth/attemptSignin", "OK", r -> store.attemptSignin(r.body()));
        route("POST", "auth/getRefreshToken", "Token refreshed", r -> store.refresh(r.header(), r.body()));
        route("GET", "auth/getRefreshToken", "Token refreshed", r -> store.refresh(r.header(), new JsonObject()));
        route("POST", "auth/sign-out", "Logged out successfully", r -> {
            store.signOut(r.header());
            return null;
        });
        // profile
        route("GET", "profile", "OK", r -> store.profile(r.user()));
        route("POST", "profile/update", "Profile updated successfully", r -> {
            store.updateProfile(r.user(), r.body());
            return null;
        });
        route("POST", "profile/uploadProfileImage", "Profile picture updated", r -> {
            Store.User me = r.user();
            Upload image = r.upload("avatar");
            return store.uploadAvatar(me, image == null ? null : image.data, image == null ? null : image.type);
        });
        route("GET", "main/userInfo/{id}", "OK", r -> store.userInfo(r.user(), r.param));
        route("POST", "profile/toggleCallMode", "Call mode updated", r -> store.toggleCallMode(r.user(), r.body()));
        // feeds
        route("GET", "main/userFeed", "OK",
            r -> store.userFeed(r.user(), r.q("tab_name"), r.q("page_num"), r.q("page_size")));
        // follows, friends, match history
        route("POST", "profile/followUnfollowUser", null,
            r -> new Reply(true, store.follow(r.user(), r.body()), null));
        route("GET", "profile/followersAndFollowingList", "OK",
            r -> store.followList(r.user(), r.q("type"), r.q("page_num"), r.q("page_size")));
        route("POST", "friend/manageRequest", null,
            r -> new Reply(true, store.manageFriend(r.user(), r.body()), null));
        route("GET", "friend/lists", "OK",
            r -> store.friendList(r.user(), r.q("type"), r.q("page_num"), r.q("page_size")));
        route("GET", "main/matchedUsers", "OK", r -> store.matchedUsers(r.user(), r.q("page_num"), r.q("page_size")));
        // calls
        route("POST", "main/initiateCall", "Calling", r -> store.initiateCall(r.user(), r.body()));
        route("GET", "main/callHistory", "OK", r -> store.callHistory(r.user(), r.q("type")));
        route("GET", "main/callSummary/{id}", "OK", r -> store.callSummary(r.user(), r.param));
        route("POST", "main/callFeedback", "Thank you for your feedback", r -> {
            store.callFeedback(r.user(), r.body());
            return null;
        });
        // chat
        route("POST", "main/createChatRoom", "OK", r -> store.createChatRoom(r.user(), r.body()));
        route("GET", "main/chatList", "OK", r -> store.chatList(r.user(), r.q("page_num"), r.q("page_size")));
        route("GET", "main/messages", "OK",
            r -> store.messages(r.user(), r.q("chat_id"), r.q("page_num"), r.q("page_size")));
        route("DELETE", "main/chat/{id}", "Chat deleted", r -> {
            store.deleteChat(r.user(), r.param);
            return null;
        });
        route("POST", "main/sendMessageAsPush", "Sent Successfully", r -> {
            store.sendMessageAsPush(r.user(), r.body());
            return null;
        });
        // premium dashboards, earnings, payouts
        route("GET", "profile/mydashboard", "OK", r -> store.myDashboard(r.user(), r.q("calanderDate")));
        route("GET", "profile/dashboardPartial", "OK", r -> store.dashboardPartial(r.user()));
        route("GET", "profile/dashboardViewAll", "OK",
            r -> store.dashboardViewAll(r.user(), r.q("type"), r.q("page_num"), r.q("page_size")));
        route("GET", "profile/myCallEarning", "OK", r -> store.myCallEarning(r.user(), r.q("page_num"), r.q("page_size")));
        route("GET", "gift/earnings", "OK", r -> store.giftEarnings(r.user(), r.q("page_num"), r.q("page_size")));
        route("POST", "payout/request", "Redeem request submitted", r -> store.payoutRequest(r.user(), r.body()));
        route("GET", "payout/myrequest", "OK", r -> store.payoutHistory(r.user(), r.q("calanderDate")));
        // gifts
        route("GET", "gift/list", "OK", r -> {
            r.user();
            return store.giftList();
        });
        route("POST", "gift/send", "Gift sent", r -> store.sendGift(r.user(), r.body()));
        // coins
        route("GET", "main/receiveBonus", null, r -> store.receiveBonus(r.user()));
        route("POST", "main/getAdRewards", "Reward added", r -> store.adReward(r.user(), r.body()));
        route("GET", "buycoins/currentOffers", "OK", r -> {
            r.user();
            return store.webProducts(true);
        });
        route("GET", "buycoins/productList", "OK", r -> {
            r.user();
            return store.webProducts(false);
        });
        route("POST", "buycoins/CreateOrder", "Order created", r -> store.createOrder(r.user(), r.body()));
        route("POST", "buycoins/verifyRazorPay", "Payment successful", r -> store.verifyRazorpay(r.user(), r.body()));
        route("POST", "buycoins/createPaymentIntent", "Payment intent created",
            r -> store.createPaymentIntent(r.user(), r.body()));
        route("GET", "main/iap/productList", "OK", r -> {
            r.user();
            return store.iapProducts();
        });
        route("POST", "main/iap/saveTransaction", null, r -> store.saveTransaction(r.user(), r.body()));
        route("GET", "main/iap/transactionHistory", "OK",
            r -> store.transactions(r.user(), r.q("page_num"), r.q("page_size")));
        // misc
        route("POST", "main/sendFeedback", "Thank you for your feedback", r -> {
            store.supportFeedback(r.user(), r.body());
            return null;
        });
        route("POST", "profile/reportAbuse", "Thank you for reporting. Our team will review this user.", r -> {
            store.reportAbuse(r.user(), r.body());
            return null;
        });
        route("GET", "notification/list", "OK",
            r -> store.notificationList(r.user(), r.q("page_num"), r.q("page_size"), r.q("time_zone")));
    }

    // =====================================================================================
    // HTTP plumbing
    // =====================================================================================

    /** One request: query, {id} path value, body, auth and multipart access. */
    private final class Req {
        final HttpExchange ex;
        final String param;
        final Map<String, String> query = new HashMap<>();
        final byte[] raw;

        Req(HttpExchange ex, String param) throws IOException {
            this.ex = ex;
            this.param = param;
            this.raw = ex.getRequestBody().readAllBytes();
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String q(String key) {
            return query.get(key);
        }

        String header() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h == null ? "" : h;
        }

        Store.User user() {
            return store.auth(header());
        }

        JsonObject body() {
            return Json.parse(new String(raw, StandardCharsets.UTF_8));
        }

        /** A multipart part by name, else the first file part, else null. */
        Upload upload(String name) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (!m.find()) {
                throw new ApiError(400, "Expected a multipart/form-data upload");
            }
            byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] body = new byte[raw.length + 2]; // lead with CRLF so every delimiter looks alike
            body[0] = '\r';
            body[1] = '\n';
            System.arraycopy(raw, 0, body, 2, raw.length);
            Upload firstFile = null;
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int headersStart = at + delimiter.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
                if (next < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                Upload part = new Upload(ct.find() ? ct.group(1) : "application/octet-stream",
                        Arrays.copyOfRange(body, headersEnd + 4, next));
                if (headers.contains("name=\"" + name + "\"")) {
                    return part;
                }
                if (firstFile == null && headers.contains("filename=")) {
                    firstFile = part;
                }
                at = next;
            }
            return firstFile;
        }
    }

    private static final class Upload {
        final String type;
        final byte[] data;

        Upload(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            if (!prefix.isEmpty() && path.toLowerCase(Locale.ROOT).startsWith(prefix.toLowerCase(Locale.ROOT))) {
                path = path.substring(prefix.length());
            }
            path = path.replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (path.startsWith("static/") && (method.equals("GET") || method.equals("HEAD"))) {
                serveFile(ex, path, method.equals("HEAD"));
                return;
            }
            String[] segments = path.split("/");
            boolean pathKnown = false;
            for (Route route : routes) {
                String param = route.match(segments);
                if (param == null) {
                    continue;
                }
                pathKnown = true;
                if (route.method.equals(method)) {
                    Req req = new Req(ex, param);
                    Object result;
                    synchronized (store) {
                        result = route.handler.handle(req);
                    }
                    Reply reply = result instanceof Reply ? (Reply) result : new Reply(true, route.okMessage, result);
                    send(ex, 200, Json.envelope(reply.ok, reply.message, reply.dataset));
                    return;
                }
            }
            throw new ApiError(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such route: ")
                    + method + " /" + path);
        } catch (ApiError e) {
            send(ex, e.status, Json.errorBody(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Json.errorBody("Something went wrong on the server"));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path, boolean headOnly) throws IOException {
        byte[] data = store.files.get(path);
        if (data == null) {
            send(ex, 404, Json.errorBody("No such file"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : "image/png");
        ex.getResponseHeaders().set("Cache-Control", "max-age=3600");
        if (headOnly) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        byte[] bytes = Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
