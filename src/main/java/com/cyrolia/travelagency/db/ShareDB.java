/*
 * Typed accessors over a key-value preference store; each getter and setter maps to one fixed
 * string key handled by the parent class in the util package. The one-argument constructor always
 * uses the store name userData, so instances made that way share the same data. The key strings
 * are what gets persisted, so renaming one makes earlier saved values unreachable.
 */
package com.cyrolia.travelagency.db;

import android.content.Context;
import android.text.TextUtils;

/**
 * 用户数据存储: 登录账号、查看价格密码、搜索历史
 */
public class ShareDB extends com.cyrolia.travelagency.util.ShareDB {

    public ShareDB(Context context) {
        this(context, "userData");
    }

    public ShareDB(Context context, String name) {
        super(context, name);
    }

    public String getMobile() {
        return getStringValue("mobile");
    }

    public void setMobile(String mobile) {
        setStringValue("mobile", mobile);
    }

    public String getPwd() {
        return getStringValue("pwd");
    }

    public void setPwd(String pwd) {
        setStringValue("pwd", pwd);
    }

    public String getUserId() {
        return getStringValue("userId");
    }

    public void setUserId(String userId) {
        setStringValue("userId", userId);
    }

    public void setPushFlag(boolean pushFlag) {
        setFlag("pushFlag", pushFlag);
    }

    public String getPricePwd() {
        return getStringValue("pricePwd");
    }

    public void setPricePwd(String pricePwd) {
        setStringValue("pricePwd", pricePwd);
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so a missing key and an empty saved
     * value both count as no password.
     */
    public boolean hasPricePwd() {
        return !TextUtils.isEmpty(getPricePwd());
    }

    /**
     * Reads the key searchTeam, the same key that setSearchTeamHistory writes and
     * clearSearchHistory removes.
     */
    public String getSearchHistory() {
        return getStringValue("searchTeam");
    }

    public void setSearchTeamHistory(String history) {
        setStringValue("searchTeam", history);
    }

    public boolean hasSearchHistory() {
        return !TextUtils.isEmpty(getSearchHistory());
    }

    /**
     * Removes the key rather than writing an empty string; hasSearchHistory returns false either
     * way.
     */
    public void clearSearchHistory() {
        remove("searchTeam");
    }

    public String getSearchPartner() {
        return getStringValue("searchPartner");
    }

    public void setSearchPartner(String history) {
        setStringValue("searchPartner", history);
    }

    public boolean hasSearchPartnerHistory() {
        return !TextUtils.isEmpty(getSearchPartner());
    }

    public void clearSearchPartnerHistory() {
        remove("searchPartner");
    }

    /**
     * Reads the same searchPartner key as hasSearchPartnerHistory, so the two always agree.
     */
    public boolean hasSearchRecommendHistory() {
        return hasSearchPartnerHistory();
    }
}
