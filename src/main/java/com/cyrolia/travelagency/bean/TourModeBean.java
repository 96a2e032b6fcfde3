/*
 * Read-only trip type entry holding a display name, a logo image id and the int productCategory
 * code. It is Serializable, so such entries can be passed in an Intent or Bundle.
 */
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

    public String getLogoImageId() {
        return logoImageId;
    }

    public int getProductCategory() {
        return productCategory;
    }
}
