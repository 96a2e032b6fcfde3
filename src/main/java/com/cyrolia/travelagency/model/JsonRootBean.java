/*
 * Generic outer response wrapper: a string code, a message, and a Data<T> whose payload type T is
 * fixed by the caller.
 */
package com.cyrolia.travelagency.model;

/**
 * 接口返回的外层: code、msg 与 data
 */
public class JsonRootBean<T> {

    private String code;

    private String msg;

    private Data<T> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data<T> getData() {
        return data;
    }
}
