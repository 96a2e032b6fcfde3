/*
 * Wraps one private SharedPreferences file with typed getters and setters, plus named accessors
 * for fixed keys. Reads return "", 0 or false for absent keys, so a stored empty or zero value
 * cannot be told apart from a missing one. Writes use apply, which updates the in-memory values at
 * once and saves to disk in the background.
 */
package com.cyrolia.travelagency.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储(SharedPreferences)
 */
public class ShareDB {

    private SharedPreferences sp;

    public ShareDB(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getIntValue(String key) {
        return sp.getInt(key, 0);
    }

    public void setIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getFlag(String key) {
        return sp.getBoolean(key, false);
    }

    public void setFlag(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Token, auth token and device fields go through getStringValue under the fixed keys shown, so
     * an unset token comes back as an empty string, not null.
     */
    public String getToken() {
        return getStringValue("token");
    }

    public String getAuthToken() {
        return getStringValue("authToken");
    }

    public String getDeviceid() {
        return getStringValue("deviceId");
    }

    public void setDeviceid(String deviceId) {
        setStringValue("deviceId", deviceId);
    }

    public String getDeviceVersion() {
        return getStringValue("deviceVersion");
    }

    public void setDeviceVersion(String deviceVersion) {
        setStringValue("deviceVersion", deviceVersion);
    }

    public String getAppVersion() {
        return getStringValue("appVersion");
    }

    public void setAppVersion(String appVersion) {
        setStringValue("appVersion", appVersion);
    }
}
