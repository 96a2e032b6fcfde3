/*
 * Plain data holder for a recommendation note record. Every field is set and read through a
 * matching setter/getter pair with no validation, conversion or side effects, so a caller reads
 * back exactly what was stored. Numeric fields are primitive ints and start at 0 until set, while
 * strings, lists and the nested KvMap and ProductInfo objects start as null. Push counters live in
 * the inner KvMap class, which can only be created from an existing bean instance.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

public class RecommendNotesBean {

    private int marketCategory;
    private int planTravelDays;
    private String departCode;
    private String arriveCode;
    private String wholesaleTravelagencyName;
    private String context;
    /**
     * createTime, updateTime, planStartDate and registrationEndDate are kept as raw strings;
     * nothing in this class parses or checks their format, so any date comparison or ordering
     * falls to the caller.
     */
    private String createTime;
    /**
     * deleteFlag and promiseFlag are plain ints with no range check, so any value, negatives
     * included, is stored and returned as given.
     */
    private int deleteFlag;
    private int id;
    /**
     * imageIds and imageIdList are independent fields and setting one never updates the other. A
     * caller that fills only the string still gets null from getImageIdList, and the reverse also
     * holds.
     */
    private String imageIds;
    private String imagePackageId;
    private KvMap kvMap;
    /**
     * defaultImageId is stored on its own and is not checked against imageIds or imageIdList.
     */
    private String defaultImageId;
    private String marketId;
    private String messageId;
    private String objectCategory;
    private String objectId;
    private String planStartDate;
    /**
     * price is a whole int with no unit conversion; a value such as 1999 comes back unchanged from
     * getPrice.
     */
    private int price;
    private ProductInfo productInfo;
    private int promiseFlag;
    private String registrationEndDate;
    private String remark;
    private String title;
    private int travelagencyId;
    private String updateTime;
    private String workerId;
    private List<String> imageIdList;

    public int getMarketCategory() {
        return marketCategory;
    }

    public void setMarketCategory(int marketCategory) {
        this.marketCategory = marketCategory;
    }

    public int getPlanTravelDays() {
        return planTravelDays;
    }

    public void setPlanTravelDays(int planTravelDays) {
        this.planTravelDays = planTravelDays;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getArriveCode() {
        return arriveCode;
    }

    public void setArriveCode(String arriveCode) {
        this.arriveCode = arriveCode;
    }

    public String getWholesaleTravelagencyName() {
        return wholesaleTravelagencyName;
    }

    public void setWholesaleTravelagencyName(String wholesaleTravelagencyName) {
        this.wholesaleTravelagencyName = wholesaleTravelagencyName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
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

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The list is stored by reference, and the getter hands back that same list rather than a
     * copy, so later changes the caller makes to it are visible through getImageIdList.
     */
    public void setImageIdList(List<String> imageIdList) {
        this.imageIdList = imageIdList;
    }

    public List<String> getImageIdList() {
        return imageIdList;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public String getImageIds() {
        return imageIds;
    }

    public void setImagePackageId(String imagePackageId) {
        this.imagePackageId = imagePackageId;
    }

    public String getImagePackageId() {
        return imagePackageId;
    }

    /**
     * Stores the given KvMap as is. A KvMap created from a different RecommendNotesBean is
     * accepted, because nothing checks its enclosing instance.
     */
    public void setKvMap(KvMap kvMap) {
        this.kvMap = kvMap;
    }

    public KvMap getKvMap() {
        return kvMap;
    }

    public String getDefaultImageId() {
        return defaultImageId;
    }

    public void setDefaultImageId(String defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setObjectCategory(String objectCategory) {
        this.objectCategory = objectCategory;
    }

    public String getObjectCategory() {
        return objectCategory;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    /**
     * ProductInfo is held by reference with no copy or null check.
     */
    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setPromiseFlag(int promiseFlag) {
        this.promiseFlag = promiseFlag;
    }

    public int getPromiseFlag() {
        return promiseFlag;
    }

    public void setRegistrationEndDate(String registrationEndDate) {
        this.registrationEndDate = registrationEndDate;
    }

    public String getRegistrationEndDate() {
        return registrationEndDate;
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

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerId() {
        return workerId;
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing bean, as in bean.new KvMap(), and
     * keeps a hidden reference to it. Both counters default to 0 and are stored as given, so
     * nothing keeps successPushCnt at or below planPushCnt.
     */
    public class KvMap {
        public int getPlanPushCnt() {
            return planPushCnt;
        }

        public void setPlanPushCnt(int planPushCnt) {
            this.planPushCnt = planPushCnt;
        }

        public int getSuccessPushCnt() {
            return successPushCnt;
        }

        public void setSuccessPushCnt(int successPushCnt) {
            this.successPushCnt = successPushCnt;
        }

        private int planPushCnt;
        private int successPushCnt;
    }
}
