// Part of the backend stand-in (stubs/server): the trip area: tour groups (tuan), their tourists, staff, gatherings,
// group notices and trip details.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Json.array;
import static backend.Json.ensureArray;
import static backend.Json.num;
import static backend.Json.str;
import static backend.Json.strings;

/**
 * Teams live in Store.teams (shape of the app's TripTeamListData; see DetailApi.publishTeam). A seeded team names its
 * productNo and gets the product's parts (plan, hotels, self-paid items, ...) on first use, as a published one does.
 * Each team also holds "tourists" [{touristId, joinTime}], "workers" [{id, name, mobile, role, dayNumber}],
 * "gathers" and "notices". Tourists are the seed's "tourists" section; their documents are the "touristDocuments"
 * section ({id, touristId, ...} in the shape of the app's Touristdocumentinfo, see documentOf).
 * A team's service status is its "serviceStatus", or for a published team its dates: 1 not started, 2 under way, 3 over.
 */
public class TripApi implements Api {

    private static final String[] PRODUCT_FIELDS = {"category", "travelDays", "marketPrice", "parPrice",
            "wholesaleTravelagencyId", "wholesaleTravelagencyName", "departCode", "departCity", "departCountry",
            "arriveCity", "arriveCountry", "defaultImageId", "description", "chargeInclude", "chargeExclude",
            "otherComment", "specialContext", "notice", "tripPlan", "hotels", "ownExpenseItems"};

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("search/searchtuanindex/1.0", this::teamList);
        routes.put("tuan/tuaninfo/1.0", this::teamInfo);
        routes.put("tourist/gettouristbytuan/1.0", this::teamTourists);
        routes.put("user/savetouristdocumentinfo/1.0", this::saveDocument);
        routes.put("user/listcode/1.0", this::codeList);
        routes.put("tuan/getworkerlistbytuan/1.0", this::workers);
        routes.put("tuan/saveworkerbytuan/1.0", this::saveWorker);
        routes.put("tuan/deleteworkerbytuan/1.0", this::deleteWorker);
        routes.put("tuan/getgatherlist/1.0", this::gathers);
        routes.put("tuan/savegatherinfo/1.0", this::saveGather);
        routes.put("message/getnoticeList/1.0", this::notices);
        routes.put("message/getgroupnoticedetail/1.0", this::noticeDetail);
        routes.put("message/savegroupnotice/1.0", this::saveNotice);
        routes.put("tuan/gettripbytuan/1.0", this::plan);
        routes.put("tuan/changeservicedetail/1.0", this::reorderPlan);
        routes.put("tuan/gethotelbytuan/1.0", this::hotels);
        routes.put("tuan/getitembytuan/1.0", this::selfPaidItems);
        routes.put("tuan/saveservicedetailitem/1.0", this::saveSelfPaidItem);
    }

    // ---- helpers

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The body value as a list of strings (a JSON array, the text of one as a List put as is gives, or one string). */
    private static List<String> bodyList(Call call, String key) {
        JsonElement e = call.body().get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("[")) e = JsonParser.parseString(e.getAsString());
        if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return new ArrayList<>(List.of(e.getAsString()));
        return strings(e);
    }

    /** Teams the user sees: those of their agency and, for store staff, of their store. */
    private static boolean visible(User u, JsonObject t) {
        if (t.has("deleteFlag") && t.get("deleteFlag").getAsInt() == 1) return false;
        if (u.travelagencyId == 0 || num(t, "travelagencyId") != u.travelagencyId) return false;
        return u.travelagencyStoreId == 0 || num(t, "travelagencyStoreId") == u.travelagencyStoreId;
    }

    /** Copies the product's parts onto a seeded team once (a published team has them already). */
    private static JsonObject complete(Store store, JsonObject t) {
        if (!t.has("destCityList")) {
            JsonObject p = store.product(str(t, "productNo"));
            if (p != null) copyProduct(p, t);
            if (!t.has("destCityList")) t.add("destCityList", new JsonArray());
            if (!t.has("id")) t.addProperty("id", store.teams.indexOf(t) + 1);
        }
        // each day of the plan gets the id the app reorders by
        int id = num(t, "id");
        JsonArray plan = ensureArray(t, "tripPlan");
        for (int i = 0; i < plan.size(); i++) {
            JsonObject day = plan.get(i).getAsJsonObject();
            if (!day.has("serviceDetailId")) day.addProperty("serviceDetailId", id * 100 + num(day, "dayNumber"));
        }
        return t;
    }

    /** Copies onto a team the product's fields it shows (those it has not got yet), the supplier's phone and destCityList. */
    static void copyProduct(JsonObject p, JsonObject t) {
        for (String k : PRODUCT_FIELDS) {
            if (p.has(k) && !t.has(k)) t.add(k, p.get(k).deepCopy());
        }
        t.addProperty("wholesaleTravelagencyMobile", str(p, "travelagencyMobile"));
        JsonArray dest = new JsonArray();
        for (JsonElement c : array(p, "destCityList")) {
            JsonObject city = new JsonObject();
            city.addProperty("city", str(c.getAsJsonObject(), "cityName"));
            dest.add(city);
        }
        t.add("destCityList", dest);
    }

    /** The team the request names (body serviceNo, or the given key) if the caller may see it, else 3003. */
    private static JsonObject team(Call call, User u, String key) throws Refusal {
        JsonObject t = call.store().team(call.str(key));
        if (t == null || !visible(u, t)) throw new Refusal("3003", "团队不存在");
        return complete(call.store(), t);
    }

    static int status(JsonObject t) {
        if (t.has("serviceStatus") && !t.get("serviceStatus").isJsonNull()) return t.get("serviceStatus").getAsInt();
        String today = LocalDate.now().toString();
        String start = str(t, "startDate");
        String end = str(t, "endDate");
        if (start != null && start.substring(0, 10).compareTo(today) > 0) return 1;
        if (end != null && end.substring(0, 10).compareTo(today) < 0) return 3;
        return 2;
    }

    /** The document of a tourist (the app's Touristdocumentinfo), or null. */
    public static JsonObject documentOf(Store store, String touristId) {
        for (JsonElement e : store.section("touristDocuments")) {
            JsonObject d = e.getAsJsonObject();
            if (touristId != null && touristId.equals(str(d, "touristId"))) return d;
        }
        return null;
    }

    private static List<List<String>> namesOf(Store store, JsonArray ids) {
        List<List<String>> out = new ArrayList<>();
        for (JsonElement e : ids) {
            JsonObject t = store.tourists.tourist(e.getAsString());
            out.add(List.of(e.getAsString(), t == null ? "" : String.valueOf(str(t, "realname"))));
        }
        return out;
    }

    /** The ids among the team's tourists; 4004 when one is not a member. */
    private static JsonArray members(JsonObject team, List<String> ids) throws Refusal {
        Set<String> in = new LinkedHashSet<>();
        for (JsonElement e : ensureArray(team, "tourists")) in.add(str(e.getAsJsonObject(), "touristId"));
        JsonArray out = new JsonArray();
        for (String id : new LinkedHashSet<>(ids)) {
            if (!in.contains(id)) throw new Refusal("4004", "通知对象不是本团游客");
            out.add(id);
        }
        return out;
    }

    // ---- team lists

    /**
     * {authToken, serviceStatus?, keyword?, pageNumber, pageSize, filters{departCity[], destCountry, destCity,
     * departDate[min, max]}} -> {allFilter, resultList}: the caller's teams in that status (all when absent), the
     * filter options of those teams, and one page of the ones that match, by departure date (finished ones newest
     * first).
     */
    Object teamList(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        Store store = call.store();
        int status = call.integer("serviceStatus", 0);
        String keyword = call.str("keyword");
        JsonObject filters = call.body().has("filters") && call.body().get("filters").isJsonObject()
                ? call.body().getAsJsonObject("filters") : new JsonObject();
        List<String> departCities = new ArrayList<>();
        if (filters.has("departCity") && filters.get("departCity").isJsonArray()) {
            for (JsonElement e : filters.getAsJsonArray("departCity")) departCities.add(e.getAsString());
        }
        String destCountry = str(filters, "destCountry");
        String destCity = str(filters, "destCity");
        List<String> dates = new ArrayList<>();
        if (filters.has("departDate") && filters.get("departDate").isJsonArray()) {
            for (JsonElement e : filters.getAsJsonArray("departDate")) dates.add(e.getAsString());
        }

        List<JsonObject> inStatus = new ArrayList<>();
        for (JsonObject t : store.teams) {
            if (visible(u, t) && (status == 0 || status(complete(store, t)) == status)) inStatus.add(t);
        }
        Comparator<JsonObject> byDate = Comparator.comparing(t -> String.valueOf(str(t, "startDate")));
        inStatus.sort(status == 3 ? byDate.reversed() : byDate);

        // filter options of the teams in this status
        Set<String> departOptions = new LinkedHashSet<>();
        Map<String, Set<String>> destOptions = new LinkedHashMap<>();
        String min = null, max = null;
        for (JsonObject t : inStatus) {
            for (JsonElement e : ensureArray(t, "departCity")) departOptions.add(e.getAsString());
            for (String[] cc : destinations(t)) destOptions.computeIfAbsent(cc[0], k -> new LinkedHashSet<>()).add(cc[1]);
            String s = str(t, "startDate");
            if (s != null && (min == null || s.compareTo(min) < 0)) min = s;
            if (s != null && (max == null || s.compareTo(max) > 0)) max = s;
        }

        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : inStatus) {
            if (!departCities.isEmpty()) {
                boolean hit = false;
                for (JsonElement e : ensureArray(t, "departCity")) hit |= departCities.contains(e.getAsString());
                if (!hit) continue;
            }
            if (!isEmpty(destCountry)) {
                boolean hit = false;
                for (String[] cc : destinations(t)) {
                    hit |= cc[0].equals(destCountry) && (isEmpty(destCity) || "不限".equals(destCity) || cc[1].equals(destCity));
                }
                if (!hit) continue;
            }
            String start = str(t, "startDate");
            if (start != null && dates.size() >= 2 && (start.substring(0, 10).compareTo(dates.get(0)) < 0
                    || start.substring(0, 10).compareTo(dates.get(dates.size() - 1)) > 0)) continue;
            if (!isEmpty(keyword) && !matches(t, keyword.trim())) continue;
            rows.add(row(t));
        }

        Map<String, Object> departCitiesFilter = new LinkedHashMap<>();
        departCitiesFilter.put("filterVal", new ArrayList<>(departOptions));
        List<Map<String, Object>> destList = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : destOptions.entrySet()) {
            Map<String, Object> country = new LinkedHashMap<>();
            country.put("label", e.getKey());
            country.put("filterVal", e.getKey());
            List<Map<String, Object>> sub = new ArrayList<>();
            for (String city : e.getValue()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("label", city);
                c.put("filterVal", city);
                sub.add(c);
            }
            country.put("sub", sub);
            destList.add(country);
        }
        Map<String, Object> range = new LinkedHashMap<>();
        range.put("minVal", min);
        range.put("maxVal", max);
        Map<String, Object> allFilter = new LinkedHashMap<>();
        allFilter.put("filterDepartCities", departCitiesFilter);
        allFilter.put("filterDestList", destList);
        allFilter.put("startDateRange", range);

        Map<String, Object> res = new LinkedHashMap<>();
        res.put("allFilter", allFilter);
        res.put("resultList", Call.page(rows, call.integer("pageNumber", 1), call.integer("pageSize", 8)));
        return res;
    }

    /** [country, city] pairs of a team: its plan's spots, else its arrival cities under its first country. */
    private static List<String[]> destinations(JsonObject t) {
        List<String[]> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement d : ensureArray(t, "tripPlan")) {
            for (JsonElement v : ensureArray(d.getAsJsonObject(), "viewList")) {
                JsonObject view = v.getAsJsonObject();
                String country = str(view, "country"), city = str(view, "city");
                if (country != null && city != null && seen.add(country + "/" + city)) out.add(new String[]{country, city});
            }
        }
        if (out.isEmpty()) {
            JsonArray countries = ensureArray(t, "arriveCountry");
            String country = countries.size() > 0 ? countries.get(0).getAsString() : null;
            for (JsonElement c : ensureArray(t, "arriveCity")) if (country != null) out.add(new String[]{country, c.getAsString()});
        }
        return out;
    }

    private static boolean matches(JsonObject t, String keyword) {
        if (String.valueOf(str(t, "name")).contains(keyword) || keyword.equals(str(t, "serviceNo"))) return true;
        for (String key : new String[]{"departCity", "arriveCity", "arriveCountry"}) {
            for (JsonElement e : ensureArray(t, key)) if (e.getAsString().contains(keyword)) return true;
        }
        return false;
    }

    private static Map<String, Object> row(JsonObject t) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("serviceNo", str(t, "serviceNo"));
        r.put("name", str(t, "name"));
        r.put("category", num(t, "category"));
        r.put("departCode", String.join("、", strings(ensureArray(t, "departCity"))));
        r.put("arriveCode", String.join("、", strings(ensureArray(t, "arriveCity"))));
        r.put("travelDays", num(t, "travelDays"));
        r.put("startDate", str(t, "startDate"));
        r.put("endDate", str(t, "endDate"));
        int views = 0;
        for (JsonElement d : ensureArray(t, "tripPlan")) views += ensureArray(d.getAsJsonObject(), "viewList").size();
        r.put("viewCnt", views);
        r.put("touristNumber", ensureArray(t, "tourists").size());
        r.put("defaultImageId", str(t, "defaultImageId"));
        return r;
    }

    /** {authToken, serviceNo} -> the team (TripTeamListData). */
    Object teamInfo(Call call) throws Refusal {
        call.requireSession();
        JsonObject t = team(call, call.user(), "serviceNo");
        JsonObject info = new JsonObject();
        for (String k : new String[]{"serviceNo", "name", "startDate", "endDate", "travelDays", "departCode",
                "destCityList", "wholesaleTravelagencyName", "wholesaleTravelagencyMobile", "travelagencyName",
                "marketPrice", "category", "chargeInclude", "chargeExclude", "defaultImageId"}) {
            if (t.has(k)) info.add(k, t.get(k).deepCopy());
        }
        info.addProperty("touristNumber", ensureArray(t, "tourists").size());
        return info;
    }

    // ---- tourists and their documents

    /** {authToken, serviceNo} -> the team's tourists by joining time, or null when it has none. */
    Object teamTourists(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : ensureArray(team, "tourists")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject t = call.store().tourists.tourist(str(m, "touristId"));
            if (t == null) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("touristId", str(t, "touristId"));
            r.put("realname", str(t, "realname"));
            r.put("city", str(t, "city"));
            r.put("logoImageId", str(t, "logoImageId"));
            r.put("updateTime", str(m, "joinTime"));
            r.put("createTime", str(m, "joinTime"));
            out.add(r);
        }
        out.sort(Comparator.comparing(r -> String.valueOf(r.get("updateTime"))));
        return out.isEmpty() ? null : out;
    }

    private static final String[] DOC_FIELDS = {"mobile", "passportType", "passportFirstName", "passportLastName",
            "passportVersion", "birthAddress", "passportNo", "passportSignDate", "passportExpDate", "idcardName",
            "idcardNo", "gender", "nationality", "birthday", "idcardExpDate", "idcardSignAddress", "liveAddress",
            "householdRegisterAddress", "passportCountrycode", "passportCountry", "passportSignAddress"};

    /**
     * {authToken, id?, serviceNo?, mobile, idcardName, ...document fields} -> {}: with id, updates that document;
     * else adds the tourist with that mobile (a new tourist of the caller's store when there is none) to the team
     * serviceNo and keeps the document.
     */
    Object saveDocument(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        Store store = call.store();
        if (!call.has("mobile")) throw new Refusal("4001", "手机号不能为空");
        if (!call.has("idcardName")) throw new Refusal("4001", "身份证姓名不能为空");
        JsonObject doc = null;
        int id = call.integer("id", 0);
        if (id != 0) {
            for (JsonElement e : store.section("touristDocuments")) {
                if (num(e.getAsJsonObject(), "id") == id) doc = e.getAsJsonObject();
            }
            if (doc == null) throw new Refusal("4002", "游客证件不存在");
            JsonObject t = store.tourists.tourist(str(doc, "touristId"));
            if (t == null || num(t, "travelagencyId") != u.travelagencyId) throw new Refusal("4002", "游客证件不存在");
        } else {
            if (!call.has("serviceNo")) throw new Refusal("4003", "请从团队的游客名单添加游客");
            JsonObject team = team(call, u, "serviceNo");
            String mobile = call.str("mobile");
            JsonObject t = null;
            for (JsonElement e : store.section("tourists")) {
                JsonObject x = e.getAsJsonObject();
                if (mobile.equals(str(x, "mobile")) && num(x, "travelagencyId") == u.travelagencyId) t = x;
            }
            if (t == null) t = newTourist(store, u, call);
            String touristId = str(t, "touristId");
            boolean member = false;
            for (JsonElement e : ensureArray(team, "tourists")) member |= touristId.equals(str(e.getAsJsonObject(), "touristId"));
            if (!member) {
                JsonObject m = new JsonObject();
                m.addProperty("touristId", touristId);
                m.addProperty("joinTime", Store.now());
                ensureArray(team, "tourists").add(m);
            }
            doc = documentOf(store, touristId);
            if (doc == null) {
                int max = 5000;
                for (JsonElement e : store.section("touristDocuments")) max = Math.max(max, num(e.getAsJsonObject(), "id"));
                doc = new JsonObject();
                doc.addProperty("id", max + 1);
                doc.addProperty("touristId", touristId);
                doc.addProperty("createTime", Store.now());
                store.section("touristDocuments").add(doc);
            }
        }
        for (String k : DOC_FIELDS) {
            if (call.body().has(k)) doc.add(k, call.body().get(k).deepCopy());
        }
        doc.addProperty("updateTime", Store.now());
        JsonObject t = store.tourists.tourist(str(doc, "touristId"));
        if (t != null) {
            t.addProperty("mobile", call.str("mobile"));
            t.addProperty("realname", call.str("idcardName"));
            if (call.has("gender")) t.addProperty("gender", call.integer("gender", 0));
            String city = cityOf(call.str("liveAddress"));
            if (city != null) t.addProperty("city", city);
        }
        return new LinkedHashMap<String, Object>();
    }

    /** The city name of a LiveAddress JSON string, or null. */
    private static String cityOf(String liveAddress) {
        if (isEmpty(liveAddress) || !liveAddress.trim().startsWith("{")) return null;
        JsonObject a = JsonParser.parseString(liveAddress).getAsJsonObject();
        return str(a, "cityName");
    }

    private static JsonObject newTourist(Store store, User u, Call call) {
        int max = 2000;
        for (JsonElement e : store.section("tourists")) {
            String id = str(e.getAsJsonObject(), "touristId");
            try {
                max = Math.max(max, Integer.parseInt(id.replaceAll("\\D", "")));
            } catch (NumberFormatException ignored) {
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("touristId", "T" + (max + 1));
        t.addProperty("category", 1);
        t.addProperty("travelagencyId", u.travelagencyId);
        t.addProperty("travelagencyStoreId", u.travelagencyStoreId);
        t.addProperty("realname", call.str("idcardName"));
        t.add("nickname", JsonNull.INSTANCE);
        t.addProperty("gender", call.integer("gender", 0));
        t.add("age", JsonNull.INSTANCE);
        String city = cityOf(call.str("liveAddress"));
        t.addProperty("city", city);
        t.addProperty("province", city);
        t.addProperty("mobile", call.str("mobile"));
        t.add("passport", JsonNull.INSTANCE);
        t.add("logoImageId", JsonNull.INSTANCE);
        t.addProperty("createTime", Store.now());
        JsonObject live = new JsonObject();
        live.addProperty("provinceName", city);
        live.addProperty("cityName", city);
        t.add("liveAddress", live);
        t.add("focus", new JsonArray());
        t.add("grades", new JsonObject());
        t.add("wishes", new JsonArray());
        t.add("views", new JsonArray());
        t.add("trips", new JsonArray());
        store.section("tourists").add(t);
        return t;
    }

    /** {field} -> the code list of that field ("nationality", "passport_place"). */
    Object codeList(Call call) throws Refusal {
        call.requireSession();
        String field = call.str("field");
        for (JsonElement e : call.store().section("codeLists")) {
            JsonObject l = e.getAsJsonObject();
            if (field != null && field.equals(str(l, "field"))) return l.get("values").deepCopy();
        }
        throw new Refusal("4005", "没有这个代码表");
    }

    // ---- leaders, guides and drivers

    /** {authToken, serviceNo} -> {leader: the first leader, director: [{worker, dayNumber}] of the others}. */
    Object workers(Call call) throws Refusal {
        call.requireSession();
        return staff(team(call, call.user(), "serviceNo"));
    }

    private static Map<String, Object> staff(JsonObject team) {
        JsonObject leader = null;
        List<Map<String, Object>> directors = new ArrayList<>();
        for (JsonElement e : ensureArray(team, "workers")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject worker = new JsonObject();
            for (String k : new String[]{"id", "name", "mobile", "role"}) worker.add(k, w.get(k));
            if (leader == null && num(w, "role") == 0) {
                leader = worker;
                continue;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("worker", worker);
            d.put("dayNumber", w.has("dayNumber") && !w.get("dayNumber").isJsonNull() ? w.get("dayNumber").getAsInt() : null);
            directors.add(d);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("leader", leader);
        res.put("director", directors);
        return res;
    }

    /** {authToken, serviceNo, name, mobile, role, id?} -> {}: updates worker id, else adds one to the team. */
    Object saveWorker(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        if (!call.has("name")) throw new Refusal("4001", "姓名不能为空");
        if (!call.has("mobile")) throw new Refusal("4001", "手机号不能为空");
        int role = call.integer("role", 2);
        if (role < 0 || role > 2) role = 2;
        int id = call.integer("id", 0);
        JsonObject worker = null;
        int max = 7000;
        for (JsonObject t : call.store().teams) {
            for (JsonElement e : ensureArray(t, "workers")) {
                JsonObject w = e.getAsJsonObject();
                max = Math.max(max, num(w, "id"));
                if (id != 0 && num(w, "id") == id && visible(u, t)) worker = w;
            }
        }
        if (id != 0) {
            if (worker == null) throw new Refusal("4006", "工作人员不存在");
        } else {
            JsonObject team = team(call, u, "serviceNo");
            worker = new JsonObject();
            worker.addProperty("id", max + 1);
            worker.add("dayNumber", JsonNull.INSTANCE);
            ensureArray(team, "workers").add(worker);
        }
        worker.addProperty("name", call.str("name").trim());
        worker.addProperty("mobile", call.str("mobile").trim());
        worker.addProperty("role", role);
        return new LinkedHashMap<String, Object>();
    }

    /** {authToken, serviceNo, tuanWorkerRole, dayNumber} -> the staff left: removes that role (of that day, if > 0). */
    Object deleteWorker(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        int role = call.integer("tuanWorkerRole", -1);
        int day = call.integer("dayNumber", 0);
        JsonArray kept = new JsonArray();
        int removed = 0;
        for (JsonElement e : ensureArray(team, "workers")) {
            JsonObject w = e.getAsJsonObject();
            if (num(w, "role") == role && (day <= 0 || num(w, "dayNumber") == day)) removed++;
            else kept.add(w);
        }
        if (removed == 0) throw new Refusal("4006", "工作人员不存在");
        team.add("workers", kept);
        return staff(team);
    }

    // ---- gatherings

    /** {authToken, serviceNo} -> the team's gathering notices, newest first. */
    Object gathers(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : ensureArray(team, "gathers")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"gatherTime", "gatherCreateTime", "gatherPlace", "gatherTransferInfo", "gatherTransferType"}) {
                r.put(k, str(g, k));
            }
            r.put("touristList", namesOf(call.store(), ensureArray(g, "touristIds")));
            out.add(r);
        }
        out.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("gatherCreateTime"))).reversed());
        return out;
    }

    /** {authToken, serviceNo, touristIdList[], gatherTime, gatherPlace, gatherTransferInfo, gatherTransferType 0-6} -> []. */
    Object saveGather(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        List<String> ids = bodyList(call, "touristIdList");
        if (ids.isEmpty()) throw new Refusal("4007", "请选择通知对象");
        if (!call.has("gatherTime")) throw new Refusal("4007", "请选择集合时间");
        if (!call.has("gatherPlace")) throw new Refusal("4007", "请选择集合地点");
        int type = call.integer("gatherTransferType", -1);
        if (type < 0 || type > 6) throw new Refusal("4007", "请选择交通方式");
        JsonObject g = new JsonObject();
        g.addProperty("gatherTime", call.str("gatherTime").trim());
        g.addProperty("gatherCreateTime", Store.now());
        g.addProperty("gatherPlace", call.str("gatherPlace"));
        g.addProperty("gatherTransferInfo", call.str("gatherTransferInfo"));
        g.addProperty("gatherTransferType", String.valueOf(type));
        g.add("touristIds", members(team, ids));
        ensureArray(team, "gathers").add(g);
        return new ArrayList<>();
    }

    // ---- group notices

    /** {authToken, serviceNo} -> the team's notices, newest first. */
    Object notices(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : ensureArray(team, "notices")) {
            JsonObject n = e.getAsJsonObject();
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"messageId", "title", "createTime", "context"}) r.put(k, str(n, k));
            r.put("receiverProList", namesOf(call.store(), ensureArray(n, "receiverIds")));
            out.add(r);
        }
        out.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("createTime"))).reversed());
        return out;
    }

    /** {authToken, messageId} -> the notice with its receivers, images and place. */
    Object noticeDetail(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        String messageId = call.str("messageId");
        for (JsonObject t : call.store().teams) {
            if (!visible(u, t)) continue;
            for (JsonElement e : ensureArray(t, "notices")) {
                JsonObject n = e.getAsJsonObject();
                if (messageId == null || !messageId.equals(str(n, "messageId"))) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                for (String k : new String[]{"messageId", "title", "createTime", "context", "jsonAddress"}) r.put(k, str(n, k));
                r.put("receiverProList", namesOf(call.store(), ensureArray(n, "receiverIds")));
                r.put("imageIdList", strings(ensureArray(n, "imageIdList")));
                return r;
            }
        }
        throw new Refusal("4008", "通知不存在");
    }

    /** {authToken, objectId (serviceNo), touristIdList[], title, context, jsonAddress, imageIdList[]?} -> {}. */
    Object saveNotice(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "objectId");
        List<String> ids = bodyList(call, "touristIdList");
        if (ids.isEmpty()) throw new Refusal("4007", "请选择通知对象");
        if (!call.has("title")) throw new Refusal("4007", "请输入通知主题");
        if (!call.has("context")) throw new Refusal("4007", "请输入通知内容");
        int max = 9000;
        for (JsonObject t : call.store().teams) {
            for (JsonElement e : ensureArray(t, "notices")) {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "messageId").replaceAll("\\D", "")));
            }
        }
        JsonObject n = new JsonObject();
        n.addProperty("messageId", "GN" + (max + 1));
        n.addProperty("title", call.str("title").trim());
        n.addProperty("createTime", Store.now());
        n.addProperty("context", call.str("context").trim());
        n.add("receiverIds", members(team, ids));
        JsonArray images = new JsonArray();
        for (String id : bodyList(call, "imageIdList")) images.add(id);
        n.add("imageIdList", images);
        String address = call.str("jsonAddress");
        if (address != null && address.startsWith("{") && str(JsonParser.parseString(address).getAsJsonObject(), "address") == null) {
            address = null;
        }
        n.addProperty("jsonAddress", address);
        ensureArray(team, "notices").add(n);
        return new LinkedHashMap<String, Object>();
    }

    // ---- trip details

    /** {authToken, serviceNo} -> the team's days in order: [{dayNumber, cityList, viewList, serviceDetailId}]. */
    Object plan(Call call) throws Refusal {
        call.requireSession();
        return planOf(team(call, call.user(), "serviceNo"));
    }

    private static JsonArray planOf(JsonObject team) {
        return Json.picked(ensureArray(team, "tripPlan"), "dayNumber", "cityList", "viewList", "serviceDetailId");
    }

    /** {authToken, serviceNo, serviceDetailIdList[]} -> the days in the new order, renumbered from day 1. */
    Object reorderPlan(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        List<String> ids = bodyList(call, "serviceDetailIdList");
        JsonArray plan = ensureArray(team, "tripPlan");
        if (ids.size() != plan.size()) throw new Refusal("4009", "行程天数不符");
        JsonArray reordered = new JsonArray();
        for (String id : ids) {
            JsonObject day = null;
            for (JsonElement e : plan) if (id.equals(str(e.getAsJsonObject(), "serviceDetailId"))) day = e.getAsJsonObject();
            if (day == null || reordered.contains(day)) throw new Refusal("4009", "行程天数不符");
            reordered.add(day);
        }
        for (int i = 0; i < reordered.size(); i++) reordered.get(i).getAsJsonObject().addProperty("dayNumber", i + 1);
        team.add("tripPlan", reordered);
        return planOf(team);
    }

    /** {authToken, serviceNo} -> the hotels by day. */
    Object hotels(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        return Json.picked(ensureArray(team, "hotels"), "dayNumber", "city", "country", "name", "description", "grade");
    }

    /** {authToken, serviceNo} -> {serviceDetailItemList, travelagencyId, serviceId} (the self-paid items). */
    Object selfPaidItems(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        JsonArray items = Json.picked(ensureArray(team, "ownExpenseItems"), "name", "includeFee", "country", "city",
                "description");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("serviceDetailItemList", items);
        res.put("travelagencyId", num(team, "travelagencyId"));
        res.put("serviceId", num(team, "id"));
        return res;
    }

    /** {authToken, serviceNo, name, price, priceCategory, country, city, description, ...} -> {}: adds a self-paid item. */
    Object saveSelfPaidItem(Call call) throws Refusal {
        call.requireSession();
        JsonObject team = team(call, call.user(), "serviceNo");
        if (!call.has("name")) throw new Refusal("4010", "自费项目名称不能为空");
        if (!call.has("price")) throw new Refusal("4010", "自费项目费用不能为空");
        JsonObject item = new JsonObject();
        item.addProperty("name", call.str("name").trim());
        item.addProperty("includeFee", call.str("price").trim());
        item.addProperty("priceCategory", call.integer("priceCategory", 0));
        item.addProperty("country", call.str("country"));
        item.addProperty("city", call.str("city"));
        item.addProperty("description", call.str("description"));
        ensureArray(team, "ownExpenseItems").add(item);
        return new LinkedHashMap<String, Object>();
    }
}
