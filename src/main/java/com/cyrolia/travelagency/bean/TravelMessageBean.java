/*
 * Holds one tourist's travel record as nine independent fields with plain getters and setters and
 * no other logic. Values are stored and returned exactly as passed, and unset Strings read as
 * null.
 */
package com.cyrolia.travelagency.bean;

public class TravelMessageBean {
    private String touristName;
    private String touristLogoImageId;
    private String arriveCountry;
    /**
     * serviceStartDate and touristJoinDate are unparsed Strings, so no ordering between them is
     * enforced and their format is whatever the caller supplies.
     */
    private String serviceStartDate;
    private String touristId;
    /**
     * touristSex is a raw int with no range check. An unset value reads as 0, the same as a caller
     * that explicitly stores 0.
     */
    private int touristSex;
    private String serviceNo;
    private String serviceName;
    private String touristJoinDate;

    public void setTouristName(String touristName) {
        this.touristName = touristName;
    }

    public void setTouristLogoImageId(String touristLogoImageId) {
        this.touristLogoImageId = touristLogoImageId;
    }

    public void setArriveCountry(String arriveCountry) {
        this.arriveCountry = arriveCountry;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }

    public void setTouristSex(int touristSex) {
        this.touristSex = touristSex;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTouristJoinDate(String touristJoinDate) {
        this.touristJoinDate = touristJoinDate;
    }

    /**
     * Getters can be called before any setter and then return null, or 0 for touristSex.
     */
    public String getTouristName() {
        return touristName;
    }

    public String getTouristLogoImageId() {
        return touristLogoImageId;
    }

    public String getArriveCountry() {
        return arriveCountry;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public String getTouristId() {
        return touristId;
    }

    public int getTouristSex() {
        return touristSex;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTouristJoinDate() {
        return touristJoinDate;
    }
}
