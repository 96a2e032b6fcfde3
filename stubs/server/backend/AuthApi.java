// Part of the backend stand-in (stubs/server): log-in, codes, passwords, push registration and agency authentication.
package backend;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The endpoints of LoginActivity, ResgisterActivity, FindPasswordActivity and activity/authentication. All need a session. */
public class AuthApi implements Api {
    /** Captcha letters: no 0/O, 1/I/l look-alikes. */
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    public static final int REPEAT_SEND_SECONDS = 60;

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("user/verifyimage001/1.0", this::captchaImage);
        routes.put("user/verifycode001/1.0", this::sendSmsCode);
        routes.put("user/login/2.0", this::login);
        routes.put("user/updatepwd/2.0", this::updatePassword);
        routes.put("user/findpwd/1.0", this::findPassword);
        routes.put("user/savePushClient/1.0", this::savePushClient);
        routes.put("search/travellist/1.0", this::agenciesByCity);
        routes.put("search/get/1.0", this::storesOfAgency);
        routes.put("user/authapply/1.0", this::applyAuth);
    }

    /** {mobile} -> {imageData: base64 PNG of a new 4-character captcha kept for that mobile}. */
    Object captchaImage(Call call) throws Refusal {
        call.requireSession();
        String mobile = call.str("mobile");
        if (mobile == null || mobile.isEmpty()) throw new Refusal("2011", "手机号不能为空");
        SecureRandom random = call.store().random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        call.store().captchas.put(mobile, code.toString());
        return Map.of("imageData", Base64.getEncoder().encodeToString(png(code.toString(), random)));
    }

    private static byte[] png(String text, SecureRandom random) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(240, 240, 235));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.setColor(new Color(30, 60, 140));
        g.drawString(text, 14, 29);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** {mobile, imageCode}: checks the captcha, keeps a new SMS code (logged, not sent) -> {repeatSendSms, smsCode}. */
    Object sendSmsCode(Call call) throws Refusal {
        call.requireSession();
        String mobile = call.str("mobile");
        String expected = mobile == null ? null : call.store().captcha(mobile);
        String given = call.str("imageCode");
        if (expected == null || given == null || !expected.equalsIgnoreCase(given.trim())) {
            throw new Refusal("2001", "图形验证码错误");
        }
        String code = call.store().newSmsCode(mobile);
        System.out.println("SMS to " + mobile + ": " + code);
        // FindPricePwdByMobileActivity compares the typed code with smsCode on the device
        return Map.of("repeatSendSms", REPEAT_SEND_SECONDS, "smsCode", code);
    }

    /** {mobile, password(md5)} or {mobile, smsVerifyCode}, plus longitude, latitude, localAddress -> UserInfo. */
    Object login(Call call) throws Refusal {
        call.requireSession();
        Store store = call.store();
        String mobile = call.str("mobile");
        User user;
        if (call.has("smsVerifyCode")) {
            if (mobile == null || !store.smsMatches(mobile, call.str("smsVerifyCode").trim())) {
                throw new Refusal("2003", "短信验证码错误");
            }
            store.consumeSms(mobile);
            user = store.userByMobile(mobile);
            if (user == null) user = store.createUser(mobile);
        } else {
            user = store.userByMobile(mobile);
            String md5 = call.str("password");
            if (user == null || user.passwordMd5 == null || md5 == null || !user.passwordMd5.equalsIgnoreCase(md5)) {
                throw new Refusal("2002", "手机号或密码错误");
            }
        }
        user.longitude = call.str("longitude");
        user.latitude = call.str("latitude");
        user.localAddress = call.str("localAddress");
        String authToken = store.issueAuthToken(user);

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.userId);
        info.put("authToken", authToken);
        info.put("isApplyAuth", user.isApplyAuth);
        info.put("isLoginPasswd", user.isLoginPasswd);
        info.put("realName", user.realName);
        info.put("nickName", user.nickName);
        info.put("mobile", user.mobile);
        info.put("sex", user.sex);
        info.put("roleId", user.roleId);
        info.put("roleName", user.roleName);
        info.put("travelagencyId", user.travelagencyId);
        info.put("travelagencyName", user.travelagencyName);
        info.put("travelagencyStoreId", user.travelagencyStoreId);
        info.put("travelagencyStoreName", user.travelagencyStoreName);
        info.put("isAdmin", user.isAdmin);
        info.put("isStore", user.isStore);
        return info;
    }

    /** {authToken, password, confirmPass} (first password) or with oldPass (change): all MD5 hex -> no resultData. */
    Object updatePassword(Call call) throws Refusal {
        call.requireSession();
        User user = call.user();
        String password = newPassword(call);
        if (call.has("oldPass")
                && (user.passwordMd5 == null || !user.passwordMd5.equalsIgnoreCase(call.str("oldPass")))) {
            throw new Refusal("2005", "原密码错误");
        }
        setPassword(user, password);
        return null;
    }

    /** Forgotten password: {mobile, smsVerifyCode, password, confirmPass}, no authToken -> {}. */
    Object findPassword(Call call) throws Refusal {
        call.requireSession();
        Store store = call.store();
        String mobile = call.str("mobile");
        String code = call.str("smsVerifyCode");
        if (mobile == null || code == null || !store.smsMatches(mobile, code.trim())) {
            throw new Refusal("2003", "短信验证码错误");
        }
        User user = store.userByMobile(mobile);
        if (user == null) throw new Refusal("2006", "该手机号未注册");
        String password = newPassword(call);
        store.consumeSms(mobile);
        setPassword(user, password);
        return Map.of();
    }

    private static String newPassword(Call call) throws Refusal {
        String password = call.str("password");
        if (password == null || password.isEmpty()) throw new Refusal("2010", "密码不能为空");
        if (!password.equals(call.str("confirmPass"))) throw new Refusal("2004", "两次密码输入不一致");
        return password;
    }

    private static void setPassword(User user, String md5) {
        user.passwordMd5 = md5.toLowerCase(Locale.ROOT);
        user.isLoginPasswd = true;
    }

    /** {authToken, userType, clientCategory, pushChannel, customId, clientId}: one registration per user -> {pushFlag}. */
    Object savePushClient(Call call) throws Refusal {
        call.requireSession();
        User user = call.user();
        call.store().pushRegistrations.put(user.userId, new Store.PushRegistration(user.userId,
                call.integer("userType", 0), call.integer("clientCategory", 0), call.str("pushChannel"),
                call.str("customId"), call.str("clientId")));
        return Map.of("pushFlag", true);
    }

    /** {} -> [{cityName, travelList:[{id, name, firstpy, pyCode}]}]: cities in seed order, agencies by pyCode. */
    Object agenciesByCity(Call call) throws Refusal {
        call.requireSession();
        Map<String, List<Map<String, Object>>> byCity = new LinkedHashMap<>();
        for (Agency a : call.store().agencies) {
            String pyCode = a.pinyin == null ? "" : a.pinyin.replace(" ", "").toLowerCase(Locale.ROOT);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", a.id);
            item.put("name", a.name);
            item.put("firstpy", pyCode.isEmpty() ? "#" : pyCode.substring(0, 1).toUpperCase(Locale.ROOT));
            item.put("pyCode", pyCode);
            byCity.computeIfAbsent(a.city, c -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> cities = new ArrayList<>();
        byCity.forEach((city, list) -> {
            list.sort(Comparator.comparing(m -> (String) m.get("pyCode")));
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("cityName", city);
            group.put("travelList", list);
            cities.add(group);
        });
        return cities;
    }

    /** {travelAgencyUUID} -> [{travelAgencyStoreUUID, travelAgencyStoreName}]; unknown agency -> []. */
    Object storesOfAgency(Call call) throws Refusal {
        call.requireSession();
        Agency agency = call.store().agency(call.integer("travelAgencyUUID", 0));
        List<Map<String, Object>> stores = new ArrayList<>();
        if (agency != null) {
            for (Agency.Shop s : agency.stores) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("travelAgencyStoreUUID", s.id);
                item.put("travelAgencyStoreName", s.name);
                stores.add(item);
            }
        }
        return stores;
    }

    /**
     * Three shapes: join a store (agency and store ids), a new store under an agency (agency id, no store id),
     * a new agency (no agency id). Both key spellings of the store name and phone are read. Sets isApplyAuth 2 -> {}.
     */
    Object applyAuth(Call call) throws Refusal {
        call.requireSession();
        User user = call.user();
        Store store = call.store();
        Store.Application app = new Store.Application();
        app.applierName = call.str("applierName");
        app.applierMobile = call.str("applierMobile");
        app.travelagencyId = call.integer("travelagencyId", 0);
        app.travelagencyName = call.str("travelagencyName");
        app.travelagencyMobile = call.str("travelagencyMobile");
        app.travelagencyStoreId = call.integer("travelagencyStoreId", 0);
        app.travelagencyStoreName = call.strAny("travelagencyStoreName", "travelAgencyStoreName");
        app.travelagencyStoreMobile = call.strAny("travelagencyStoreMobile", "travelAgencyStoreMoblie");
        app.address = call.str("address");
        if (blank(app.applierName) || blank(app.applierMobile)) throw new Refusal("2007", "申请信息不完整");

        if (app.travelagencyId == 0) {
            app.kind = Store.Application.NEW_AGENCY;
            if (blank(app.travelagencyName)) throw new Refusal("2007", "申请信息不完整");
        } else {
            Agency agency = store.agency(app.travelagencyId);
            if (agency == null) throw new Refusal("2008", "所选旅行社不存在");
            app.travelagencyName = agency.name;
            if (app.travelagencyStoreId == 0) {
                app.kind = Store.Application.NEW_STORE;
                if (blank(app.travelagencyStoreName)) throw new Refusal("2007", "申请信息不完整");
            } else {
                Agency.Shop shop = agency.store(app.travelagencyStoreId);
                if (shop == null) throw new Refusal("2009", "所选门店不存在");
                app.kind = Store.Application.JOIN_STORE;
                app.travelagencyStoreName = shop.name;
            }
        }
        // A new application replaces the user's earlier one that is still pending.
        store.applications.removeIf(a -> a.userId.equals(user.userId) && a.status == 2);
        app.id = ++store.lastApplicationId;
        app.userId = user.userId;
        app.status = 2;
        app.applyTime = Store.now();
        store.applications.add(app);
        user.isApplyAuth = 2;
        return Map.of();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
