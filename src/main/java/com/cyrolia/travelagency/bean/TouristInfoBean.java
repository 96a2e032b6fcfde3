/*
 * Read-only tourist details for a booking. gender is a plain int, so any value outside the
 * documented pair is stored as is and must be handled by the reader.
 */
package com.cyrolia.travelagency.bean;

/**
 * 预约单的游客: 头像, 真实姓名, 性别 (0 男 / 1 女), 所在城市
 */
public class TouristInfoBean {
    private String logoImageId;
    private String realname;
    private int gender;
    private String city;

    public String getLogoImageId() {
        return logoImageId;
    }

    public String getRealname() {
        return realname;
    }

    public int getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }
}
