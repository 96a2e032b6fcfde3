/*
 * Holds one travel product listing as a mutable record of 46 fields with getters and setters and
 * no computed values. Departure and arrival are each described by a code String plus three
 * List<String> fields. Prices and counters are ints, and dates are unparsed Strings. List fields
 * are stored by reference: a setter keeps the caller's list and the matching getter returns that
 * same list, so a change made through either side shows up in the bean. Fields start as 0, false
 * or null, and setters may run in any order.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * No constructor, equals or hashCode is declared, so instances are built empty and compared by
 * identity.
 */
public class TravelNotesBean {
    /**
     * arriveCity, arriveCountry and arriveCountryCity are three separate lists. Nothing keeps them
     * the same length or in step, and arriveCode is not derived from any of them.
     */
    private List<String> arriveCity;
    private String arriveCode;
    private List<String> arriveCountry;
    private List<String> arriveCountryCity;
    private int category;
    private String chargeExclude;
    private String chargeInclude;
    /**
     * collectFlag is a String whereas cooperateFlag is a boolean, so an unset collectFlag reads as
     * null while an unset cooperateFlag reads as false.
     */
    private String collectFlag;
    private boolean cooperateFlag;
    private String defaultImageId;
    /**
     * deleteFlag is an int rather than a boolean, so any value can be stored, and the bean itself
     * never hides or filters a record because of it.
     */
    private int deleteFlag;
    /**
     * The departure fields mirror the arrival ones, with the same lack of any link between the
     * three lists and departCode.
     */
    private List<String> departCity;
    private String departCode;
    private List<String> departCountry;
    private List<String> departCountryCity;
    private String description;
    /**
     * startDate, endDate, expireDate and publishDate are Strings. Nothing checks that startDate
     * comes before endDate, or that travelDays matches the span between them.
     */
    private String endDate;
    private String expireDate;
    /**
     * externalImageId is a list and defaultImageId a single String. Neither is checked against the
     * other or against imagePackageId.
     */
    private List<String> externalImageId;
    private String externalUrl;
    private int id;
    private String imagePackageId;
    private int leaderId;
    private String localCulture;
    /**
     * marketPrice and parPrice are whole-number ints with no relation enforced between them. A
     * value such as 1999 is stored and returned unchanged, with no rounding or conversion.
     */
    private int marketPrice;
    private String name;
    private String notice;
    private String otherComment;
    private int parPrice;
    private int productId;
    private String productNo;
    private String publishDate;
    private String safetyInstruction;
    /**
     * score and viewCnt have no range or increment logic here; viewCnt changes only when
     * setViewCnt is called with a new total.
     */
    private int score;
    private String serviceNo;
    private String sourceTuanNo;
    private String specialContext;
    private String startDate;
    /**
     * surplusNumber and touristNumber are independent counters. Setting touristNumber to 30 leaves
     * surplusNumber as it was, and nothing stops surplusNumber going negative or above
     * touristNumber.
     */
    private int surplusNumber;
    private int touristNumber;
    private int travelDays;
    /**
     * travelagencyId and wholesaleTravelagencyId are separate ints, and neither is filled from the
     * other.
     */
    private int travelagencyId;
    private String updateTime;
    private int viewCnt;
    private String wholeTravelgencyName;

    /**
     * This accessor pair sits among the field declarations, which has no effect on behaviour.
     * wholeTravelgencyName is not looked up from wholesaleTravelagencyId; keeping the two in step
     * is up to the caller.
     */
    public String getWholeTravelgencyName() {
        return wholeTravelgencyName;
    }

    public void setWholeTravelgencyName(String wholeTravelgencyName) {
        this.wholeTravelgencyName = wholeTravelgencyName;
    }

    /**
     * Although it is declared after the accessors above, this is an ordinary instance field that
     * stays 0 until setWholesaleTravelagencyId runs.
     */
    private int wholesaleTravelagencyId;

    /**
     * Stores the caller's list itself rather than a copy, so later edits the caller makes to that
     * list are visible through getArriveCity. Passing null leaves the field null.
     */
    public void setArriveCity(List<String> arriveCity) {
        this.arriveCity = arriveCity;
    }

    public void setArriveCode(String arriveCode) {
        this.arriveCode = arriveCode;
    }

