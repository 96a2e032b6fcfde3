/*
 * Builds the JSON request envelopes the app sends to its server. Each instance holds one root
 * object whose "a" key is a header made in the constructor. Each builder method writes a body
 * under "b" and a tag under "c", then returns that same root object. Header values come from
 * static fields on Constants; the no-argument constructor fills any empty one from the ShareDB
 * store named globalVariable and writes it back, so later instances reuse it. Most builders first
 * call getAutoToken, which replaces the body field with a fresh object holding only the auth
 * token, then add their own fields to it. Builders that declare a local body, or take the caller's
 * object, send no auth token.
 */
package com.cyrolia.travelagency.net;

import android.text.TextUtils;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.XinApplication;
import com.cyrolia.travelagency.model.Address;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.RouteFilterBean;
import com.cyrolia.travelagency.util.AppInfo;
import com.cyrolia.travelagency.util.ShareDB;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取接口请求参数的实体类
 */

public class RequestParams {
    /**
     * One generator shared by all instances. It supplies the per-envelope number placed under the
     * header key "string", so two envelopes built in a row normally carry different values.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Settings store opened only by the no-argument constructor; the other constructor leaves it
     * null. Only instances built without arguments can therefore fall back to stored values in
     * getTokenParams and getAutoToken when a Constants field is empty.
     */
    private ShareDB shareDB;
    /**
     * Root envelope returned by every builder, as the same instance each time and never a copy. A
     * second builder call on one instance overwrites "b" and "c" in the object already handed out,
     * so use one instance per request.
     */
    private JSONObject jsonObject;
    /**
     * Body shared between getAutoToken and the builder that called it. Each getAutoToken call
     * replaces it, which drops whatever the previous builder on this instance had added.
     */
    private JSONObject body;

    /**
     * Builds the header straight from the current Constants values, with no stored-settings
     * fallback and without opening shareDB. An empty field goes into the header as it is, and a
     * null one leaves its key out, because org.json removes a key when null is put.
     */
    public RequestParams(String tokenAndLogin) throws JSONException {
        jsonObject = new JSONObject();
        JSONObject header = new JSONObject();
        // nextInt covers the whole int range, so the value can be negative: -1284710394 is as
        // possible as 42.
        header.put("string", generateRandom());
        header.put("token", Constants.TOKEN);
        header.put("deviceUUID", Constants.DEVICEID);
        header.put("clientOSVersion", Constants.DEVICE_VERSION);
        header.put("clientVersion", Constants.APP_VERSION);
        header.put("clientOS", "Android");
        // The header is attached before any builder runs, so every envelope from this instance
        // carries it unchanged.
        jsonObject.put("a", header);
    }

    public RequestParams() throws JSONException {
        // Keeps the store opened from the XinApplication instance, so getTokenParams and
        // getAutoToken can read the same saved values later.
        shareDB = new ShareDB(XinApplication.getInstances(), "globalVariable");
        jsonObject = new JSONObject();
        JSONObject header = new JSONObject();
        header.put("string", generateRandom());
        // Each of the four header fields follows one pattern. When the static value is null or
        // empty, it is read from the store and written back into Constants, so later instances
        // skip the read as long as the stored value was non-empty. Example: with Constants.TOKEN
        // empty and a stored token present, this header and every later one carry the stored
        // token.
        if (TextUtils.isEmpty(Constants.TOKEN)) {
            Constants.TOKEN = shareDB.getToken();
            header.put("token", Constants.TOKEN);
        } else {
            header.put("token", Constants.TOKEN);
        }
        if (TextUtils.isEmpty(Constants.DEVICEID)) {
            Constants.DEVICEID = shareDB.getDeviceid();
            header.put("deviceUUID", Constants.DEVICEID);
        } else {
            header.put("deviceUUID", Constants.DEVICEID);
        }
        // The OS version comes from Constants or the store here, whereas getTokenParams reads it
        // live from AppInfo for its body.
        if (TextUtils.isEmpty(Constants.DEVICE_VERSION)) {
            Constants.DEVICE_VERSION = shareDB.getDeviceVersion();
            header.put("clientOSVersion", Constants.DEVICE_VERSION);
        } else {
            header.put("clientOSVersion", Constants.DEVICE_VERSION);
        }
        if (TextUtils.isEmpty(Constants.APP_VERSION)) {
            Constants.APP_VERSION = shareDB.getAppVersion();
            header.put("clientVersion", Constants.APP_VERSION);
        } else {
            header.put("clientVersion", Constants.APP_VERSION);
        }
        // The platform name is the literal "Android", while getTokenParams puts the lower-case
        // "android" in its body; the server receives both spellings.
        header.put("clientOS", "Android");
        jsonObject.put("a", header);
    }


    /**
     * Draws a uniformly random int from the shared SecureRandom, with no range limit or sign
     * adjustment applied.
     */
    private int generateRandom() {
        return RANDOM.nextInt();
    }

