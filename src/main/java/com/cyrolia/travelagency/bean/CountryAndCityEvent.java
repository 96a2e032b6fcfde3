/*
 * Carries a country list and a city list of Continent types together in one object. The
 * constructor sets both lists, and each can later be replaced through its setter; the lists are
 * stored and returned by reference.
 */
package com.cyrolia.travelagency.bean;

import com.cyrolia.travelagency.model.Continent;

import java.util.List;

public class CountryAndCityEvent {

    private List<Continent.Country> countryList;
    private List<Continent.City> cityList;

    public CountryAndCityEvent(List<Continent.Country> countryList, List<Continent.City> cityList) {
        this.countryList = countryList;
        this.cityList = cityList;
    }

    public List<Continent.Country> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<Continent.Country> countryList) {
        this.countryList = countryList;
    }

    public List<Continent.City> getCityList() {
        return cityList;
    }

    public void setCityList(List<Continent.City> cityList) {
        this.cityList = cityList;
    }
}
