/*
 * Holds one record linked to a product through productId, productDetailId and productNo, as 19
 * mutable fields with plain accessors and no logic. Integer codes such as segmentsType, tripMethod
 * and localTripMethod are stored raw, and times are Strings. The only collection, imageIdList, is
 * kept by reference, so the list a caller sets is the very list later returned and shared from
 * then on.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

public class UnobstructedBean {
    private String createTime;
    /**
     * dayNumber has no lower or upper bound, and an unset value reads as 0.
     */
    private int dayNumber;
    private String defaultImageId;
    private int deleteFlag;
    private String description;
    private int id;
    /**
     * Here imageIdList is a List<String>, unlike the String field of the same name in
     * SystemNoticesBean. It is independent of imageIds: setting one never updates the other.
     */
    private List<String> imageIdList;
    private String imageIds;
    private String imagePackageId;
    private int localTripMethod;
    /**
     * productDetailId, productId and productNo are three independent identifiers, and nothing
     * checks that they refer to the same product.
     */
    private int productDetailId;
    private int productId;
    private String productNo;
    private String segmentRemark;
    private int segmentsType;
    private String title;
    /**
     * tripMethod and localTripMethod are separate raw ints, so any int can be stored in each,
     * including 0 when unset.
     */
    private int tripMethod;
    private String updateTime;
    /**
     * xh is a plain int with no constraints that defaults to 0 until setXh runs.
     */
    private int xh;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setDefaultImageId(String defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the given list itself, so afterwards the caller and this bean share it, and a change
     * made by either is seen by both.
     */
    public void setImageIdList(List<String> imageIdList) {
        this.imageIdList = imageIdList;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public void setImagePackageId(String imagePackageId) {
        this.imagePackageId = imagePackageId;
    }

    public void setLocalTripMethod(int localTripMethod) {
        this.localTripMethod = localTripMethod;
    }

    public void setProductDetailId(int productDetailId) {
        this.productDetailId = productDetailId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setSegmentRemark(String segmentRemark) {
        this.segmentRemark = segmentRemark;
    }

    public void setSegmentsType(int segmentsType) {
        this.segmentsType = segmentsType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTripMethod(int tripMethod) {
        this.tripMethod = tripMethod;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getDefaultImageId() {
        return defaultImageId;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public List<String> getImageIdList() {
        return imageIdList;
    }

    public String getImageIds() {
        return imageIds;
    }

    public String getImagePackageId() {
        return imagePackageId;
    }

    public int getLocalTripMethod() {
        return localTripMethod;
    }

    public int getProductDetailId() {
        return productDetailId;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getSegmentRemark() {
        return segmentRemark;
    }

    public int getSegmentsType() {
        return segmentsType;
    }

    public String getTitle() {
        return title;
    }

    public int getTripMethod() {
        return tripMethod;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getXh() {
        return xh;
    }
}
