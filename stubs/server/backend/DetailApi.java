// Part of the backend stand-in (stubs/server): the route-detail area: product detail parts, price calendar, QR tickets, publishing a team.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.array;
import static backend.Json.str;

/**
 * The endpoints of RouteDetailActivity. Products are the seed's "products" section: the list-level fields (as the
 * app's Route reads them) plus the detail parts tripPlan, hotels, meals, traffic, ownExpenseItems, recommendItems and
 * priceCalendar ([{date, marketPrice, parPrice}]). A product that is missing or has deleteFlag 1 is gone: 100101.
 * tuan/publishtuan/1.0 adds a team to Store.teams (shape of the app's TripTeamListData, plus the product's detail parts).
 */
public class DetailApi implements Api {

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("product/productinfoqrcode/1.0", this::detail);
        routes.put("product/producttripplan/1.0", c -> part(c, "tripPlan"));
        routes.put("product/productdetailhotel/1.0", c -> part(c, "hotels"));
        routes.put("product/productDetailMeal/1.0", c -> part(c, "meals"));
        routes.put("product/productDetailTraffic/1.0", c -> part(c, "traffic"));
        routes.put("product/productdetailitem/1.0", c -> wrap("productDetailItemList", part(c, "ownExpenseItems")));
        routes.put("product/productdetailitem/2.0", c -> wrap("productDetailItemCityList", part(c, "recommendItems")));
        routes.put("product/getpricecalendar/1.0", this::priceCalendar);
        routes.put("common/getcurrentuser/1.0", this::currentUser);
        routes.put("tuan/publishtuan/1.0", this::publishTeam);
        routes.put("common/buildcode/1.0", this::buildCode);
    }

    /**
     * {authToken, objectId, objectType} -> the product's own fields (Route), without the detail parts; collectFlag
     * tells whether the caller has collected it (RouteApi keeps the collectors in collectedBy).
     */
    Object detail(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject p = call.store().productOnSale(call.strAny("objectId", "productNo"));
        JsonObject route = new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!RouteApi.HIDDEN.contains(e.getKey())) route.add(e.getKey(), e.getValue().deepCopy());
        }
        boolean collected = false;
        for (JsonElement id : array(p, "collectedBy")) collected |= id.getAsString().equals(u.userId);
        route.addProperty("collectFlag", collected);
        return route;
    }

    /** {authToken, productNo} -> one detail part of the product (an empty list when it has none). */
    Object part(Call call, String name) throws Refusal {
        call.requireSession();
        call.user();
        return array(call.store().productOnSale(call.str("productNo")), name).deepCopy();
    }

    private static Object wrap(String key, Object list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, list);
        return m;
    }

    /**
     * {authToken, productNo, minDate, maxDate, isParPrice} -> {date: [marketPrice, parPrice]} for the departure dates
     * in the range (empty bounds: from today on), by date. The peer price is 0 unless asked for by an approved user.
     */
    Object priceCalendar(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject p = call.store().productOnSale(call.str("productNo"));
        boolean par = "true".equals(call.str("isParPrice")) && u.approved();
        String min = call.has("minDate") ? call.str("minDate") : LocalDate.now().toString();
        String max = call.str("maxDate");
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : array(p, "priceCalendar")) days.add(e.getAsJsonObject());
        days.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        Map<String, List<Integer>> res = new LinkedHashMap<>();
        for (JsonObject d : days) {
            String date = str(d, "date");
            if (date.compareTo(min) < 0 || (max != null && !max.isEmpty() && date.compareTo(max) > 0)) continue;
            res.put(date, List.of(d.get("marketPrice").getAsInt(), par ? d.get("parPrice").getAsInt() : 0));
        }
        return res;
    }

    /** {authToken} -> the caller as UserInfo, with currentWorkerId (the id share links carry). */
    Object currentUser(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", u.userId);
        info.put("currentWorkerId", u.userId);
        info.put("nickName", u.nickName);
        info.put("realName", u.realName);
        info.put("roleId", u.roleId);
        info.put("roleName", u.roleName);
        info.put("travelagencyId", u.travelagencyId);
        info.put("travelagencyName", u.travelagencyName);
        info.put("logoImageId", u.logoImageId);
        info.put("isApplyAuth", u.isApplyAuth);
        return info;
    }

    /**
     * {authToken, productNo, tuanName, sourceTuanNo, departDate} -> {serviceNo} of a new team of the caller's agency,
     * departing on one of the product's departure dates.
     */
    Object publishTeam(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        if (!u.approved() || u.travelagencyId == 0) throw new Refusal("3001", "账号尚未通过审核，不能发团");
        Store store = call.store();
        JsonObject p = store.productOnSale(call.str("productNo"));
        String departDate = call.str("departDate");
        LocalDate start;
        try {
            start = LocalDate.parse(departDate == null ? "" : departDate.length() > 10 ? departDate.substring(0, 10) : departDate);
        } catch (DateTimeParseException e) {
            throw new Refusal("3002", "请选择出团日期");
        }
        boolean listed = false;
        for (JsonElement d : array(p, "departDateList")) listed |= d.getAsString().startsWith(start.toString());
        if (!listed) throw new Refusal("3002", "所选日期没有团期");
        if (start.isBefore(LocalDate.now())) throw new Refusal("3002", "所选团期已过");

        int days = p.has("travelDays") ? p.get("travelDays").getAsInt() : 1;
        String prefix = "T" + start.toString().replace("-", "");
        int seq = 1;
        while (store.team(prefix + String.format("%03d", seq)) != null) seq++;
        JsonObject t = new JsonObject();
        t.addProperty("serviceNo", prefix + String.format("%03d", seq));
        t.addProperty("id", store.teams.size() + 1);
        String name = call.str("tuanName");
        t.addProperty("name", name == null || name.isEmpty() ? str(p, "name") : name);
        t.addProperty("productNo", str(p, "productNo"));
        t.addProperty("productId", p.has("id") ? p.get("id").getAsInt() : 0);
        t.addProperty("sourceTuanNo", call.str("sourceTuanNo"));
        TripApi.copyProduct(p, t);
        t.addProperty("startDate", start + " 00:00:00");
        t.addProperty("endDate", start.plusDays(Math.max(days, 1) - 1) + " 00:00:00");
        t.addProperty("travelagencyId", u.travelagencyId);
        t.addProperty("travelagencyName", u.travelagencyName);
        t.addProperty("travelagencyStoreId", u.travelagencyStoreId);
        t.addProperty("userId", u.userId);
        t.addProperty("touristNumber", 0);
        t.addProperty("deleteFlag", 0);
        t.addProperty("publishDate", Store.now());
        t.addProperty("updateTime", Store.now());
        store.teams.add(t);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("serviceNo", str(t, "serviceNo"));
        return res;
    }

    /**
     * {authToken, objectNo, objectType, userType} -> Ticket {ticket, travelagencyName, productName, expireDate}:
     * objectType 9 a product, 5 a team; without objectNo the caller's store card.
     */
    Object buildCode(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        String objectNo = call.str("objectNo");
        Map<String, Object> ticket = new LinkedHashMap<>();
        String expire = LocalDate.now().plusDays(30).toString();
        String payload;
        if (objectNo == null || objectNo.isEmpty()) {
            if (u.travelagencyId == 0) throw new Refusal("3001", "账号尚未通过审核");
            payload = "store/" + u.travelagencyStoreId + "?workerId=" + u.userId;
            ticket.put("travelagencyName", u.travelagencyName);
            ticket.put("productName", u.travelagencyStoreName);
        } else if (call.integer("objectType", 0) == 5) {
            JsonObject t = call.store().team(objectNo);
            if (t == null) throw new Refusal("3003", "团队不存在");
            payload = "tuan/" + objectNo + "?workerId=" + u.userId;
            ticket.put("travelagencyName", str(t, "travelagencyName"));
            ticket.put("productName", str(t, "name"));
            String end = str(t, "endDate");
            if (end != null && end.length() >= 10) expire = end.substring(0, 10);
        } else {
            JsonObject p = call.store().productOnSale(objectNo);
            payload = "product/" + objectNo + "?workerId=" + u.userId;
            ticket.put("travelagencyName", u.travelagencyName);
            ticket.put("productName", str(p, "name"));
        }
        ticket.put("ticket", "http://m.tourshop.example/qr/" + payload + "&userType=" + call.integer("userType", 1));
        ticket.put("expireDate", expire);
        return ticket;
    }
}