    /**
     * 获取token的请求参数
     *
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getTokenParams() throws JSONException {
        // The local body shadows the field, so this envelope carries no authToken. The device id
        // is sent twice, once as deviceUUID and once as IMEI.
        JSONObject body = new JSONObject();
        // Uses the same lazy fill as the no-argument constructor. An instance from the other
        // constructor needs Constants.DEVICEID set beforehand, because its shareDB is null.
        if (TextUtils.isEmpty(Constants.DEVICEID)) {
            Constants.DEVICEID = shareDB.getDeviceid();
            body.put("deviceUUID", Constants.DEVICEID);
            body.put("IMEI", Constants.DEVICEID);
        } else {
            body.put("deviceUUID", Constants.DEVICEID);
            body.put("IMEI", Constants.DEVICEID);
        }
        body.put("clientOS", "android");
        // The OS version and screen size are looked up from AppInfo on every call rather than
        // taken from Constants. They can therefore differ from the header's clientOSVersion when
        // the cached value was saved earlier.
        body.put("clientOSVersion", AppInfo.getDeviceVersion());
        body.put("clientResolution", AppInfo.getScreenSize());
        jsonObject.put("b", body);
        JSONObject json = new JSONObject();
        // Here "c" is an empty JSON object, whereas every other builder sets the string "swtest"
        // under that key.
        jsonObject.put("c", json);
        return jsonObject;
    }


    /**
     * 登录请求参数
     *
     * @param mobile   手机号码
     * @param code     密码
     * @param lon
     * @param lat
     * @param position
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getLoginParams(String mobile, String code, String lon, String lat, String position) throws JSONException {
        // Uses a local body, so no authToken is sent. The second argument goes out under
        // "password". Longitude, latitude and address are passed as strings, and any null argument
        // leaves its key out.
        JSONObject body = new JSONObject();
        body.put("mobile", mobile);
        body.put("password", code);
        body.put("longitude", lon);
        body.put("latitude", lat);
        body.put("localAddress", position);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * The body is empty and carries no authToken, so only the header fields identify the caller.
     */
    public JSONObject getCityWithAgency() throws JSONException {
        JSONObject body = new JSONObject();
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * The field name is sent as given under "field", without an auth token.
     */
    public JSONObject getPublicData(String field) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("field", field);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * The caller's object itself becomes the body, by reference rather than by copy. No authToken
     * is added, so the caller must include any auth field it needs. Changes made to jsonOb after
     * this call still show in the envelope.
     */
    public JSONObject submitAutherApply(JSONObject jsonOb) throws JSONException {
        jsonObject.put("b", jsonOb);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * The int id is sent as a JSON number under travelAgencyUUID, without an authToken.
     */
    public JSONObject getAgencyStoreList(int id) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("travelAgencyUUID", id);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    public JSONObject getSettingPwd(String pwd1, String pwd2) throws JSONException {
        // getAutoToken must run first because it replaces body. Any field put before it would be
        // lost. Both passwords are sent exactly as given, and no match between them is checked
        // here.
        getAutoToken();
        body.put("password", pwd1);
        body.put("confirmPass", pwd2);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    public JSONObject getNoReadMeg() throws JSONException {
        // The body holds only the authToken that getAutoToken put there.
        getAutoToken();
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 登录请求参数
     *
     * @param mobile   手机号码
     * @param code     验证码
     * @param lon
     * @param lat
     * @param position
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getLoginVerifyParams(String mobile, String code, String lon, String lat, String position) throws JSONException {
        // Same shape as getLoginParams, except the code goes under "smsVerifyCode" instead of
        // "password". There is no authToken either, because the body is local.
        JSONObject body = new JSONObject();
        body.put("mobile", mobile);
        body.put("smsVerifyCode", code);
        body.put("longitude", lon);
        body.put("latitude", lat);
        body.put("localAddress", position);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 获取验证码
     *
     * @param mobile
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getVerifCodeParams(String mobile) throws JSONException {
        // Only the mobile number is sent, with no authToken.
        JSONObject body = new JSONObject();
        body.put("mobile", mobile);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 图片验证码
     *
     * @param phone
     * @param imageCode
     * @return
     * @throws JSONException
     */
    public JSONObject getVerifCodeParams(String phone, String imageCode) throws JSONException {
        // Sends the phone under "mobile" next to the image code, again without an authToken.
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        body.put("imageCode", imageCode);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取出游单列表请求参数
     *
     * @param pageNum 分页加载页码
     * @param state   状态
     * @return jsonObject
     * @throws JSONException
     */
    public JSONObject getTripList(int pageNum, int state, JSONObject js, String search) throws JSONException {
        getAutoToken();
        // The keyword is added only for a non-null, non-empty search string, so an empty search
        // sends no keyword key at all.
        if (!TextUtils.isEmpty(search)) {
            body.put("keyword", search);
        }
        body.put("pageNumber", pageNum);
        // The page size is always the app-wide Constants.PAGESIZE, never a caller value. Passing a
        // null js leaves "filters" out, because putting null removes the key.
        body.put("pageSize", Constants.PAGESIZE);
        body.put("serviceStatus", state);
        body.put("filters", js);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取游客信息请求参数
     *
     * @param touristId 游客iD
     * @return jsonObject
     * @throws JSONException
     */
    public JSONObject getTouristMsg(String touristId) throws JSONException {
        getAutoToken();
        // Adds the tourist id to the auth-only body from getAutoToken.
        body.put("touristId", touristId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取订单详情参数
     *
     * @param romId roamId
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getDestomersDetails(String romId) throws JSONException {
        getAutoToken();
        // The argument is sent under the key "wishId".
        body.put("wishId", romId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 对游客打分
     *
     * @param touristId 游客Id
     * @param garde     分值
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getGrade(String touristId, int garde) throws JSONException {
        getAutoToken();
        // The grade is sent as a JSON number; no range check is made here.
        body.put("touristId", touristId);
        body.put("grade", garde);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 游客行程记录
     *
     * @param touristId  游客ID
     * @param pageNumber 页码
     * @param pageSize   条数
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getVipTravelNotes(String touristId, int pageNumber, int pageSize) throws JSONException {
        getAutoToken();
        // Here the caller supplies both the page number and the page size, unlike the builders
        // that use Constants.PAGESIZE.
        body.put("touristId", touristId);
        body.put("pageNumber", pageNumber);
        body.put("pageSize", pageSize);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 获取消息列表
     *
     * @param receiverType 消息接收人类型
     * @param messageType  消息种类
     * @param pageNumber   页码
     * @param pageSize     条数
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getMessages(int receiverType, int messageType, int pageNumber, int pageSize) throws JSONException {
        getAutoToken();
        body.put("receiverType", receiverType);
        // messageType goes out under the key "messageCategory".
        body.put("messageCategory", messageType);
        body.put("pageNumber", pageNumber);
        body.put("pageSize", pageSize);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 以关键字查询预约单
     *
     * @param keyword    关键字(昵称，手机)
     * @param pageNumber 页码
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getFormSearch(String keyword, int pageNumber) throws JSONException {
        getAutoToken();
        // The keyword is always put, but a null keyword still drops the key. The page size comes
        // from Constants.PAGESIZE.
        body.put("keyword", keyword);
        body.put("pageNumber", pageNumber);
        body.put("pageSize", Constants.PAGESIZE);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 获取预约单请求参数
     *
     * @param status     状态
     * @param pageNumber 页码
     * @param keyword    关键字
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getFormParams(String status, int pageNumber, String keyword) throws JSONException {
        getAutoToken();
        // status is sent as a string, and the keyword goes under the plural key "keywords", unlike
        // the "keyword" used by most other builders.
        body.put("status", status);
        body.put("pageNumber", pageNumber);
        body.put("pageSize", Constants.PAGESIZE);
        body.put("keywords", keyword);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取消息详情
     *
     * @param messageId 消息ID
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getMessagesState(String messageId) throws JSONException {
        getAutoToken();
        // Adds the message id to the auth-only body.
        body.put("messageId", messageId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 发起推荐
     *
     * @param touristIdList     游客ID（如果为类型为普通用户需要推送的用户
     * @param touristFilterFlag 推送方式
     * @param planStartDate     出发日期
     * @param deadline          报名截止日期
     * @param remark            定制的话
     * @param price             定制价格
     * @param imageList         图片列表
     * @param planTravelDays    行程
     * @param departCode        出发城市
     * @param arriveCode        目的城市
     * @return JsonOBject
     * @throws JSONException
     */
    public JSONObject getRecommendProgramme(List<String> touristIdList, boolean touristFilterFlag, String planStartDate,
                                            String deadline, String objectId, Double price, List<String> imageList, int planTravelDays,
                                            String departCode, String arriveCode, List<Integer> fileIdList, int promiseFlag, String title,
                                            String remark, String parentMessageId, int productCategory) throws JSONException {
        List<Integer> flagList = new ArrayList<>();
        flagList.add(1);
        getAutoToken();
        // Each of the three list arguments is serialised with GsonHelper and parsed back into a
        // JSONArray. A null or empty list becomes an empty array, so all three keys are always
        // present.
        if (touristIdList != null && touristIdList.size() > 0) {
            body.put("touristIdList", new JSONArray(GsonHelper.toJson(touristIdList)));
        } else {
            body.put("touristIdList", new JSONArray());
        }
        body.put("touristFilterFlag", touristFilterFlag);
        // The agency id is the fixed value 2 rather than a parameter.
        body.put("travelagencyId", 2);
        // Putting null removes a key in org.json, so the body ends up with no "context" entry.
        body.put("context", null);
        body.put("planStartDate", planStartDate);
        body.put("registrationEndDate", deadline);
        body.put("objectId", objectId);
        // price must be non-null because it is unboxed. intValue drops the fraction toward zero,
        // so 1999.99 is sent as 1999 and -0.5 as 0.
        body.put("price", new Double(price).intValue());
        if (imageList != null && imageList.size() > 0) {
            body.put("imageIdList", new JSONArray(GsonHelper.toJson(imageList)));
        } else {
            body.put("imageIdList", new JSONArray());
        }
        body.put("planTravelDays", planTravelDays);
        body.put("departCode", departCode);
        body.put("arriveCode", arriveCode);
        if (fileIdList != null && fileIdList.size() > 0) {
            body.put("fileIdList", new JSONArray(GsonHelper.toJson(fileIdList)));
        } else {
            body.put("fileIdList", new JSONArray());
        }
        body.put("productCategory", productCategory);
        body.put("promiseFlag", promiseFlag);
        body.put("title", title);
        body.put("remark", remark);
        // A null parentMessageId, title or remark simply leaves that key out of the body.
        body.put("parentMessageId", parentMessageId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取推送列表
     *
     * @param needData   是否需要数据标示
     * @param pageNumber 页码
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getPushRecord(boolean needData, int pageNumber) throws JSONException {
        getAutoToken();
        // The flag goes under "needProduct"; the page size is Constants.PAGESIZE.
        body.put("needProduct", needData);
        body.put("pageNumber", pageNumber);
        body.put("pageSize", Constants.PAGESIZE);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取推送详情
     *
     * @param messageId 营销消息Id
     * @return JsonObejct
     * @throws JSONException
     */
    public JSONObject getPushDetails(String messageId) throws JSONException {
        getAutoToken();
        // The argument is sent under "marketId", not "messageId".
        body.put("marketId", messageId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取预约单详情。
     *
     * @param bookingId booking_id
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getDetails(String bookingId) throws JSONException {
        getAutoToken();
        // Adds the booking id to the auth-only body.
        body.put("bookingId", bookingId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 拒绝预约单
     *
     * @param messageId    消息ID
     * @param opFlag       操作类型，
     * @param refuseReason 拒绝理由
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject refuseReservationForm(String messageId, int opFlag, String refuseReason) throws JSONException {
        getAutoToken();
        // The opFlag value is passed through untouched; this method does not check which operation
        // it names.
        body.put("messageId", messageId);
        body.put("opFlag", opFlag);
        body.put("refuseReason", refuseReason);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 接受预约单。
     *
     * @param messageId   消息ID
     * @param opFlag      操作类型，
     * @param bookingTime 时间段
     * @param bookingDate 预约单日期。
     * @param remark      预约单备注。
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject acceptReservationForm(String messageId, int opFlag, String bookingTime, String bookingDate, String remark) throws JSONException {
        getAutoToken();
        // Same envelope as refuseReservationForm, carrying the booking date, time slot and remark
        // instead of a refusal reason.
        body.put("messageId", messageId);
        body.put("opFlag", opFlag);
        body.put("bookingTime", bookingTime);
        body.put("bookingDate", bookingDate);
        body.put("remark", remark);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 获取游客意向单;
     *
     * @param touristId  游客ID
     * @param pageNumber 页码
     * @param pageSize   条数
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getDesire(String touristId, int pageNumber, int pageSize) throws JSONException {
        getAutoToken();
        // Adds the tourist id together with caller-chosen paging values.
        body.put("touristId", touristId);
        body.put("pageNumber", pageNumber);
        body.put("pageSize", pageSize);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 申请改变领队/地接的请求
     *
     * @param serviceNo 出游单号
     * @param flag      领队/地接角色
     * @param tripDay   天数
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject requestDeleteLeader(String serviceNo, int flag, int tripDay) throws JSONException {
        getAutoToken();
        // flag is sent as "tuanWorkerRole" and tripDay as "dayNumber".
        body.put("serviceNo", serviceNo);
        body.put("tuanWorkerRole", flag);
        body.put("dayNumber", tripDay);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 打开出游单的基本信息
     *
     * @param serviceNo serviceNo
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getTripBaseMsg(String serviceNo) throws JSONException {
        getAutoToken();
        // Adds the service number to the auth-only body.
        body.put("serviceNo", serviceNo);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 创建团队通知
     *
     * @param serviceNo    serviceNo
     * @param touristIdS   touristIdS
     * @param address      address
     * @param context      context
     * @param imageIdList
     * @param noticeTitle
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject saveTeamNotice(String serviceNo, List<String> touristIdS, Address address, String context, List<String> imageIdList, String noticeTitle) throws JSONException {
        getAutoToken();
        // The service number goes under "objectId". touristIdS has no null or empty guard here, so
        // callers pass a list; only the address and the image list are optional.
        body.put("objectId", serviceNo);
        body.put("touristIdList", new JSONArray(GsonHelper.toJson(touristIdS)));
        body.put("context", context);
        body.put("title", noticeTitle);
        if (address != null) {
            // The address is added as the JSON text returned by GsonHelper, so it arrives as a
            // string value rather than a nested object. A null address or image list leaves its
            // key out.
            body.put("jsonAddress", GsonHelper.toJson(address));
        }
        if (imageIdList != null) {
            body.put("imageIdList", new JSONArray(GsonHelper.toJson(imageIdList)));
        }
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 修改密码
     *
     * @param oldPas 旧密码
     * @param newPas 新密码
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject requestChangePas(String oldPas, String newPas) throws JSONException {
        getAutoToken();
        // The new password is sent as both "password" and "confirmPass", so the confirmation
        // always matches.
        body.put("oldPass", oldPas);
        body.put("password", newPas);
        body.put("confirmPass", newPas);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 找回密码
     *
     * @param phone   phone
     * @param code    code
     * @param onePass onePass
     * @param twoPass twoPass
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject findPas(String phone, String code, String onePass, String twoPass) throws JSONException {
        // Uses a local body, so this reset carries the SMS code but no authToken.
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        body.put("smsVerifyCode", code);
        body.put("password", onePass);
        body.put("confirmPass", twoPass);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 改变出游单子项目顺序
     *
     * @param serviceNo       serviceNo
     * @param serviceDetailId serviceDetailId
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject changeTripOrder(String serviceNo, List<Integer> serviceDetailId) throws JSONException {
        getAutoToken();
        // The id list is put as the List object itself, without the GsonHelper-to-JSONArray step
        // that other builders use.
        body.put("serviceNo", serviceNo);
        body.put("serviceDetailIdList", serviceDetailId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 请求通知公告详情
     *
     * @param messageId 消息ID
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getTripNoticeDetail(String messageId) throws JSONException {
        getAutoToken();
        // Adds the message id to the auth-only body.
        body.put("messageId", messageId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 安排房型
     *
     * @param js 安排房型Json
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject setTouristMessage(JSONObject js) throws JSONException {
        // The caller's object becomes the body by reference, and no authToken is added.
        jsonObject.put("b", js);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /*********************************************
     * 客源数据
     ******************************************/

    /**
     * 热门数据请求参数
     *
     * @return JsonObject
     */
    public JSONObject getHotCountryParams() throws JSONException {
        // Sends an empty body with no authToken.
        JSONObject body = new JSONObject();
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 热门城市请求参数
     *
     * @return JsonObject
     */
    public JSONObject getHotCity() throws JSONException {
        JSONObject body = new JSONObject();
        // The count is fixed at 10.
        body.put("number", 10);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    // 获取所有城市请求参数
    public JSONObject getCountryAndCity(boolean flag) throws JSONException {
        JSONObject body = new JSONObject();
        // The flag is passed through under "existsFilterFlag", with no authToken.
        body.put("existsFilterFlag", flag);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 获取收藏路线参数
     *
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getCollectionParams(int currentpage, int pageSize) throws JSONException {
        getAutoToken();
        body.put("pageNumber", currentpage);
        body.put("pageSize", pageSize);
        // objectType is fixed at 9, the same value getCollectionRouteParams sends.
        body.put("objectType", 9);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    //获取我的可能客源
    public JSONObject getPossibleCustomerParams(int currentpage, int pageSize) throws JSONException {
        getAutoToken();
        // The page key here is "pageNo", while getPossibleCustomerParamsScreen sends "pageNumber".
        // The keyword is always empty, and category is 1.
        body.put("pageNo", currentpage);
        body.put("pageSize", pageSize);
        body.put("keyword", "");
        body.put("category", 1);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 预订单查询
     *
     * @param name     名称
     * @param pageNum  页数
     * @param pageSize 每页条数
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getSearchReservationForm(String name, int pageNum, int pageSize) throws JSONException {
        getAutoToken();
        // The caller chooses the page size; the name is the search keyword.
        body.put("pageNumber", pageNum);
        body.put("pageSize", pageSize);
        body.put("keyword", name);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 粗略查询
     *
     * @param name 名称
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getSearchCustomer(String name) throws JSONException {
        getAutoToken();
        // Every paging, category, filter and order field is an empty string, so only the keyword
        // carries a value.
        body.put("pageNo", "");
        body.put("pageSize", "");
        body.put("keyword", name);
        body.put("category", "");
        JSONObject filters = new JSONObject();
        filters.put("destContinent", "");
        filters.put("destCountry", "");
        filters.put("destCity", "");
        filters.put("gender", "");
        filters.put("touristGrade", "");
        JSONObject orderMap = new JSONObject();
        orderMap.put("maxPlanStartDate", "");
        body.put("filters", filters);
        body.put("orderMap", orderMap);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 批量检查到达目的地或者供应商的key是否合法
     *
     * @param name 搜索关键字
     * @return JsonObject
     */
    public JSONObject getSearchDestinationAndSupplier(String name) throws JSONException {
        getAutoToken();
        body.put("keywords", name);
        // Results are capped by sending maxCount 20; the keyword goes under the plural "keywords".
        body.put("maxCount", 20);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 筛选我的可能客源
     *
     * @param pageNo           pageNo
     * @param pageSize         pageSize
     * @param destContinent    destContinent
     * @param destCountry      destCountry
     * @param destCity         destCity
     * @param gender           gender
     * @param touristGrade     touristGrade
     * @param maxPlanStartDate maxPlanStartDate
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getPossibleCustomerParamsScreen(int pageNo, int pageSize, String destContinent,
                                                      String destCountry, String destCity, int gender, int touristGrade, String
                                                              maxPlanStartDate) throws JSONException {
        getAutoToken();
        // This builder matches getVipCustomerParamsScreen except that category is 1 here and 2
        // there. Each filter and the date order are sent as given.
        body.put("pageNumber", pageNo);
        body.put("pageSize", pageSize);
        body.put("keyword", "");
        body.put("category", 1);
        JSONObject filters = new JSONObject();
        filters.put("destContinent", destContinent);
        filters.put("destCountry", destCountry);
        filters.put("destCity", destCity);
        filters.put("gender", gender);
        filters.put("touristGrade", touristGrade);
        JSONObject orderMap = new JSONObject();
        orderMap.put("maxPlanStartDate", maxPlanStartDate);
        body.put("filters", filters);
        body.put("orderMap", orderMap);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 筛选vip客源
     *
     * @param pageNo           pageNo
     * @param pageSize         pageSize
     * @param destContinent    destContinent
     * @param destCountry      destCountry
     * @param destCity         destCity
     * @param gender           gender
     * @param touristGrade     touristGrade
     * @param maxPlanStartDate maxPlanStartDate
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getVipCustomerParamsScreen(int pageNo, int pageSize, String destContinent,
                                                 String destCountry, String destCity, int gender, int touristGrade, String
                                                         maxPlanStartDate) throws JSONException {
        getAutoToken();
        // Filters and order are built exactly as in getPossibleCustomerParamsScreen; only category
        // differs.
        body.put("pageNumber", pageNo);
        body.put("pageSize", pageSize);
        body.put("keyword", "");
        body.put("category", 2);
        JSONObject filters = new JSONObject();
        filters.put("destContinent", destContinent);
        filters.put("destCountry", destCountry);
        filters.put("destCity", destCity);
        filters.put("gender", gender);
        filters.put("touristGrade", touristGrade);
        JSONObject orderMap = new JSONObject();
        orderMap.put("maxPlanStartDate", maxPlanStartDate);
        body.put("filters", filters);
        body.put("orderMap", orderMap);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * vip客源
     *
     * @param currentPage pageNo
     * @param pageSize    size
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getVipCustomerParams(int currentPage, int pageSize) throws JSONException {
        getAutoToken();
        // Like getPossibleCustomerParams, it uses "pageNo", but category is 2.
        body.put("pageNo", currentPage);
        body.put("pageSize", pageSize);
        body.put("keyword", "");
        body.put("category", 2);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取个人信息
     *
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getProfileParams() throws JSONException {
        getAutoToken();
        // The body holds only the authToken.
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 修改个人头像信息
     *
     * @param headId headId
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getUploadHeadParams(String headId) throws JSONException {
        getAutoToken();
        // The head id is sent as "logoImageId".
        body.put("logoImageId", headId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    public JSONObject getSignOut(String sitetype, String id) throws JSONException {
        getAutoToken();
        // sitetype is sent as "clientId" and id as "customId".
        body.put("clientId", sitetype);
        body.put("customId", id);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 社长统计数据
     *
     * @param agencyId  社ID
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getWorkStatistics(int agencyId, String startTime, String endTime) throws JSONException {
        getAutoToken();
        // Adds the agency id and the date range as given; their format is not checked here.
        body.put("travelagencyId", agencyId);
        body.put("startDate", startTime);
        body.put("endDate", endTime);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 修改分配员工身份
     *
     * @param staffId             员工ID
     * @param travelagencyId      社ID
     * @param travelagencyStoreId 门店Id
     * @param realName            用户姓名
     * @param flag                分配者身份
     * @param phone               手机号
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getReviseRole(String staffId, int travelagencyId, int travelagencyStoreId, String realName, int flag, String
            phone) throws JSONException {
        getAutoToken();
        // staffId is sent as "userId", flag as "roleId" and phone as "mobile".
        body.put("userId", staffId);
        body.put("travelagencyId", travelagencyId);
        body.put("travelagencyStoreId", travelagencyStoreId);
        body.put("realName", realName);
        body.put("mobile", phone);
        body.put("roleId", flag);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 社长查看店长列表
     *
     * @param storeId   门店ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return JSONObejct
     * @throws JSONException
     */
    public JSONObject getWorkPersonStatistics(int storeId, String startTime, String endTime) throws JSONException {
        getAutoToken();
        // Sends the store id and date range under the same date keys as getWorkStatistics.
        body.put("travelagencyStoreId", storeId);
        body.put("startDate", startTime);
        body.put("endDate", endTime);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取无障碍线路的详细信息
     *
     * @param productNo 产品Id
     * @return JSONOBject
     * @throws JSONException
     */
    public JSONObject getUnobstructed(String productNo) throws JSONException {
        getAutoToken();
        // Adds the product number to the auth-only body.
        body.put("productNo", productNo);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取线路详情的请求参数
     *
     * @param productNo  产品Id
     * @param objectType
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getRouteDetail(String productNo, int objectType) throws JSONException {
        getAutoToken();
        // The product number goes under "objectId" along with the caller's objectType.
        body.put("objectId", productNo);
        body.put("objectType", objectType);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取排期详情请求参数
     *
     * @param scheduleNo scheduleNo
     * @return JsonObejct
     * @throws JSONException
     */
    public JSONObject getSchedulDetail(String scheduleNo) throws JSONException {
        getAutoToken();
        // The argument is sent under "productNo".
        body.put("productNo", scheduleNo);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 路线收藏请求参数
     *
     * @param productNo 排期Id
     * @param actionFlag
     * @return JsonOBject
     * @throws JSONException
     */
    public JSONObject getCollectionRouteParams(String productNo, int actionFlag) throws JSONException {
        getAutoToken();
        // objectType is fixed at 9 and the action flag is passed through, so this and
        // getCollectionParams address the same object type.
        body.put("objectId", productNo);
        body.put("actionFlag", actionFlag);
        body.put("objectType", 9);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取供应商列表
     *
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getSupplierList() throws JSONException {
        getAutoToken();
        // The body holds only the authToken.
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取筛选后的线路数据
     *
     * @param cities
     * @param selectCountry
     * @param pageNumber
     * @return JsonObejcet
     */
    public JSONObject getFilterRouteParams(List<Continent.City> cities, List<Continent.Country> selectCountry, int pageNumber, List<String> fromWhere,
                                           List<String> day, int min, int max, List<String> where, List<RouteFilterBean.OrderList> orderLists, String startDate,
                                           String endDate, int categor, int id) throws
            JSONException {
        // getCountry and getCity return null for a null or empty list. The checks below compare
        // the serialised text with "null" and send an empty array in that case. Otherwise the
        // names are parsed back into arrays.
        String coun = GsonHelper.toJson(getCountry(selectCountry));
        String gsonCity = GsonHelper.toJson(getCity(cities));
        getAutoToken();
        body.put("destContinent", "");
        // Example: with no countries selected, getCountry gives null, the text equals "null", and
        // destCountry becomes [].
        if ("null".equals(coun) || "全部".equals(coun)) {
            body.put("destCountry", new JSONArray());
        } else {
            body.put("destCountry", new JSONArray(coun));
        }
        body.put("keyword", "");
        if ("null".equals(gsonCity)) {
            body.put("destCity", new JSONArray());
        } else {
            body.put("destCity", new JSONArray(gsonCity));
        }
        body.put("pageSize", Constants.PAGESIZE);
        body.put("pageNumber", pageNumber);
        body.put("minDepartDate", startDate);
        body.put("maxDepartDate", endDate);
        JSONObject filters = new JSONObject();
        // Only the first element is tested for "全部". ["全部","上海"] sends [], ["上海","全部"] sends both
        // names, and an empty list goes through the else branch as its serialised empty array.
        if (fromWhere == null || (fromWhere.size() != 0 && fromWhere.get(0).equals("全部"))) {
            filters.put("departCity", new JSONArray());
        } else {
            filters.put("departCity", new JSONArray(GsonHelper.toJson(fromWhere)));
        }
        // The price range always goes as a two-element array in min, max order; min 0 and max 5000
        // give [0,5000].
        int[] ints = {min, max};
        filters.put("marketPrice", new JSONArray(GsonHelper.toJson(ints)));
        // A null list becomes an empty array, while a non-null list is sent as it is, with no "全部"
        // check.
        if (where != null) {
            filters.put("viewNameList", new JSONArray(GsonHelper.toJson(where)));
        } else {
            filters.put("viewNameList", new JSONArray());
        }

        // travelDays follows the same first-element rule as departCity.
        if (day == null || (day.size() != 0 && day.get(0).equals("全部"))) {
            filters.put("travelDays", new JSONArray());
        } else {
            filters.put("travelDays", new JSONArray(GsonHelper.toJson(day)));
        }

        body.put("filters", filters);
        JSONObject orderMap = new JSONObject();
        // Each entry adds its key and value to orderMap. When two entries share a key, the later
        // value replaces the earlier one, so [price:asc, price:desc] sends price:desc.
        if (orderLists != null && orderLists.size() > 0) {
            for (int i = 0; i < orderLists.size(); i++) {
                orderMap.put(orderLists.get(i).getOrderKey(), orderLists.get(i).getOrderVal());
            }
        }
        body.put("orderMap", orderMap);
        body.put("category", categor);
        // The wholesale agency id is a single int here, whereas getFilterRouteSelect sends a list.
        body.put("wholesaleTravelagencyId", id);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 筛选我的定制路线。
     *
     * @param serviceType             needDataFlag
     * @param mainSearchKey           mainSearchKey
     * @param cities                  destCity
     * @param selectCountry           destCountry
     * @param pageNumber              pageNumber
     * @param fromWhere               departCity
     * @param day                     travelDays
     * @param min                     minPrice
     * @param max                     maxPrice
     * @param where                   viewNameList
     * @param orderLists              orderMap
     * @param startDate               minDepartDate
     * @param endDate                 maxDepartDate
     * @param wholesaleTravelagencyId wholesaleTravelagencyId
     * @param filterCategoryList
     * @param arriveCodeList
     * @param includeCityList
     */
    public JSONObject getFilterRouteSelect(boolean serviceType, String mainSearchKey, List<Continent.City> cities, List<Continent.Country> selectCountry,
                                           int pageNumber, List<String> fromWhere, List<String> day, int min, int max, List<String> where, List<RouteFilterBean.OrderList> orderLists,
                                           String startDate, String endDate, List<Integer> wholesaleTravelagencyId, List<Integer> filterCategoryList,
                                           List<String> arriveCodeList, List<String> includeCityList) throws JSONException {
        getAutoToken();
        // The boolean is sent as "needDataFlag", and mainSearchKey also decides the extra key
        // added near the end.
        body.put("needDataFlag", serviceType);
        body.put("mainSearchKey", mainSearchKey);

        body.put("destContinent", "");
        // Unlike getFilterRouteParams, an empty country or city selection leaves destCountry or
        // destCity out entirely instead of sending an empty array.
        if (selectCountry != null && selectCountry.size() > 0) {
            body.put("destCountry", new JSONArray(GsonHelper.toJson(getCountry(selectCountry))));
        }
        if (cities != null && cities.size() > 0) {
            body.put("destCity", new JSONArray(GsonHelper.toJson(getCity(cities))));
        }
        body.put("minDepartDate", startDate);
        body.put("maxDepartDate", endDate);
        body.put("keyword", "");
        JSONObject filters = new JSONObject();
        // departCity keeps the first-element "全部" rule from getFilterRouteParams.
        if (fromWhere == null || (fromWhere.size() != 0 && fromWhere.get(0).equals("全部"))) {
            filters.put("departCity", new JSONArray());
        } else {
            filters.put("departCity", new JSONArray(GsonHelper.toJson(fromWhere)));
        }
        int[] ints = {min, max};
        filters.put("marketPrice", new JSONArray(GsonHelper.toJson(ints)));
        if (where != null) {
            filters.put("viewNameList", new JSONArray(GsonHelper.toJson(where)));
        } else {
            filters.put("viewNameList", new JSONArray());
        }

        // Here travelDays is emptied only for a null or empty list. A leading "全部" is sent through
        // as a value.
        if (day == null || (day.size() == 0)) {
            filters.put("travelDays", new JSONArray());
        } else {
            filters.put("travelDays", new JSONArray(GsonHelper.toJson(day)));
        }
        // Each list filter below becomes an empty array when null or empty, so its key is always
        // present.
        if (wholesaleTravelagencyId == null || wholesaleTravelagencyId.size() == 0) {
            filters.put("filterWholesaleTravelagencyIdList", new JSONArray());
        } else {
            filters.put("filterWholesaleTravelagencyIdList", new JSONArray(GsonHelper.toJson(wholesaleTravelagencyId)));
        }
        if (filterCategoryList == null || filterCategoryList.size() == 0) {
            filters.put("filterCategoryList", new JSONArray());
        } else {
            filters.put("filterCategoryList", new JSONArray(GsonHelper.toJson(filterCategoryList)));
        }

        if (arriveCodeList == null || arriveCodeList.size() == 0) {
            filters.put("arriveCodeList", new JSONArray());
        } else {
            filters.put("arriveCodeList", new JSONArray(GsonHelper.toJson(arriveCodeList)));
        }

        if (includeCityList == null || includeCityList.size() == 0) {
            filters.put("includeCityList", new JSONArray());
        } else {
            filters.put("includeCityList", new JSONArray(GsonHelper.toJson(includeCityList)));
        }


        body.put("filters", filters);
        body.put("pageSize", Constants.PAGESIZE);
        body.put("pageNumber", pageNumber);
        body.put("needFilter", true);
        JSONObject orderMap = new JSONObject();
        if (orderLists != null && orderLists.size() > 0) {
            for (int i = 0; i < orderLists.size(); i++) {
                orderMap.put(orderLists.get(i).getOrderKey(), orderLists.get(i).getOrderVal());
            }
        }
        // The extra key depends on mainSearchKey. "category" copies filterCategoryList to a
        // top-level "categoryList", "wholesaleTravelagencyId" copies the id list to a top-level
        // key of that name, and any other value adds neither.
        if ("category".equals(mainSearchKey)) {
            body.put("categoryList", new JSONArray(GsonHelper.toJson(filterCategoryList)));
        } else if ("wholesaleTravelagencyId".equals(mainSearchKey)) {
            body.put("wholesaleTravelagencyId", new JSONArray(GsonHelper.toJson(wholesaleTravelagencyId)));
        }
        body.put("orderMap", orderMap);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 筛选组队路线
     *
     * @param touristName touristName
     * @param currentpage currentpage
     * @param fromWhere   fromWhere
     * @param orderLists  orderLists
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getTeamFilterRouteParams(String touristName, int currentpage, List<String> fromWhere, List<RouteFilterBean.OrderList>
            orderLists) throws JSONException {
        getAutoToken();
        body.put("keyword", touristName);
        body.put("needFilter", true);
        body.put("pageSize", Constants.PAGESIZE);
        body.put("pageNumber", currentpage);

        JSONObject filters = new JSONObject();
        // Only null is mapped to an empty array; a "全部" entry is sent as a city name.
        if (fromWhere == null) {
            filters.put("departCity", new JSONArray());
        } else {
            filters.put("departCity", new JSONArray(GsonHelper.toJson(fromWhere)));
        }

        body.put("filters", filters);
        JSONObject orderMap = new JSONObject();
        // orderMap is filled the same way as in the other route filters.
        if (orderLists != null && orderLists.size() > 0) {
            for (int i = 0; i < orderLists.size(); i++) {
                orderMap.put(orderLists.get(i).getOrderKey(), orderLists.get(i).getOrderVal());
            }
        }

        body.put("orderMap", orderMap);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 删除合作商参数
     *
     * @param workId workerId
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject getDeletPartnerParams(String workId) throws JSONException {
        getAutoToken();
        // The argument goes out under "workerId".
        body.put("workerId", workId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 标记通知已读
     *
     * @param messageId messag_id
     * @return JsonObject
     * @throws JSONException
     */
    public JSONObject messageId(String messageId) throws JSONException {
        getAutoToken();
        // Adds the message id to the auth-only body, the same body getTripNoticeDetail builds.
        body.put("messageId", messageId);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 推荐组队个人
     *
     * @param productNo    productNo
     * @param tuanName     tuanName
     * @param sourceTuanNo sourceTuanNo
     * @param departDate   departDate
     * @return JsonObject
     */
    public JSONObject getPublishParams(String productNo, String tuanName, String sourceTuanNo, String
            departDate) throws
            JSONException {
        getAutoToken();
        // All four values are strings passed through as given; null ones drop their keys.
        body.put("productNo", productNo);
        body.put("tuanName", tuanName);
        body.put("sourceTuanNo", sourceTuanNo);
        body.put("departDate", departDate);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 获取价格日历参数
     *
     * @param scheduleNo scheduleNo
     * @param par        par
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getPriceCalanderParams(String scheduleNo, boolean par) throws JSONException {
        getAutoToken();
        body.put("productNo", scheduleNo);
        // Both date bounds are sent as empty strings, so no date range is given.
        body.put("minDate", "");
        body.put("maxDate", "");
        body.put("isParPrice", par);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 选择房间，或者选择价格
     *
     * @param departDate    departDate
     * @param scheduleNo    scheduleNo
     * @param isRoom        isRoom
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getPriceCalander(String scheduleNo, boolean isRoom, String departDate)
            throws JSONException {
        getAutoToken();
        body.put("productNo", scheduleNo);
        body.put("departDate", departDate);
        // isRoom is sent under "isParPrice", the same key getPriceCalanderParams uses for par.
        body.put("isParPrice", isRoom);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    /**
     * 修改门店地址
     *
     * @param string 街道
     * @param scid   门店ID
     * @param tid    社ID
     * @param flag   flag
     * @return JSONObejct
     * @throws JSONException
     */
    public JSONObject getMidfiyStoreAddressParams(Province
                                                          province, City city, County
                                                          county, int scid, int tid, boolean flag, String string) throws JSONException {
        getAutoToken();
        // The street text and the three area ids form one address object. province, city and
        // county must be non-null, since their getAreaId is called.
        JSONObject item = new JSONObject();
        item.put("address", string);
        item.put("provinceCode", province.getAreaId());
        item.put("districtCode", county.getAreaId());
        item.put("cityCode", city.getAreaId());
        // flag picks the target. true sends the address as the store address with scid, and false
        // sends it as the agency address with tid; only one id is included each time.
        if (flag) {
            body.put("travelagencyStoreBusinessAddress", item);
            body.put("travelAgencyStoreId", scid);
        } else {
            body.put("travelagencyBusinessAddress", item);
            body.put("travelagencyId", tid);
        }

        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 修改个人信息
     *
     * @param realName    realName
     * @param nickName    nickName
     * @param personalSex personalSex
     * @param email       email
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject getMidfiyUserinfoParams(String realName, String nickName, int personalSex, String
            email) throws JSONException {
        getAutoToken();
        // personalSex is sent under "sex"; the other fields go under their own names.
        body.put("realName", realName);
        body.put("nickName", nickName);
        body.put("sex", personalSex);
        body.put("email", email);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    public JSONObject getBuildCodeParams(String scheduleNo, int objectType, int userType) throws JSONException {
        getAutoToken();
        // scheduleNo is sent as "objectNo", next to the caller's object and user types.
        body.put("objectNo", scheduleNo);
        body.put("objectType", objectType);
        body.put("userType", userType);
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }

    public JSONObject getShopBuildCodeParams() throws JSONException {
        // The body holds only the authToken.
        getAutoToken();
        jsonObject.put("b", body);
        jsonObject.put("c", "swtest");
        return jsonObject;
    }


    /**
     * 获取authToken的参数
     */
    public void getAutoToken() {
        // Always starts a fresh body, discarding anything a previous builder put in the field. A
        // JSONException is printed and swallowed, so callers continue with whatever the body holds
        // at that point.
        try {
            body = new JSONObject();
            // When Constants.AUTH_TOKEN is null or empty, it is read from the store and cached
            // back into Constants. A null result leaves "authToken" out of the body. This fallback
            // needs an instance from the no-argument constructor, since only that one opens
            // shareDB.
            if (TextUtils.isEmpty(Constants.AUTH_TOKEN)) {
                Constants.AUTH_TOKEN = shareDB.getAuthToken();
                body.put("authToken", Constants.AUTH_TOKEN);
            } else {
                body.put("authToken", Constants.AUTH_TOKEN);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null, not an empty list, for a null or empty input. Otherwise it maps each city to
     * its name in the same order, so two cities named 巴黎 and 罗马 give ["巴黎","罗马"].
     */
    private List<String> getCity(List<Continent.City> cityList) {
        List<String> cities = null;
        if (cityList == null || cityList.size() == 0) {
            return cities;
        } else {
            cities = new ArrayList<>();
            for (int i = 0; i < cityList.size(); i++) {
                cities.add(cityList.get(i).getCityName());
            }
        }
        return cities;
    }

    /**
     * Mirrors getCity for countries: null for a null or empty input, otherwise the country names
     * in input order.
     */
    private List<String> getCountry(List<Continent.Country> countryList) {
        List<String> countries = null;
        if (countryList == null || countryList.size() == 0) {
            return countries;
        } else {
            countries = new ArrayList<>();
            for (int i = 0; i < countryList.size(); i++) {
                countries.add(countryList.get(i).getCountryName());
            }
        }

        return countries;
    }


}
