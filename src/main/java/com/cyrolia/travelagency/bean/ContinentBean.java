/*
 * Carries a continent's display name and logo image id for the route page. It is read-only and
 * Serializable.
 */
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

    public String getLogoImageId() {
        return logoImageId;
    }
}
