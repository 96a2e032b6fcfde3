/*
 * Wraps one shared Gson instance that turns response text into JsonRootBean objects and turns
 * objects into JSON text.
 */
package com.cyrolia.travelagency.net;

import com.google.gson.Gson;
import com.cyrolia.travelagency.model.JsonRootBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonHelper {

    private static Gson gson = new Gson();

    /**
     * 解析Json数据
     *
     * @param data
     * @param clzz
     * @return
     */
    public static JsonRootBean fromJson(String data, Class clzz) {
        // Builds the type JsonRootBean<clzz>, so Gson fills the fields typed by JsonRootBean's
        // type variable with clzz objects rather than generic maps.
        Type objectType = type(JsonRootBean.class, clzz);
        JsonRootBean r = gson.fromJson(data, objectType);
        return r;
    }

    /**
     * The caller supplies the full generic type, for example one built for a list payload, and
     * Gson uses it unchanged.
     */
    public static JsonRootBean fromJsonList(String data, Type data_type) {
        JsonRootBean r = gson.fromJson(data, data_type);
        return r;
    }

    static ParameterizedType type(final Class raw, final Type... args) {

        // A minimal ParameterizedType with no owner type, which is enough for Gson to resolve the
        // type arguments.
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * 生成Json数据
     *
     * @param t
     * @param <T>
     * @return
     */
    public static <T> String toJson(T t) {
        return gson.toJson(t);
    }

}
