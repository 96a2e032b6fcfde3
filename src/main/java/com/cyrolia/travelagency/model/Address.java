/*
 * Serializable holder for a place, stored as a text address plus latitude and longitude. The
 * accessors only store and return the fields.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 集合或通知的地点: 地址与经纬度
 */
public class Address implements Serializable {

    private String address;
    /**
     * Latitude and longitude are strings, so any numeric parsing is up to the caller.
     */
    private String lat;
    private String lon;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
