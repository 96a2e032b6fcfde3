/*
 * A city name with the agencies listed for it. Travellist is a static nested class, so entries can
 * be built without a SearchAgencyData.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

/**
 * 城市及其合作旅行社
 */
public class SearchAgencyData {

    private String cityName;
    private List<Travellist> travelList;

    public String getCityName() {
        return cityName;
    }

    public List<Travellist> getTravelList() {
        return travelList;
    }

    public static class Travellist {
        /**
         * The numeric id keeps two agencies with the same name distinct.
         */
        private int id;
        private String name;
        private String firstpy; // 拼音首字母(大写)
        private String pyCode;  // 全拼, 用于排序

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFirstpy() {
            return firstpy;
        }

        public String getPyCode() {
            return pyCode;
        }
    }
}
