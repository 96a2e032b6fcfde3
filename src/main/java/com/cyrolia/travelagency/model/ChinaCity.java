/*
 * Three-level region tree: each province has a name, a code and its cities, and each city has a
 * name, a code and its districts. Nothing in these classes sets the fields, so callers only read
 * them.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

/**
 * 中国省市区 (search/getchinaarea/1.0): 省 -> 市 -> 区, 每级有名称和编码
 */
public class ChinaCity {

    private String name;
    private String code;
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<City> getCityList() {
        return cityList;
    }

    /** 地级市 */
    public static class City {
        private String name;
        private String code;
        /**
         * City and Area are static nested classes, so instances need no enclosing province object.
         */
        private List<Area> districtList;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<Area> getDistrictList() {
            return districtList;
        }
    }

    /** 区县 */
    public static class Area {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
