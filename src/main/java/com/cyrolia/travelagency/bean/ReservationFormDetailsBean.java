/*
 * Detailed reservation record, close field for field to ReservationFormBean. Here tourist and
 * response information are typed TouristInfoBean and ResponseInfoBean objects, and destination
 * city and country lists are added. Every setter and getter stores or returns the value as given,
 * with no checks, copies or derived values. destCountryList is reachable through two accessor
 * pairs, so a write through either pair is seen by both.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * 预订单明细信息
 */

public class ReservationFormDetailsBean {

    private String messageId;
    /**
     * touristInfo is a typed object here, whereas ReservationFormBean keeps the same-named field
     * as a string. Moving data between the two beans needs an explicit parse or format step
     * outside this class.
     */
    private TouristInfoBean touristInfo;
    private String departCity;
    private String startDate;
    private int adultCnt;
    private int childCnt;
    private List<CustomerInfoListBean> customerInfoList;
    private int id;
    private String bookingId;
    /**
     * destCityList and destCountryList are independent lists, and nothing checks that each city
     * belongs to a listed country.
     */
    private List<DestCityListBean> destCityList;
    private List<String> destCountryList;
    private String productNo;
    private int productId;
    private String touristId;
    private String remark;
    private int status;
    private String touristName;
    private LinkmanInfoBean linkmanInfo;
    /**
     * responseInfo is a single ResponseInfoBean, while ReservationFormBean carries
     * responseInfoList as a string.
     */
    private ResponseInfoBean responseInfo;
    /**
     * marketPrice is an int stored as given; no total is derived from adultCnt and childCnt.
     */
    private int marketPrice;
    private int travelagencyId;
    private String productName;
    /**
     * Store ids are held both as an integer list and as a string, each set separately, so filling
     * one leaves the other null.
     */
    private List<Integer> travelagencyStoreIdList;
    private String travelagencyStoreIds;
    private String createTime;
    private String updateTime;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    public String getMessageId() {
        return messageId;
    }

    public void setAdultCnt(int adultCnt) {
        this.adultCnt = adultCnt;
    }
    public int getAdultCnt() {
        return adultCnt;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }
    public String getBookingId() {
        return bookingId;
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

    public void setCustomerInfoList(List<CustomerInfoListBean> customerInfoList) {
        this.customerInfoList = customerInfoList;
    }
    public List<CustomerInfoListBean> getCustomerInfoList() {
        return customerInfoList;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }
    public String getDepartCity() {
        return departCity;
    }

    public void setDestCityList(List<DestCityListBean> destCityList) {
        this.destCityList = destCityList;
    }
    public List<DestCityListBean> getDestCityList() {
        return destCityList;
    }

    /**
     * setString and getString read and write destCountryList, the same field behind
     * setDestCountryList and getDestCountryList. So setString(list) followed by
     * getDestCountryList() returns that same list. Under JavaBeans naming this pair also exposes a
     * property called string.
     */
    public void setString(List<String> destCountryList) {
        this.destCountryList = destCountryList;
    }
    public List<String> getString() {
        return destCountryList;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setLinkmanInfo(LinkmanInfoBean linkmanInfo) {
        this.linkmanInfo = linkmanInfo;
    }
    public LinkmanInfoBean getLinkmanInfo() {
        return linkmanInfo;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }
    public int getMarketPrice() {
        return marketPrice;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
    public int getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getProductName() {
        return productName;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
    public String getProductNo() {
        return productNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    public ResponseInfoBean getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfoBean responseInfo) {
        this.responseInfo = responseInfo;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getStartDate() {
        return startDate;
    }

    /**
     * status is stored unchecked, and this class defines no meaning for its codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }
    public String getTouristId() {
        return touristId;
    }

    public void setTouristInfo(TouristInfoBean touristInfo) {
        this.touristInfo = touristInfo;
    }
    public TouristInfoBean getTouristInfo() {
        return touristInfo;
    }

    public void setTouristName(String touristName) {
        this.touristName = touristName;
    }
    public String getTouristName() {
        return touristName;
    }

    public void setTravelagencyId(int travelagencyId) {
        this.travelagencyId = travelagencyId;
    }
    public int getTravelagencyId() {
        return travelagencyId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are also seen by
     * getString.
     */
    public List<String> getDestCountryList() {
        return destCountryList;
    }

    public void setDestCountryList(List<String> destCountryList) {
        this.destCountryList = destCountryList;
    }

    public List<Integer> getTravelagencyStoreIdList() {
        return travelagencyStoreIdList;
    }

    public void setTravelagencyStoreIdList(List<Integer> travelagencyStoreIdList) {
        this.travelagencyStoreIdList = travelagencyStoreIdList;
    }

    public void setTravelagencyStoreIds(String travelagencyStoreIds) {
        this.travelagencyStoreIds = travelagencyStoreIds;
    }
    public String getTravelagencyStoreIds() {
        return travelagencyStoreIds;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }

}
