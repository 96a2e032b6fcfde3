// Part of the backend stand-in (stubs/server): the in-memory store, loaded from seed.json at start.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Everything the stand-in knows. The server runs one request at a time while holding this object's
 * monitor, so a test that reads or changes the store from another thread should synchronize on it too.
 */
public class Store {
    public static final long SMS_VALID_MILLIS = 10 * 60 * 1000L;
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    /** An SMS code and when it was "sent". */
    public record Sms(String code, long sentAt) {}

    /** A push registration from user/savePushClient/1.0, one per user. */
    public record PushRegistration(String userId, int userType, int clientCategory, String pushChannel,
                                   String customId, String clientId) {}

    /** An application from user/authapply/1.0, reviewed later (user/handleapply/1.0). */
    public static class Application {
        public static final String JOIN_STORE = "joinStore";   // existing agency and store
        public static final String NEW_STORE = "newStore";     // a new store under an existing agency
        public static final String NEW_AGENCY = "newAgency";   // a new agency applying for cooperation
        public int id;
        public String userId;
        public String kind;
        /** 2 pending; a review sets the outcome. */
        public int status = 2;
        public String applierName;
        public String applierMobile;
        public int travelagencyId;
        public String travelagencyName;
        public String travelagencyMobile;
        public int travelagencyStoreId;
        public String travelagencyStoreName;
        public String travelagencyStoreMobile;
        public String address;
        public String applyTime;
    }

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    /** Days from the seed's "referenceDay" to today: every date in the seed's strings is moved by as many. */
    private final long shiftDays;
    public final List<User> users = new ArrayList<>();
    public final List<Agency> agencies = new ArrayList<>();
    /** The session tokens from user/createsession/1.0 (the app's Constants.TOKEN). */
    public final Set<String> sessions = new HashSet<>();
    /** authToken -> userId */
    public final Map<String, String> authTokens = new HashMap<>();
    /** mobile -> captcha text */
    public final Map<String, String> captchas = new HashMap<>();
    /** mobile -> SMS code */
    public final Map<String, Sms> smsCodes = new HashMap<>();
    /** userId -> registration */
    public final Map<String, PushRegistration> pushRegistrations = new HashMap<>();
    public final List<Application> applications = new ArrayList<>();
    public int lastApplicationId;
    /** Teams (tuan), seed section "teams" plus those published with tuan/publishtuan/1.0; keyed by "serviceNo". */
    public final List<JsonObject> teams = new ArrayList<>();

    /** The customers area: tourists and the recommendations (markets) pushed to them; see Tourists. */
    public final Tourists tourists = new Tourists(this);
    /** The recommend area's uploaded images and documents; see Uploads. */
    public final Uploads uploads = new Uploads();

