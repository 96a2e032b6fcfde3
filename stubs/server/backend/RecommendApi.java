// Part of the backend stand-in (stubs/server): the recommend area: saving recommendations, categories, hot cities, uploads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.ensureArray;
import static backend.Json.str;
import static backend.Json.strings;

/**
 * Recommendations go into the customers area's markets (Store.tourists, see Tourists): tourist/saveworkermarket/2.0 a
 * route (marketCategory 1), /1.0 an own plan with documents (3). Categories are the seed's "productCategories", hot
 * cities are ranked from "chinaCities" and "products". Uploads are multipart posts (BackendServer puts the text parts in b and the files in
 * b.files [{field, filename, base64}]); the bytes are kept in Store.uploads.
 */
public class RecommendApi implements Api {

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("tourist/saveworkermarket/2.0", c -> save(c, 1));
        routes.put("tourist/saveworkermarket/1.0", c -> save(c, 3));
        routes.put("knowledgebase/getproductcategory/2.0", this::categories);
        routes.put("knowledgebase/gethotcitybyinside/1.0", this::hotCities);
        routes.put("image/upload/ugc/1.0", this::image);
        routes.put("multimage/upload/ugc/1.0", this::images);
        routes.put("doc/upload/1/{authToken}/1.0", this::doc);
    }

    /** A new recommendation of the agent to the listed tourists of their store. */
    Object save(Call call, int marketCategory) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject b = call.body();
        List<String> to = strings(b, "touristIdList");
        if (to.isEmpty()) throw new Refusal("3005", "请选择推荐的客户");
        for (String id : to) CustomerApi.tourist(call, u, id);
        JsonObject product = null;
        if (marketCategory == 1) {
            product = call.store().productOnSale(call.str("objectId"));
        }
        if (call.integer("price", 0) <= 0 || !call.has("planStartDate")) throw new Refusal("3006", "请填写价格和出发日期");
        JsonObject m = new JsonObject();
        m.addProperty("workerId", u.userId);
        m.addProperty("marketCategory", marketCategory);
        m.addProperty("title", call.has("title") ? call.str("title") : product == null ? null : product.get("name").getAsString());
        m.addProperty("productNo", product == null ? null : call.str("objectId"));
        List<String> images = strings(b, "imageIdList");
        String image = !images.isEmpty() ? images.get(0)
                : product != null && product.has("defaultImageId") ? product.get("defaultImageId").getAsString() : null;
        m.addProperty("defaultImageId", image);
        m.addProperty("price", call.integer("price", 0));
        m.addProperty("productCategory", call.integer("productCategory", 0));
        m.addProperty("planTravelDays", call.integer("planTravelDays", 0));
        for (String k : new String[]{"planStartDate", "departCode", "arriveCode", "registrationEndDate", "remark", "parentMessageId"}) {
            m.addProperty(k, call.has(k) ? call.str(k) : null);
        }
        m.add("imageIdList", b.has("imageIdList") && b.get("imageIdList").isJsonArray() ? b.get("imageIdList") : new JsonArray());
        JsonArray files = new JsonArray();
        for (String id : strings(b, "fileIdList")) {
            JsonObject reused = attached(call.store(), u, id);
            if (reused != null) {
                files.add(reused);
                continue;
            }
            Uploads.Upload d = call.store().uploads.doc(id);
            if (d == null || !u.userId.equals(d.userId)) throw new Refusal("3007", "附件不存在");
            JsonObject f = new JsonObject();
            f.addProperty("id", Integer.parseInt(d.id));
            f.addProperty("name", d.name);
            f.addProperty("fileSize", d.bytes.length);
            f.addProperty("createTime", d.createTime);
            f.addProperty("externalFileId", d.id);
            files.add(f);
        }
        m.add("fileInfoList", files);
        JsonArray ids = new JsonArray();
        for (String id : to) ids.add(id);
        m.add("touristIdList", ids);
        call.store().tourists.addMarket(m);
        return null;
    }

    /** A copy of the file with this id on one of the agent's own recommendations (reusing a plan), or null. */
    private static JsonObject attached(Store store, User u, String id) {
        for (JsonObject m : store.tourists.markets()) {
            if (!u.userId.equals(str(m, "workerId"))) continue;
            for (JsonElement f : ensureArray(m, "fileInfoList")) {
                if (id.equals(str(f.getAsJsonObject(), "id"))) return f.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** Product categories, in their code order. */
    Object categories(Call call) throws Refusal {
        call.requireSession();
        List<Map<String, Object>> r = new ArrayList<>();
        for (JsonElement e : call.store().section("productCategories")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("productCategory", c.get("productCategory").getAsInt());
            x.put("name", c.get("name").getAsString());
            r.add(x);
        }
        r.sort((x, y) -> (Integer) x.get("productCategory") - (Integer) y.get("productCategory"));
        return r;
    }

    /**
     * The b.number (default 10) hottest domestic cities: the known Chinese cities and the products' departure cities,
     * ranked by how many products depart from or go to them.
     */
    Object hotCities(Call call) throws Refusal {
        call.requireSession();
        Map<String, Integer> hot = new LinkedHashMap<>();
        for (JsonElement e : call.store().section("chinaCities")) hot.put(e.getAsJsonObject().get("cityName").getAsString(), 0);
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : call.store().section("products")) {
            JsonObject p = e.getAsJsonObject();
            products.add(p);
            for (String c : strings(p, "departCity")) hot.putIfAbsent(c, 0);
        }
        for (JsonObject p : products) {
            List<String> cities = new ArrayList<>(strings(p, "departCity"));
            cities.addAll(strings(p, "arriveCity"));
            for (String c : hot.keySet()) if (cities.contains(c)) hot.put(c, hot.get(c) + 1);
        }
        List<String> names = new ArrayList<>(hot.keySet());
        names.sort((x, y) -> hot.get(y) - hot.get(x));
        List<Map<String, Object>> r = new ArrayList<>();
        for (String c : names.subList(0, Math.min(call.integer("number", 10), names.size()))) r.add(Map.of("city", c));
        return r;
    }

    Object image(Call call) throws Refusal {
        List<Uploads.Upload> up = store(call, null, true);
        return Map.of("externalImageId", up.get(0).id);
    }

    Object images(Call call) throws Refusal {
        List<String> ids = new ArrayList<>();
        for (Uploads.Upload x : store(call, null, true)) ids.add(x.id);
        return Map.of("externalImageId", ids);
    }

    /** A document of the user whose authToken is in the path, at most 10 MB; answers its numeric id. */
    Object doc(Call call) throws Refusal {
        User u = call.user();
        return Map.of("id", Integer.parseInt(store(call, u.userId, false).get(0).id));
    }

    private static List<Uploads.Upload> store(Call call, String userId, boolean image) throws Refusal {
        List<Uploads.Upload> r = new ArrayList<>();
        JsonElement files = call.body().get("files");
        if (files != null && files.isJsonArray()) {
            for (JsonElement e : files.getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                byte[] bytes = Base64.getDecoder().decode(f.get("base64").getAsString());
                String name = f.get("filename").getAsString();
                if (image) {
                    r.add(call.store().uploads.addImage(name, bytes));
                } else {
                    if (bytes.length > 10 * 1024 * 1024) throw new Refusal("3008", "上传的文件不能超过10M");
                    r.add(call.store().uploads.addDoc(name, userId, bytes));
                }
            }
        }
        if (r.isEmpty()) throw new Refusal("3009", "没有上传的文件");
        return r;
    }
}
