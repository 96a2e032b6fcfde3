/*
 * Holds one drink entry linked to a product as a mutable bean: its type, title, description, day
 * number, images, and the product and product-detail ids. Each accessor copies one value in or out
 * with no checks, and unset ints read as 0 while unset strings read as null.
 */
package com.cyrolia.travelagency.bean;

public class DrinkBean {
    private String createTime;
    /**
     * dayNumber is a plain int with no range check.
     */
    private int dayNumber;
    private String defaultImageId;
    private int deleteFlag;
    private String description;
    /**
     * drinkType is an int, and no set of allowed values is defined here.
     */
    private int drinkType;
    private int id;
    /**
     * imageIdList and imageIds are both single strings; nothing here splits them into ids or keeps
     * them consistent with each other or with defaultImageId.
     */
    private String imageIdList;
    private String imageIds;
    private String imagePackageId;
    /**
     * productDetailId and productId are int ids while productNo is text, and nothing here checks
     * that they agree.
     */
    private int productDetailId;
    private int productId;
    private String productNo;
    private String title;
    private String updateTime;
    /**
     * setXh stores the int unchanged, and 0 is also what getXh returns when it was never set.
     */
    private int xh;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public int getDayNumber() {
        return dayNumber;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDrinkType(int drinkType) {
        this.drinkType = drinkType;
    }

    public int getDrinkType() {
        return drinkType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImageIdList(String imageIdList) {
        this.imageIdList = imageIdList;
    }

    public String getImageIdList() {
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

    public void setProductDetailId(int productDetailId) {
        this.productDetailId = productDetailId;
    }

    public int getProductDetailId() {
        return productDetailId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public int getXh() {
        return xh;
    }
}
