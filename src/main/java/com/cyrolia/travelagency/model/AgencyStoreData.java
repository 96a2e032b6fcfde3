/*
 * Holds one agency store as an integer identifier and a display name, with plain accessors and no
 * validation. The id reads 0 and the name null until set.
 */
package com.cyrolia.travelagency.model;

public class AgencyStoreData {

    private int travelAgencyStoreUUID;
    private String travelAgencyStoreName;

    public int getTravelAgencyStoreUUID() {
        return travelAgencyStoreUUID;
    }

    public void setTravelAgencyStoreUUID(int travelAgencyStoreUUID) {
        this.travelAgencyStoreUUID = travelAgencyStoreUUID;
    }

    public String getTravelAgencyStoreName() {
        return travelAgencyStoreName;
    }

    public void setTravelAgencyStoreName(String travelAgencyStoreName) {
        this.travelAgencyStoreName = travelAgencyStoreName;
    }
}
