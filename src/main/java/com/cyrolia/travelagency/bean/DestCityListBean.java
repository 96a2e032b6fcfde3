/*
 * Wraps a single destination city name for a booked route.
 */
package com.cyrolia.travelagency.bean;

/**
 * 预约线路的目的地城市
 */
public class DestCityListBean {
    private String city;

    public String getCity() {
        return city;
    }
}
