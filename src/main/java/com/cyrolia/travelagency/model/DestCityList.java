/*
 * Serializable holder for one destination city name, readable only through its getter.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 团的目的地城市 (tuan/tuaninfo/1.0 的 destCityList)
 */
public class DestCityList implements Serializable {

    private String city;

    public String getCity() {
        return city;
    }
}
