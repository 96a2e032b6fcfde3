/*
 * Carries a flag plus tourist and wish ids through plain setters and getters; flag reads 0 and the
 * ids null until set.
 */
package com.cyrolia.travelagency.bean;

public class RecommendParameterBean {
    private int flag;
    private String touristId;
    private String wishId;

    public String getTouristId() {
        return touristId;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }

    public String getWishId() {
        return wishId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
