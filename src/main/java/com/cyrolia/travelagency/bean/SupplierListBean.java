/*
 * Supplier entry like SupplierBean plus nested country data, with every field set and read through
 * unchecked accessors. It also declares an inner CountryList class that pairs an int id with a
 * country name.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * 旅行社供应商列表信息
 */
public class SupplierListBean {

    private int productCount;
    private int wholesaleTravelagencyId;
    private String name;
    private String headImageId;
    private String pySCode;
    private String pyCode;
    private String city;
    /**
     * countryList is a list of string lists. This class fixes neither the size nor the order of
     * each inner list, and it stores and returns the outer list by reference.
     */
    private List<List<String>> countryList;

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public List<List<String>> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<List<String>> countryList) {
        this.countryList = countryList;
    }

    public void setWholesaleTravelagencyId(int wholesaleTravelagencyId) {
        this.wholesaleTravelagencyId = wholesaleTravelagencyId;
    }

    public int getWholesaleTravelagencyId() {
        return wholesaleTravelagencyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHeadImageId(String headImageId) {
        this.headImageId = headImageId;
    }

    public String getHeadImageId() {
        return headImageId;
    }

    public void setPySCode(String pySCode) {
        this.pySCode = pySCode;
    }

    public String getPySCode() {
        return pySCode;
    }

    public void setPyCode(String pyCode) {
        this.pyCode = pyCode;
    }

    public String getPyCode() {
        return pyCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * Inner, non-static class, so creating one needs an existing SupplierListBean, as in bean.new
     * CountryList(). id defaults to 0 and countryName to null.
     */
    public class CountryList {

        private int id;
        private String countryName;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCountryName() {
            return countryName;
        }
    }
}
