/*
 * Holds one travel wish as a mutable bean: the number of adults and children, where the trip
 * departs from and goes to, the date and day-count ranges, the price bounds, the hotel grade, and
 * ids that link it to a tourist, a message and a wish. Every accessor reads or writes exactly one
 * field, with no checks or conversion, so values leave exactly as they were set. A field that was
 * never set keeps the Java default: 0 for ints and null for strings and lists. Destinations are
 * held both as single strings and as parallel id and name lists, and nothing here keeps the two
 * forms in step.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

public class DesireBean {
    private int adultCnt;
    private String arriveCity;
    private String arriveCountry;
    /**
     * These id lists hold ids as strings, unlike the Integer id lists in DestomersDetailsBean, so
     * moving values between the two beans needs a conversion.
     */
    private List<String> arriveCityIdList;
    private List<String> arriveCountryIdList;
    /**
     * departCityList can also be reached through setString and getString, so both accessor pairs
     * share this one field and the last write wins.
     */
    private List<String> departCityList;
    private List<String> arriveCityList;
    private List<String> arriveCountryList;
    private String arriveIncludeCity;
    private List<String> arriveIncludeCityIdList;
    private List<String> arriveIncludeCityList;
    /**
     * adultCnt and childCnt are stored separately and no total is kept here, so any head count has
     * to add them up itself.
     */
    private int childCnt;
    private String createTime;
    private int deleteFlag;
    private String departCity;
    /**
     * Unlike the other id fields, departCityIdList is a single String and not a list; nothing here
     * splits or parses it.
     */
    private String departCityIdList;
    private int hotelGrade;
    private int id;
    /**
     * maxDayNumber and minDayNumber are independent ints, and nothing checks that min is not above
     * max, so a reversed pair such as min 7 and max 3 is stored unchanged.
     */
    private int maxDayNumber;
    /**
     * Price bounds get no checks either, and 0 is also the value of a bound that was never set, so
     * minPrice 0 cannot be told apart from a missing minimum.
     */
    private int maxPrice;
    private String messageId;
    private int minDayNumber;
    private int minPrice;
    /**
     * Plan dates are kept as raw strings: no format is parsed here and no order between start and
     * end is enforced.
     */
    private String planEndDate;
    private String planStartDate;
    private int productCategory;
    private String remark;
    private String title;
    private String touristId;
    private String updateTime;
    private String wishId;

    public void setAdultCnt(int adultCnt) {
        this.adultCnt = adultCnt;
    }

    public int getAdultCnt() {
        return adultCnt;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCountry(String arriveCountry) {
        this.arriveCountry = arriveCountry;
    }

    public String getArriveCountry() {
        return arriveCountry;
    }

    /**
     * Like the other list getters, this returns the stored list itself and not a copy, so a caller
     * that changes the list also changes this bean.
     */
    public List<String> getArriveCityIdList() {
        return arriveCityIdList;
    }

    public void setArriveCityIdList(List<String> arriveCityIdList) {
        this.arriveCityIdList = arriveCityIdList;
    }

    public List<String> getArriveCityList() {
        return arriveCityList;
    }

    public void setArriveCityList(List<String> arriveCityList) {
        this.arriveCityList = arriveCityList;
    }

    public List<String> getArriveCountryIdList() {
        return arriveCountryIdList;
    }

    public void setArriveCountryIdList(List<String> arriveCountryIdList) {
        this.arriveCountryIdList = arriveCountryIdList;
    }

    public List<String> getArriveIncludeCityIdList() {
        return arriveIncludeCityIdList;
    }

    public void setArriveIncludeCityIdList(List<String> arriveIncludeCityIdList) {
        this.arriveIncludeCityIdList = arriveIncludeCityIdList;
    }

    public List<String> getArriveIncludeCityList() {
        return arriveIncludeCityList;
    }

    public void setArriveIncludeCityList(List<String> arriveIncludeCityList) {
        this.arriveIncludeCityList = arriveIncludeCityList;
    }

    public List<String> getDepartCityList() {
        return departCityList;
    }

    public void setDepartCityList(List<String> departCityList) {
        this.departCityList = departCityList;
    }

    public void setArriveCountryList(List<String> arriveCountryList) {
        this.arriveCountryList = arriveCountryList;
    }

    public List<String> getArriveCountryList() {
        return arriveCountryList;
    }

    public void setArriveIncludeCity(String arriveIncludeCity) {
        this.arriveIncludeCity = arriveIncludeCity;
    }

    public String getArriveIncludeCity() {
        return arriveIncludeCity;
    }

    public void setChildCnt(int childCnt) {
        this.childCnt = childCnt;
    }

    public int getChildCnt() {
        return childCnt;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }

    public String getDepartCity() {
        return departCity;
    }

    /**
     * Takes a single String for the departure id list, while DestomersDetailsBean takes a
     * List<Integer> for the field of the same name.
     */
    public void setDepartCityIdList(String departCityIdList) {
        this.departCityIdList = departCityIdList;
    }

    public String getDepartCityIdList() {
        return departCityIdList;
    }

    /**
     * Despite its name, setString replaces departCityList, the same field that setDepartCityList
     * writes.
     */
    public void setString(List<String> departCityList) {
        this.departCityList = departCityList;
    }

    /**
     * getString returns the same departCityList reference as getDepartCityList, so a change made
     * through either one shows up in both.
     */
    public List<String> getString() {
        return departCityList;
    }

    public void setHotelGrade(int hotelGrade) {
        this.hotelGrade = hotelGrade;
    }

    public int getHotelGrade() {
        return hotelGrade;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setMaxDayNumber(int maxDayNumber) {
        this.maxDayNumber = maxDayNumber;
    }

    public int getMaxDayNumber() {
        return maxDayNumber;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMinDayNumber(int minDayNumber) {
        this.minDayNumber = minDayNumber;
    }

    public int getMinDayNumber() {
        return minDayNumber;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }

    public String getTouristId() {
        return touristId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public String getWishId() {
        return wishId;
    }
}
