/*
 * Wraps a single tourist id String in a Serializable holder with one getter and setter.
 */
package com.cyrolia.travelagency.bean;

import java.io.Serializable;

public class TouristId implements Serializable {
    String touristId;

    public String getTouristId() {
        return touristId;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }
}
