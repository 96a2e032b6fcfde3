/*
 * Serializable summary of one tourist: ids, names, gender, age, home place, passport, phone and
 * record times. Everything is read-only except checked, the one piece of list state that callers
 * toggle through setChecked.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 游客基本信息（团队游客列表、游客详情 touristInfo）；gender 0 男 1 女，checked 为列表中的勾选状态
 */
public class TeamTouristData implements Serializable {
    private String touristId;
    private String logoImageId;
    private String realname;
    private String nickname;
    /**
     * Stored as an int code; nothing here rejects values outside the two listed in the class
     * comment.
     */
    private int gender;
    private int age;
    private String city;
    private String province;
    private String passport;
    private String mobile;
    /**
     * Times are plain strings, so any parsing or comparison is done by the caller.
     */
    private String createTime;
    private String updateTime;
    /**
     * Starts false on a new object unless the source data sets it, and only setChecked changes it
     * afterwards.
     */
    private boolean checked;

    public String getTouristId() {
        return touristId;
    }

    public String getLogoImageId() {
        return logoImageId;
    }

    public String getRealname() {
        return realname;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getPassport() {
        return passport;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
