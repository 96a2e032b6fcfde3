/*
 * Read-only list of recommended items grouped by city. The outer list holds one
 * ProductDetailItemCityList per city, and each of those holds its own ItemList entries with name,
 * country, description and image id.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * 自由行的推荐项目, 按城市分组
 */
public class RecommendProjectBean {

    private List<ProductDetailItemCityList> productDetailItemCityList;

    public List<ProductDetailItemCityList> getProductDetailItemCityList() {
        return productDetailItemCityList;
    }

    /**
     * 一个城市的推荐项目。
     */
    public class ProductDetailItemCityList {
        /**
         * These inner classes are not static, so each instance carries a reference to an enclosing
         * RecommendProjectBean and cannot be created with new without one.
         */
        private String city;
        private List<ItemList> itemList;

        public String getCity() {
            return city;
        }

        public List<ItemList> getItemList() {
            return itemList;
        }

    }

    /**
     * 一个推荐项目。
     */
    public class ItemList {
        private String name;
        /**
         * country is stored per item, so items under one city entry are not forced to share a
         * country.
         */
        private String country;
        private String description;
        private String defaultImageId;

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public String getDescription() {
            return description;
        }

        public String getDefaultImageId() {
            return defaultImageId;
        }
    }
}
