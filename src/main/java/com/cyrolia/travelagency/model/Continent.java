package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 目的地: 洲下的国家与城市
 */
public class Continent implements Serializable {

    public static class City implements Serializable {
        private String cityName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    public static class Country implements Serializable {
        private String countryName;

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }
    }
}
