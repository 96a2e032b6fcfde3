/*
 * Holds search suggestions in two lists: destinations (Dest) and suppliers (Wta). Each entry has a
 * name to show and a product count. A Dest keeps its shown text apart from its value, while a Wta
 * is identified by a numeric id.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * 目的地与供应商的搜索建议
 */
public class DestinationAndSupplierBean {

    private List<Dest> dest;
    private List<Wta> wta;

    public List<Dest> getDest() {
        return dest;
    }

    public List<Wta> getWta() {
        return wta;
    }

    /** 目的地: category 区分城市与国家 */
    public static class Dest {
        /**
         * category tells a city from a country, and the code here does not define its values.
         */
        private String category;
        private String value;
        private String showName;
        /**
         * A count that is never set stays 0.
         */
        private int productCnt;

        public String getCategory() {
            return category;
        }

        public String getValue() {
            return value;
        }

        public String getShowName() {
            return showName;
        }

        public int getProductCnt() {
            return productCnt;
        }
    }

    /** 供应商(批发商) */
    public static class Wta {
        /**
         * Numeric supplier id, separate from the display name.
         */
        private int id;
        private String name;
        private int productCnt;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getProductCnt() {
            return productCnt;
        }
    }
}
