// Part of the backend stand-in (stubs/server): the customers area's state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Tourists (the seed's "tourists" array itself, which the trip area also reads and adds to) and markets, the
 * recommendations agents push to them (seed "markets", loaded on first use).
 * <p>A tourist: {touristId, category (1 customer, 2 VIP), travelagencyId, travelagencyStoreId, realname, nickname, gender
 * (0 male, 1 female), age, city, province, mobile, passport, logoImageId, createTime, liveAddress {provinceName, cityName},
 * focus [{country, city|null}], grades {agent userId: 0-4}, wishes [{wishId, messageId (the wish message; absent when none), arriveCountryList[],
 * arriveIncludeCityList[], adultCnt, childCnt, planStartDate, planEndDate, departCity, minDayNumber, maxDayNumber,
 * productCategory, hotelGrade, maxPrice, remark, createTime}], views [{productNo, viewTime}], trips [{serviceNo,
 * sourceTuanNo, productNo, startDate, endDate, viewCnt}]}.
 * <p>A market: {marketId, workerId (the agent's userId), marketCategory (1 route, 3 own plan/document), title, productNo|null,
 * defaultImageId, price, planStartDate ("d1,d2"), planTravelDays, departCode, arriveCode, registrationEndDate, remark,
 * imageIdList[], fileInfoList[{id, name, fileSize, createTime, externalFileId}], touristIdList[], parentMessageId (the
 * messageId of the wish it answers)|null, createTime}. A new recommendation goes in with {@link #addMarket}: it then shows in
 * the agent's push history, the receivers' "recommendations received", their counts and the answered wish's statistics.
 */
public class Tourists {
    private final Store store;
    private List<JsonObject> markets;
    private int lastMarket;

    public Tourists(Store store) {
        this.store = store;
    }

    private void load() {
        if (markets != null) return;
        markets = new ArrayList<>();
        for (JsonElement e : store.section("markets")) markets.add(e.getAsJsonObject().deepCopy());
        lastMarket = 5000 + markets.size();
    }

    public List<JsonObject> all() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.section("tourists")) all.add(e.getAsJsonObject());
        return all;
    }

    public JsonObject tourist(String touristId) {
        for (JsonObject t : all()) {
            if (t.get("touristId").getAsString().equals(touristId)) return t;
        }
        return null;
    }

    public List<JsonObject> markets() {
        load();
        return markets;
    }

    public JsonObject market(String marketId) {
        for (JsonObject m : markets()) {
            if (m.get("marketId").getAsString().equals(marketId)) return m;
        }
        return null;
    }

    /** Stores a new market; fills marketId and createTime when absent and returns it. */
    public JsonObject addMarket(JsonObject m) {
        load();
        if (!m.has("marketId") || m.get("marketId").isJsonNull()) m.addProperty("marketId", "MK" + (++lastMarket));
        if (!m.has("createTime") || m.get("createTime").isJsonNull()) {
            m.addProperty("createTime", LocalDateTime.now().format(Store.TIME));
        }
        if (!m.has("touristIdList")) m.add("touristIdList", new JsonArray());
        markets.add(m);
        return m;
    }
}
