/*
 * Holds the int id returned by an upload; no setter or constructor assigns it, so it stays 0
 * unless set reflectively.
 */
package com.cyrolia.travelagency.bean;

/**
 * 上传附件的返回结果:附件id
 */
public class FileUploadBean {

    private int id;

    public int getId() {
        return id;
    }
}
