/*
 * Persists lists of beans as JSON strings in a private SharedPreferences file, one entry per tag.
 * Every typed setter funnels into save, which serializes with Gson. Every getter funnels into
 * load, which deserializes with the TypeToken it passes. The setter and getter used for a tag must
 * agree on the element type, since nothing records which type was stored.
 */
package com.cyrolia.travelagency.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrolia.travelagency.bean.CustomerBean;
import com.cyrolia.travelagency.model.BookingForm;
import com.cyrolia.travelagency.bean.DestinationAndSupplierBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 以 JSON 保存列表(搜索历史)
 */
public class ListDataSave {

    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    private <T> void save(String tag, List<T> list) {
        preferences.edit().putString(tag, gson.toJson(list)).apply();
    }

    private <T> List<T> load(String tag, Type type) {
        String json = preferences.getString(tag, null);
        // A missing key, or stored JSON that parses to null, yields a new empty list, so callers
        // never receive null.
        List<T> list = json == null ? null : gson.<List<T>>fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }

    public void setDataList(String tag, List<CustomerBean> list) {
        save(tag, list);
    }

    public List<CustomerBean> getDataList(String tag) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime despite erasure,
        // so Gson builds CustomerBean elements rather than generic maps.
        return load(tag, new TypeToken<List<CustomerBean>>() {
        }.getType());
    }

    public void setDataListForm(String tag, List<BookingForm> list) {
        save(tag, list);
    }

    public List<BookingForm> getDataListForm(String tag) {
        return load(tag, new TypeToken<List<BookingForm>>() {
        }.getType());
    }

    public void setDestinationList(String tag, List<DestinationAndSupplierBean.Dest> list) {
        save(tag, list);
    }

    public List<DestinationAndSupplierBean.Dest> getDestinationList(String tag) {
        return load(tag, new TypeToken<List<DestinationAndSupplierBean.Dest>>() {
        }.getType());
    }

    public void setSupplierList(String tag, List<DestinationAndSupplierBean.Wta> list) {
        save(tag, list);
    }

    public List<DestinationAndSupplierBean.Wta> getSupplierList(String tag) {
        return load(tag, new TypeToken<List<DestinationAndSupplierBean.Wta>>() {
        }.getType());
    }

    public void clearDatas() {
        // Clears every tag in this preference file, not just one list; apply writes in the
        // background.
        preferences.edit().clear().apply();
    }
}
