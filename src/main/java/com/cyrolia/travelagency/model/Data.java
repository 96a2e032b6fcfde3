/*
 * Generic inner layer of a response: a string code, a string message and a payload whose type T
 * the caller chooses, such as a ResultData page.
 */
package com.cyrolia.travelagency.model;

/**
 * 接口返回的内层: code、resultMsg 与 resultData
 */
public class Data<T> {

    private String code;

    private String resultMsg;

    private T resultData;

    public String getCode() {
        return code;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultData() {
        return resultData;
    }
}
