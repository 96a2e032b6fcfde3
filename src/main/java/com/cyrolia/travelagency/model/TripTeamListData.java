/*
 * Holds one trip group record as a mutable bean of plain fields with paired getters and setters
 * and no logic of its own. Every setter stores its argument as given and every getter returns the
 * stored value or reference, so no field is validated, derived or kept in step with another. Only
 * the implicit no-argument constructor exists, so a new instance starts with numbers at 0, the
 * boolean false, and all strings, lists and kvMap null until set.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

public class TripTeamListData {
    /**
     * The int fields default to 0 when never set, so a record whose value was never filled and one
     * set to 0 look the same through the getters.
     */
    private int id;
    private int productId;
    private String productNo;
    private String name;
    private String arriveCode;
    /**
     * arriveCity, arriveCountry and arriveCountryCity are three separate lists; nothing here keeps
     * their lengths or orders aligned, so code that pairs entries by index relies on whoever
     * filled them doing so together.
     */
    private List<String> arriveCity;
    private List<String> arriveCountry;
    private List<String> arriveCountryCity;
    private String departCode;
    private List<String> departCity;
    private List<String> departCountry;
    private List<String> departCountryCity;
    private int category;
    /**
     * travelDays is stored apart from startDate and endDate; the class never computes one from the
     * others, so changing the dates leaves it as it was.
     */
    private int travelDays;
    /**
     * Dates and times in this class are kept as strings, not parsed, so format and ordering
     * checks, such as endDate not falling before startDate, are left to callers.
     */
    private String startDate;
    private String endDate;
    /**
     * Prices are ints, so only whole amounts fit, and any fractional part has to be dropped or
     * scaled before setting.
     */
    private int parPrice;
    private int marketPrice;
    /**
     * surplusNumber is a String while touristNumber is an int, so arithmetic between them needs
     * parsing that this class does not do.
     */
    private String surplusNumber;
    private int travelagencyId;
    /**
     * wholesaleTravelagencyId, its name and its mobile sit beside travelagencyId and are each set
     * independently; none is looked up from an id.
     */
    private int wholesaleTravelagencyId;
    private String wholesaleTravelagencyName;
    private String wholesaleTravelagencyMobile;
    private String leaderId;
    private int touristNumber;
    private String notice;
    private String description;
    /**
     * Flags use three representations here: collectFlag is a String, deleteFlag an int and
     * cooperateFlag a boolean, so each must be compared by its own type.
     */
    private String collectFlag;
    private String publishDate;
    private String updateTime;
    private String sourceTuanNo;
    private String imagePackageId;
    private String serviceNo;
    private String externalUrl;
    private List<String> externalImageId;
    /**
     * kvMap stays null until setKvMap is called, and Kvmap itself carries no data.
     */
    private Kvmap kvMap;
    private String defaultImageId;
    private String localCulture;
    private String safetyInstruction;
    private String chargeInclude;
    private String chargeExclude;
    private String otherComment;
    private String specialContext;
    private int deleteFlag;
    private String expireDate;
    private int viewCnt;
    private boolean cooperateFlag;

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen through
     * this object too; the same holds for every list getter and setter in this class.
     */
    public List<DestCityList> getDestCityList() {
        return destCityList;
    }

    public void setDestCityList(List<DestCityList> destCityList) {
        this.destCityList = destCityList;
    }

    /**
     * destCityList, travelagencyName and score are declared after their accessors; Java lets a
     * field be used anywhere in its class, so the placement has no effect.
     */
    private List<DestCityList> destCityList;

    public String getTravelagencyName() {
        return travelagencyName;
    }

    public void setTravelagencyName(String travelagencyName) {
        this.travelagencyName = travelagencyName;
    }

    private String travelagencyName;

    public List<String> getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(List<String> arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveCode() {
        return arriveCode;
    }

    public void setArriveCode(String arriveCode) {
        this.arriveCode = arriveCode;
    }

    public List<String> getArriveCountry() {
        return arriveCountry;
    }

    public void setArriveCountry(List<String> arriveCountry) {
        this.arriveCountry = arriveCountry;
    }

    public List<String> getArriveCountryCity() {
        return arriveCountryCity;
    }

    public void setArriveCountryCity(List<String> arriveCountryCity) {
        this.arriveCountryCity = arriveCountryCity;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getChargeExclude() {
        return chargeExclude;
    }

    public void setChargeExclude(String chargeExclude) {
        this.chargeExclude = chargeExclude;
    }

    public String getChargeInclude() {
        return chargeInclude;
    }

    public void setChargeInclude(String chargeInclude) {
        this.chargeInclude = chargeInclude;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    /**
     * Named isCooperateFlag rather than getCooperateFlag, following the JavaBeans rule for boolean
     * properties, so bean-based tools see the property as cooperateFlag.
     */
    public boolean isCooperateFlag() {
        return cooperateFlag;
    }

    public void setCooperateFlag(boolean cooperateFlag) {
        this.cooperateFlag = cooperateFlag;
    }

    public String getDefaultImageId() {
        return defaultImageId;
    }

    public void setDefaultImageId(String defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    /**
     * Any int is accepted; no set of allowed deleteFlag values is checked here.
     */
    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public List<String> getDepartCity() {
        return departCity;
    }

    public void setDepartCity(List<String> departCity) {
        this.departCity = departCity;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public List<String> getDepartCountry() {
        return departCountry;
    }

    public void setDepartCountry(List<String> departCountry) {
        this.departCountry = departCountry;
    }

    public List<String> getDepartCountryCity() {
        return departCountryCity;
    }

    public void setDepartCountryCity(List<String> departCountryCity) {
        this.departCountryCity = departCountryCity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public List<String> getExternalImageId() {
        return externalImageId;
    }

    public void setExternalImageId(List<String> externalImageId) {
        this.externalImageId = externalImageId;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePackageId() {
        return imagePackageId;
    }

    public void setImagePackageId(String imagePackageId) {
        this.imagePackageId = imagePackageId;
    }

    public Kvmap getKvMap() {
        return kvMap;
    }

    public void setKvMap(Kvmap kvMap) {
        this.kvMap = kvMap;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLocalCulture() {
        return localCulture;
    }

    public void setLocalCulture(String localCulture) {
        this.localCulture = localCulture;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOtherComment() {
        return otherComment;
    }

    public void setOtherComment(String otherComment) {
        this.otherComment = otherComment;
    }

    public int getParPrice() {
        return parPrice;
    }

    public void setParPrice(int parPrice) {
        this.parPrice = parPrice;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getSafetyInstruction() {
        return safetyInstruction;
    }

    public void setSafetyInstruction(String safetyInstruction) {
        this.safetyInstruction = safetyInstruction;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getSourceTuanNo() {
        return sourceTuanNo;
    }

    public void setSourceTuanNo(String sourceTuanNo) {
        this.sourceTuanNo = sourceTuanNo;
    }

    public String getSpecialContext() {
        return specialContext;
    }

    public void setSpecialContext(String specialContext) {
        this.specialContext = specialContext;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSurplusNumber() {
        return surplusNumber;
    }

    public void setSurplusNumber(String surplusNumber) {
        this.surplusNumber = surplusNumber;
    }

    public int getTouristNumber() {
        return touristNumber;
    }

    public void setTouristNumber(int touristNumber) {
        this.touristNumber = touristNumber;
    }

    public int getTravelDays() {
        return travelDays;
    }

    public void setTravelDays(int travelDays) {
        this.travelDays = travelDays;
    }

    public int getTravelagencyId() {
        return travelagencyId;
    }

    public void setTravelagencyId(int travelagencyId) {
        this.travelagencyId = travelagencyId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public int getWholesaleTravelagencyId() {
        return wholesaleTravelagencyId;
    }

    public void setWholesaleTravelagencyId(int wholesaleTravelagencyId) {
        this.wholesaleTravelagencyId = wholesaleTravelagencyId;
    }

    public String getWholesaleTravelagencyName() {
        return wholesaleTravelagencyName;
    }

    public void setWholesaleTravelagencyName(String wholesaleTravelagencyName) {
        this.wholesaleTravelagencyName = wholesaleTravelagencyName;
    }

    public String getWholesaleTravelagencyMobile() {
        return wholesaleTravelagencyMobile;
    }

    public void setWholesaleTravelagencyMobile(String wholesaleTravelagencyMobile) {
        this.wholesaleTravelagencyMobile = wholesaleTravelagencyMobile;
    }



    /**
     * Defaults to 0 until setScore is called; no other method here changes it.
     */
    private int score;

    /**
     * Kvmap is a non-static inner class with no members, so an instance can only be made through
     * an enclosing TripTeamListData, as outer.new Kvmap(), and it holds nothing but its hidden
     * link to that outer object.
     */
    public class Kvmap{

    }
}
