// Part of the backend stand-in (stubs/server): the route area: destinations, product categories, suppliers, product search, peer price, collections.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.Json.num;
import static backend.Json.str;
import static backend.Json.strings;

/**
 * The endpoints of the route tab and its lists. Seed sections: "continents" (continentName, pinyin, logoImageId,
 * countryList[{countryName, first, cityList[{cityName, first}]}]), "chinaCities" ([{cityName, first}]),
 * "productCategories" ([{productCategory, name, logoImageId}]) and the shared "products" (list fields: productNo, name,
 * category, travelDays, marketPrice, parPrice, wholesaleTravelagencyId/Name, departCityList, arriveCountry, arriveCity,
 * departDateList, defaultImageId, publishDate, deleteFlag, tripPlan[].viewList[].name as the spots, collectedBy[userId]).
 * A collection (user/collect/product/1.0) adds or removes the user's id in the product's collectedBy.
 */
public class RouteApi implements Api {

    /** Fields of a product that a list row and the detail (the app's Route) do not get: detail parts, peer price, collectors. */
    static final Set<String> HIDDEN = Set.of("tripPlan", "hotels", "meals", "traffic", "ownExpenseItems",
            "recommendItems", "priceCalendar", "parPrice", "collectedBy");

    private static final String[][] ORDERS = {
            {"产品价格 由低到高", "marketPrice", "asc"}, {"产品价格 由高到低", "marketPrice", "desc"},
            {"景点数量 由低到高", "viewCount", "asc"}, {"景点数量 由高到低", "viewCount", "desc"},
            {"团期 由近及远", "departDate", "asc"}, {"团期 由远及近", "departDate", "desc"}};

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("knowledgebase/getdestcontinent/1.0", this::continents);
        routes.put("knowledgebase/getproductcategory/1.0", this::categories);
        routes.put("knowledgebase/getwtalist/1.0", this::suppliers);
        routes.put("knowledgebase/worldtreelist/1.0", this::worldTree);
        routes.put("knowledgebase/gethotcountry/1.0", this::hotCountries);
        routes.put("search/getwtadestsuggestion/1.0", this::suggest);
        routes.put("search/searchproductindex/1.0", this::search);
        routes.put("product/getparprice/1.0", this::peerPrice);
        routes.put("user/collect/product/1.0", this::collect);
        routes.put("user/collect/getlist/1.0", this::collected);
    }

    // ---- helpers on the seed's JSON

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    /** The products that are on sale (deleteFlag not 1). */
    private static List<JsonObject> live(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : objects(store.section("products"))) if (num(p, "deleteFlag") != 1) list.add(p);
        return list;
    }

    /** The names of the spots on the product's trip plan. */
    private static List<String> spots(JsonObject p) {
        List<String> names = new ArrayList<>();
        JsonElement plan = p.get("tripPlan");
        if (plan == null || !plan.isJsonArray()) return names;
        for (JsonElement day : plan.getAsJsonArray()) {
            JsonElement views = day.getAsJsonObject().get("viewList");
            if (views == null || !views.isJsonArray()) continue;
            for (JsonElement v : views.getAsJsonArray()) {
                String n = str(v.getAsJsonObject(), "name");
                if (n != null && !names.contains(n)) names.add(n);
            }
        }
        return names;
    }

    private static String firstDate(JsonObject p) {
        List<String> dates = strings(p.get("departDateList"));
        return dates.isEmpty() ? "9999-12-31" : new TreeSet<>(dates).first();
    }

    private static boolean collectedBy(JsonObject p, String userId) {
        return strings(p.get("collectedBy")).contains(userId);
    }

    /** A product as a list row: its own fields without the detail parts, plus collectFlag for this user. */
    private static JsonObject row(JsonObject p, User u) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!HIDDEN.contains(e.getKey())) r.add(e.getKey(), e.getValue().deepCopy());
        }
        if (!r.has("arriveCode")) r.addProperty("arriveCode", String.join(",", strings(p.get("arriveCountry"))));
        r.addProperty("collectFlag", collectedBy(p, u.userId));
        return r;
    }

    private static String categoryName(Store store, int category) {
        for (JsonObject c : objects(store.section("productCategories"))) {
            if (num(c, "productCategory") == category) return str(c, "name");
        }
        return String.valueOf(category);
    }

    // ---- knowledge base

    /** {} -> the destination continents [{name, logoImageId}]. */
    Object continents(Call call) throws Refusal {
        call.requireSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : objects(call.store().section("continents"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", str(c, "continentName"));
            m.put("logoImageId", str(c, "logoImageId"));
            list.add(m);
        }
        return list;
    }

    /** {} -> the product categories [{name, logoImageId, productCategory}]. */
    Object categories(Call call) throws Refusal {
        call.requireSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : objects(call.store().section("productCategories"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", str(c, "name"));
            m.put("logoImageId", str(c, "logoImageId"));
            m.put("productCategory", num(c, "productCategory"));
            list.add(m);
        }
        return list;
    }

    /**
     * {} -> the wholesale suppliers (agencies with products on sale), by pinyin: name, wholesaleTravelagencyId, city,
     * productCount, headImageId, pyCode, pySCode, countryList [[country, its product count]].
     */
    Object suppliers(Call call) throws Refusal {
        call.requireSession();
        Store store = call.store();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Agency a : store.agencies) {
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject p : live(store)) if (num(p, "wholesaleTravelagencyId") == a.id) products.add(p);
            if (products.isEmpty()) continue;
            Map<String, Integer> countries = new LinkedHashMap<>();
            for (JsonObject p : products) {
                for (String c : strings(p.get("arriveCountry"))) countries.merge(c, 1, Integer::sum);
            }
            List<List<String>> countryList = new ArrayList<>();
            for (Map.Entry<String, Integer> e : countries.entrySet()) countryList.add(List.of(e.getKey(), String.valueOf(e.getValue())));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("wholesaleTravelagencyId", a.id);
            m.put("name", a.name);
            m.put("city", a.city);
            m.put("productCount", products.size());
            m.put("headImageId", "wta" + a.id);
            m.put("pyCode", a.pinyin.toUpperCase());
            m.put("pySCode", a.pinyin.substring(0, 1).toUpperCase());
            m.put("countryList", countryList);
            list.add(m);
        }
        list.sort(Comparator.comparing(m -> (String) m.get("pyCode")));
        return list;
    }

    /**
     * {existsFilterFlag} -> {china: [{cityName, first}], continent: [{continentName, pinyin, countryList: [{countryName,
     * first, cityList}]}]}. With existsFilterFlag true only destinations that have products on sale.
     */
    Object worldTree(Call call) throws Refusal {
        call.requireSession();
        boolean onlyWithProducts = "true".equals(call.str("existsFilterFlag"));
        return tree(call.store(), onlyWithProducts ? live(call.store()) : null);
    }

    /** The destination tree, limited to the destinations of these products (all destinations when null). */
    private static Map<String, Object> tree(Store store, List<JsonObject> products) {
        Set<String> countries = new LinkedHashSet<>();
        Set<String> cities = new LinkedHashSet<>();
        if (products != null) {
            for (JsonObject p : products) {
                countries.addAll(strings(p.get("arriveCountry")));
                cities.addAll(strings(p.get("arriveCity")));
            }
        }
        List<JsonObject> china = new ArrayList<>();
        for (JsonObject c : objects(store.section("chinaCities"))) {
            if (products == null || cities.contains(str(c, "cityName"))) china.add(c.deepCopy());
        }
        List<JsonObject> continents = new ArrayList<>();
        for (JsonObject c : objects(store.section("continents"))) {
            JsonArray countryList = new JsonArray();
            for (JsonObject country : objects(c.getAsJsonArray("countryList"))) {
                if (products == null || countries.contains(str(country, "countryName"))) countryList.add(country.deepCopy());
            }
            if (countryList.size() == 0) continue;
            JsonObject out = new JsonObject();
            out.addProperty("continentName", str(c, "continentName"));
            out.addProperty("pinyin", str(c, "pinyin"));
            out.add("countryList", countryList);
            continents.add(out);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("china", china);
        m.put("continent", continents);
        return m;
    }

    /** {} -> the countries with the most products on sale, most first: [{countryName}] (at most 10). */
    Object hotCountries(Call call) throws Refusal {
        call.requireSession();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : live(call.store())) {
            for (String c : strings(p.get("arriveCountry"))) if (!"中国".equals(c)) counts.merge(c, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(10, entries.size()))) {
            list.add(Map.of("countryName", e.getKey()));
        }
        return list;
    }

    // ---- search

    /**
     * {authToken, keywords, maxCount} -> {dest: [{value, showName, category "city"/"country", productCnt}],
     * wta: [{id, name, productCnt}]}: destinations and suppliers whose name holds the keyword, with their products on sale.
     */
    Object suggest(Call call) throws Refusal {
        call.requireSession();
        call.user();
        Store store = call.store();
        String kw = call.str("keywords") == null ? "" : call.str("keywords").trim();
        int max = call.integer("maxCount", 20);
        List<Map<String, Object>> dest = new ArrayList<>();
        List<Map<String, Object>> wta = new ArrayList<>();
        if (!kw.isEmpty()) {
            Map<String, Integer> countries = new LinkedHashMap<>();
            Map<String, Integer> cities = new LinkedHashMap<>();
            for (JsonObject p : live(store)) {
                for (String c : strings(p.get("arriveCountry"))) if (c.contains(kw)) countries.merge(c, 1, Integer::sum);
                for (String c : strings(p.get("arriveCity"))) if (c.contains(kw)) cities.merge(c, 1, Integer::sum);
            }
            for (Map.Entry<String, Integer> e : countries.entrySet()) dest.add(suggestion(e.getKey(), "country", e.getValue()));
            for (Map.Entry<String, Integer> e : cities.entrySet()) {
                if (!countries.containsKey(e.getKey())) dest.add(suggestion(e.getKey(), "city", e.getValue()));
            }
            for (Agency a : store.agencies) {
                if (!a.name.contains(kw)) continue;
                int n = 0;
                for (JsonObject p : live(store)) if (num(p, "wholesaleTravelagencyId") == a.id) n++;
                if (n == 0) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.id);
                m.put("name", a.name);
                m.put("productCnt", n);
                wta.add(m);
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("dest", dest.subList(0, Math.min(max, dest.size())));
        res.put("wta", wta.subList(0, Math.min(max, wta.size())));
        return res;
    }

    private static Map<String, Object> suggestion(String name, String category, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", name);
        m.put("showName", name);
        m.put("category", category);
        m.put("productCnt", count);
        return m;
    }

    private static boolean anyIn(List<String> values, List<String> wanted) {
        for (String v : values) if (wanted.contains(v)) return true;
        return false;
    }

    private static List<Integer> ints(JsonElement e) {
        List<Integer> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsInt());
        return list;
    }

    /**
     * The product search of the route lists. Body: mainSearchKey ("dest" with destCountry[]/destCity[], "category" with
     * categoryList[], "wholesaleTravelagencyId" with wholesaleTravelagencyId[]), keyword, minDepartDate, maxDepartDate,
     * filters {departCity[], marketPrice[min,max] (0,0: none), viewNameList[] (all), travelDays[], filterWholesaleTravelagencyIdList[],
     * filterCategoryList[], arriveCodeList[] (countries), includeCityList[] (all)}, orderMap {key: asc/desc}, pageNumber,
     * pageSize. -> {resultList: {pageCount, recordCount, voList}, allFilter: the options over the main search's products,
     * chosen ones flagged}.
     */
    Object search(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        Store store = call.store();
        JsonObject b = call.body();
        JsonObject f = b.has("filters") && b.get("filters").isJsonObject() ? b.getAsJsonObject("filters") : new JsonObject();
        String key = call.str("mainSearchKey");
        List<String> destCountry = strings(b.get("destCountry"));
        List<String> destCity = strings(b.get("destCity"));
        List<Integer> mainCategories = ints(b.get("categoryList"));
        List<Integer> mainSuppliers = ints(b.get("wholesaleTravelagencyId"));
        String keyword = call.str("keyword");

        // the main search: what the list is of
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject p : live(store)) {
            if (!destCountry.isEmpty() || !destCity.isEmpty()) {
                if (!anyIn(strings(p.get("arriveCountry")), destCountry) && !anyIn(strings(p.get("arriveCity")), destCity)) continue;
            }
            if ("category".equals(key) && !mainCategories.isEmpty() && !mainCategories.contains(num(p, "category"))) continue;
            if ("wholesaleTravelagencyId".equals(key) && !mainSuppliers.isEmpty()
                    && !mainSuppliers.contains(num(p, "wholesaleTravelagencyId"))) continue;
            if (keyword != null && !keyword.isEmpty() && !str(p, "name").contains(keyword)) continue;
            base.add(p);
        }

        // the filters
        List<String> departCity = strings(f.get("departCity"));
        List<Integer> price = ints(f.get("marketPrice"));
        int min = price.size() > 0 ? price.get(0) : 0;
        int max = price.size() > 1 ? price.get(1) : 0;
        List<String> views = strings(f.get("viewNameList"));
        List<String> days = strings(f.get("travelDays"));
        List<Integer> suppliers = ints(f.get("filterWholesaleTravelagencyIdList"));
        List<Integer> categories = ints(f.get("filterCategoryList"));
        List<String> countries = strings(f.get("arriveCodeList"));
        List<String> mustCities = strings(f.get("includeCityList"));
        String minDate = call.str("minDepartDate");
        String maxDate = call.str("maxDepartDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : base) {
            if (!departCity.isEmpty() && !anyIn(strings(p.get("departCityList")), departCity)) continue;
            int mp = num(p, "marketPrice");
            if ((min != 0 || max != 0) && (mp < min || (max > 0 && mp > max))) continue;
            if (!spots(p).containsAll(views)) continue;
            if (!days.isEmpty() && !days.contains(String.valueOf(num(p, "travelDays")))) continue;
            if (!suppliers.isEmpty() && !suppliers.contains(num(p, "wholesaleTravelagencyId"))) continue;
            if (!categories.isEmpty() && !categories.contains(num(p, "category"))) continue;
            if (!countries.isEmpty() && !anyIn(strings(p.get("arriveCountry")), countries)) continue;
            if (!strings(p.get("arriveCity")).containsAll(mustCities)) continue;
            if ((minDate != null && !minDate.isEmpty()) || (maxDate != null && !maxDate.isEmpty())) {
                boolean inRange = false;
                for (String d : strings(p.get("departDateList"))) {
                    if ((minDate == null || minDate.isEmpty() || d.compareTo(minDate) >= 0)
                            && (maxDate == null || maxDate.isEmpty() || d.compareTo(maxDate) <= 0)) inRange = true;
                }
                if (!inRange) continue;
            }
            found.add(p);
        }

        // the order: the first key of orderMap, else the newest first
        Comparator<JsonObject> order = Comparator.comparing((JsonObject p) -> str(p, "publishDate")).reversed();
        Map<String, String> orderMap = new LinkedHashMap<>();
        if (b.has("orderMap") && b.get("orderMap").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("orderMap").entrySet()) orderMap.put(e.getKey(), e.getValue().getAsString());
        }
        if (!orderMap.isEmpty()) {
            Map.Entry<String, String> o = orderMap.entrySet().iterator().next();
            Comparator<JsonObject> c = null;
            if ("marketPrice".equals(o.getKey())) c = Comparator.comparingInt(p -> num(p, "marketPrice"));
            else if ("viewCount".equals(o.getKey())) c = Comparator.comparingInt(p -> spots(p).size());
            else if ("departDate".equals(o.getKey())) c = Comparator.comparing(RouteApi::firstDate);
            if (c != null) order = "desc".equals(o.getValue()) ? c.reversed() : c;
        }
        found.sort(order);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : found) rows.add(row(p, u));

        Map<String, Object> res = new LinkedHashMap<>();
        res.put("resultList", call.page(rows));
        res.put("allFilter", facets(store, base, departCity, views, days, suppliers, categories, countries, mustCities, orderMap));
        return res;
    }

    private static Map<String, Object> group(String filterKey, String label, Object filterVal) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("filterKey", filterKey);
        m.put("label", label);
        m.put("filterVal", filterVal);
        return m;
    }

    private static Map<String, Object> option(int id, String name, boolean chosen) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("sFlag", chosen ? 1 : 0);
        return m;
    }

    /** The filter options over the main search's products; the chosen categories, suppliers and order are flagged. */
    private static Map<String, Object> facets(Store store, List<JsonObject> base, List<String> departCity, List<String> views,
                                              List<String> days, List<Integer> suppliers, List<Integer> categories,
                                              List<String> countries, List<String> mustCities, Map<String, String> orderMap) {
        Set<String> departs = new LinkedHashSet<>();
        Set<String> destCountries = new LinkedHashSet<>();
        Set<String> destCities = new LinkedHashSet<>();
        Set<String> spotNames = new LinkedHashSet<>();
        Set<Integer> dayValues = new TreeSet<>();
        Map<Integer, String> categoryNames = new LinkedHashMap<>();
        Map<Integer, String> supplierNames = new LinkedHashMap<>();
        int minPrice = 0, maxPrice = 0;
        for (JsonObject p : base) {
            departs.addAll(strings(p.get("departCityList")));
            destCountries.addAll(strings(p.get("arriveCountry")));
            destCities.addAll(strings(p.get("arriveCity")));
            spotNames.addAll(spots(p));
            dayValues.add(num(p, "travelDays"));
            categoryNames.put(num(p, "category"), categoryName(store, num(p, "category")));
            supplierNames.put(num(p, "wholesaleTravelagencyId"), str(p, "wholesaleTravelagencyName"));
            int mp = num(p, "marketPrice");
            minPrice = minPrice == 0 ? mp : Math.min(minPrice, mp);
            maxPrice = Math.max(maxPrice, mp);
        }
        List<String> dayList = new ArrayList<>();
        for (Integer d : dayValues) dayList.add(String.valueOf(d));
        List<Map<String, Object>> categoryList = new ArrayList<>();
        for (Map.Entry<Integer, String> e : categoryNames.entrySet()) categoryList.add(option(e.getKey(), e.getValue(), categories.contains(e.getKey())));
        List<Map<String, Object>> supplierList = new ArrayList<>();
        for (Map.Entry<Integer, String> e : supplierNames.entrySet()) supplierList.add(option(e.getKey(), e.getValue(), suppliers.contains(e.getKey())));
        List<Map<String, Object>> orders = new ArrayList<>();
        for (String[] o : ORDERS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("label", o[0]);
            m.put("orderKey", o[1]);
            m.put("orderVal", o[2]);
            m.put("flag", o[2].equals(orderMap.get(o[1])) ? 1 : 0);
            orders.add(m);
        }
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("filterKey", "marketPrice");
        price.put("label", "价格");
        price.put("minVal", minPrice);
        price.put("maxVal", maxPrice);

        Map<String, Object> all = new LinkedHashMap<>();
        all.put("filterDepartCities", group("departCity", "出发城市", new ArrayList<>(departs)));
        all.put("orderList", orders);
        all.put("marketPrice", price);
        all.put("filterDestCountrys", group("arriveCodeList", "目的地国家", new ArrayList<>(destCountries)));
        all.put("filterCategorys", group("filterCategoryList", "出游类型", categoryList));
        all.put("travelDays", group("travelDays", "行程天数", dayList));
        all.put("filterWholesaleTravelagencys", group("filterWholesaleTravelagencyIdList", "供应商", supplierList));
        all.put("filterDestCitys", group("includeCityList", "必去城市", new ArrayList<>(destCities)));
        all.put("destViews", group("viewNameList", "必去景点", new ArrayList<>(spotNames)));
        all.put("destTree", group("dest", "目的地", tree(store, base)));
        return all;
    }

    // ---- peer price and collections

    /** {authToken, productNo} -> the peer (trade) price, for approved accounts only. */
    Object peerPrice(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        if (!u.approved()) throw new Refusal("3001", "您的账号尚未认证，请先申请认证");
        return num(call.store().productOnSale(call.str("productNo")), "parPrice");
    }

    /** {authToken, objectId (productNo), actionFlag 1 collect / 2 un-collect, objectType 9} -> {}. */
    Object collect(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject p = call.store().productOnSale(call.str("objectId"));
        JsonArray by = p.has("collectedBy") && p.get("collectedBy").isJsonArray() ? p.getAsJsonArray("collectedBy") : new JsonArray();
        p.add("collectedBy", by);
        int action = call.integer("actionFlag", 1);
        boolean has = collectedBy(p, u.userId);
        if (action == 1 && !has) {
            by.add(u.userId);
        } else if (action == 2 && has) {
            for (int i = by.size() - 1; i >= 0; i--) if (u.userId.equals(by.get(i).getAsString())) by.remove(i);
        }
        return new LinkedHashMap<>();
    }

    /** {authToken, pageNumber, pageSize, objectType 9} -> the user's collected products on sale, newest first, paged. */
    Object collected(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : live(call.store())) if (collectedBy(p, u.userId)) mine.add(p);
        mine.sort(Comparator.comparing((JsonObject p) -> str(p, "publishDate")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : mine) rows.add(row(p, u));
        return call.page(rows);
    }
}
