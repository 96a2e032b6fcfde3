/*
 * Holds one supplier entry as plain fields behind unchecked setter/getter pairs. It has the same
 * fields as SupplierListBean except the country list.
 */
package com.cyrolia.travelagency.bean;

/**
 * 旅行社供应商列表信息
 */
public class SupplierBean {
    /**
     * productCount is a stored int, not counted from any product list here, and reads 0 until set.
     */
    private int productCount;
    private int wholesaleTravelagencyId;
    private String name;
    private String headImageId;
    /**
     * pySCode and pyCode are independent strings; this class derives neither of them from name.
     */
    private String pySCode;
    private String pyCode;
    private String city;


    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
    public int getProductCount() {
        return productCount;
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

}
