/*
 * Serializable destination node for one continent. It holds a name, a pinyin string, a selection
 * flag, a list of China cities and a list of countries, and each country has its own cities. City
 * and Country are non-static inner classes, so every instance is bound to an enclosing Continent
 * and must be created through one. Both sort by their first field, so lists of either can be
 * ordered with Collections.sort.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;
import java.util.List;

/**
 * 目的地: 洲下的国家与城市 (worldtreelist 的 continent 项); first 为拼音首字母, 按它排序; City/Country 是内部类 (调用方写 continent.new City())
 */
public class Continent implements Serializable {

    private String continentName;
    private String pinyin;
    private boolean select;
    private List<City> chinaCity;
    private List<Country> countryList;

    public String getContinentName() {
        return continentName;
    }

    public void setContinentName(String continentName) {
        this.continentName = continentName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<City> getChinaCity() {
        return chinaCity;
    }

    public void setChinaCity(List<City> chinaCity) {
        this.chinaCity = chinaCity;
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    /**
     * Being non-static, City holds a reference to its enclosing Continent. Serializing a City
     * therefore writes that Continent too.
     */
    public class City implements Serializable, Comparable<City> {
        private String cityName;
        private String first;
        private boolean selected;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getFirst() {
            return first;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int compareTo(City o) {
            // String.valueOf turns a null first into the text "null", so a missing key does not
            // throw. For example, comparing "B" with null compares "B" with "null".
            return String.valueOf(first).compareTo(String.valueOf(o.first));
        }
    }

    public class Country implements Serializable, Comparable<Country> {
        private String countryName;
        private String first;
        private boolean select;
        private List<City> cityList;

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getFirst() {
            return first;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<City> getCityList() {
            return cityList;
        }

        @Override
        public int compareTo(Country o) {
            // Uses the same null-tolerant ordering by first as City.compareTo.
            return String.valueOf(first).compareTo(String.valueOf(o.first));
        }
    }
}
