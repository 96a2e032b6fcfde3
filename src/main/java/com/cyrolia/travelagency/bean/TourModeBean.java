package com.cyrolia.travelagency.bean;

import java.io.Serializable;

/**
 * 行程类型 (knowledgebase/getproductcategory/1.0): productCategory 为类型代码
 */
public class TourModeBean implements Serializable {

    private String name;
    private String logoImageId;
    private int productCategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoImageId() {
        return logoImageId;
    }

    public void setLogoImageId(String logoImageId) {
        this.logoImageId = logoImageId;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }
}
