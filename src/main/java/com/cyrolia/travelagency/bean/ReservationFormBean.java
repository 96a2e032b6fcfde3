/*
 * Flat reservation record whose fields go in and out through unchecked setter/getter pairs. Unlike
 * ReservationFormDetailsBean, it keeps tourist and response information as raw strings, while
 * contact and customer data are already typed beans. Store ids appear twice, as a string and as an
 * integer list, and the bean never derives one from the other. Unset int fields read as 0 and
 * unset references as null.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * 预订单信息
 */

public class ReservationFormBean {

    private String productNo;
    /**
     * startDate, createTime and updateTime are raw strings; no parsing or format check happens
     * here.
     */
    private String startDate;
    private String createTime;
    private String bookingId;
    /**
     * marketPrice is an int stored unchanged. Nothing relates it to adultCnt or childCnt, so any
     * per-person or total amount must be computed by the caller.
     */
    private int marketPrice;
    private String updateTime;
    /**
     * status is an int code with no range check, and this class gives no meaning to its values.
     */
    private int status;
    private String remark;
    private LinkmanInfoBean linkmanInfo;
    /**
     * touristInfo and responseInfoList hold text as received; this class never turns them into
     * TouristInfoBean or ResponseInfoBean objects.
     */
    private String touristInfo;
    private String departCity;
    private String responseInfoList;
    /**
     * adultCnt and childCnt accept any int, including zero or negatives, without checks.
     */
    private int adultCnt;
    private List<CustomerInfoListBean> customerInfoList;
    private int productId;
    private int id;
    private String touristName;
    private int childCnt;
    private String touristId;
    private String messageId;
    /**
     * travelagencyStoreIds and travelagencyStoreIdList are set independently, so a caller that
     * fills only one gets null from the other getter.
     */
    private String travelagencyStoreIds;
    private String productName;
    private int travelagencyId;
    private List<Integer> travelagencyStoreIdList;
    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
    public String getProductNo() {
        return productNo;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getStartDate() {
        return startDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }
    public String getBookingId() {
        return bookingId;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }
    public int getMarketPrice() {
        return marketPrice;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    public LinkmanInfoBean getLinkmanInfo() {
        return linkmanInfo;
    }

    public void setLinkmanInfo(LinkmanInfoBean linkmanInfo) {
        this.linkmanInfo = linkmanInfo;
    }

    public void setTouristInfo(String touristInfo) {
        this.touristInfo = touristInfo;
    }
    public String getTouristInfo() {
        return touristInfo;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }
    public String getDepartCity() {
        return departCity;
    }

    public void setResponseInfoList(String responseInfoList) {
        this.responseInfoList = responseInfoList;
    }
    public String getResponseInfoList() {
        return responseInfoList;
    }

    public void setAdultCnt(int adultCnt) {
        this.adultCnt = adultCnt;
    }
    public int getAdultCnt() {
        return adultCnt;
    }

    public List<CustomerInfoListBean> getCustomerInfoList() {
        return customerInfoList;
    }

    /**
     * The list is kept by reference, so later changes by the caller show through
     * getCustomerInfoList, and a null argument makes the getter return null.
     */
    public void setCustomerInfoList(List<CustomerInfoListBean> customerInfoList) {
        this.customerInfoList = customerInfoList;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
    public int getProductId() {
        return productId;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setTouristName(String touristName) {
        this.touristName = touristName;
    }
    public String getTouristName() {
        return touristName;
    }

    public void setChildCnt(int childCnt) {
        this.childCnt = childCnt;
    }
    public int getChildCnt() {
        return childCnt;
    }

    public List<Integer> getTravelagencyStoreIdList() {
        return travelagencyStoreIdList;
    }

    public void setTravelagencyStoreIdList(List<Integer> travelagencyStoreIdList) {
        this.travelagencyStoreIdList = travelagencyStoreIdList;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }
    public String getTouristId() {
        return touristId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    public String getMessageId() {
        return messageId;
    }

    public void setTravelagencyStoreIds(String travelagencyStoreIds) {
        this.travelagencyStoreIds = travelagencyStoreIds;
    }
    public String getTravelagencyStoreIds() {
        return travelagencyStoreIds;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getProductName() {
        return productName;
    }

    public void setTravelagencyId(int travelagencyId) {
        this.travelagencyId = travelagencyId;
    }
    public int getTravelagencyId() {
        return travelagencyId;
    }

}