    public void setArriveCountry(List<String> arriveCountry) {
        this.arriveCountry = arriveCountry;
    }

    public void setArriveCountryCity(List<String> arriveCountryCity) {
        this.arriveCountryCity = arriveCountryCity;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setChargeExclude(String chargeExclude) {
        this.chargeExclude = chargeExclude;
    }

    public void setChargeInclude(String chargeInclude) {
        this.chargeInclude = chargeInclude;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setCooperateFlag(boolean cooperateFlag) {
        this.cooperateFlag = cooperateFlag;
    }

    public void setDefaultImageId(String defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDepartCity(List<String> departCity) {
        this.departCity = departCity;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public void setDepartCountry(List<String> departCountry) {
        this.departCountry = departCountry;
    }

    public void setDepartCountryCity(List<String> departCountryCity) {
        this.departCountryCity = departCountryCity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Returns the stored list reference, not a copy, so adding to or clearing the returned list
     * changes this bean. The result is null until a setter has run.
     */
    public List<String> getExternalImageId() {
        return externalImageId;
    }

    public void setExternalImageId(List<String> externalImageId) {
        this.externalImageId = externalImageId;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePackageId(String imagePackageId) {
        this.imagePackageId = imagePackageId;
    }

    public void setLeaderId(int leaderId) {
        this.leaderId = leaderId;
    }

    public void setLocalCulture(String localCulture) {
        this.localCulture = localCulture;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOtherComment(String otherComment) {
        this.otherComment = otherComment;
    }

    public void setParPrice(int parPrice) {
        this.parPrice = parPrice;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSafetyInstruction(String safetyInstruction) {
        this.safetyInstruction = safetyInstruction;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setSourceTuanNo(String sourceTuanNo) {
        this.sourceTuanNo = sourceTuanNo;
    }

    public void setSpecialContext(String specialContext) {
        this.specialContext = specialContext;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSurplusNumber(int surplusNumber) {
        this.surplusNumber = surplusNumber;
    }

    public void setTouristNumber(int touristNumber) {
        this.touristNumber = touristNumber;
    }

    public void setTravelDays(int travelDays) {
        this.travelDays = travelDays;
    }

    public void setTravelagencyId(int travelagencyId) {
        this.travelagencyId = travelagencyId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public void setWholesaleTravelagencyId(int wholesaleTravelagencyId) {
        this.wholesaleTravelagencyId = wholesaleTravelagencyId;
    }

    public List<String> getArriveCity() {
        return arriveCity;
    }

    public String getArriveCode() {
        return arriveCode;
    }

    public List<String> getArriveCountry() {
        return arriveCountry;
    }

    public List<String> getArriveCountryCity() {
        return arriveCountryCity;
    }

    public int getCategory() {
        return category;
    }

    public String getChargeExclude() {
        return chargeExclude;
    }

    public String getChargeInclude() {
        return chargeInclude;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    /**
     * Uses the get prefix for a boolean. JavaBeans introspection accepts get as well as is for
     * booleans, so the property is still named cooperateFlag.
     */
    public boolean getCooperateFlag() {
        return cooperateFlag;
    }

    public String getDefaultImageId() {
        return defaultImageId;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public List<String> getDepartCity() {
        return departCity;
    }

    public String getDepartCode() {
        return departCode;
    }

    public List<String> getDepartCountry() {
        return departCountry;
    }

    public List<String> getDepartCountryCity() {
        return departCountryCity;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public int getId() {
        return id;
    }

    public String getImagePackageId() {
        return imagePackageId;
    }

    public int getLeaderId() {
        return leaderId;
    }

    public String getLocalCulture() {
        return localCulture;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getOtherComment() {
        return otherComment;
    }

    public int getParPrice() {
        return parPrice;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getSafetyInstruction() {
        return safetyInstruction;
    }

    public int getScore() {
        return score;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public String getSourceTuanNo() {
        return sourceTuanNo;
    }

    public String getSpecialContext() {
        return specialContext;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getSurplusNumber() {
        return surplusNumber;
    }

    public int getTouristNumber() {
        return touristNumber;
    }

    public int getTravelDays() {
        return travelDays;
    }

    public int getTravelagencyId() {
        return travelagencyId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public int getWholesaleTravelagencyId() {
        return wholesaleTravelagencyId;
    }
}
