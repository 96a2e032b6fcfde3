/*
 * Holds one system notice as a mutable record of 30 fields, each with a plain getter and setter
 * and no other logic. Nothing is computed, validated or converted: setters store the argument as
 * given and getters hand it back. Time fields stay the Strings they were set to, and flags and
 * type codes stay raw ints. A new instance has 0 in every int field and null in every String field
 * until a setter runs. No setter depends on another having been called first.
 */
package com.cyrolia.travelagency.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field must be
 * filled through its setter. There is no equals or hashCode either, so two notices with identical
 * field values still compare unequal under equals.
 */
public class SystemNoticesBean {
    /**
     * category and subCategory are separate ints, and nothing ties a subCategory value to a
     * particular category, so keeping the pair consistent is left to whoever sets them.
     */
    private int category;
    private String context;
    private int contextType;
    /**
     * createTime, pushTime, updateTime and the relation times are plain Strings with no format
     * check, so any comparison or sorting of them depends on the format the caller supplied.
     */
    private String createTime;
    private int deleteFlag;
    /**
     * id is an int while messageId, objectId and senderId are Strings. An unset id reads as 0,
     * which cannot be told apart from an id that was really set to 0.
     */
    private int id;
    /**
     * imageIdList and imageIds are both Strings held independently. Setting one leaves the other
     * unchanged, and nothing here splits or joins them.
     */
    private String imageIdList;
    private String imageIds;
    private String imagePackageId;
    private String linkUrl;
    private String messageId;
    private String objectId;
    private int pushCategory;
    /**
     * pushTime and pushTimeType are stored separately, and nothing checks that a pushTime is
     * present for any particular pushTimeType value.
     */
    private String pushTime;
    private int pushTimeType;
    private String receiverProList;
    private int receiverType;
    /**
     * The relation fields have their own create and update times, separate from createTime and
     * updateTime. Changing one group never touches the other.
     */
    private String relationCreateTime;
    private int relationMessageStatus;
    private String relationObject;
    private int relationOperateObjectStatus;
    private String relationUpdateTime;
    private String remark;
    private String senderId;
    private String senderLogoImageId;
    private String senderName;
    private int senderType;
    private int subCategory;
    private String title;
    private String updateTime;

    /**
     * Setters may be called in any order and any number of times; the last call for a field wins,
     * and null is stored as null.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setContextType(int contextType) {
        this.contextType = contextType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageIdList(String imageIdList) {
        this.imageIdList = imageIdList;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public void setImagePackageId(String imagePackageId) {
        this.imagePackageId = imagePackageId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPushCategory(int pushCategory) {
        this.pushCategory = pushCategory;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setPushTimeType(int pushTimeType) {
        this.pushTimeType = pushTimeType;
    }

    public void setReceiverProList(String receiverProList) {
        this.receiverProList = receiverProList;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public void setRelationCreateTime(String relationCreateTime) {
        this.relationCreateTime = relationCreateTime;
    }

    public void setRelationMessageStatus(int relationMessageStatus) {
        this.relationMessageStatus = relationMessageStatus;
    }

    public void setRelationObject(String relationObject) {
        this.relationObject = relationObject;
    }

    public void setRelationOperateObjectStatus(int relationOperateObjectStatus) {
        this.relationOperateObjectStatus = relationOperateObjectStatus;
    }

    public void setRelationUpdateTime(String relationUpdateTime) {
        this.relationUpdateTime = relationUpdateTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderLogoImageId(String senderLogoImageId) {
        this.senderLogoImageId = senderLogoImageId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Getters return the stored value directly with no side effects. For an int field that was
     * never set, for example getCategory, the result is 0.
     */
    public int getCategory() {
        return category;
    }

    public String getContext() {
        return context;
    }

    public int getContextType() {
        return contextType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public int getId() {
        return id;
    }

    public String getImageIdList() {
        return imageIdList;
    }

    public String getImageIds() {
        return imageIds;
    }

    public String getImagePackageId() {
        return imagePackageId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getPushCategory() {
        return pushCategory;
    }

    public String getPushTime() {
        return pushTime;
    }

    public int getPushTimeType() {
        return pushTimeType;
    }

    public String getReceiverProList() {
        return receiverProList;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public String getRelationCreateTime() {
        return relationCreateTime;
    }

    public int getRelationMessageStatus() {
        return relationMessageStatus;
    }

    public String getRelationObject() {
        return relationObject;
    }

    public int getRelationOperateObjectStatus() {
        return relationOperateObjectStatus;
    }

    public String getRelationUpdateTime() {
        return relationUpdateTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderLogoImageId() {
        return senderLogoImageId;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSenderType() {
        return senderType;
    }

    public int getSubCategory() {
        return subCategory;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
