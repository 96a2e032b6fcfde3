/*
 * Serializable holder for a single country name with a getter and a setter; nothing else is
 * stored.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 热门国家 (knowledgebase/gethotcountry/1.0)
 */
public class Country implements Serializable {

    private String countryName;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
