package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 游客证件档案；liveAddress / householdRegisterAddress 为 LiveAddress 的 JSON 字符串
 */
public class Touristdocumentinfo implements Serializable {
    private int id;
    private String touristId;
    private String logoImageId;
    private String mobile;
    private int gender;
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
    private int passportVersion;
    private String passportType;
    private String passportFirstName;
    private String passportLastName;
    private String passportCountry;
    private String passportCountrycode;
    private String passportSignDate;
    private String passportSignAddress;
    private String passportExpDate;
    private String createTime;
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTouristId() {
        return touristId;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }

    public String getLogoImageId() {
        return logoImageId;
    }

    public void setLogoImageId(String logoImageId) {
        this.logoImageId = logoImageId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthAddress() {
        return birthAddress;
    }

    public void setBirthAddress(String birthAddress) {
        this.birthAddress = birthAddress;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public String getHouseholdRegisterAddress() {
        return householdRegisterAddress;
    }

    public void setHouseholdRegisterAddress(String householdRegisterAddress) {
        this.householdRegisterAddress = householdRegisterAddress;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIdcardName() {
        return idcardName;
    }

    public void setIdcardName(String idcardName) {
        this.idcardName = idcardName;
    }

    public String getIdcardExpDate() {
        return idcardExpDate;
    }

    public void setIdcardExpDate(String idcardExpDate) {
        this.idcardExpDate = idcardExpDate;
    }

    public String getIdcardSignAddress() {
        return idcardSignAddress;
    }

    public void setIdcardSignAddress(String idcardSignAddress) {
        this.idcardSignAddress = idcardSignAddress;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public int getPassportVersion() {
        return passportVersion;
    }

    public void setPassportVersion(int passportVersion) {
        this.passportVersion = passportVersion;
    }

    public String getPassportType() {
        return passportType;
    }

    public void setPassportType(String passportType) {
        this.passportType = passportType;
    }

    public String getPassportFirstName() {
        return passportFirstName;
    }

    public void setPassportFirstName(String passportFirstName) {
        this.passportFirstName = passportFirstName;
    }

    public String getPassportLastName() {
        return passportLastName;
    }

    public void setPassportLastName(String passportLastName) {
        this.passportLastName = passportLastName;
    }

    public String getPassportCountry() {
        return passportCountry;
    }

    public void setPassportCountry(String passportCountry) {
        this.passportCountry = passportCountry;
    }

    public String getPassportCountrycode() {
        return passportCountrycode;
    }

    public void setPassportCountrycode(String passportCountrycode) {
        this.passportCountrycode = passportCountrycode;
    }

    public String getPassportSignDate() {
        return passportSignDate;
    }

    public void setPassportSignDate(String passportSignDate) {
        this.passportSignDate = passportSignDate;
    }

    public String getPassportSignAddress() {
        return passportSignAddress;
    }

    public void setPassportSignAddress(String passportSignAddress) {
        this.passportSignAddress = passportSignAddress;
    }

    public String getPassportExpDate() {
        return passportExpDate;
    }

    public void setPassportExpDate(String passportExpDate) {
        this.passportExpDate = passportExpDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
