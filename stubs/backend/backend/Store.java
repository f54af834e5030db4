// In-memory model and rules of the backend stand-in: users and their login tokens, follows,
// friend requests, chat rooms and messages, 1:1 calls and their billing, random matches, coins and
// purchases, gifts, payouts, notifications and the push queue that stands in for FCM.
//
// Not thread-safe by itself: every caller (BackendServer for REST, SocketHub for socket events,
// the timers below) holds the Store's monitor while it reads or changes anything.
package backend;

import static backend.Json.integer;
import static backend.Json.obj;
import static backend.Json.required;
import static backend.Json.str;

import backend.Json.ApiError;
import backend.Json.Reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.IntBinaryOperator;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Store {

    /** Where server-to-client socket events go (implemented by SocketHub). */
    interface Outbox {
        void toUser(String userId, String event, Map<String, Object> data);

        void toSocket(UUID socketId, String event, Map<String, Object> data);

        void disconnectUser(String userId);
    }

    static final String PREMIUM = "PREMIUM";
    static final String GENERAL = "GENERAL";
    private static final DateTimeFormatter UTC_TS =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final Set<String> ANSWERED = Set.of("ACCEPTED", "COMPLETED");
    /** An ACCEPTED call with no CALL_TRANSACTION for this long no longer makes its users busy. */
    private static final Duration STALE_CALL = Duration.ofMinutes(3);

    // ---- settings (see BackendServer for the keys) ----
    final int userCallRate;
    final int premiumEarningRate;
    final int coinDeductionSecond;
    final int earningSecond;
    final int randomFreeSeconds;
    final boolean randomDiamondsEnabled;
    final int randomDiamondsPremium;
    final int adReward;
    final int adDailyLimit;
    final int startCoins;
    final int signupBonus;
    final int ringTimeoutSeconds;
    final int graceSeconds;
    final int queueTtlSeconds;
    final int rematchCooldownSeconds;
    final String agoraAppId;
    final String agoraToken;
    final String razorpayKeyId;
    final String razorpaySecret;
    final String stripeKey;
    final List<String> feedbackOptions;
    final List<String> preTextMessages;

    /** Origin of the URLs this server hands out, e.g. http://127.0.0.1:8080 (set on start). */
    volatile String publicBase = "http://127.0.0.1";
    Outbox outbox = new Outbox() {
        public void toUser(String userId, String event, Map<String, Object> data) {
        }

        public void toSocket(UUID socketId, String event, Map<String, Object> data) {
        }

        public void disconnectUser(String userId) {
        }
    };
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-stand-in-timer");
        t.setDaemon(true);
        return t;
    });
    /** Static files served under the public base: path -> bytes (default avatars, gift icons, uploads). */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long seq;

    // ---- model ----
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Login> tokens = new HashMap<>();
    private final Map<String, Instant> follows = new LinkedHashMap<>();     // "follower>followee"
    private final Map<String, FriendReq> friendReqs = new LinkedHashMap<>(); // "from>to"
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final Map<String, Match> matches = new LinkedHashMap<>();
    private final List<Ledger> ledger = new ArrayList<>();
    private final Map<String, Gift> gifts = new LinkedHashMap<>();
    private final List<GiftTx> giftTxs = new ArrayList<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();   // provider:ref -> purchase
    private final List<Payout> payouts = new ArrayList<>();
    private final List<Notification> notifications = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> supportFeedback = new ArrayList<>();
    final List<Map<String, Object>> callFeedback = new ArrayList<>();
    private final Map<String, Integer> adRewards = new HashMap<>();          // user|adType|day -> count
    private final Map<String, QueueEntry> queue = new LinkedHashMap<>();     // random-match queue
    private final Map<String, String[]> lastPartner = new HashMap<>();       // user -> {partner, epochSec}
    private final Map<String, Set<UUID>> sockets = new HashMap<>();
    private final Map<String, Deque<String>> pushes = new HashMap<>();       // device token -> params JSON

    static final class User {
        String id, profileId, name, gender, aboutMe = "", avatarPath;
        int age = 21;
        String country = "India", countryCode = "IN", email = "NA";
        String userType = GENERAL, agencyId = "";
        String loginType, socialId, deviceUid, pushToken, timeZone = "UTC";
        Map<String, String> device = new LinkedHashMap<>();
        int coins, bonusCoin, totalWithdrawn, totalDiamondEarned;
        boolean callDnd;
        Instant createdAt, lastSeenAt;
    }

    static final class Login {
        String id, userId;
        Set<String> tokens = new LinkedHashSet<>();
    }

    static final class FriendReq {
        String from, to, status = "PENDING";
        Instant at;
    }

    static final class Room {
        String id, a, b;
        Instant createdAt;
        List<Message> messages = new ArrayList<>();
        Map<String, Integer> clearedUpTo = new HashMap<>(); // per user: messages hidden by delete

        String other(String me) {
            return me.equals(a) ? b : a;
        }

        boolean has(String userId) {
            return userId.equals(a) || userId.equals(b);
        }

        List<Message> visibleTo(String userId) {
            return messages.subList(clearedUpTo.getOrDefault(userId, 0), messages.size());
        }
    }

    static final class Message {
        String id, roomId, senderId, receiverId, body, type;
        Instant at;
    }

    static final class Call {
        String id, caller, callee, channel, status = "RINGING";
        Instant createdAt, answeredAt, endedAt, lastActivity;
        int durationSec;
        Map<String, Integer> charges = new HashMap<>();
        ScheduledFuture<?> ringTimeout;

        String other(String me) {
            return me.equals(caller) ? callee : caller;
        }

        boolean has(String userId) {
            return userId.equals(caller) || userId.equals(callee);
        }
    }

    static final class Match {
        String id, a, b, channel;
        Instant createdAt, endedAt;
        int durationSec;
        Set<String> credited = new HashSet<>();

        String other(String me) {
            return me.equals(a) ? b : a;
        }

        boolean has(String userId) {
            return userId.equals(a) || userId.equals(b);
        }
    }

    static final class Ledger {
        String userId, reason, ref;
        int delta, balanceAfter;
        Instant at;
    }

    static final class Gift {
        String id, name, iconPath;
        int coinValue, diamondValue;
    }

    static final class GiftTx {
        String from, to, giftId, ref;
        int coins, credited;
        Instant at;
    }

    static final class Product {
        String id, kind, offerType, title;
        int coinValue, offerCoinValue, amountInr, offerAmountInr;
    }

    static final class Order {
        String id, userId, productId, status = "CREATED", paymentId;
        int amountPaise;
    }

    static final class Purchase {
        String id, userId, productId, provider, ref, amount, currency, status = "SUCCESS";
        int coins;
        Instant at;
    }

    static final class Payout {
        String id, userId, agencyId, email, mobile, remark, payoneerId, status = "PENDING";
        int coins;
        Instant at;
    }

    static final class Notification {
        String userId, body, imagePath, kind;
        Instant at;
        boolean read;
    }

    static final class QueueEntry {
        UUID socket;
        Instant expires;
    }

    Store(Properties p) {
        userCallRate = num(p, "rate.user.call", 20);
        premiumEarningRate = num(p, "rate.premium.earning", 10);
        coinDeductionSecond = num(p, "time.coin.deduction.second", 58);
        earningSecond = num(p, "time.premium.earning.second", 55);
        randomFreeSeconds = num(p, "random.free.seconds", 20);
        randomDiamondsEnabled = Boolean.parseBoolean(p.getProperty("random.diamonds.enabled", "true"));
        randomDiamondsPremium = num(p, "random.diamonds.premium", 2);
        adReward = num(p, "reward.ad.coins", 2);
        adDailyLimit = num(p, "reward.ad.daily.limit", 10);
        startCoins = num(p, "coins.start", 20);
        signupBonus = num(p, "coins.signup.bonus", 20);
        ringTimeoutSeconds = num(p, "call.ring.timeout.seconds", 35);
        graceSeconds = num(p, "call.disconnect.grace.seconds", 15);
        queueTtlSeconds = num(p, "match.queue.ttl.seconds", 20);
        rematchCooldownSeconds = num(p, "match.rematch.cooldown.seconds", 10);
        agoraAppId = p.getProperty("agora.app.id", "standin-agora-app-id");
        // One configured token, empty by default, is handed to every call and match channel. Agora
        // builds a token for a particular channel and user, so a non-empty value here fits only
        // the channel it was made for.
        agoraToken = p.getProperty("agora.token", "");
        razorpayKeyId = p.getProperty("razorpay.key.id", "rzp_test_standin");
        razorpaySecret = p.getProperty("razorpay.key.secret", "standin_razorpay_secret");
        stripeKey = p.getProperty("stripe.publishable.key", "pk_test_standin");
        feedbackOptions = list(p, "call.feedback.options", "Good,Bad network,Rude,Friendly,Boring,Funny");
        preTextMessages = list(p, "premium.pretext.messages", "Hi! Call me,I'm online now,Let's talk!");
        seedCatalogue();
        for (int i = 1; i <= num(p, "seed.demo.users", 0); i++) {
            User u = createUser("Demo " + i, i % 2 == 0 ? "MALE" : "FEMALE", 20 + i, "seed");
            u.pushToken = "demo-push-" + i;
            if (i % 2 == 1) {
                setPremium(u, true);
            }
        }
    }

    private static int num(Properties p, String key, int def) {
        return Json.parseInt(p.getProperty(key), def);
    }

    private static List<String> list(Properties p, String key, String def) {
        return Arrays.stream(p.getProperty(key, def).split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    // =====================================================================================
    // Ids, time, URLs, pages
    // =====================================================================================

    private String newId() {
        return String.format("%08x%016x", Instant.now().getEpochSecond(), random.nextLong());
    }

    private String randomText(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private String alnum(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(abc.charAt(random.nextInt(abc.length())));
        }
        return sb.toString();
    }

    static String utc(Instant t) {
        return UTC_TS.format(t);
    }

    private static ZoneId zone(String tz) {
        try {
            return ZoneId.of(tz == null || tz.isBlank() ? "UTC" : tz);
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    private static String shown(Instant t, User viewer) {
        return SHOWN.format(t.atZone(zone(viewer.timeZone)));
    }

    String url(String path) {
        return publicBase + "/" + path;
    }

    private Map<String, Object> avatar(User u) {
        String url = url(u.avatarPath);
        return obj("thumb_url", url, "large_url", url, "thumbUrl", url, "largeUrl", url);
    }

    private String avatarUrl(User u) {
        return url(u.avatarPath);
    }

    /** page_num is 1-based; past the end gives an empty list. */
    static <T> List<T> page(List<T> all, String pageNum, String pageSize, int defaultSize) {
        int size = Json.parseInt(pageSize, defaultSize);
        size = size <= 0 ? defaultSize : Math.min(size, 200);
        int pageNo = Math.max(1, Json.parseInt(pageNum, 1));
        long from = (long) (pageNo - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    // =====================================================================================
    // Users, tokens, presence
    // =====================================================================================

    private User createUser(String name, String gender, int age, String loginType) {
        User u = new User();
        u.id = newId();
        do {
            u.profileId = String.valueOf(100000 + random.nextInt(900000));
        } while (findByProfileId(u.profileId) != null);
        u.gender = gender == null || gender.isBlank() ? "OTHERS" : gender.trim().toUpperCase(Locale.ROOT);
        u.name = name == null || name.isBlank() ? "Guest" + u.profileId : name.trim();
        u.age = age;
        u.loginType = loginType;
        u.avatarPath = defaultAvatarPath(u.gender);
        u.coins = startCoins;
        u.bonusCoin = signupBonus;
        u.createdAt = Instant.now();
        u.lastSeenAt = u.createdAt;
        users.put(u.id, u);
        return u;
    }

    private User findByProfileId(String profileId) {
        return users.values().stream().filter(u -> u.profileId.equals(profileId)).findFirst().orElse(null);
    }

    static String defaultAvatarPath(String gender) {
        String g = gender == null ? "" : gender.toUpperCase(Locale.ROOT);
        return "static/avatar/default-" + (g.equals("MALE") ? "male" : g.equals("FEMALE") ? "female" : "other") + ".png";
    }

    /** The user a token belongs to, or null if the token was never issued or was revoked. */
    User userForToken(String token) {
        if (token == null) {
            return null;
        }
        String t = token.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        Login login = tokens.get(t);
        return login == null ? null : users.get(login.userId);
    }

    /** The authenticated user for an Authorization header; 401 otherwise. */
    User auth(String header) {
        User u = userForToken(header);
        if (u == null) {
            throw new ApiError(401, "Session expired. Please log in again.");
        }
        return u;
    }

    private Login loginOf(String token) {
        String t = token.trim();
        return tokens.get(t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t);
    }

    private String issue(Login login) {
        String t = randomText(24);
        login.tokens.add(t);
        tokens.put(t, login);
        return t;
    }

    private Login newLogin(User u) {
        Login l = new Login();
        l.id = newId();
        l.userId = u.id;
        return l;
    }

    User user(String id) {
        User u = id == null ? null : users.get(id.trim());
        if (u == null) {
            throw new ApiError(404, "User not found");
        }
        return u;
    }

    boolean online(User u) {
        Set<UUID> s = sockets.get(u.id);
        return s != null && !s.isEmpty();
    }

    boolean premium(User u) {
        return PREMIUM.equals(u.userType);
    }

    void setPremium(User u, boolean premium) {
        u.userType = premium ? PREMIUM : GENERAL;
        u.agencyId = premium ? "AGENCY-STANDIN" : "";
        if (premium) {
            u.bonusCoin = 0;
        }
    }

    private void applyDevice(User u, JsonObject b) {
        String push = str(b, "push_token", "fcm_token", "pushToken");
        if (push != null && !push.isEmpty()) {
            u.pushToken = push;
        }
        String uid = str(b, "device_uid", "device_id");
        if (uid != null && !uid.isEmpty()) {
            u.deviceUid = uid;
        }
        String tz = str(b, "time_zone");
        if (tz != null && !tz.isEmpty()) {
            u.timeZone = tz;
        }
        for (String k : new String[] {"appversion", "device_name", "device_version", "device_model", "device_os"}) {
            String v = str(b, k);
            if (v != null) {
                u.device.put(k, v);
            }
        }
        u.lastSeenAt = Instant.now();
    }

    // ---- auth ----

    Map<String, Object> guestLogin(JsonObject b) {
        String deviceUid = str(b, "device_uid", "device_id");
        User u = deviceUid == null || deviceUid.isEmpty() ? null : users.values().stream()
                .filter(x -> "guest".equals(x.loginType) && deviceUid.equals(x.deviceUid))
                .findFirst().orElse(null);
        boolean exists = u != null;
        if (u == null) {
            u = createUser(null, str(b, "gender"), Json.parseInt(firstWord(str(b, "age")), 21), "guest");
        }
        applyDevice(u, b);
        return loginDataset(u, exists, issue(newLogin(u)));
    }

    Map<String, Object> socialSignup(JsonObject b) {
        String type = socialType(b);
        String social = socialIdentity(required(b, "id_token", "token"));
        User u = findSocial(type, social);
        boolean exists = u != null;
        if (u == null) {
            u = createUser(str(b, "name", "user_name"), str(b, "gender"), Json.parseInt(firstWord(str(b, "age")), 21), type);
            u.socialId = social;
            String email = jwtClaim(str(b, "id_token", "token"), "email");
            if (email != null) {
                u.email = email;
            }
        }
        applyDevice(u, b);
        return loginDataset(u, exists, issue(newLogin(u)));
    }

    Map<String, Object> attemptSignin(JsonObject b) {
        User u = findSocial(socialType(b), socialIdentity(required(b, "id_token", "token")));
        if (u == null) {
            return obj("user_exist", false);
        }
        applyDevice(u, b);
        return loginDataset(u, true, issue(newLogin(u)));
    }

    private static String socialType(JsonObject b) {
        String t = str(b, "login_type");
        return t == null || t.isEmpty() ? "google" : t.toLowerCase(Locale.ROOT);
    }

    private static String firstWord(String s) {
        return s == null ? null : s.trim().split("\\s+")[0];
    }

    private User findSocial(String type, String social) {
        return users.values().stream().filter(x -> type.equals(x.loginType) && social.equals(x.socialId))
                .findFirst().orElse(null);
    }

    /** The stable identity in a provider token: a JWT's "sub" (unverified: stand-in), else the token. */
    private static String socialIdentity(String idToken) {
        String sub = jwtClaim(idToken, "sub");
        return sub != null ? sub : idToken;
    }

    private static String jwtClaim(String jwt, String claim) {
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return str(Json.parse(json), claim);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Map<String, Object> loginDataset(User u, boolean exists, String token) {
        return obj("user_exist", exists, "token", token, "user_info", obj(
                "user_id", u.id, "_id", u.id, "profile_id", u.profileId, "name", u.name, "gender", u.gender,
                "age", u.age, "user_type", u.userType, "avatar", avatar(u), "available_coins", u.coins));
    }

    /** A known token gets a new token of the same login (all stay valid until sign-out). */
    Map<String, Object> refresh(String header, JsonObject b) {
        User u = auth(header);
        applyDevice(u, b);
        return refreshDataset(u, issue(loginOf(header)));
    }

    Map<String, Object> refreshDataset(User u, String token) {
        int requests = (int) friendReqs.values().stream()
                .filter(f -> f.to.equals(u.id) && f.status.equals("PENDING")).count();
        int unread = (int) notifications.stream().filter(n -> n.userId.equals(u.id) && !n.read).count();
        return obj("token", token,
                "user_id", u.id, "_id", u.id, "name", u.name, "profile_id", u.profileId, "gender", u.gender, "age", u.age,
                "user_type", u.userType, "userType", u.userType,
                "available_coins", u.coins, "availableCoins", u.coins,
                "bonus_coin", u.bonusCoin, "bonusCoin", u.bonusCoin,
                "friend_req_count", requests, "friendReqCount", requests,
                "notification_count", unread, "notificationCount", unread,
                "agency_id", u.agencyId, "agencyId", u.agencyId,
                "country_code", u.countryCode, "countryCode", u.countryCode,
                "appConfig", obj("agoraId", agoraAppId, "userCallRate", userCallRate,
                        "premiumEarningRate", premiumEarningRate,
                        "CoinDeductionTimeForGeneralUser", coinDeductionSecond,
                        "earningTimePrimeUser", earningSecond, "freeRandomCallRateSecond", randomFreeSeconds,
                        "israndomMatchDiamonds", randomDiamondsEnabled,
                        "randomMatchDiamondsPremium", randomDiamondsPremium, "razorPayKey", razorpayKeyId),
                "app_config", obj("agora_id", agoraAppId, "user_call_rate", userCallRate,
                        "premium_earning_rate", premiumEarningRate,
                        "coin_deduction_time_for_general_user", coinDeductionSecond,
                        "earning_time_prime_user", earningSecond, "free_random_call_rate_second", randomFreeSeconds,
                        "is_random_match_diamonds", randomDiamondsEnabled,
                        "random_match_diamonds_premium", randomDiamondsPremium, "razor_pay_key", razorpayKeyId));
    }

    /** Revokes every token of the presented token's login. */
    void signOut(String header) {
        User u = auth(header);
        Login login = loginOf(header);
        login.tokens.forEach(tokens::remove);
        boolean otherLogin = tokens.values().stream().anyMatch(l -> l.userId.equals(u.id));
        if (!otherLogin) {
            u.pushToken = null;
            queue.remove(u.id);
            outbox.disconnectUser(u.id);
        }
    }

    // ---- socket presence ----

    void socketConnected(User u, UUID socket) {
        sockets.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(socket);
        u.lastSeenAt = Instant.now();
    }

    void socketDisconnected(String userId, UUID socket) {
        Set<UUID> s = sockets.getOrDefault(userId, new HashSet<>());
        s.remove(socket);
        QueueEntry e = queue.get(userId);
        if (e != null && e.socket.equals(socket)) {
            queue.remove(userId);
        }
        User u = users.get(userId);
        if (u != null) {
            u.lastSeenAt = Instant.now();
        }
        if (s.isEmpty()) {
            sockets.remove(userId);
            timer.schedule(() -> {
                synchronized (this) {
                    if (!sockets.containsKey(userId)) {
                        endCallsOfGoneUser(userId);
                    }
                }
            }, graceSeconds, TimeUnit.SECONDS);
        }
    }

    /** After the disconnect grace period: the partner of a live call is told the user left. */
    private void endCallsOfGoneUser(String userId) {
        for (Call c : calls.values()) {
            if (c.has(userId) && c.status.equals("ACCEPTED") && c.endedAt == null) {
                finishCall(c, userId);
            }
        }
    }

    // =====================================================================================
    // Profile
    // =====================================================================================

    Map<String, Object> profile(User u) {
        return obj("user_id", u.id, "_id", u.id, "name", u.name, "profile_id", u.profileId, "age", u.age,
                "gender", u.gender, "about_me", u.aboutMe, "aboutMe", u.aboutMe,
                "available_coins", u.coins, "availableCoins", u.coins, "user_type", u.userType,
                "avatar", avatar(u), "country", u.country, "country_code", u.countryCode, "location", u.country,
                "follower_count", followers(u.id).size(), "following_count", following(u.id).size(),
                "friends_count", friends(u.id).size());
    }

    Map<String, Object> userInfo(User me, String id) {
        User o = user(id);
        Map<String, Object> m = profile(o);
        if (!o.id.equals(me.id)) {
            m.remove("available_coins");
            m.remove("availableCoins");
        }
        FriendReq sent = friendReqs.get(me.id + ">" + o.id);
        FriendReq got = friendReqs.get(o.id + ">" + me.id);
        boolean friend = friends(me.id).contains(o.id);
        m.put("is_following", follows.containsKey(me.id + ">" + o.id));
        m.put("is_follower", follows.containsKey(o.id + ">" + me.id));
        m.put("is_friend", friend);
        m.put("friend_request", friend ? "NONE" : sent != null ? "SENT" : got != null ? "RECEIVED" : "NONE");
        m.put("like_count", followers(o.id).size());
        m.put("is_online", online(o));
        List<Map<String, Object>> recent = new ArrayList<>();
        for (int i = giftTxs.size() - 1; i >= 0 && recent.size() < 10; i--) {
            GiftTx t = giftTxs.get(i);
            if (t.to.equals(o.id)) {
                Gift g = gifts.get(t.giftId);
                recent.add(obj("gift_id", g.id, "gift_icon_url", url(g.iconPath), "gift_name", g.name));
            }
        }
        m.put("recent_gifts", recent);
        m.put("recentGifts", recent);
        return m;
    }

    void updateProfile(User u, JsonObject b) {
        String name = str(b, "name");
        if (name != null) {
            if (name.isEmpty() || name.length() > 50) {
                throw new ApiError(400, "Name must be 1 to 50 characters");
            }
            u.name = name;
        }
        Integer age = integer(b, "age");
        if (age != null) {
            if (age < 13 || age > 120) {
                throw new ApiError(400, "Please enter a valid age");
            }
            u.age = age;
        }
        String about = str(b, "about_me", "aboutMe", "about");
        if (about != null) {
            u.aboutMe = about;
        }
    }

    Map<String, Object> uploadAvatar(User u, byte[] image, String contentType) {
        if (image == null || image.length == 0) {
            throw new ApiError(400, "No image received (multipart part 'avatar')");
        }
        String ext = contentType != null && contentType.contains("jpeg") ? ".jpg" : ".png";
        String path = "static/uploads/" + u.id + "-" + (++seq) + ext;
        files.put(path, image);
        u.avatarPath = path;
        return obj("avatar", avatar(u));
    }

    Map<String, Object> toggleCallMode(User u, JsonObject b) {
        Boolean dnd = Json.bool(b, "status");
        if (dnd == null) {
            throw new ApiError(400, "status is required");
        }
        u.callDnd = dnd;
        return obj("call_dnd", dnd, "callDnd", dnd);
    }

    // =====================================================================================
    // Feeds, follows, friends
    // =====================================================================================

    private List<User> discover(User me) {
        Set<String> reported = reports.stream().filter(r -> me.id.equals(r.get("reporter_id")))
                .map(r -> (String) r.get("reported_id")).collect(Collectors.toSet());
        return users.values().stream().filter(u -> !u.id.equals(me.id) && !reported.contains(u.id))
                .sorted(Comparator.comparing((User u) -> !online(u))
                        .thenComparing(u -> u.lastSeenAt, Comparator.reverseOrder()))
                .collect(Collectors.toList());
    }

    Map<String, Object> userFeed(User me, String tab, String pageNum, String pageSize) {
        String t = tab == null ? "" : tab.toLowerCase(Locale.ROOT);
        List<User> list;
        switch (t) {
            case "call_history":
                list = partners(me.id, new ArrayList<>(calls.values()), true);
                break;
            case "match_history":
                list = partners(me.id, new ArrayList<>(matches.values()), false);
                break;
            case "friends":
                list = friends(me.id).stream().map(users::get).collect(Collectors.toList());
                break;
            case "popular":
                list = discover(me);
                list.sort(Comparator.comparing((User u) -> followers(u.id).size()).reversed());
                break;
            default:
                list = discover(me);
        }
        List<Map<String, Object>> items = page(list, pageNum, pageSize, 10).stream().map(u -> obj(
                "user_id", u.id, "name", u.name, "country", u.country, "avatar", avatar(u),
                "user_coins", u.coins, "is_online", online(u))).collect(Collectors.toList());
        return obj("userFeed", items);
    }

    /** Distinct partners from calls or matches, newest first. */
    private List<User> partners(String me, List<?> events, boolean isCall) {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Object e = events.get(i);
            if (isCall && ((Call) e).has(me)) {
                ids.add(((Call) e).other(me));
            } else if (!isCall && ((Match) e).has(me)) {
                ids.add(((Match) e).other(me));
            }
        }
        return ids.stream().map(users::get).collect(Collectors.toList());
    }

    private List<String> followers(String id) {
        List<String> out = new ArrayList<>();
        follows.keySet().forEach(k -> {
            if (k.endsWith(">" + id)) {
                out.add(k.substring(0, k.indexOf('>')));
            }
        });
        return out;
    }

    private List<String> following(String id) {
        List<String> out = new ArrayList<>();
        follows.keySet().forEach(k -> {
            if (k.startsWith(id + ">")) {
                out.add(k.substring(k.indexOf('>') + 1));
            }
        });
        return out;
    }

    private Set<String> friends(String id) {
        Set<String> out = new LinkedHashSet<>();
        for (FriendReq f : friendReqs.values()) {
            if (f.status.equals("ACCEPTED") && (f.from.equals(id) || f.to.equals(id))) {
                out.add(f.from.equals(id) ? f.to : f.from);
            }
        }
        return out;
    }

    String follow(User me, JsonObject b) {
        User t = user(required(b, "user_id"));
        String status = required(b, "status").toUpperCase(Locale.ROOT);
        if (t.id.equals(me.id)) {
            throw new ApiError(400, "You cannot follow yourself");
        }
        switch (status) {
            case "FOLLOW":
                if (follows.putIfAbsent(me.id + ">" + t.id, Instant.now()) == null) {
                    notify(t.id, me.name + " liked your profile", me.avatarPath, "FOLLOW");
                }
                return "Followed " + t.name;
            case "UNFOLLOW":
                follows.remove(me.id + ">" + t.id);
                return "Unfollowed " + t.name;
            case "REMOVE":
                follows.remove(t.id + ">" + me.id);
                return "Removed " + t.name + " from your followers";
            default:
                throw new ApiError(400, "status must be FOLLOW, UNFOLLOW or REMOVE");
        }
    }

    Map<String, Object> followList(User me, String type, String pageNum, String pageSize) {
        String t = type == null ? "FOLLOWER" : type.toUpperCase(Locale.ROOT);
        List<String> ids;
        if (t.startsWith("FOLLOWER")) {
            ids = followers(me.id);
        } else if (t.startsWith("FOLLOWING")) {
            ids = following(me.id);
        } else {
            throw new ApiError(400, "type must be FOLLOWER or FOLLOWING");
        }
        List<User> list = ids.stream().map(users::get).collect(Collectors.toList());
        Collections.reverse(list);
        return obj("follow_list", page(list, pageNum, pageSize, 100).stream().map(u -> obj(
                "user_id", u.id, "name", u.name, "location", u.country, "avatar", avatar(u)))
                .collect(Collectors.toList()));
    }

    String manageFriend(User me, JsonObject b) {
        List<String> ids = Json.strings(b, "user_id");
        String action = required(b, "action").toUpperCase(Locale.ROOT);
        if (ids.isEmpty()) {
            throw new ApiError(400, "user_id is required");
        }
        String message = null;
        for (String id : ids) {
            User t = user(id);
            if (t.id.equals(me.id)) {
                throw new ApiError(400, "You cannot send a friend request to yourself");
            }
            String mine = me.id + ">" + t.id;
            String theirs = t.id + ">" + me.id;
            FriendReq in = friendReqs.get(theirs);
            FriendReq out = friendReqs.get(mine);
            boolean pendingIn = in != null && in.status.equals("PENDING");
            boolean pendingOut = out != null && out.status.equals("PENDING");
            switch (action) {
                case "SEND_REQ":
                    if (friends(me.id).contains(t.id)) {
                        throw new ApiError(409, "You are already friends with " + t.name);
                    }
                    if (pendingIn) {
                        in.status = "ACCEPTED";
                        notify(t.id, me.name + " accepted your friend request", me.avatarPath, "FRIEND");
                        message = "You are now friends with " + t.name;
                    } else if (pendingOut) {
                        message = "Friend request already sent";
                    } else {
                        FriendReq f = new FriendReq();
                        f.from = me.id;
                        f.to = t.id;
                        f.at = Instant.now();
                        friendReqs.put(mine, f);
                        notify(t.id, me.name + " sent you a friend request", me.avatarPath, "FRIEND");
                        message = "Friend request sent";
                    }
                    break;
                case "ACCEPT_REQ":
                    if (!pendingIn) {
                        throw new ApiError(404, "No pending friend request from " + t.name);
                    }
                    in.status = "ACCEPTED";
                    notify(t.id, me.name + " accepted your friend request", me.avatarPath, "FRIEND");
                    message = "Friend request accepted";
                    break;
                case "DELETE_REQ":
                    if (!pendingIn) {
                        throw new ApiError(404, "No pending friend request from " + t.name);
                    }
                    friendReqs.remove(theirs);
                    message = "Friend request deleted";
                    break;
                case "CANCEL_SENT":
                    if (!pendingOut) {
                        throw new ApiError(404, "No pending friend request to " + t.name);
                    }
                    friendReqs.remove(mine);
                    message = "Friend request cancelled";
                    break;
                case "UNFRIEND":
                    friendReqs.remove(mine);
                    friendReqs.remove(theirs);
                    message = "Removed from friends";
                    break;
                default:
                    throw new ApiError(400, "action must be SEND_REQ, ACCEPT_REQ, DELETE_REQ or CANCEL_SENT");
            }
        }
        return message;
    }

    Map<String, Object> friendList(User me, String type, String pageNum, String pageSize) {
        String t = type == null ? "FRIENDS" : type.toUpperCase(Locale.ROOT);
        List<String> ids = new ArrayList<>();
        switch (t) {
            case "FRIENDS":
                ids.addAll(friends(me.id));
                break;
            case "RECEIVED":
            case "SENT":
                for (FriendReq f : friendReqs.values()) {
                    if (f.status.equals("PENDING") && (t.equals("SENT") ? f.from : f.to).equals(me.id)) {
                        ids.add(t.equals("SENT") ? f.to : f.from);
                    }
                }
                break;
            default:
                throw new ApiError(400, "type must be FRIENDS, RECEIVED or SENT");
        }
        Collections.reverse(ids);
        List<User> list = ids.stream().map(users::get).collect(Collectors.toList());
        return obj("list", page(list, pageNum, pageSize, 10).stream().map(u -> obj(
                "user_id", u.id, "name", u.name, "location", u.country, "avatar", avatarUrl(u),
                "user_likes_received", followers(u.id).size(), "is_online", online(u)))
                .collect(Collectors.toList()));
    }

    List<Map<String, Object>> matchedUsers(User me, String pageNum, String pageSize) {
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<Match> all = new ArrayList<>(matches.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Match m = all.get(i);
            if (!m.has(me.id) || !seen.add(m.other(me.id))) {
                continue;
            }
            User u = users.get(m.other(me.id));
            boolean liked = follows.containsKey(me.id + ">" + u.id);
            int likes = followers(u.id).size();
            out.add(obj("user_id", u.id, "userId", u.id, "name", u.name, "avatar", avatar(u),
                    "is_liked", liked, "isLiked", liked, "like_count", likes, "likeCount", likes,
                    "country", u.country, "location", u.country, "age", u.age, "gender", u.gender,
                    "match_id", m.id, "matched_at", shown(m.createdAt, me)));
        }
        return page(out, pageNum, pageSize, 50);
    }

    // =====================================================================================
    // 1:1 calls (socket acknowledgement and billing)
    // =====================================================================================

    private boolean busy(User u) {
        Instant staleBefore = Instant.now().minus(STALE_CALL);
        return calls.values().stream().anyMatch(c -> c.has(u.id) && c.endedAt == null
                && (c.status.equals("RINGING") || c.status.equals("ACCEPTED") && c.lastActivity.isAfter(staleBefore)));
    }

    Map<String, Object> initiateCall(User me, JsonObject b) {
        User callee = user(required(b, "receiver_user_id", "user_id"));
        if (callee.id.equals(me.id)) {
            throw new ApiError(400, "You cannot call yourself");
        }
        if (!premium(me) && me.coins < userCallRate) {
            throw new ApiError(400, "Not enough coins. A call needs at least " + userCallRate + " coins.");
        }
        if (callee.callDnd) {
            throw new ApiError(403, callee.name + " is not taking calls right now");
        }
        if (callee.pushToken == null || callee.pushToken.isEmpty()) {
            throw new ApiError(403, callee.name + " is not available right now");
        }
        for (Call c : calls.values()) { // a new call by the caller cancels the one still ringing
            if (c.caller.equals(me.id) && c.status.equals("RINGING")) {
                endRinging(c, "CANCELLED");
            }
        }
        if (busy(me)) {
            throw new ApiError(409, "You are already in a call");
        }
        if (busy(callee)) {
            throw new ApiError(409, callee.name + " is busy on another call");
        }
        Call c = new Call();
        c.id = newId();
        c.caller = me.id;
        c.callee = callee.id;
        c.channel = "call_" + c.id;
        c.createdAt = Instant.now();
        c.lastActivity = c.createdAt;
        calls.put(c.id, c);
        push(callee.pushToken, Json.GSON.toJson(obj("action", "CALL", "caller_name", me.name,
                "agoraToken", agoraToken, "channelName", c.channel, "caller_id", me.id, "call_id", c.id,
                "user_type", me.userType, "caller_image", avatarUrl(me))));
        c.ringTimeout = timer.schedule(() -> {
            synchronized (this) {
                if (c.status.equals("RINGING")) {
                    endRinging(c, "NO_ANSWER");
                    outbox.toUser(c.caller, "CALL_ACKNOWLEDGEMENT", obj("call_id", c.id, "status", "NO_ANSWER"));
                }
            }
        }, ringTimeoutSeconds, TimeUnit.SECONDS);
        return obj("agoraToken", agoraToken, "channelName", c.channel, "call_id", c.id, "available_coins", me.coins);
    }

    private void endRinging(Call c, String status) {
        c.status = status;
        c.endedAt = Instant.now();
        if (c.ringTimeout != null) {
            c.ringTimeout.cancel(false);
        }
        User caller = users.get(c.caller);
        notify(c.callee, "Missed call from " + caller.name, caller.avatarPath, "MISSED_CALL");
    }

    /** SEND_CALL_ACKNOWLEDGEMENT from the callee; the first terminal answer wins. */
    void callAcknowledgement(User me, JsonObject d) {
        Call c = calls.get(String.valueOf(str(d, "call_id")));
        String answer = String.valueOf(str(d, "response_text")).toUpperCase(Locale.ROOT);
        if (c == null || !c.callee.equals(me.id) || !c.status.equals("RINGING")
                || !Set.of("ACCEPTED", "REJECTED", "NO_ANSWER").contains(answer)) {
            return;
        }
        if (answer.equals("ACCEPTED")) {
            c.status = answer;
            c.answeredAt = Instant.now();
            c.lastActivity = c.answeredAt;
            c.ringTimeout.cancel(false);
        } else {
            endRinging(c, answer);
        }
        outbox.toUser(c.caller, "CALL_ACKNOWLEDGEMENT", obj("call_id", c.id, "status", answer));
    }

    /** CALL_TRANSACTION: per-minute billing from each side, and the (idempotent) end of the call. */
    void callTransaction(User me, JsonObject d) {
        String id = String.valueOf(str(d, "call_id", "match_id"));
        int duration = Json.parseInt(str(d, "duration"), 0);
        int coins = Json.parseInt(str(d, "coins"), 0);
        boolean over = Boolean.TRUE.equals(Json.bool(d, "is_call_over"));
        if ("RANDOM".equalsIgnoreCase(str(d, "call_type"))) {
            randomTransaction(me, matches.get(id), duration, coins, over);
            return;
        }
        Call c = calls.get(id);
        if (c == null || !c.has(me.id)) {
            return;
        }
        if (c.status.equals("RINGING")) { // video is up: the acknowledgement was lost
            c.status = "ACCEPTED";
            c.answeredAt = Instant.now();
            c.ringTimeout.cancel(false);
        }
        if (!ANSWERED.contains(c.status)) {
            return;
        }
        c.lastActivity = Instant.now();
        c.durationSec = Math.max(c.durationSec, duration);
        if (!over && coins > 0 && c.status.equals("ACCEPTED")) {
            bill(c, me, coins);
        }
        if (over && c.endedAt == null) {
            finishCall(c, me.id);
        }
    }

    /** Charge k (1-based) of a user in a call is accepted once k-1 minutes have passed since the answer. */
    private void bill(Call c, User me, int coins) {
        int k = c.charges.getOrDefault(me.id, 0) + 1;
        long elapsed = Duration.between(c.answeredAt, Instant.now()).getSeconds();
        if (elapsed + 10 < (k - 1) * 60L) {
            return;
        }
        c.charges.put(me.id, k);
        if (premium(me)) {
            int amount = Math.min(coins, premiumEarningRate);
            me.totalDiamondEarned += amount;
            addLedger(me, amount, "CALL_CREDIT", c.id);
        } else {
            int amount = Math.min(Math.min(coins, userCallRate), me.coins);
            if (amount > 0) {
                addLedger(me, -amount, "CALL_DEBIT", c.id);
            }
        }
    }

    private void finishCall(Call c, String leaverId) {
        c.status = "COMPLETED";
        c.endedAt = Instant.now();
        outbox.toUser(c.other(leaverId), "USER_LEFT_CALL", obj("call_id", c.id, "user_left", true));
    }

    private void randomTransaction(User me, Match m, int duration, int coins, boolean over) {
        if (m == null || !m.has(me.id)) {
            return;
        }
        m.durationSec = Math.max(m.durationSec, duration);
        if (!over && coins > 0 && premium(me) && randomDiamondsEnabled && m.credited.add(me.id)) {
            int amount = Math.min(coins, randomDiamondsPremium);
            me.totalDiamondEarned += amount;
            addLedger(me, amount, "RANDOM_CREDIT", m.id);
        }
        if (over && m.endedAt == null) {
            m.endedAt = Instant.now();
        }
    }

    private Call callFor(User me, String callId) {
        Call c = calls.get(callId);
        if (c == null) {
            throw new ApiError(404, "Call not found");
        }
        if (!c.has(me.id)) {
            throw new ApiError(403, "This call is not yours");
        }
        return c;
    }

    Map<String, Object> callSummary(User me, String callId) {
        Call c = callFor(me, callId);
        int debit = 0;
        int earned = 0;
        for (Ledger l : ledger) {
            if (l.userId.equals(me.id) && c.id.equals(l.ref)) {
                debit += l.reason.equals("CALL_DEBIT") ? -l.delta : 0;
                earned += l.reason.equals("CALL_CREDIT") ? l.delta : 0;
            }
        }
        int giftsReceived = 0;
        int giftEarned = 0;
        int giftSpent = 0;
        for (GiftTx t : giftTxs) {
            if (c.id.equals(t.ref) && t.to.equals(me.id)) {
                giftsReceived++;
                giftEarned += t.credited;
            } else if (c.id.equals(t.ref) && t.from.equals(me.id)) {
                giftSpent += t.coins;
            }
        }
        int current = me.coins;
        return obj("previousBalance", current + debit + giftSpent - earned - giftEarned, "currentBalance", current,
                "coinDeducted", debit, "diamondEarned", earned, "callDuration", (c.durationSec + 59) / 60,
                "feedbacArr", feedbackOptions,
                "giftSummary", obj("giftReceived", giftsReceived, "diamondEarned", giftEarned, "coinDeducted", giftSpent));
    }

    void callFeedback(User me, JsonObject b) {
        Call c = callFor(me, required(b, "call_id"));
        callFeedback.add(obj("call_id", c.id, "user_id", me.id, "keys", Json.strings(b, "feedbackKey"),
                "at", utc(Instant.now())));
    }

    Map<String, Object> callHistory(User me, String type) {
        boolean missedOnly = "MISSED".equalsIgnoreCase(type);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Call> all = new ArrayList<>(calls.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Call c = all.get(i);
            boolean incoming = c.callee.equals(me.id);
            boolean missed = incoming && !ANSWERED.contains(c.status);
            if (!c.has(me.id) || c.status.equals("RINGING") || missedOnly && !missed) {
                continue;
            }
            User o = users.get(c.other(me.id));
            out.add(obj("user_id", o.id, "name", o.name, "location", o.country, "avatar", avatar(o),
                    "call_id", c.id, "call_type", GENERAL, "direction", incoming ? "INCOMING" : "OUTGOING",
                    "call_status", incoming && c.status.equals("CANCELLED") ? "MISSED" : c.status,
                    "duration", c.durationSec, "created_at", shown(c.createdAt, me), "timestamp", utc(c.createdAt)));
        }
        return obj("callList", out);
    }

    // =====================================================================================
    // Random match (socket START_SEARCHING / STOP_SEARCHING)
    // =====================================================================================

    void startSearching(User me, UUID socket) {
        Instant now = Instant.now();
        queue.values().removeIf(e -> e.expires.isBefore(now));
        if (busy(me)) {
            return;
        }
        QueueEntry mine = queue.computeIfAbsent(me.id, k -> new QueueEntry());
        mine.socket = socket;
        mine.expires = now.plusSeconds(queueTtlSeconds);
        for (Map.Entry<String, QueueEntry> e : queue.entrySet()) {
            User other = users.get(e.getKey());
            if (other.id.equals(me.id) || !online(other) || busy(other) || recentlyPaired(me.id, other.id, now)) {
                continue;
            }
            pair(me, mine, other, e.getValue());
            return;
        }
    }

    void stopSearching(User me) {
        queue.remove(me.id);
    }

    private boolean recentlyPaired(String a, String b, Instant now) {
        String[] last = lastPartner.get(a);
        return last != null && last[0].equals(b)
                && Long.parseLong(last[1]) + rematchCooldownSeconds > now.getEpochSecond();
    }

    private void pair(User a, QueueEntry ea, User b, QueueEntry eb) {
        queue.remove(a.id);
        queue.remove(b.id);
        Match m = new Match();
        m.id = newId();
        m.a = a.id;
        m.b = b.id;
        m.channel = "match_" + m.id;
        m.createdAt = Instant.now();
        matches.put(m.id, m);
        String at = String.valueOf(m.createdAt.getEpochSecond());
        lastPartner.put(a.id, new String[] {b.id, at});
        lastPartner.put(b.id, new String[] {a.id, at});
        outbox.toSocket(ea.socket, "JOIN_REQUEST", joinRequest(m, b));
        outbox.toSocket(eb.socket, "JOIN_REQUEST", joinRequest(m, a));
    }

    private Map<String, Object> joinRequest(Match m, User partner) {
        return obj("match_id", m.id, "channelName", m.channel, "agoraToken", agoraToken,
                "partnerUserId", partner.id, "partnerName", partner.name, "partnerImage", avatarUrl(partner));
    }

    // =====================================================================================
    // Chat (socket JOIN_CHAT / SEND_MESSAGE)
    // =====================================================================================

    Map<String, Object> createChatRoom(User me, JsonObject b) {
        User o = user(required(b, "user_id"));
        if (o.id.equals(me.id)) {
            throw new ApiError(400, "You cannot chat with yourself");
        }
        Room r = rooms.values().stream().filter(x -> x.has(me.id) && x.has(o.id)).findFirst().orElse(null);
        if (r == null) {
            r = new Room();
            r.id = newId();
            r.a = me.id;
            r.b = o.id;
            r.createdAt = Instant.now();
            rooms.put(r.id, r);
        }
        return obj("room_id", r.id, "chatting_with", o.id);
    }

    private Room roomFor(User me, String roomId) {
        Room r = roomId == null ? null : rooms.get(roomId);
        if (r == null) {
            throw new ApiError(404, "Chat not found");
        }
        if (!r.has(me.id)) {
            throw new ApiError(403, "This chat is not yours");
        }
        return r;
    }

    List<Map<String, Object>> chatList(User me, String pageNum, String pageSize) {
        List<Room> mine = rooms.values().stream().filter(r -> r.has(me.id) && !r.visibleTo(me.id).isEmpty())
                .sorted(Comparator.comparing((Room r) -> r.messages.get(r.messages.size() - 1).at).reversed())
                .collect(Collectors.toList());
        return page(mine, pageNum, pageSize, 20).stream().map(r -> {
            User o = users.get(r.other(me.id));
            Message last = r.messages.get(r.messages.size() - 1);
            return obj("avatar", avatarUrl(o), "name", o.name, "room_id", r.id, "user_id", o.id,
                    "last_message", last.body, "timestamp", utc(last.at), "createdAt", utc(r.createdAt));
        }).collect(Collectors.toList());
    }

    List<Map<String, Object>> messages(User me, String roomId, String pageNum, String pageSize) {
        Room r = roomFor(me, roomId);
        List<Message> newestFirst = new ArrayList<>(r.visibleTo(me.id));
        Collections.reverse(newestFirst);
        return page(newestFirst, pageNum, pageSize, 20).stream().map(m -> {
            Map<String, Object> info = obj("message", m.body, "timestamp", utc(m.at), "message_type", m.type);
            return obj("_id", m.id, "msg_info", info, "msgInfo", info,
                    "sender", party(m.senderId), "receiver", party(m.receiverId));
        }).collect(Collectors.toList());
    }

    private Map<String, Object> party(String userId) {
        return obj("_id", userId, "id", userId, "name", users.get(userId).name);
    }

    void deleteChat(User me, String roomId) {
        Room r = roomFor(me, roomId);
        r.clearedUpTo.put(me.id, r.messages.size());
    }

    void sendMessageAsPush(User me, JsonObject b) {
        User t = user(required(b, "user_id"));
        notify(t.id, me.name + ": " + required(b, "message"), me.avatarPath, "MESSAGE");
    }

    /** JOIN_CHAT is allowed for a member of the chat room, call or match with that id. */
    boolean canJoin(User me, String roomId) {
        Room r = rooms.get(roomId);
        Call c = calls.get(roomId);
        Match m = matches.get(roomId);
        return r != null && r.has(me.id) || c != null && c.has(me.id) || m != null && m.has(me.id);
    }

    /**
     * SEND_MESSAGE: the payload to relay as RECEIVE_MESSAGE (the original keys plus a UTC
     * timestamp and the sender), or null when the sender may not post in that room. Chat-room
     * messages with save_message are stored; the receiver is the other member, whatever the
     * client says.
     */
    Map<String, Object> chatMessage(User me, Map<String, Object> payload, JsonObject d) {
        String roomId = String.valueOf(str(d, "room_id"));
        if (!canJoin(me, roomId)) {
            return null;
        }
        Instant now = Instant.now();
        Map<String, Object> out = new LinkedHashMap<>(payload);
        Room r = rooms.get(roomId);
        if (r != null && !Boolean.FALSE.equals(Json.bool(d, "save_message"))) {
            Message m = new Message();
            m.id = newId();
            m.roomId = r.id;
            m.senderId = me.id;
            m.receiverId = r.other(me.id);
            m.body = Objects.toString(str(d, "message_body"), "");
            m.type = Objects.toString(str(d, "message_type"), "Text");
            m.at = now;
            r.messages.add(m);
            out.put("message_id", m.id);
        }
        out.put("timestamp", utc(now));
        out.put("sender_id", me.id);
        out.put("sender_name", me.name);
        return out;
    }

    // =====================================================================================
    // Coins: ledger, bonus, ads, products, Razorpay, Stripe, Google Play
    // =====================================================================================

    private void addLedger(User u, int delta, String reason, String ref) {
        u.coins = Math.max(0, u.coins + delta);
        Ledger l = new Ledger();
        l.userId = u.id;
        l.delta = delta;
        l.reason = reason;
        l.ref = ref;
        l.balanceAfter = u.coins;
        l.at = Instant.now();
        ledger.add(l);
    }

    int credit(User u, int amount, String reason) {
        addLedger(u, amount, reason, null);
        return u.coins;
    }

    Reply receiveBonus(User me) {
        if (me.bonusCoin <= 0 || premium(me)) {
            return new Reply(false, "Bonus already claimed", obj("available_coins", me.coins, "bonus_coin", 0));
        }
        int bonus = me.bonusCoin;
        me.bonusCoin = 0;
        addLedger(me, bonus, "BONUS", null);
        return new Reply(true, bonus + " bonus coins added", obj("available_coins", me.coins, "bonus_coin", 0));
    }

    Map<String, Object> adReward(User me, JsonObject b) {
        String type = Objects.toString(str(b, "adType", "ad_type"), "ADMOB").toUpperCase(Locale.ROOT);
        String key = me.id + "|" + type + "|" + LocalDate.now(ZoneOffset.UTC);
        int count = adRewards.getOrDefault(key, 0);
        if (count >= adDailyLimit) {
            throw new ApiError(429, "Daily reward limit reached. Come back tomorrow!");
        }
        adRewards.put(key, count + 1);
        addLedger(me, adReward, "AD_REWARD", type);
        return obj("available_coins", me.coins, "reward", adReward);
    }

    private void seedCatalogue() {
        addProduct("coins_100", "IAP", "GENERAL", 100, 100, 80, 80);
        addProduct("coins_250", "IAP", "GENERAL", 250, 250, 190, 190);
        addProduct("coins_600", "IAP", "GENERAL", 600, 600, 450, 450);
        addProduct("coins_1500", "IAP", "GENERAL", 1500, 1500, 1100, 1100);
        addProduct("web_100", "WEB", "GENERAL", 100, 100, 99, 79);
        addProduct("web_250", "WEB", "GENERAL", 250, 250, 229, 189);
        addProduct("web_600", "WEB", "GENERAL", 600, 600, 499, 429);
        addProduct("web_1500", "WEB", "GENERAL", 1500, 1500, 1199, 999);
        addProduct("hot_500", "WEB", "HOT", 400, 500, 399, 299);
        String[][] catalogue = {{"rose", "Rose", "10"}, {"heart", "Heart", "20"}, {"teddy", "Teddy", "50"},
            {"cake", "Cake", "100"}, {"ring", "Ring", "250"}, {"crown", "Crown", "500"}};
        int[] colors = {0xE53935, 0xD81B60, 0x8D6E63, 0xFFB300, 0x00ACC1, 0xFDD835};
        for (int i = 0; i < catalogue.length; i++) {
            Gift g = new Gift();
            g.id = catalogue[i][0];
            g.name = catalogue[i][1];
            g.coinValue = Integer.parseInt(catalogue[i][2]);
            g.diamondValue = g.coinValue;
            g.iconPath = "static/gift/" + g.id + ".png";
            files.put(g.iconPath, circleImage(96, 0xFFFFFF, colors[i]));
            gifts.put(g.id, g);
        }
        files.put(defaultAvatarPath("MALE"), avatarImage(0xBBDEFB, 0x1E88E5));
        files.put(defaultAvatarPath("FEMALE"), avatarImage(0xF8BBD0, 0xD81B60));
        files.put(defaultAvatarPath("OTHERS"), avatarImage(0xE1BEE7, 0x8E24AA));
    }

    private void addProduct(String id, String kind, String offerType, int coins, int offerCoins, int inr, int offerInr) {
        Product p = new Product();
        p.id = id;
        p.kind = kind;
        p.offerType = offerType;
        p.coinValue = coins;
        p.offerCoinValue = offerCoins;
        p.amountInr = inr;
        p.offerAmountInr = offerInr;
        p.title = offerCoins + " coins";
        products.put(id, p);
    }

    private Product product(String id, String kind) {
        Product p = id == null ? null : products.get(id);
        if (p == null || !p.kind.equals(kind)) {
            throw new ApiError(404, "Unknown product " + id);
        }
        return p;
    }

    List<Map<String, Object>> webProducts(boolean hotOnly) {
        return products.values().stream()
                .filter(p -> p.kind.equals("WEB") && (!hotOnly || p.offerType.equals("HOT")))
                .map(p -> obj("product_id", p.id, "coin_value", p.coinValue, "offer_coin_value", p.offerCoinValue,
                        "amount_INR", p.amountInr, "offer_amount_INR", p.offerAmountInr, "offer_type", p.offerType))
                .collect(Collectors.toList());
    }

    List<Map<String, Object>> iapProducts() {
        return products.values().stream().filter(p -> p.kind.equals("IAP"))
                .map(p -> obj("product_id", p.id, "productId", p.id, "coin_value", p.coinValue,
                        "coinValue", p.coinValue, "title", p.title))
                .collect(Collectors.toList());
    }

    Map<String, Object> createOrder(User me, JsonObject b) {
        Product p = product(required(b, "product_id"), "WEB");
        Order o = new Order();
        o.id = "order_" + alnum(14);
        o.userId = me.id;
        o.productId = p.id;
        o.amountPaise = p.offerAmountInr * 100;
        orders.put(o.id, o);
        return obj("order_id", o.id, "email", me.email, "contact", "NA", "amount", o.amountPaise, "currency", "INR");
    }

    String razorpaySignature(String orderId, String paymentId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(razorpaySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte x : mac.doFinal((orderId + "|" + paymentId).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Object verifyRazorpay(User me, JsonObject b) {
        String orderId = required(b, "order_id", "razorpay_order_id");
        String paymentId = required(b, "razorpay_payment_id");
        String signature = required(b, "razorpay_signature");
        Order o = orders.get(orderId);
        if (o == null) {
            throw new ApiError(404, "Unknown order");
        }
        if (!o.userId.equals(me.id)) {
            throw new ApiError(403, "This order is not yours");
        }
        byte[] expected = razorpaySignature(orderId, paymentId).getBytes(StandardCharsets.UTF_8);
        if (!MessageDigest.isEqual(expected, signature.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))) {
            // The app reads a false status_code of a 200 reply as a failed payment.
            return new Reply(false, "Payment verification failed", null);
        }
        if (o.status.equals("PAID")) {
            if (!paymentId.equals(o.paymentId)) {
                throw new ApiError(409, "This order was already paid");
            }
            return obj("available_coins", me.coins, "coins_credited", 0);
        }
        o.status = "PAID";
        o.paymentId = paymentId;
        Product p = products.get(o.productId);
        Purchase pu = purchase(me, p, "RAZORPAY", paymentId, String.valueOf(o.amountPaise / 100), "INR");
        return obj("available_coins", me.coins, "coins_credited", p.offerCoinValue, "transaction_id", pu.id);
    }

    private Purchase purchase(User me, Product p, String provider, String ref, String amount, String currency) {
        Purchase pu = new Purchase();
        pu.id = "txn_" + alnum(12);
        pu.userId = me.id;
        pu.productId = p.id;
        pu.provider = provider;
        pu.ref = ref;
        pu.amount = amount;
        pu.currency = currency;
        pu.coins = p.kind.equals("WEB") ? p.offerCoinValue : p.coinValue;
        pu.at = Instant.now();
        purchases.put(provider + ":" + ref, pu);
        addLedger(me, pu.coins, "PURCHASE", pu.id);
        return pu;
    }

    Map<String, Object> createPaymentIntent(User me, JsonObject b) {
        product(required(b, "product_id"), "WEB");
        String intent = "pi_" + alnum(24);
        // Unlike Stripe, where the client secret, ephemeral key and customer come from creating
        // them through its API, this stub makes them from random text and stores none of them. The
        // product is only looked up, so no amount is tied to the intent, and Stripe does not know
        // these ids.
        return obj("paymentIntent", intent + "_secret_" + alnum(24), "ephemeralKey", "ek_test_" + alnum(32),
                "customer", "cus_" + me.id.substring(8), "publishableKey", stripeKey);
    }

    Reply saveTransaction(User me, JsonObject b) {
        JsonElement r = b.get("receipt");
        JsonObject receipt = r != null && r.isJsonObject() ? r.getAsJsonObject()
                : r != null && r.isJsonPrimitive() ? Json.parse(r.getAsString()) : new JsonObject();
        String token = str(receipt, "purchaseToken", "purchase_token");
        if (token == null || token.isEmpty()) {
            token = required(b, "purchaseToken", "purchase_token");
        }
        String productId = str(b, "product_id");
        Product p = product(productId == null || productId.isEmpty() ? str(receipt, "productId") : productId, "IAP");
        BackendServer.GooglePlay play = BackendServer.googlePlay;
        if (play == null || !play.sold(p.id, token)) {
            throw new ApiError(400, "Google Play did not sell this purchase");
        }
        Purchase done = purchases.get("IAP:" + token);
        if (done != null) {
            if (!done.userId.equals(me.id)) {
                throw new ApiError(409, "This purchase belongs to another account");
            }
            return new Reply(true, "Purchase already recorded", obj("available_coins", me.coins, "transaction_id", done.id));
        }
        Purchase pu = purchase(me, p, "IAP", token, Objects.toString(str(b, "transaction_amount"), ""),
                Objects.toString(str(b, "currency_code"), "INR"));
        return new Reply(true, pu.coins + " coins added", obj("available_coins", me.coins, "transaction_id", pu.id));
    }

    List<Map<String, Object>> transactions(User me, String pageNum, String pageSize) {
        List<Purchase> mine = purchases.values().stream().filter(p -> p.userId.equals(me.id)).collect(Collectors.toList());
        Collections.reverse(mine);
        return page(mine, pageNum, pageSize, 50).stream().map(p -> obj("transaction_id", p.id, "coin_value", p.coins,
                "currency_code", p.currency, "purchase_date", shown(p.at, me), "status", p.status))
                .collect(Collectors.toList());
    }

    // =====================================================================================
    // Gifts
    // =====================================================================================

    List<Map<String, Object>> giftList() {
        return gifts.values().stream().map(g -> obj("_id", g.id, "gift_id", g.id, "gift_name", g.name,
                "gift_icon_url", url(g.iconPath), "coin_value", g.coinValue, "diamond_value", g.diamondValue))
                .collect(Collectors.toList());
    }

    Map<String, Object> sendGift(User me, JsonObject b) {
        User to = user(required(b, "receiver_user_id", "user_id", "receiver_id", "partner_id", "partnerUserId"));
        String giftId = required(b, "gift_id", "_id", "giftId");
        Gift g = gifts.get(giftId);
        if (g == null) {
            throw new ApiError(404, "Unknown gift " + giftId);
        }
        if (to.id.equals(me.id)) {
            throw new ApiError(400, "You cannot send a gift to yourself");
        }
        if (me.coins < g.coinValue) {
            throw new ApiError(402, "Not enough coins to send " + g.name);
        }
        GiftTx t = new GiftTx();
        t.from = me.id;
        t.to = to.id;
        t.giftId = g.id;
        t.ref = str(b, "call_id", "match_id");
        t.coins = g.coinValue;
        t.credited = premium(to) ? g.diamondValue : g.coinValue;
        t.at = Instant.now();
        giftTxs.add(t);
        addLedger(me, -g.coinValue, "GIFT_DEBIT", t.ref);
        addLedger(to, t.credited, "GIFT_CREDIT", t.ref);
        if (premium(to)) {
            to.totalDiamondEarned += t.credited;
        }
        notify(to.id, me.name + " sent you a " + g.name, g.iconPath, "GIFT");
        return obj("available_coins", me.coins);
    }

    Map<String, Object> giftEarnings(User me, String pageNum, String pageSize) {
        List<GiftTx> mine = giftTxs.stream().filter(t -> t.to.equals(me.id)).collect(Collectors.toList());
        Collections.reverse(mine);
        return obj("earning_list", page(mine, pageNum, pageSize, 50).stream().map(t -> {
            User s = users.get(t.from);
            Gift g = gifts.get(t.giftId);
            return obj("sender_name", s.name, "gift_icon_url", url(g.iconPath), "avatar", avatar(s),
                    "gift_name", g.name, "value", t.credited);
        }).collect(Collectors.toList()));
    }

    // =====================================================================================
    // Premium dashboards, earnings and payouts
    // =====================================================================================

    private static LocalDate day(String date) {
        if (date == null || date.isBlank()) {
            return LocalDate.now(ZoneOffset.UTC);
        }
        try {
            return LocalDate.parse(date.trim());
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "calanderDate must be yyyy-MM-dd");
        }
    }

    Map<String, Object> myDashboard(User me, String date) {
        ZoneId z = zone(me.timeZone);
        Instant end = day(date).plusDays(1).atStartOfDay(z).toInstant();
        Instant start = end.minus(Duration.ofDays(30));
        int answered = 0;
        int missed = 0;
        for (Call c : calls.values()) {
            if (c.callee.equals(me.id) && !c.status.equals("RINGING") && in(c.createdAt, start, end)) {
                if (ANSWERED.contains(c.status)) {
                    answered++;
                } else {
                    missed++;
                }
            }
        }
        int callEarned = 0;
        int randomEarned = 0;
        Set<String> creditedMatches = new HashSet<>();
        for (Ledger l : ledger) {
            if (l.userId.equals(me.id) && in(l.at, start, end)) {
                callEarned += l.reason.equals("CALL_CREDIT") ? l.delta : 0;
                if (l.reason.equals("RANDOM_CREDIT")) {
                    randomEarned += l.delta;
                    creditedMatches.add(l.ref);
                }
            }
        }
        int allMatch = (int) matches.values().stream().filter(m -> m.has(me.id) && in(m.createdAt, start, end)).count();
        int missedMatch = Math.max(0, allMatch - creditedMatches.size());
        int missedCallEarning = missed * premiumEarningRate;
        int missedRandomEarning = missedMatch * randomDiamondsPremium;
        return obj("currentMonthCallStats", obj("Answered", answered, "Missed", missed, "Total", answered + missed,
                        "actualCoinEarned", callEarned, "expectedCoinEarned", callEarned + missedCallEarning,
                        "missedCoinEarning", missedCallEarning),
                "randomEarnings", obj("allMatch", (double) allMatch, "missedMatch", (double) missedMatch,
                        "totalMatchCount", allMatch, "expectedEarning", randomEarned + missedRandomEarning,
                        "actualCoinEarned", (double) randomEarned, "missedCoinEarning", (double) missedRandomEarning),
                "callDnd", me.callDnd, "preTextMessages", preTextMessages);
    }

    private static boolean in(Instant t, Instant start, Instant end) {
        return !t.isBefore(start) && t.isBefore(end);
    }

    Map<String, Object> dashboardPartial(User me) {
        return obj("topEarner", page(topEarners(), "1", "10", 10),
                "missedCall", page(missedCallers(me), "1", "10", 10),
                "mostActive", page(mostActive(me), "1", "10", 10));
    }

    List<Map<String, Object>> dashboardViewAll(User me, String type, String pageNum, String pageSize) {
        String t = type == null ? "" : type.toUpperCase(Locale.ROOT);
        switch (t) {
            case "TOP_EARNER":
                return page(topEarners(), pageNum, pageSize, 24);
            case "MISSED_CALL":
                return page(missedCallers(me), pageNum, pageSize, 24);
            case "MOST_ACTIVE":
                return page(mostActive(me), pageNum, pageSize, 24);
            default:
                throw new ApiError(400, "type must be TOP_EARNER, MISSED_CALL or MOST_ACTIVE");
        }
    }

    private List<Map<String, Object>> topEarners() {
        return users.values().stream().filter(this::premium)
                .sorted(Comparator.comparing((User u) -> u.totalDiamondEarned).reversed())
                .map(u -> obj("_id", u.id, "name", u.name, "avatar", avatar(u), "available_coins", u.coins,
                        "total_coin_withdrawn", u.totalWithdrawn, "email", u.email, "gender", u.gender,
                        "profile_id", u.profileId, "total_diamond_formated", compact(u.totalDiamondEarned),
                        "total_diamond", u.totalDiamondEarned, "like_count", String.valueOf(followers(u.id).size()),
                        "friends_count", String.valueOf(friends(u.id).size())))
                .collect(Collectors.toList());
    }

    private static String compact(int n) {
        return n >= 1000 ? String.format(Locale.ENGLISH, "%.1fk", n / 1000.0) : String.valueOf(n);
    }

    private Map<String, Object> dashboardUser(User me, User u, int count, Instant last) {
        return obj("user_id", u.id, "_id", u.id, "userId", u.id, "name", u.name, "avatar", avatarUrl(u),
                "location", u.country, "country", u.country, "count", count,
                "last_call_at", last == null ? "" : shown(last, me));
    }

    /** Users whose calls to me were not answered, most recent first. */
    private List<Map<String, Object>> missedCallers(User me) {
        Map<String, Integer> count = new LinkedHashMap<>();
        Map<String, Instant> last = new HashMap<>();
        List<Call> all = new ArrayList<>(calls.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Call c = all.get(i);
            if (c.callee.equals(me.id) && !ANSWERED.contains(c.status) && !c.status.equals("RINGING")) {
                count.merge(c.caller, 1, Integer::sum);
                last.putIfAbsent(c.caller, c.createdAt);
            }
        }
        return count.entrySet().stream()
                .map(e -> dashboardUser(me, users.get(e.getKey()), e.getValue(), last.get(e.getKey())))
                .collect(Collectors.toList());
    }

    /** Other users by number of calls with me, then online first, then most recently seen. */
    private List<Map<String, Object>> mostActive(User me) {
        Map<String, Integer> count = new HashMap<>();
        Map<String, Instant> last = new HashMap<>();
        for (Call c : calls.values()) {
            if (c.has(me.id)) {
                count.merge(c.other(me.id), 1, Integer::sum);
                last.put(c.other(me.id), c.createdAt);
            }
        }
        return users.values().stream().filter(u -> !u.id.equals(me.id))
                .sorted(Comparator.comparing((User u) -> -count.getOrDefault(u.id, 0))
                        .thenComparing(u -> !online(u))
                        .thenComparing(u -> u.lastSeenAt, Comparator.reverseOrder()))
                .map(u -> dashboardUser(me, u, count.getOrDefault(u.id, 0), last.get(u.id)))
                .collect(Collectors.toList());
    }

    List<Map<String, Object>> myCallEarning(User me, String pageNum, String pageSize) {
        Map<String, Integer> byRef = new LinkedHashMap<>();
        Map<String, Instant> when = new HashMap<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            Ledger l = ledger.get(i);
            if (l.userId.equals(me.id) && (l.reason.equals("CALL_CREDIT") || l.reason.equals("RANDOM_CREDIT"))) {
                byRef.merge(l.ref, l.delta, Integer::sum);
                when.putIfAbsent(l.ref, l.at);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byRef.entrySet()) {
            Call c = calls.get(e.getKey());
            Match m = matches.get(e.getKey());
            User o = users.get(c != null ? c.other(me.id) : m.other(me.id));
            int seconds = c != null ? c.durationSec : m.durationSec;
            String at = shown(when.get(e.getKey()), me);
            out.add(obj("call_id", e.getKey(), "name", o.name, "avatar", avatarUrl(o), "diamonds", e.getValue(),
                    "duration", (seconds + 59) / 60, "date_time", at, "dateTime", at));
        }
        return page(out, pageNum, pageSize, 50);
    }

    Map<String, Object> payoutRequest(User me, JsonObject b) {
        if (!premium(me)) {
            throw new ApiError(403, "Only hosts can request a payout");
        }
        Integer coins = integer(b, "coin_requested", "coins");
        if (coins == null || coins <= 0) {
            throw new ApiError(400, "Please choose how many diamonds to redeem");
        }
        if (coins > me.coins) {
            throw new ApiError(400, "You can redeem at most " + me.coins + " diamonds");
        }
        Payout p = new Payout();
        p.id = "RQ" + (100000 + payouts.size() + 1);
        p.userId = me.id;
        p.agencyId = Objects.toString(str(b, "agency_id"), me.agencyId);
        p.email = str(b, "email");
        p.mobile = str(b, "mobile");
        p.remark = str(b, "host_remark");
        p.payoneerId = str(b, "payoneerId", "payoneer_id");
        p.coins = coins;
        p.at = Instant.now();
        payouts.add(p);
        me.totalWithdrawn += coins;
        addLedger(me, -coins, "PAYOUT", p.id);
        return obj("request_id", p.id, "available_coins", me.coins);
    }

    List<Map<String, Object>> payoutHistory(User me, String date) {
        LocalDate month = day(date).withDayOfMonth(1);
        ZoneId z = zone(me.timeZone);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = payouts.size() - 1; i >= 0; i--) {
            Payout p = payouts.get(i);
            LocalDate d = p.at.atZone(z).toLocalDate();
            if (p.userId.equals(me.id) && d.withDayOfMonth(1).equals(month)) {
                String shownDay = DAY.format(d);
                out.add(obj("request_id", p.id, "requestId", p.id, "request_date", shownDay, "requestDate", shownDay,
                        "status", p.status, "diamond_requested", p.coins, "diamondRequested", p.coins,
                        "coin_requested", p.coins));
            }
        }
        return out;
    }

    // =====================================================================================
    // Notifications, reports, support, push queue
    // =====================================================================================

    private void notify(String userId, String body, String imagePath, String kind) {
        Notification n = new Notification();
        n.userId = userId;
        n.body = body;
        n.imagePath = imagePath;
        n.kind = kind;
        n.at = Instant.now();
        notifications.add(n);
    }

    List<Map<String, Object>> notificationList(User me, String pageNum, String pageSize, String timeZone) {
        List<Notification> mine = notifications.stream().filter(n -> n.userId.equals(me.id)).collect(Collectors.toList());
        Collections.reverse(mine);
        mine.forEach(n -> n.read = true);
        ZoneId z = zone(timeZone == null || timeZone.isBlank() ? me.timeZone : timeZone);
        return page(mine, pageNum, pageSize, 20).stream().map(n -> obj("timestamp", SHOWN.format(n.at.atZone(z)),
                "image_url", url(n.imagePath), "content_body", n.body)).collect(Collectors.toList());
    }

    void reportAbuse(User me, JsonObject b) {
        User t = user(required(b, "user_id", "userId"));
        if (t.id.equals(me.id)) {
            throw new ApiError(400, "You cannot report yourself");
        }
        reports.add(obj("reporter_id", me.id, "reported_id", t.id,
                "reason", Objects.toString(str(b, "reason", "report_reason"), "Other"), "at", utc(Instant.now())));
    }

    void supportFeedback(User me, JsonObject b) {
        supportFeedback.add(obj("user_id", me.id, "type", str(b, "type"),
                "feedback_text", required(b, "feedback_text"),
                "contact_medium", str(b, "contact_medium"), "contact_info", str(b, "contact_info"),
                "at", utc(Instant.now())));
    }

    private void push(String deviceToken, String paramsJson) {
        // Unlike FCM, which delivers the message to the device, the parameters JSON only waits
        // here under its device token until pushes() reads it, optionally draining the queue.
        pushes.computeIfAbsent(deviceToken, k -> new ArrayDeque<>()).add(paramsJson);
    }

    List<String> pushes(String deviceToken, boolean drain) {
        Deque<String> q = pushes.getOrDefault(deviceToken, new ArrayDeque<>());
        List<String> out = new ArrayList<>(q);
        if (drain) {
            q.clear();
        }
        return out;
    }

    // =====================================================================================
    // Images: a tiny PNG encoder for the default avatars and gift icons the server hosts
    // =====================================================================================

    private static byte[] avatarImage(int background, int figure) {
        return png(256, 256, (x, y) -> {
            double hx = x - 128;
            double hy = y - 100;
            double by = y - 250;
            boolean head = hx * hx + hy * hy < 48 * 48;
            boolean body = hx * hx / (95.0 * 95.0) + by * by / (90.0 * 90.0) < 1;
            return head || body ? figure : background;
        });
    }

    private static byte[] circleImage(int size, int background, int color) {
        int c = size / 2;
        return png(size, size, (x, y) -> (x - c) * (x - c) + (y - c) * (y - c) < (c - 6) * (c - 6) ? color : background);
    }

    private static byte[] png(int w, int h, IntBinaryOperator rgbAt) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = rgbAt.applyAsInt(x, y);
                        z.write(c >> 16 & 255);
                        z.write(c >> 8 & 255);
                        z.write(c & 255);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
