// Part of the backend stand-in (stubs/server): the "my" area: profile, company address, colleagues, statistics.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of BasicInfoActivity, ModifyCompanyAddressActivity, AdminActivity and the screens it opens.
 * Roles: 1 旅行社管理员, 2 系统管理员, 3 门店管理员, 4 销售人员. An agency admin manages the whole agency, a store
 * admin their own store. A store's staff may change their store's address; the agency's is changed from an
 * agency account. The province tree is the seed's "chinaAreas" section; statistics are counted from the
 * customers area's tourists and the messages area's "bookings".
 */
public class MyApi implements Api {

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("user/authstatus/1.0", this::profile);
        routes.put("user/updatemember/1.0", this::updateProfile);
        routes.put("search/getchinaarea/1.0", this::chinaAreas);
        routes.put("user/updatetravelagencyaddress/1.0", this::updateAddress);
        routes.put("user/getuserlist/1.0", this::colleagues);
        routes.put("user/handleapply/1.0", this::handleApply);
        routes.put("user/stopwork/1.0", this::stopWork);
        routes.put("user/invitelogin/1.0", this::invite);
        routes.put("user/levelupdatemember/1.0", this::changeRole);
        routes.put("search/travelagencyreport/1.0", this::agencyReport);
        routes.put("search/travelagencystorereport/1.0", this::storeReport);
    }

    static String roleName(int roleId) {
        switch (roleId) {
            case 1: return "旅行社管理员";
            case 2: return "系统管理员";
            case 3: return "门店管理员";
            case 4: return "销售人员";
            default: return null;
        }
    }

    // ---- profile

    /** {authToken} -> the caller's UserInfo, with the agency's and store's current addresses as JSON text. */
    Object profile(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        Agency agency = call.store().agency(u.travelagencyId);
        Agency.Shop shop = agency == null ? null : agency.store(u.travelagencyStoreId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", u.userId);
        info.put("realName", u.realName);
        info.put("nickName", u.nickName);
        info.put("sex", u.sex);
        info.put("mobile", u.mobile);
        info.put("email", u.email);
        info.put("logoImageId", u.logoImageId);
        info.put("isApplyAuth", u.isApplyAuth);
        info.put("roleId", u.roleId);
        info.put("roleName", u.roleName);
        info.put("isAdmin", u.isAdmin);
        info.put("isStore", u.isStore);
        info.put("travelagencyId", u.travelagencyId);
        info.put("travelagencyName", agency == null ? null : agency.name);
        info.put("travelagencyMobile", agency == null ? null : agency.mobile);
        info.put("travelagencyBusinessAddress",
                agency == null || agency.businessAddress == null ? null : agency.businessAddress.toString());
        info.put("travelagencyStoreId", u.travelagencyStoreId);
        info.put("travelagencyStoreName", shop == null ? null : shop.name);
        info.put("travelagencyStoreMobile", shop == null ? null : shop.mobile);
        info.put("travelagencyStoreBusinessAddress",
                shop == null || shop.businessAddress == null ? null : shop.businessAddress.toString());
        return info;
    }

    /** {authToken, realName, nickName, sex, email} or {authToken, logoImageId}: saves the keys present -> {}. */
    Object updateProfile(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        if (call.body().has("realName")) u.realName = call.str("realName");
        if (call.body().has("nickName")) u.nickName = call.str("nickName");
        if (call.body().has("sex")) u.sex = call.integer("sex", u.sex);
        if (call.body().has("email")) u.email = call.str("email");
        if (call.body().has("logoImageId")) u.logoImageId = call.str("logoImageId");
        return Map.of();
    }

    // ---- address

    /** {} -> [{name, code, cityList:[{name, code, districtList:[{name, code}]}]}] */
    Object chinaAreas(Call call) throws Refusal {
        call.requireSession();
        return call.store().section("chinaAreas");
    }

    /**
     * {authToken, travelagencyStoreBusinessAddress{address, provinceCode, cityCode, districtCode}, travelAgencyStoreId}
     * or the same with travelagencyBusinessAddress and travelagencyId. Names are looked up from the codes -> {}.
     */
    Object updateAddress(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        Store store = call.store();
        Agency agency = store.agency(u.travelagencyId);
        if (agency == null) throw new Refusal("3001", "您还不属于任何旅行社");
        JsonObject target;
        JsonObject given;
        if (call.body().has("travelagencyStoreBusinessAddress")) {
            Agency.Shop shop = agency.store(call.integer("travelAgencyStoreId", 0));
            if (shop == null) throw new Refusal("2009", "所选门店不存在");
            if (u.roleId != 1 && u.travelagencyStoreId != shop.id) throw new Refusal("3002", "没有权限");
            given = Json.object(call.body(), "travelagencyStoreBusinessAddress");
            if (shop.businessAddress == null) shop.businessAddress = new JsonObject();
            target = shop.businessAddress;
        } else {
            if (call.integer("travelagencyId", 0) != agency.id) throw new Refusal("2008", "所选旅行社不存在");
            if (u.roleId != 1 && u.isStore) throw new Refusal("3002", "没有权限");
            given = Json.object(call.body(), "travelagencyBusinessAddress");
            if (agency.businessAddress == null) agency.businessAddress = new JsonObject();
            target = agency.businessAddress;
        }
        if (given == null) throw new Refusal("3003", "地址不完整");
        String[] names = areaNames(store, str(given, "provinceCode"), str(given, "cityCode"), str(given, "districtCode"));
        if (names == null) throw new Refusal("3003", "地址不完整");
        target.addProperty("provinceName", names[0]);
        target.addProperty("provinceCode", str(given, "provinceCode"));
        target.addProperty("cityName", names[1]);
        target.addProperty("cityCode", str(given, "cityCode"));
        target.addProperty("districtName", names[2]);
        target.addProperty("districtCode", str(given, "districtCode"));
        target.addProperty("address", str(given, "address"));
        for (User other : store.users) {
            if (other.travelagencyId == agency.id) store.attach(other, other.travelagencyId, other.travelagencyStoreId);
        }
        return Map.of();
    }

    /** Province, city and district names of the codes in the chinaAreas tree, or null when one is not found. */
    private static String[] areaNames(Store store, String p, String c, String d) {
        for (JsonElement pe : store.section("chinaAreas")) {
            JsonObject po = pe.getAsJsonObject();
            if (!str(po, "code").equals(p)) continue;
            for (JsonElement ce : po.getAsJsonArray("cityList")) {
                JsonObject co = ce.getAsJsonObject();
                if (!str(co, "code").equals(c)) continue;
                for (JsonElement de : co.getAsJsonArray("districtList")) {
                    JsonObject dob = de.getAsJsonObject();
                    if (str(dob, "code").equals(d)) return new String[] {str(po, "name"), str(co, "name"), str(dob, "name")};
                }
            }
        }
        return null;
    }

    // ---- colleagues

    /** Whether the caller (role 1 or 3) may manage someone in that agency and store. */
    private static boolean manages(User caller, int agencyId, int storeId) {
        if (caller.travelagencyId == 0 || caller.travelagencyId != agencyId) return false;
        return caller.roleId == 1 || (caller.roleId == 3 && caller.travelagencyStoreId == storeId);
    }

    /** Whether the caller sees that colleague: the whole agency for an agency admin, else their own store. */
    private static boolean sees(User caller, int agencyId, int storeId) {
        if (caller.travelagencyId == 0 || caller.travelagencyId != agencyId) return false;
        return caller.roleId == 1 || caller.travelagencyStoreId == storeId;
    }

    /** {authToken} -> {applyUser: pending applications to join the caller's stores, user: approved colleagues}. */
    Object colleagues(Call call) throws Refusal {
        call.requireSession();
        User me = call.user();
        Store store = call.store();
        List<Map<String, Object>> applicants = new ArrayList<>();
        for (Store.Application a : store.applications) {
            if (a.status != 2 || !Store.Application.JOIN_STORE.equals(a.kind)
                    || !sees(me, a.travelagencyId, a.travelagencyStoreId)) continue;
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("userId", a.userId);
            w.put("realName", a.applierName);
            w.put("mobile", a.applierMobile);
            w.put("applyStatus", a.status);
            w.put("messageId", String.valueOf(a.id));
            w.put("travelagencyId", a.travelagencyId);
            w.put("travelagencyName", a.travelagencyName);
            w.put("travelagencyStoreId", a.travelagencyStoreId);
            w.put("travelagencyStoreName", a.travelagencyStoreName);
            applicants.add(w);
        }
        List<User> users = new ArrayList<>();
        for (User u : store.users) {
            if (u != me && u.approved() && sees(me, u.travelagencyId, u.travelagencyStoreId)) users.add(u);
        }
        users.sort(Comparator.comparingInt((User u) -> u.roleId).thenComparing(u -> u.userId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : users) list.add(partner(u));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("applyUser", applicants);
        result.put("user", list);
        return result;
    }

    private static Map<String, Object> partner(User u) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("userId", u.userId);
        w.put("realName", u.realName);
        w.put("mobile", u.mobile);
        w.put("roleId", u.roleId);
        w.put("roleName", u.roleName);
        w.put("travelagencyId", u.travelagencyId);
        w.put("travelagencyName", u.travelagencyName);
        w.put("travelagencyStoreId", u.travelagencyStoreId);
        w.put("travelagencyStoreName", u.travelagencyStoreName);
        w.put("applyStatus", u.isApplyAuth);
        return w;
    }

    /**
     * {authToken, userId, messageId (the application), messageApprovalStatus 1 accept / 2 refuse, proMap{roleId}}.
     * Accepting puts the applicant in the store with that role (default 销售人员) and approves them (isApplyAuth 5);
     * refusing sends them back to apply again (isApplyAuth 3). The app reads nothing back.
     */
    Object handleApply(Call call) throws Refusal {
        call.requireSession();
        User me = call.user();
        Store store = call.store();
        Store.Application app = null;
        for (Store.Application a : store.applications) {
            if (String.valueOf(a.id).equals(call.str("messageId"))) app = a;
        }
        if (app == null || app.status != 2) throw new Refusal("3004", "该申请已处理或不存在");
        if (!manages(me, app.travelagencyId, app.travelagencyStoreId)) throw new Refusal("3002", "没有权限");
        int decision = call.integer("messageApprovalStatus", 0);
        if (decision != 1 && decision != 2) throw new Refusal("3005", "审核结果无效");
        User applicant = store.userById(app.userId);
        if (decision == 1) {
            int roleId = 4;
            JsonObject proMap = Json.object(call.body(), "proMap");
            if (proMap != null && proMap.has("roleId")) roleId = proMap.get("roleId").getAsInt();
            if (roleId != 3 && roleId != 4) throw new Refusal("3006", "职责无效");
            app.status = 5;
            if (applicant != null) {
                store.attach(applicant, app.travelagencyId, app.travelagencyStoreId);
                applicant.roleId = roleId;
                applicant.roleCode = roleId;
                applicant.roleName = roleName(roleId);
                applicant.isStore = true;
                applicant.isApplyAuth = 5;
            }
        } else {
            app.status = 3;
            if (applicant != null) applicant.isApplyAuth = 3;
        }
        return null;
    }

    /** {authToken, workerId}: takes a colleague out of the agency (they must apply again) -> {}. */
    Object stopWork(Call call) throws Refusal {
        call.requireSession();
        User me = call.user();
        User worker = call.store().userById(call.str("workerId"));
        if (worker == null || !worker.approved()) throw new Refusal("3007", "该同事不存在");
        if (worker == me || !manages(me, worker.travelagencyId, worker.travelagencyStoreId)
                || worker.roleId <= me.roleId) {
            throw new Refusal("3002", "没有权限");
        }
        worker.travelagencyId = 0;
        worker.travelagencyName = null;
        worker.travelagencyMobile = null;
        worker.travelagencyBusinessAddress = null;
        worker.travelagencyStoreId = 0;
        worker.travelagencyStoreName = null;
        worker.travelagencyStoreMobile = null;
        worker.travelagencyStoreBusinessAddress = null;
        worker.roleId = 0;
        worker.roleCode = 0;
        worker.roleName = null;
        worker.isAdmin = false;
        worker.isStore = false;
        worker.isApplyAuth = 0;
        return Map.of();
    }

    /**
     * {authToken, realName, mobile, travelagencyId, travelagencyStoreId, roleId}: makes the account (or takes in an
     * account that belongs to no agency) as an approved colleague; they log in with an SMS code. Nothing is read back.
     */
    Object invite(Call call) throws Refusal {
        call.requireSession();
        User me = call.user();
        Store store = call.store();
        String name = call.str("realName");
        String mobile = call.str("mobile");
        if (name == null || name.isBlank()) throw new Refusal("3008", "请输入同事姓名");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Refusal("3009", "手机号格式不正确");
        int roleId = call.integer("roleId", 0);
        if (roleId != 3 && roleId != 4) throw new Refusal("3006", "职责无效");
        int agencyId = call.integer("travelagencyId", 0);
        int storeId = call.integer("travelagencyStoreId", 0);
        Agency agency = store.agency(agencyId);
        if (agency == null) throw new Refusal("2008", "所选旅行社不存在");
        if (agency.store(storeId) == null) throw new Refusal("2009", "请选择门店");
        if (!manages(me, agencyId, storeId) || roleId <= me.roleId) throw new Refusal("3002", "没有权限");
        User u = store.userByMobile(mobile);
        if (u != null && u.travelagencyId != 0) throw new Refusal("3010", "该手机号已是旅行社员工");
        if (u == null) u = store.createUser(mobile);
        u.realName = name;
        store.attach(u, agencyId, storeId);
        u.roleId = roleId;
        u.roleCode = roleId;
        u.roleName = roleName(roleId);
        u.isStore = true;
        u.isApplyAuth = 5;
        // The invitation text only goes to standard output, and no message is sent to the given
        // mobile number.
        System.out.println("SMS to " + mobile + ": " + me.realName + "邀请您加入" + agency.name);
        return null;
    }

    /** {authToken, userId, roleId 3|4}: a colleague's new role, given by someone above both roles. Nothing read back. */
    Object changeRole(Call call) throws Refusal {
        call.requireSession();
        User me = call.user();
        User worker = call.store().userById(call.str("userId"));
        if (worker == null || !worker.approved()) throw new Refusal("3007", "该同事不存在");
        int roleId = call.integer("roleId", 0);
        if (roleId != 3 && roleId != 4) throw new Refusal("3006", "职责无效");
        if (worker == me || !manages(me, worker.travelagencyId, worker.travelagencyStoreId)
                || roleId <= me.roleId || worker.roleId <= me.roleId) {
            throw new Refusal("3002", "没有权限");
        }
        worker.roleId = roleId;
        worker.roleCode = roleId;
        worker.roleName = roleName(roleId);
        return null;
    }

    // ---- statistics

    /** One row of a report: the figures of a store or of one colleague. */
    private static Map<String, Object> figures(Map<String, Object> row, Stats s) {
        row.put("preCustomerCnt", s.followed.size());
        row.put("bookingSuccessCustomerCnt", s.booked.size());
        row.put("memberCnt", s.all.size());
        return row;
    }

    /** Distinct tourists: followed customers (category 1), with a confirmed booking, all (customers and VIPs). */
    private static class Stats {
        final Set<String> followed = new HashSet<>();
        final Set<String> booked = new HashSet<>();
        final Set<String> all = new HashSet<>();
    }

    /**
     * Counts over [start, end] (days, inclusive) from the customers area's tourists (by createTime) and the
     * messages area's bookings (by createTime, confirmed = operateObjectStatus 1). A store's figures: its tourists
     * and the bookings made to it (worker null); a colleague's: the tourists they follow (grades has their
     * userId) and the bookings they handle (workerId).
     */
    private static Stats count(Store store, int storeId, String worker, LocalDate start, LocalDate end) {
        Stats s = new Stats();
        for (JsonObject t : store.tourists.all()) {
            boolean ours = worker == null ? String.valueOf(storeId).equals(str(t, "travelagencyStoreId"))
                    : t.has("grades") && t.getAsJsonObject("grades").has(worker);
            if (!ours || !inRange(str(t, "createTime"), start, end)) continue;
            s.all.add(str(t, "touristId"));
            if ("1".equals(str(t, "category"))) s.followed.add(str(t, "touristId"));
        }
        for (JsonElement e : store.section("bookings")) {
            JsonObject b = e.getAsJsonObject();
            boolean ours = worker == null ? String.valueOf(storeId).equals(str(b, "travelagencyStoreId"))
                    : worker.equals(str(b, "workerId"));
            if (ours && "1".equals(str(b, "operateObjectStatus")) && inRange(str(b, "createTime"), start, end)) {
                s.booked.add(str(b, "touristId"));
            }
        }
        return s;
    }

    private static boolean inRange(String time, LocalDate start, LocalDate end) {
        if (time == null || time.length() < 10) return false;
        try {
            LocalDate d = LocalDate.parse(time.substring(0, 10));
            return !d.isBefore(start) && !d.isAfter(end);
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static LocalDate[] range(Call call) throws Refusal {
        try {
            LocalDate start = LocalDate.parse(call.str("startDate"));
            LocalDate end = LocalDate.parse(call.str("endDate"));
            if (end.isBefore(start)) throw new Refusal("3011", "结束日期不能早于开始日期");
            return new LocalDate[] {start, end};
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal("3012", "日期格式不正确");
        }
    }

    /** {authToken, travelagencyId, startDate, endDate} -> one row per store (the caller's own store only, for store staff). */
    Object agencyReport(Call call) throws Refusal {
        call.requireSession();
        User me = call.user();
        Store store = call.store();
        Agency agency = store.agency(call.integer("travelagencyId", 0));
        if (agency == null || agency.id != me.travelagencyId) throw new Refusal("3002", "没有权限");
        LocalDate[] r = range(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Agency.Shop shop : agency.stores) {
            if (me.roleId != 1 && shop.id != me.travelagencyStoreId) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("travelagencyStoreId", shop.id);
            row.put("travelagencyStoreName", shop.name);
            rows.add(figures(row, count(store, shop.id, null, r[0], r[1])));
        }
        return rows;
    }

    /** {authToken, travelagencyStoreId, startDate, endDate} -> one row per colleague of that store. */
    Object storeReport(Call call) throws Refusal {
        call.requireSession();
        User me = call.user();
        Store store = call.store();
        int storeId = call.integer("travelagencyStoreId", 0);
        Agency agency = store.agency(me.travelagencyId);
        if (agency == null || agency.store(storeId) == null || (me.roleId != 1 && me.travelagencyStoreId != storeId)) {
            throw new Refusal("3002", "没有权限");
        }
        LocalDate[] r = range(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : workersOf(store, agency.id, storeId)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("workerName", store.userById(id).realName);
            rows.add(figures(row, count(store, storeId, id, r[0], r[1])));
        }
        return rows;
    }

    private static Set<String> workersOf(Store store, int agencyId, int storeId) {
        Set<String> ids = new java.util.TreeSet<>();
        for (User u : store.users) {
            if (u.travelagencyId == agencyId && u.travelagencyStoreId == storeId && u.approved()) ids.add(u.userId);
        }
        return ids;
    }

    // ---- helpers

    /** Json.str, but "" instead of null. */
    private static String str(JsonObject o, String key) {
        String s = Json.str(o, key);
        return s == null ? "" : s;
    }
}
