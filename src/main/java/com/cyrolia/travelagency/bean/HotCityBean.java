/*
 * Wraps a single city name, readable only through getCity.
 */
package com.cyrolia.travelagency.bean;

/**
 * 国内热门城市(knowledgebase/gethotcitybyinside/1.0)
 */
public class HotCityBean {

    private String city;

    public String getCity() {
        return city;
    }
}
