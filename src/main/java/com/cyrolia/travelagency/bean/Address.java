/*
 * Holds a business address: province, city and district, each as a name plus a code, and the
 * street line in address. It has getters only, so the values are set through the fields, as
 * reflection-based JSON parsing does. Renaming a field changes which key fills it.
 */
package com.cyrolia.travelagency.bean;

/**
 * 公司或门店的营业地址 (UserInfo 里的 JSON 字符串)
 */
public class Address {

    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String districtName;
    private String districtCode;
    private String address;

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getAddress() {
        return address;
    }
}
