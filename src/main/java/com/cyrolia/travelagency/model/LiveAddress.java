/*
 * Serializable address in which province, city and district are each held as a code and a name,
 * plus zoneAddress, a street-level address and a combined allAddress. Every field has a plain
 * getter and setter with no checks. Keeping each code consistent with its name, and allAddress in
 * step with the parts, is left to whoever fills the object.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 地址（省、市、区及详细地址），以 JSON 字符串存于游客档案的 liveAddress / householdRegisterAddress
 */
public class LiveAddress implements Serializable {
    /**
     * Each level is stored as both a code and a name, and the setters change only one of the pair.
     * Updating a province therefore means calling both setProvinceCode and setProvinceName.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String zoneAddress;
    private String address;
    /**
     * This value is not derived from the other fields. setAllAddress stores whatever text it is
     * given, so allAddress can differ from the parts if only the parts are changed.
     */
    private String allAddress;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getZoneAddress() {
        return zoneAddress;
    }

    public void setZoneAddress(String zoneAddress) {
        this.zoneAddress = zoneAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllAddress() {
        return allAddress;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }
}
