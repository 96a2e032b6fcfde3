// Part of the backend stand-in (stubs/server): the customers area: customers and VIPs, wishes, browse records, pushes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Json.array;
import static backend.Json.num;
import static backend.Json.str;
import static backend.Json.strings;

/**
 * The customers tab. State is {@link Tourists} (Store.tourists). A staff member sees the tourists of their store, an
 * agency admin those of the whole agency; grades are per agent (tourist.grades[userId]).
 */
public class CustomerApi implements Api {

    private static final String[] GRADE_LABELS = {"暂无评级", "暂时搁置", "仅供参考", "值得跟进", "必须跟进"};

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("tourist/searchtouristta/1.0", this::search);
        routes.put("user/gettouristinfodetail/1.0", this::detail);
        routes.put("tourist/modifytouristgrade/1.0", this::modifyGrade);
        routes.put("tourist/gettouristwishlist/1.0", this::wishes);
        routes.put("tourist/gettouristwishinfo/1.0", this::wish);
        routes.put("tourist/gettouristviewlist/1.0", this::views);
        routes.put("tourist/getmarketlist/1.0", this::received);
        routes.put("tourist/getproductlistbyservice/1.0", this::trips);
        routes.put("message/getmarketpushlist/1.0", this::pushes);
        routes.put("tourist/getMarketDetail/2.0", this::marketDetail);
    }

    // ---- access

    static boolean visible(User u, JsonObject t) {
        if (u.travelagencyId <= 0 || num(t, "travelagencyId") != u.travelagencyId) return false;
        return u.isAdmin || num(t, "travelagencyStoreId") == u.travelagencyStoreId;
    }

    /** The visible tourist with this id, else 3001. */
    static JsonObject tourist(Call call, User u, String touristId) throws Refusal {
        JsonObject t = touristId == null ? null : call.store().tourists.tourist(touristId);
        if (t == null || !visible(u, t)) throw new Refusal("3001", "客户不存在");
        return t;
    }

    static int grade(JsonObject t, User u) {
        JsonElement g = t.get("grades");
        return g != null && g.isJsonObject() && g.getAsJsonObject().has(u.userId) ? g.getAsJsonObject().get(u.userId).getAsInt() : 0;
    }

    static List<JsonObject> receivedBy(Store store, String touristId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject m : store.tourists.markets()) {
            if (strings(m, "touristIdList").contains(touristId)) r.add(m);
        }
        r.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
        return r;
    }

    /** The latest planned start of the tourist's wishes, "yyyy-MM-dd 00:00:00", or null. */
    static String maxPlanStartDate(JsonObject t) {
        String max = null;
        for (JsonElement e : array(t, "wishes")) {
            String d = str(e.getAsJsonObject(), "planStartDate");
            if (d != null && (max == null || d.compareTo(max) > 0)) max = d;
        }
        return max == null ? null : max + " 00:00:00";
    }

    // ---- list and search

    /** Category 1 customers / 2 VIPs with filters, order and paging; a keyword searches name, nickname and mobile in both. */
    Object search(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        String keyword = call.str("keyword");
        int category = call.integer("category", 0);
        JsonObject filters = call.body().has("filters") ? call.body().getAsJsonObject("filters") : new JsonObject();
        String country = str(filters, "destCountry"), city = str(filters, "destCity");
        int gender = num(filters, "gender", -1), grade = num(filters, "touristGrade", -1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : call.store().tourists.all()) if (visible(u, t)) mine.add(t);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : mine) {
            if (category > 0 && num(t, "category") != category) continue;
            if (keyword != null && !keyword.isEmpty() && !(contains(t, "realname", keyword)
                    || contains(t, "nickname", keyword) || contains(t, "mobile", keyword))) continue;
            if (country != null && !country.isEmpty() && !focus(t, "country").contains(country)) continue;
            if (city != null && !city.isEmpty() && !focus(t, "city").contains(city)) continue;
            if (gender >= 0 && num(t, "gender") != gender) continue;
            if (grade >= 0 && grade(t, u) != grade) continue;
            hits.add(t);
        }
        JsonObject order = call.body().has("orderMap") ? call.body().getAsJsonObject("orderMap") : new JsonObject();
        String dir = str(order, "maxPlanStartDate");
        if ("asc".equals(dir) || "desc".equals(dir)) {
            Comparator<JsonObject> c = Comparator.comparing(CustomerApi::maxPlanStartDate,
                    Comparator.nullsLast("asc".equals(dir) ? Comparator.<String>naturalOrder() : Comparator.<String>reverseOrder()));
            hits.sort(c);
        } else {
            hits.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime")).reversed());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : hits) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("touristId", str(t, "touristId"));
            r.put("touristFlag", num(t, "category"));
            r.put("realname", str(t, "realname"));
            r.put("nickname", str(t, "nickname"));
            r.put("logoImageId", str(t, "logoImageId"));
            r.put("touristGrade", grade(t, u));
            r.put("gender", num(t, "gender"));
            r.put("city", str(t, "city"));
            r.put("focusCountry", String.join("、", focus(t, "country")));
            int worker = 0;
            List<JsonObject> got = receivedBy(call.store(), str(t, "touristId"));
            for (JsonObject m : got) if (u.userId.equals(str(m, "workerId"))) worker++;
            r.put("recommendWorkerCount", worker);
            r.put("recommendAllCount", got.size());
            r.put("maxPlanStartDate", maxPlanStartDate(t));
            rows.add(r);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        int size = call.integer("pageSize", 0);
        result.put("resultList", size > 0 ? call.page(rows) : Call.page(rows, 1, Math.max(rows.size(), 1)));
        result.put("allFilter", allFilter(mine));
        return result;
    }

    /** Filter options from the agent's tourists: destinations (countries, their cities), gender, grade, order. */
    static Map<String, Object> allFilter(List<JsonObject> mine) {
        Map<String, Set<String>> dest = new LinkedHashMap<>();
        for (JsonObject t : mine) {
            for (JsonElement e : array(t, "focus")) {
                JsonObject f = e.getAsJsonObject();
                Set<String> cities = dest.computeIfAbsent(str(f, "country"), k -> new LinkedHashSet<>());
                if (str(f, "city") != null) cities.add(str(f, "city"));
            }
        }
        List<Map<String, Object>> destList = new ArrayList<>();
        for (Map.Entry<String, Set<String>> d : dest.entrySet()) {
            List<Map<String, Object>> sub = new ArrayList<>();
            for (String c : d.getValue()) sub.add(option("destCity", c, c));
            Map<String, Object> o = option("destCountry", d.getKey(), d.getKey());
            o.put("sub", sub);
            destList.add(o);
        }
        List<Map<String, Object>> genders = List.of(option("gender", "男", "0"), option("gender", "女", "1"));
        List<Map<String, Object>> grades = new ArrayList<>();
        for (int g = 4; g >= 0; g--) grades.add(option("touristGrade", GRADE_LABELS[g], g));
        List<Map<String, Object>> orders = new ArrayList<>();
        for (String[] o : new String[][]{{"出游日期由近到远", "asc"}, {"出游日期由远到近", "desc"}}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("label", o[0]);
            m.put("orderKey", "maxPlanStartDate");
            m.put("orderVal", o[1]);
            orders.add(m);
        }
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("filterDestList", destList);
        all.put("filterGenderList", genders);
        all.put("filterGradeList", grades);
        all.put("orderList", orders);
        return all;
    }

    private static Map<String, Object> option(String key, String label, Object val) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("filterKey", key);
        o.put("label", label);
        o.put("filterVal", val);
        return o;
    }

    // ---- one tourist

    Object detail(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject t = tourist(call, u, call.str("touristId"));
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"touristId", "logoImageId", "realname", "nickname", "createTime", "city", "province",
                "passport", "mobile"}) {
            info.put(k, str(t, k));
        }
        info.put("gender", num(t, "gender"));
        info.put("age", num(t, "age"));
        List<JsonObject> got = receivedBy(call.store(), str(t, "touristId"));
        String month = LocalDate.now().toString().substring(0, 7);
        int thisMonth = 0;
        for (JsonObject m : got) if (str(m, "createTime").startsWith(month)) thisMonth++;
        Map<String, Object> recommend = new LinkedHashMap<>();
        recommend.put("recommendCurrentMonthCnt", thisMonth);
        recommend.put("recommendAllCnt", got.size());
        Map<String, Object> focus = new LinkedHashMap<>();
        focus.put("focusCountry", focus(t, "country"));
        focus.put("focusCity", focus(t, "city"));
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("touristId", str(t, "touristId"));
        doc.put("createTime", str(t, "createTime"));
        doc.put("mobile", str(t, "mobile"));
        doc.put("gender", num(t, "gender"));
        doc.put("liveAddress", t.has("liveAddress") ? t.get("liveAddress").toString() : null);
        // the documents kept by the trip area (tourists of a team) add their id, ID card and passport
        JsonObject saved = TripApi.documentOf(call.store(), str(t, "touristId"));
        if (saved != null) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : saved.entrySet()) doc.put(e.getKey(), e.getValue());
        }
        Map<String, Object> r = new LinkedHashMap<>();
        int grade = grade(t, u);
        r.put("touristGrade", String.valueOf(grade));
        r.put("touristGradeName", GRADE_LABELS[grade]);
        r.put("touristFlag", String.valueOf(num(t, "category")));
        r.put("touristInfo", info);
        r.put("recommend", recommend);
        r.put("focus", focus);
        r.put("touristDocumentInfo", doc);
        return r;
    }

    /** Keeps this agent's grade (0-4) of the tourist. */
    Object modifyGrade(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject t = tourist(call, u, call.str("touristId"));
        int grade = call.integer("grade", -1);
        if (grade < 0 || grade > 4) throw new Refusal("3002", "客户等级不正确");
        if (!t.has("grades") || !t.get("grades").isJsonObject()) t.add("grades", new JsonObject());
        t.getAsJsonObject("grades").addProperty(u.userId, grade);
        return null;
    }

    Object wishes(Call call) throws Refusal {
        call.requireSession();
        JsonObject t = tourist(call, call.user(), call.str("touristId"));
        List<JsonObject> ws = new ArrayList<>();
        for (JsonElement e : array(t, "wishes")) ws.add(e.getAsJsonObject());
        ws.sort(Comparator.comparing((JsonObject w) -> str(w, "createTime")).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject w : ws) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"wishId", "planStartDate", "createTime"}) r.put(k, str(w, k));
            r.put("arriveCountryList", strings(w, "arriveCountryList"));
            for (String k : new String[]{"adultCnt", "childCnt", "maxPrice"}) r.put(k, num(w, k));
            rows.add(r);
        }
        return call.page(rows);
    }

    /** One wish with the statistics of the recommendations answering it (all, within budget, this agent's own). */
    Object wish(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        String wishId = call.str("wishId");
        for (JsonObject t : call.store().tourists.all()) {
            if (!visible(u, t)) continue;
            for (JsonElement e : array(t, "wishes")) {
                JsonObject w = e.getAsJsonObject();
                if (!str(w, "wishId").equals(wishId)) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                for (String k : new String[]{"wishId", "messageId", "planStartDate", "planEndDate", "departCity", "remark", "createTime"}) {
                    r.put(k, str(w, k));
                }
                r.put("touristId", str(t, "touristId"));
                r.put("arriveCountry", String.join("、", strings(w, "arriveCountryList")));
                r.put("arriveIncludeCityList", strings(w, "arriveIncludeCityList"));
                for (String k : new String[]{"maxPrice", "adultCnt", "childCnt", "minDayNumber", "maxDayNumber", "productCategory", "hotelGrade"}) {
                    r.put(k, num(w, k));
                }
                // recommendations answer a wish through its message; a wish without one has none
                String messageId = str(w, "messageId");
                int all = 0, lower = 0;
                List<Map<String, Object>> self = new ArrayList<>();
                for (JsonObject m : call.store().tourists.markets()) {
                    if (messageId == null || !messageId.equals(str(m, "parentMessageId"))) continue;
                    all++;
                    if (num(m, "price") < num(w, "maxPrice")) lower++;
                    if (u.userId.equals(str(m, "workerId"))) {
                        Map<String, Object> p = new LinkedHashMap<>();
                        p.put("marketId", str(m, "marketId"));
                        p.put("priceDate", str(m, "createTime"));
                        p.put("price", num(m, "price"));
                        self.add(p);
                    }
                }
                Map<String, Object> kv = new LinkedHashMap<>();
                kv.put("allCnt", all);
                kv.put("lowerCnt", lower);
                kv.put("selfCnt", self.size());
                kv.put("selfPriceList", self);
                r.put("kvMap", kv);
                return r;
            }
        }
        throw new Refusal("3003", "意向不存在");
    }

    /** Products the tourist viewed, newest first. */
    Object views(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject t = tourist(call, u, call.str("touristId"));
        List<JsonObject> vs = new ArrayList<>();
        for (JsonElement e : array(t, "views")) vs.add(e.getAsJsonObject());
        vs.sort(Comparator.comparing((JsonObject v) -> str(v, "viewTime")).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject v : vs) {
            JsonObject p = call.store().product(str(v, "productNo"));
            if (p == null) continue;
            Map<String, Object> r = productRow(call.store(), u, p);
            r.put("departDateList", strings(p, "departDateList"));
            r.put("kvMap", Map.of("viewTime", str(v, "viewTime")));
            rows.add(r);
        }
        return call.page(rows);
    }

    /** Recommendations the tourist received, newest first. */
    Object received(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject t = tourist(call, u, call.str("touristId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : receivedBy(call.store(), str(t, "touristId"))) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"marketId", "title", "defaultImageId", "createTime", "planStartDate", "departCode", "arriveCode"}) {
                r.put(k, str(m, k));
            }
            for (String k : new String[]{"price", "marketCategory", "planTravelDays"}) r.put(k, num(m, k));
            JsonObject p = call.store().product(str(m, "productNo"));
            r.put("productInfo", p == null ? null : productRow(call.store(), u, p));
            rows.add(r);
        }
        return call.page(rows);
    }

    /** Tours the tourist joined, latest start first. */
    Object trips(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject t = tourist(call, u, call.str("touristId"));
        List<JsonObject> ts = new ArrayList<>();
        for (JsonElement e : array(t, "trips")) ts.add(e.getAsJsonObject());
        ts.sort(Comparator.comparing((JsonObject x) -> str(x, "startDate")).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject x : ts) {
            JsonObject p = call.store().product(str(x, "productNo"));
            if (p == null) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"serviceNo", "sourceTuanNo", "startDate", "endDate"}) r.put(k, str(x, k));
            r.put("viewCnt", num(x, "viewCnt"));
            r.put("productNo", str(p, "productNo"));
            r.put("name", str(p, "name"));
            r.put("defaultImageId", str(p, "defaultImageId"));
            r.put("category", num(p, "category"));
            r.put("travelDays", num(p, "travelDays"));
            r.put("wholeTravelgencyName", str(p, "wholesaleTravelagencyName"));
            places(r, p);
            r.put("arriveCity", strings(p, "arriveCity"));
            List<String> cc = new ArrayList<>();
            for (JsonElement e : array(p, "destCityList")) {
                cc.add(str(e.getAsJsonObject(), "countryName") + "-" + str(e.getAsJsonObject(), "cityName"));
            }
            r.put("arriveCountryCity", cc);
            rows.add(r);
        }
        return call.page(rows);
    }

    // ---- pushes (markets)

    /** The agent's own recommendations, newest first. */
    Object pushes(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : call.store().tourists.markets()) if (u.userId.equals(str(m, "workerId"))) mine.add(m);
        mine.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : mine) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"marketId", "defaultImageId", "title", "createTime"}) r.put(k, str(m, k));
            r.put("marketCategory", num(m, "marketCategory"));
            List<String> to = strings(m, "touristIdList");
            int ok = 0;
            for (String id : to) if (call.store().tourists.tourist(id) != null) ok++;
            r.put("kvMap", Map.of("planPushCnt", to.size(), "successPushCnt", ok));
            rows.add(r);
        }
        return call.page(rows);
    }

    /** One recommendation of the agent's agency, with its receivers, product and attachments. */
    Object marketDetail(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject m = call.store().tourists.market(call.str("marketId"));
        User worker = m == null ? null : call.store().userById(str(m, "workerId"));
        if (worker == null || worker.travelagencyId != u.travelagencyId) throw new Refusal("3004", "推荐不存在");
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[]{"marketId", "title", "arriveCode", "departCode", "createTime", "registrationEndDate", "remark",
                "planStartDate", "defaultImageId"}) {
            r.put(k, str(m, k));
        }
        for (String k : new String[]{"marketCategory", "price", "planTravelDays"}) r.put(k, num(m, k));
        r.put("imageIdList", strings(m, "imageIdList"));
        r.put("fileInfoList", m.has("fileInfoList") ? m.get("fileInfoList") : new JsonArray());
        JsonObject p = call.store().product(str(m, "productNo"));
        r.put("productCategory", p != null ? num(p, "category") : num(m, "productCategory"));
        List<Map<String, Object>> receivers = new ArrayList<>();
        for (String id : strings(m, "touristIdList")) {
            JsonObject t = call.store().tourists.tourist(id);
            if (t == null) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("touristId", id);
            x.put("touristFlag", num(t, "category"));
            x.put("logoImageId", str(t, "logoImageId"));
            x.put("touristName", str(t, "realname"));
            receivers.add(x);
        }
        Map<String, Object> kv = new LinkedHashMap<>();
        kv.put("receiverCount", receivers.size());
        kv.put("receiverList", receivers);
        Map<String, Object> product = null;
        if (p != null) {
            product = new LinkedHashMap<>();
            for (String k : new String[]{"productNo", "name", "defaultImageId", "departCode", "arriveCode"}) product.put(k, str(p, k));
            product.put("travelDays", num(p, "travelDays"));
            product.put("departDateList", strings(p, "departDateList"));
        }
        kv.put("product", product);
        kv.put("minRecommendPrice", num(m, "price"));
        kv.put("minMarketPrice", p != null ? num(p, "marketPrice") : 0);
        kv.put("minParPrice", p != null ? num(p, "parPrice") : 0);
        r.put("kvMap", kv);
        return r;
    }

    // ---- products

    /** The product fields the browse and recommendation rows read; collectFlag from the route area's collectedBy. */
    static Map<String, Object> productRow(Store store, User u, JsonObject p) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[]{"productNo", "name", "defaultImageId", "wholesaleTravelagencyName"}) r.put(k, str(p, k));
        r.put("travelDays", num(p, "travelDays"));
        r.put("marketPrice", num(p, "marketPrice"));
        r.put("collectFlag", strings(p, "collectedBy").contains(u.userId));
        places(r, p);
        return r;
    }

    static void places(Map<String, Object> r, JsonObject p) {
        List<String> city = strings(p, "departCity"), country = strings(p, "departCountry");
        List<String> cc = new ArrayList<>();
        for (int i = 0; i < city.size(); i++) cc.add((i < country.size() ? country.get(i) : "中国") + "-" + city.get(i));
        r.put("departCity", city);
        r.put("departCountry", country);
        r.put("departCountryCity", cc);
        r.put("arriveCountry", strings(p, "arriveCountry"));
    }

    // ---- helpers

    static List<String> focus(JsonObject t, String k) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : array(t, "focus")) {
            String v = str(e.getAsJsonObject(), k);
            if (v != null && !l.contains(v)) l.add(v);
        }
        return l;
    }

    static boolean contains(JsonObject t, String k, String kw) {
        String v = str(t, k);
        return v != null && v.contains(kw);
    }
}