    public static Store load(Path seedFile) throws IOException {
        return new Store(JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public Store(JsonObject seed) {
        shiftDays = seed.has("referenceDay")
                ? ChronoUnit.DAYS.between(LocalDate.parse(seed.get("referenceDay").getAsString()), LocalDate.now()) : 0;
        this.seed = shifted(seed).getAsJsonObject();
        for (JsonElement e : section("agencies")) agencies.add(GSON.fromJson(e, Agency.class));
        for (JsonElement e : section("accounts")) {
            User u = GSON.fromJson(e, User.class);
            u.isLoginPasswd = u.passwordMd5 != null;
            attach(u, u.travelagencyId, u.travelagencyStoreId);
            users.add(u);
        }
        for (JsonElement e : section("applications")) {
            Application a = GSON.fromJson(e, Application.class);
            applications.add(a);
            lastApplicationId = Math.max(lastApplicationId, a.id);
        }
        for (JsonElement e : section("teams")) teams.add(e.getAsJsonObject().deepCopy());
    }

    /** A top-level array of the seed ("products", "messages", ...) as it was read; an empty array when absent. */
    public JsonArray section(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The element with every date in its strings moved by shiftDays (in place, but for a bare string). */
    private JsonElement shifted(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(shifted(f.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, shifted(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(shift(e.getAsString()));
        }
        return e;
    }

    /** The text with each yyyy-MM-dd in it moved by shiftDays: a seed date as this run serves it. */
    public String shift(String text) {
        return DATE.matcher(text).replaceAll(m -> LocalDate.parse(m.group()).plusDays(shiftDays).toString());
    }

    // ---- sessions and tokens

    public String newSession() {
        String token = randomHex(16);
        sessions.add(token);
        return token;
    }

    public boolean hasSession(String token) {
        return token != null && sessions.contains(token);
    }

    public String issueAuthToken(User u) {
        String token = randomHex(16);
        authTokens.put(token, u.userId);
        return token;
    }

    public User userByToken(String authToken) {
        return authToken == null ? null : userById(authTokens.get(authToken));
    }

    // ---- users

    public User userById(String userId) {
        if (userId == null) return null;
        for (User u : users) if (userId.equals(u.userId)) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    /** A new account for a mobile (first SMS login): no password, has applied for nothing. */
    public User createUser(String mobile) {
        int max = 10000;
        for (User u : users) {
            try { max = Math.max(max, Integer.parseInt(u.userId)); } catch (NumberFormatException ignored) { }
        }
        User u = new User();
        u.userId = String.valueOf(max + 1);
        u.mobile = mobile;
        u.isLoginPasswd = false;
        u.isApplyAuth = 0;
        u.sex = 2;
        users.add(u);
        return u;
    }

    /** Puts a user in an agency and store (0 = none) and copies their names, phones and addresses onto the user. */
    public void attach(User u, int agencyId, int storeId) {
        u.travelagencyId = agencyId;
        u.travelagencyStoreId = storeId;
        Agency a = agency(agencyId);
        if (a == null) return;
        u.travelagencyName = a.name;
        u.travelagencyMobile = a.mobile;
        u.travelagencyBusinessAddress = a.businessAddress == null ? null : a.businessAddress.toString();
        Agency.Shop s = a.store(storeId);
        if (s == null) return;
        u.travelagencyStoreName = s.name;
        u.travelagencyStoreMobile = s.mobile;
        u.travelagencyStoreBusinessAddress = s.businessAddress == null ? null : s.businessAddress.toString();
    }

    public Agency agency(int id) {
        for (Agency a : agencies) if (a.id == id) return a;
        return null;
    }

    // ---- captcha and SMS codes

    /** The current captcha text for a mobile, or null. */
    public String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** The SMS code last "sent" to a mobile while it is still valid, else null. */
    public String smsCode(String mobile) {
        Sms s = smsCodes.get(mobile);
        return s != null && System.currentTimeMillis() - s.sentAt() <= SMS_VALID_MILLIS ? s.code() : null;
    }

    /** Makes and keeps a new 6-digit SMS code for a mobile. */
    public String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new Sms(code, System.currentTimeMillis()));
        return code;
    }

    /** Whether code is the valid SMS code of that mobile (not consumed). */
    public boolean smsMatches(String mobile, String code) {
        String valid = smsCode(mobile);
        return valid != null && valid.equals(code);
    }

    public void consumeSms(String mobile) {
        smsCodes.remove(mobile);
    }

    /** The team with this serviceNo, or null. */
    public JsonObject team(String serviceNo) {
        if (serviceNo == null) return null;
        for (JsonObject t : teams) {
            JsonElement e = t.get("serviceNo");
            if (e != null && !e.isJsonNull() && serviceNo.equals(e.getAsString())) return t;
        }
        return null;
    }

    // ---- products

    /** The product with this number, on sale or withdrawn (deleteFlag 1); null when there is none. */
    public JsonObject product(String productNo) {
        if (productNo == null) return null;
        for (JsonElement e : section("products")) {
            JsonObject p = e.getAsJsonObject();
            if (productNo.equals(Json.str(p, "productNo"))) return p;
        }
        return null;
    }

    /** The product with this number unless it is missing or withdrawn: then Refusal 100101. */
    public JsonObject productOnSale(String productNo) throws Refusal {
        JsonObject p = product(productNo);
        if (p == null || Json.num(p, "deleteFlag") == 1) throw new Refusal("100101", "该线路已下架");
        return p;
    }

    // ---- helpers

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    public SecureRandom random() {
        return random;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
