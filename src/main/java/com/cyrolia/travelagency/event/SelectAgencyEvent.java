/*
 * Event carrying a picked agency's int id and name; both are set once in the constructor and never
 * changed afterwards.
 */
package com.cyrolia.travelagency.event;

/**
 * 搜索页选中的旅行社
 */
public class SelectAgencyEvent {

    private int agencyId;
    private String agencyName;

    public SelectAgencyEvent(int agencyId, String agencyName) {
        this.agencyId = agencyId;
        this.agencyName = agencyName;
    }

    public int getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }
}
