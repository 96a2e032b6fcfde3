/*
 * Plain data holder for one product record together with its view information. It holds numeric
 * ids, counts and flags; descriptive texts; dates kept as unparsed strings; and string lists for
 * departure and arrival places, departure dates and extra image ids. Every getter returns its
 * field directly and every setter stores its argument unchanged, with no checks or conversion, so
 * nulls and any int value pass straight through. Fields that are never set stay at Java defaults:
 * 0 or false for primitives, null for strings, lists and kvMap. The nested KvMap adds a single
 * viewTime string.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

public class BrowsingRecordBean {

    /**
     * These counts and ids are ints, so a value of 0 cannot be told apart from one that was never
     * set.
     */
    private int touristNumber;
    private int travelDays;
    private int viewCnt;
    private int id;
    private int deleteFlag;
    private String productNo;
    /**
     * Times and dates such as this one, expireDate and publishDate are plain Strings; parsing or
     * formatting is left to whoever reads them.
     */
    private String updateTime;
    /**
     * Null until setKvMap is called; it is the only place this bean keeps a view time.
     */
    private KvMap kvMap;
    private String imagePackageId;
    private String specialContext;
    private String defaultImageId;
    private String arriveCode;
    private int travelagencyId;
    private String name;
    private int score;
    private String expireDate;
    private String localCulture;

    private String sourceProductId;
    private String startServiceDate;
    private int category;
    private String otherComment;
    private String chargeInclude;
    private String serviceDateDescription;
    private String description;
    /**
     * Place lists are returned by reference, so changing a list obtained from a getter changes
     * this bean's own data.
     */
    private List<String> arriveCity;
    private String safetyInstruction;
    private String departCode;
    private int wholesaleTravelagencyId;
    /**
     * Held as an int, so only whole amounts can be stored.
     */
    private int marketPrice;
    private String endServiceDate;
    private String notice;
    /**
     * Each departure date is an unparsed String; the list can be null or empty, and the bean does
     * not check either.
     */
    private List<String> departDateList;
    private List<String> externalImageId;
    private String chargeExclude;
    private String publishDate;
    private String wholesaleTravelagencyName;
    /**
     * Boolean flags such as this one, isSee and collectFlag default to false when never set.
     */
    private boolean cooperateFlag;
    private String externalUrl;
    private List<String> arriveCountry;
    private List<String> departCountry;
    private String travelagencyName;
    /**
     * The accessors drop the field's "is" prefix: isSee() reads this field and setSee(boolean)
     * writes it.
     */
    private boolean isSee;
    private List<String> arriveCountryCity;
    private List<String> departCountryCity;
    private List<String> departCity;
    private boolean collectFlag;

    public String getWholesaleTravelagencyName() {
        return wholesaleTravelagencyName;
    }

    public void setWholesaleTravelagencyName(String wholesaleTravelagencyName) {
        this.wholesaleTravelagencyName = wholesaleTravelagencyName;
    }

    public String getTravelagencyName() {
        return travelagencyName;
    }

    public void setTravelagencyName(String travelagencyName) {
        this.travelagencyName = travelagencyName;
    }

    /**
     * The accessor named isSee returns the field of the same name.
     */
    public boolean isSee() {
        return isSee;
    }

    public void setSee(boolean see) {
        isSee = see;
    }

    /**
     * Returns the nested object itself, not a copy, so calling setViewTime on it updates this
     * record.
     */
    public KvMap getKvMap() {
        return kvMap;
    }

    public void setKvMap(KvMap kvMap) {
        this.kvMap = kvMap;
    }

    public void setArriveCity(List<String> arriveCity) {
        this.arriveCity = arriveCity;
    }

    public List<String> getArriveCity() {
        return arriveCity;
    }

    public void setArriveCode(String arriveCode) {
        this.arriveCode = arriveCode;
    }

    public String getArriveCode() {
        return arriveCode;
    }

    public void setArriveCountry(List<String> arriveCountry) {
        this.arriveCountry = arriveCountry;
    }

    public List<String> getArriveCountry() {
        return arriveCountry;
    }

    public void setArriveCountryCity(List<String> arriveCountryCity) {
        this.arriveCountryCity = arriveCountryCity;
    }

    public List<String> getArriveCountryCity() {
        return arriveCountryCity;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public void setChargeExclude(String chargeExclude) {
        this.chargeExclude = chargeExclude;
    }

    public String getChargeExclude() {
        return chargeExclude;
    }

    public void setChargeInclude(String chargeInclude) {
        this.chargeInclude = chargeInclude;
    }

    public String getChargeInclude() {
        return chargeInclude;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    /**
     * Unlike isSee, this boolean and cooperateFlag use get-prefixed getters, so code that derives
     * property names from accessor prefixes sees different names for them.
     */
    public boolean getCollectFlag() {
        return collectFlag;
    }

    public void setCooperateFlag(boolean cooperateFlag) {
        this.cooperateFlag = cooperateFlag;
    }

    public boolean getCooperateFlag() {
        return cooperateFlag;
    }

    public void setDefaultImageId(String defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    public String getDefaultImageId() {
        return defaultImageId;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDepartCity(List<String> departCity) {
        this.departCity = departCity;
    }

    public List<String> getDepartCity() {
        return departCity;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCountry(List<String> departCountry) {
        this.departCountry = departCountry;
    }

    public List<String> getDepartCountry() {
        return departCountry;
    }

    public void setDepartCountryCity(List<String> departCountryCity) {
        this.departCountryCity = departCountryCity;
    }

    public List<String> getDepartCountryCity() {
        return departCountryCity;
    }

    public void setDepartDateList(List<String> departDateList) {
        this.departDateList = departDateList;
    }

    public List<String> getDepartDateList() {
        return departDateList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setEndServiceDate(String endServiceDate) {
        this.endServiceDate = endServiceDate;
    }

    public String getEndServiceDate() {
        return endServiceDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /**
     * Returns the stored list object itself; a null list stays null.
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

    public String getExternalUrl() {
        return externalUrl;
    }

    /**
     * The id is a plain int with no uniqueness rule here; two beans can carry the same value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImagePackageId(String imagePackageId) {
        this.imagePackageId = imagePackageId;
    }

    public String getImagePackageId() {
        return imagePackageId;
    }

    public void setLocalCulture(String localCulture) {
        this.localCulture = localCulture;
    }

    public String getLocalCulture() {
        return localCulture;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setOtherComment(String otherComment) {
        this.otherComment = otherComment;
    }

    public String getOtherComment() {
        return otherComment;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setSafetyInstruction(String safetyInstruction) {
        this.safetyInstruction = safetyInstruction;
    }

    public String getSafetyInstruction() {
        return safetyInstruction;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setServiceDateDescription(String serviceDateDescription) {
        this.serviceDateDescription = serviceDateDescription;
    }

    public String getServiceDateDescription() {
        return serviceDateDescription;
    }

    public void setSourceProductId(String sourceProductId) {
        this.sourceProductId = sourceProductId;
    }

    public String getSourceProductId() {
        return sourceProductId;
    }

    public void setSpecialContext(String specialContext) {
        this.specialContext = specialContext;
    }

    public String getSpecialContext() {
        return specialContext;
    }

    public void setStartServiceDate(String startServiceDate) {
        this.startServiceDate = startServiceDate;
    }

    public String getStartServiceDate() {
        return startServiceDate;
    }

    public void setTouristNumber(int touristNumber) {
        this.touristNumber = touristNumber;
    }

    public int getTouristNumber() {
        return touristNumber;
    }

    public void setTravelDays(int travelDays) {
        this.travelDays = travelDays;
    }

    public int getTravelDays() {
        return travelDays;
    }

    public void setTravelagencyId(int travelagencyId) {
        this.travelagencyId = travelagencyId;
    }

    public int getTravelagencyId() {
        return travelagencyId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setWholesaleTravelagencyId(int wholesaleTravelagencyId) {
        this.wholesaleTravelagencyId = wholesaleTravelagencyId;
    }

    public int getWholesaleTravelagencyId() {
        return wholesaleTravelagencyId;
    }

    /**
     * This is a non-static inner class, so each KvMap instance holds a reference to the enclosing
     * BrowsingRecordBean and can only be created through one.
     */
    public class KvMap {

        /**
         * Stored exactly as given, with no format enforced.
         */
        private String viewTime;

        public String getViewTime() {
            return viewTime;
        }

        public void setViewTime(String viewTime) {
            this.viewTime = viewTime;
        }

    }

}
