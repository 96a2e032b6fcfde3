/*
 * Serializable, read-only record of a tourist's identity papers: contact data, birth details, two
 * addresses, identity card fields, passport fields and record times. Dates are kept as strings and
 * no field is checked, so formats are whatever the source supplied. The two address fields are
 * held as raw text, and turning them into LiveAddress objects is left to the caller.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 游客证件档案；liveAddress / householdRegisterAddress 为 LiveAddress 的 JSON 字符串
 */
public class Touristdocumentinfo implements Serializable {
    /**
     * A numeric record id, separate from the string touristId below.
     */
    private int id;
    private String touristId;
    private String logoImageId;
    private String mobile;
    private int gender;
    /**
     * This and the other dates in the class are plain strings, so any date parsing happens outside
     * it.
     */
    private String birthday;
    private String birthAddress;
    private String nationality;
    private String liveAddress;
    private String householdRegisterAddress;
    private String idcardNo;
    private String idcardName;
    private String idcardExpDate;
    private String idcardSignAddress;
    private String passportNo;
    /**
     * Stored as an int; this class gives no meaning to its values.
     */
    private int passportVersion;
    private String passportType;
    /**
     * First and last names are kept apart, so the caller chooses the display order.
     */
    private String passportFirstName;
    private String passportLastName;
    private String passportCountry;
    /**
     * The country code is stored separately from the country name in passportCountry.
     */
    private String passportCountrycode;
    private String passportSignDate;
    private String passportSignAddress;
    private String passportExpDate;
    private String createTime;
    private String updateTime;

    public int getId() {
        return id;
    }

    public String getTouristId() {
        return touristId;
    }

    public String getLogoImageId() {
        return logoImageId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthAddress() {
        return birthAddress;
    }

    public String getNationality() {
        return nationality;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getHouseholdRegisterAddress() {
        return householdRegisterAddress;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getIdcardName() {
        return idcardName;
    }

    public String getIdcardExpDate() {
        return idcardExpDate;
    }

    public String getIdcardSignAddress() {
        return idcardSignAddress;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public int getPassportVersion() {
        return passportVersion;
    }

    public String getPassportType() {
        return passportType;
    }

    public String getPassportFirstName() {
        return passportFirstName;
    }

    public String getPassportLastName() {
        return passportLastName;
    }

    public String getPassportCountry() {
        return passportCountry;
    }

    public String getPassportCountrycode() {
        return passportCountrycode;
    }

    public String getPassportSignDate() {
        return passportSignDate;
    }

    public String getPassportSignAddress() {
        return passportSignAddress;
    }

    public String getPassportExpDate() {
        return passportExpDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
