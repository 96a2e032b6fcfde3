// Part of the backend stand-in (stubs/server): the messages area: message centre and the tourists' bookings.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.num;
import static backend.Json.object;
import static backend.Json.str;

/**
 * The endpoints of MessagesFragment's four tabs, ReservationFormActivty, ReservationFormDetailsActivity and
 * RefuseReservationActivity. State lives in the seed sections "messages" and "bookings" that Store holds (read
 * once per server start, changed in place): a message belongs to one receiver ("receiverId"), has a category
 * (0 trip, 1 apply, 2 system, 3 booking, 4 tourist wish), a read flag and a deleted flag; a booking belongs to
 * an agency and store, has a state "operateObjectStatus" (0 pending, 1 confirmed, 2 refused) and the store's
 * reply "responseInfo". A booking message points at its booking through relationObject.bookingId.
 */
public class MessageApi implements Api {

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("message/getmessagebyreceiver/1.0", this::messages);
        routes.put("message/getMessageCntByCategory/1.0", this::counts);
        routes.put("message/update/1.0", this::markRead);
        routes.put("message/delete/1.0", this::delete);
        routes.put("user/touristbookinglist/1.0", this::bookings);
        routes.put("user/bookingdetail/1.0", this::bookingDetail);
        routes.put("user/approvalbooking/1.0", this::approve);
    }

    // ---- messages

    /** {authToken, receiverType, messageCategory, pageNumber, pageSize} -> the caller's messages of that category, newest first, paged. */
    Object messages(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        int category = call.integer("messageCategory", -1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : received(call.store(), u)) {
            if (num(m, "messageCategory") == category) mine.add(m);
        }
        mine.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : mine) rows.add(row(call.store(), m));
        return call.page(rows);
    }

    private static Map<String, Object> row(Store store, JsonObject m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("messageId", str(m, "messageId"));
        r.put("subCategory", num(m, "subCategory"));
        r.put("title", str(m, "title"));
        r.put("context", str(m, "context"));
        r.put("senderName", str(m, "senderName"));
        r.put("senderLogoImageId", str(m, "senderLogoImageId"));
        r.put("createTime", str(m, "createTime"));
        r.put("pushTime", str(m, "createTime"));
        r.put("relationMessageStatus", bool(m, "read") ? 1 : 0);
        int operate = -1;
        JsonElement relation = m.get("relationObject");
        if (num(m, "messageCategory") == 3) {
            JsonObject b = booking(store, bookingIdOf(m));
            Map<String, Object> form = new LinkedHashMap<>();
            form.put("bookingId", bookingIdOf(m));
            if (b != null) {
                operate = num(b, "operateObjectStatus");
                form.put("productName", str(b, "productName"));
                form.put("startDate", str(b, "startDate"));
                form.put("marketPrice", num(b, "marketPrice"));
            }
            r.put("relationObject", form);
        } else {
            r.put("relationObject", relation == null ? JsonNull.INSTANCE : relation);
        }
        r.put("relationOperateObjectStatus", operate);
        return r;
    }

    /** {authToken} -> unread and all counts per category of the caller's messages. */
    Object counts(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        String[] names = {"trip", "apply", "sys", "book", "wish"};
        int[] unread = new int[5];
        int[] all = new int[5];
        for (JsonObject m : received(call.store(), u)) {
            int c = num(m, "messageCategory");
            if (c < 0 || c > 4) continue;
            all[c]++;
            if (!bool(m, "read")) unread[c]++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        for (int c = 0; c < 5; c++) {
            r.put(names[c] + "UnreadCnt", unread[c]);
            r.put(names[c] + "AllCnt", all[c]);
        }
        return r;
    }

    /**
     * {authToken, messageId} -> marks the caller's message read. The guest-order list sends a booking id here,
     * so an id that is no message of the caller is taken as a booking id: that booking's message to the caller.
     * A request without a messageId (VipDetailsActivity, opened without one) has nothing to mark.
     */
    Object markRead(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        if (call.str("messageId") == null) return null;
        JsonObject m = ownMessage(call.store(), u, call.str("messageId"));
        if (m == null) m = bookingMessage(call.store(), u, call.str("messageId"));
        if (m == null) throw new Refusal("4001", "消息不存在");
        m.addProperty("read", true);
        return null;
    }

    /** {authToken, messageId} -> the message no longer shows for the caller. */
    Object delete(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject m = ownMessage(call.store(), u, call.str("messageId"));
        if (m == null) throw new Refusal("4001", "消息不存在");
        m.addProperty("deleted", true);
        return null;
    }

    /** The messages addressed to the user and not deleted. */
    private static List<JsonObject> received(Store store, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.section("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (u.userId.equals(str(m, "receiverId")) && !bool(m, "deleted")) list.add(m);
        }
        return list;
    }

    private static JsonObject ownMessage(Store store, User u, String messageId) {
        if (messageId == null) return null;
        for (JsonObject m : received(store, u)) {
            if (messageId.equals(str(m, "messageId"))) return m;
        }
        return null;
    }

    /** The user's booking message about that booking, or null. */
    private static JsonObject bookingMessage(Store store, User u, String bookingId) {
        if (bookingId == null) return null;
        for (JsonObject m : received(store, u)) {
            if (num(m, "messageCategory") == 3 && bookingId.equals(bookingIdOf(m))) return m;
        }
        return null;
    }

    private static String bookingIdOf(JsonObject m) {
        JsonElement r = m.get("relationObject");
        return r != null && r.isJsonObject() ? str(r.getAsJsonObject(), "bookingId") : null;
    }

    // ---- bookings

    /**
     * {authToken, status ("" all, "0", "1", "2"; absent in a search), pageNumber, pageSize, keywords} -> the
     * bookings made to the caller's store (an agency admin: to the whole agency), newest first, filtered by state
     * and by a keyword in the tourist's name, the linkman's mobile or the product's name; paged.
     */
    Object bookings(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        String status = call.str("status");
        String keyword = call.str("keywords");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : visibleBookings(call.store(), u)) {
            if (status != null && !status.isEmpty() && !status.equals(str(b, "operateObjectStatus"))) continue;
            if (keyword != null && !keyword.isEmpty() && !matches(b, keyword)) continue;
            found.add(b);
        }
        found.sort(Comparator.comparing((JsonObject b) -> str(b, "createTime")).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject b : found) {
            JsonObject m = bookingMessage(call.store(), u, str(b, "bookingId"));
            JsonObject tourist = object(b, "touristInfo");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("bookingId", str(b, "bookingId"));
            r.put("touristName", str(tourist, "realname"));
            r.put("logoImageId", str(tourist, "logoImageId"));
            r.put("productName", str(b, "productName"));
            r.put("startDate", str(b, "startDate"));
            r.put("createTime", str(b, "createTime"));
            r.put("marketPrice", num(b, "marketPrice"));
            r.put("operateObjectStatus", num(b, "operateObjectStatus"));
            r.put("messageStatus", m == null || bool(m, "read") ? 1 : 0);
            rows.add(r);
        }
        return call.page(rows);
    }

    private static boolean matches(JsonObject b, String keyword) {
        String[] fields = {str(object(b, "touristInfo"), "realname"), str(object(b, "touristInfo"), "nickName"),
                str(object(b, "linkmanInfo"), "mobile"), str(b, "productName")};
        for (String f : fields) {
            if (f != null && f.contains(keyword)) return true;
        }
        return false;
    }

    /** {authToken, bookingId} -> one booking with the id of its message and the store's reply. */
    Object bookingDetail(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject b = visibleBooking(call.store(), u, call.str("bookingId"));
        JsonObject m = bookingMessage(call.store(), u, str(b, "bookingId"));
        if (m == null) m = anyBookingMessage(call.store(), str(b, "bookingId"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("bookingId", str(b, "bookingId"));
        r.put("messageId", m == null ? null : str(m, "messageId"));
        for (String k : new String[]{"productNo", "productName", "startDate", "createTime"}) r.put(k, str(b, k));
        for (String k : new String[]{"marketPrice", "adultCnt", "childCnt", "operateObjectStatus"}) r.put(k, num(b, k));
        for (String k : new String[]{"destCountryList", "touristInfo", "linkmanInfo", "customerInfoList", "responseInfo"}) {
            JsonElement e = b.get(k);
            r.put(k, e == null ? JsonNull.INSTANCE : e);
        }
        return r;
    }

    /**
     * {authToken, messageId, opFlag 1 accept / 2 refuse, bookingDate, bookingTime, remark | refuseReason} -> the
     * booking of that message takes the new state and keeps the reply (shown later as responseInfo).
     */
    Object approve(Call call) throws Refusal {
        call.requireSession();
        User u = call.user();
        JsonObject m = null;
        String messageId = call.str("messageId");
        for (JsonElement e : call.store().section("messages")) {
            JsonObject x = e.getAsJsonObject();
            if (messageId != null && messageId.equals(str(x, "messageId")) && num(x, "messageCategory") == 3) m = x;
        }
        if (m == null) throw new Refusal("4001", "消息不存在");
        JsonObject b = visibleBooking(call.store(), u, bookingIdOf(m));
        if (num(b, "operateObjectStatus") != 0) throw new Refusal("4003", "该预约已处理");
        int opFlag = call.integer("opFlag", 0);
        JsonObject reply = new JsonObject();
        if (opFlag == 1) {
            if (!call.has("bookingDate") || !call.has("bookingTime") || !call.has("remark")) {
                throw new Refusal("4004", "留言、日期和时间都不能为空");
            }
            reply.addProperty("bookingDate", call.str("bookingDate"));
            reply.addProperty("bookingTime", call.str("bookingTime"));
            reply.addProperty("remark", call.str("remark"));
        } else if (opFlag == 2) {
            if (!call.has("refuseReason")) throw new Refusal("4005", "拒绝理由不能为空");
            reply.addProperty("refusedReason", call.str("refuseReason"));
        } else {
            throw new Refusal("4006", "操作类型错误");
        }
        reply.addProperty("workerId", u.userId);
        b.addProperty("operateObjectStatus", opFlag);
        b.add("responseInfo", reply);
        m.addProperty("read", true);
        return null;
    }

    private static JsonObject booking(Store store, String bookingId) {
        for (JsonElement e : store.section("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (bookingId != null && bookingId.equals(str(b, "bookingId"))) return b;
        }
        return null;
    }

    private static JsonObject anyBookingMessage(Store store, String bookingId) {
        for (JsonElement e : store.section("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "messageCategory") == 3 && bookingId != null && bookingId.equals(bookingIdOf(m))) return m;
        }
        return null;
    }

    /** Bookings made to the user's store, or to the whole agency for an agency admin (no store). */
    private static List<JsonObject> visibleBookings(Store store, User u) {
        List<JsonObject> list = new ArrayList<>();
        if (u.travelagencyId == 0) return list;
        for (JsonElement e : store.section("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (num(b, "travelagencyId") != u.travelagencyId) continue;
            if (u.travelagencyStoreId != 0 && num(b, "travelagencyStoreId") != u.travelagencyStoreId) continue;
            list.add(b);
        }
        return list;
    }

    private static JsonObject visibleBooking(Store store, User u, String bookingId) throws Refusal {
        if (bookingId != null) {
            for (JsonObject b : visibleBookings(store, u)) {
                if (bookingId.equals(str(b, "bookingId"))) return b;
            }
        }
        throw new Refusal("4002", "预约单不存在");
    }

    // ---- JSON helpers

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }
}
