package com.cyrolia.travelagency.bean;

import java.io.Serializable;

/**
 * 线路页的目的地大洲 (knowledgebase/getdestcontinent/1.0)
 */
public class ContinentBean implements Serializable {

    private String name;
    private String logoImageId;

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
}
