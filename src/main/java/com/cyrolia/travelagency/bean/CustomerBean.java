/*
 * Data holder for one customer's details. Identifiers such as the tourist, agency and store ids
 * are kept as Strings; flags, gender, grade and recommendation counts are ints; plan dates are
 * unparsed Strings; and arrival and focus places are held in string lists. Every accessor reads or
 * writes its field directly with no validation. Unset fields stay null or 0.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * 我的客户详情数据
 */
public class CustomerBean {

    private String city;
    /**
     * This flag, gender, touristFlag and touristGrade are ints with no range check here, and unset
     * values read as 0.
     */
    private int flag;

    /**
     * Flat lists of single strings, unlike the nested focus lists below, whose entries are lists
     * themselves.
     */
    private List<String> arriveCountryKvList;
    private List<String> arriveIncludeCityKvList;

    private int gender;
    private String heart;
    private String logoImageId;
    /**
     * Both plan dates are unparsed Strings, so ordering or comparing them is up to the caller.
     */
    private String maxPlanEndDate;
    private String maxPlanStartDate;
    private String nickname;
    private String realname;
    private int recommendAllCount;
    private int recommendWorkerCount;
    private int touristFlag;
    private int touristGrade;
    /**
     * Held as a String, just as travelagencyId is here; BrowsingRecordBean keeps its
     * travelagencyId as an int, so comparing the two needs a conversion.
     */
    private String touristId;
    private String travelagencyId;
    private String touristRemarkName;
    private String travelagencyStoreId;


    /**
     * Independent of focusCountryList; setting one never updates the other, so they can disagree.
     */
    private String  focusCountry;
    /**
     * Each element is itself a list of strings, and this bean places no rule on how long the inner
     * lists are.
     */
    private List<List<String>> focusCountryList;
    private List<List<String>> focusCityList;


    public String getFocusCountry() {
        return focusCountry;
    }

    public void setFocusCountry(String focusCountry) {
        this.focusCountry = focusCountry;
    }
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Returns the outer list itself, so changes made through it alter this bean's data.
     */
    public List<List<String>> getFocusCountryList() {
        return focusCountryList;
    }

    public void setFocusCountryList(List<List<String>> focusCountryList) {
        this.focusCountryList = focusCountryList;
    }

    public List<String> getArriveCountryKvList() {
        return arriveCountryKvList;
    }

    public void setArriveCountryKvList(List<String> arriveCountryKvList) {
        this.arriveCountryKvList = arriveCountryKvList;
    }

    public List<String> getArriveIncludeCityKvList() {
        return arriveIncludeCityKvList;
    }

    public void setArriveIncludeCityKvList(List<String> arriveIncludeCityKvList) {
        this.arriveIncludeCityKvList = arriveIncludeCityKvList;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<List<String>> getFocusCityList() {
        return focusCityList;
    }

    public void setFocusCityList(List<List<String>> focusCityList) {
        this.focusCityList = focusCityList;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getLogoImageId() {
        return logoImageId;
    }

    public void setLogoImageId(String logoImageId) {
        this.logoImageId = logoImageId;
    }

    public String getMaxPlanEndDate() {
        return maxPlanEndDate;
    }

    public void setMaxPlanEndDate(String maxPlanEndDate) {
        this.maxPlanEndDate = maxPlanEndDate;
    }

    public String getMaxPlanStartDate() {
        return maxPlanStartDate;
    }

    public void setMaxPlanStartDate(String maxPlanStartDate) {
        this.maxPlanStartDate = maxPlanStartDate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getRecommendAllCount() {
        return recommendAllCount;
    }

    public void setRecommendAllCount(int recommendAllCount) {
        this.recommendAllCount = recommendAllCount;
    }

    public int getRecommendWorkerCount() {
        return recommendWorkerCount;
    }

    public void setRecommendWorkerCount(int recommendWorkerCount) {
        this.recommendWorkerCount = recommendWorkerCount;
    }

    public int getTouristFlag() {
        return touristFlag;
    }

    public void setTouristFlag(int touristFlag) {
        this.touristFlag = touristFlag;
    }

    public int getTouristGrade() {
        return touristGrade;
    }

    public void setTouristGrade(int touristGrade) {
        this.touristGrade = touristGrade;
    }

    public String getTouristId() {
        return touristId;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }

    public String getTouristRemarkName() {
        return touristRemarkName;
    }

    public void setTouristRemarkName(String touristRemarkName) {
        this.touristRemarkName = touristRemarkName;
    }

    public String getTravelagencyId() {
        return travelagencyId;
    }

    public void setTravelagencyId(String travelagencyId) {
        this.travelagencyId = travelagencyId;
    }

    public String getTravelagencyStoreId() {
        return travelagencyStoreId;
    }

    public void setTravelagencyStoreId(String travelagencyStoreId) {
        this.travelagencyStoreId = travelagencyStoreId;
    }
}
