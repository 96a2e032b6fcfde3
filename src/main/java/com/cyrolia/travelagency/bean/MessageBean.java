package com.cyrolia.travelagency.bean;

import java.util.List;

public class MessageBean<T> {
    private int category;

    private String context;

    private int contextType;

    private String createTime;

    private int deleteFlag;

    private int id;

    private List<String> imageIdList;

    private String imageIds;

    private String imagePackageId;

    private String linkUrl;

    private String messageId;

    private String objectId;

    private int pushCategory;

    private String pushTime;

    private int pushTimeType;

    private String receiverProList;

    private int receiverType;

    private String relationCreateTime;

    private int relationMessageStatus;

    private T relationObject;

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

    public void setCategory(int category){
        this.category = category;
    }
    public int getCategory(){
        return this.category;
    }
    public void setContext(String context){
        this.context = context;
    }
    public String getContext(){
        return this.context;
    }
    public void setContextType(int contextType){
        this.contextType = contextType;
    }
    public int getContextType(){
        return this.contextType;
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public String getCreateTime(){
        return this.createTime;
    }
    public void setDeleteFlag(int deleteFlag){
        this.deleteFlag = deleteFlag;
    }
    public int getDeleteFlag(){
        return this.deleteFlag;
    }
    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }

    public List<String> getImageIdList() {
        return imageIdList;
    }

    public void setImageIdList(List<String> imageIdList) {
        this.imageIdList = imageIdList;
    }

    public void setImageIds(String imageIds){
        this.imageIds = imageIds;
    }
    public String getImageIds(){
        return this.imageIds;
    }
    public void setImagePackageId(String imagePackageId){
        this.imagePackageId = imagePackageId;
    }
    public String getImagePackageId(){
        return this.imagePackageId;
    }
    public void setLinkUrl(String linkUrl){
        this.linkUrl = linkUrl;
    }
    public String getLinkUrl(){
        return this.linkUrl;
    }
    public void setMessageId(String messageId){
        this.messageId = messageId;
    }
    public String getMessageId(){
        return this.messageId;
    }
    public void setObjectId(String objectId){
        this.objectId = objectId;
    }
    public String getObjectId(){
        return this.objectId;
    }
    public void setPushCategory(int pushCategory){
        this.pushCategory = pushCategory;
    }
    public int getPushCategory(){
        return this.pushCategory;
    }
    public void setPushTime(String pushTime){
        this.pushTime = pushTime;
    }
    public String getPushTime(){
        return this.pushTime;
    }
    public void setPushTimeType(int pushTimeType){
        this.pushTimeType = pushTimeType;
    }
    public int getPushTimeType(){
        return this.pushTimeType;
    }
    public void setReceiverProList(String receiverProList){
        this.receiverProList = receiverProList;
    }
    public String getReceiverProList(){
        return this.receiverProList;
    }
    public void setReceiverType(int receiverType){
        this.receiverType = receiverType;
    }
    public int getReceiverType(){
        return this.receiverType;
    }
    public void setRelationCreateTime(String relationCreateTime){
        this.relationCreateTime = relationCreateTime;
    }
    public String getRelationCreateTime(){
        return this.relationCreateTime;
    }
    public void setRelationMessageStatus(int relationMessageStatus){
        this.relationMessageStatus = relationMessageStatus;
    }
    public int getRelationMessageStatus(){
        return this.relationMessageStatus;
    }

    public T getRelationObject() {
        return relationObject;
    }

    public void setRelationObject(T relationObject) {
        this.relationObject = relationObject;
    }

    public void setRelationOperateObjectStatus(int relationOperateObjectStatus){
        this.relationOperateObjectStatus = relationOperateObjectStatus;
    }
    public int getRelationOperateObjectStatus(){
        return this.relationOperateObjectStatus;
    }
    public void setRelationUpdateTime(String relationUpdateTime){
        this.relationUpdateTime = relationUpdateTime;
    }
    public String getRelationUpdateTime(){
        return this.relationUpdateTime;
    }
    public void setRemark(String remark){
        this.remark = remark;
    }
    public String getRemark(){
        return this.remark;
    }
    public void setSenderId(String senderId){
        this.senderId = senderId;
    }
    public String getSenderId(){
        return this.senderId;
    }
    public void setSenderLogoImageId(String senderLogoImageId){
        this.senderLogoImageId = senderLogoImageId;
    }
    public String getSenderLogoImageId(){
        return this.senderLogoImageId;
    }
    public void setSenderName(String senderName){
        this.senderName = senderName;
    }
    public String getSenderName(){
        return this.senderName;
    }
    public void setSenderType(int senderType){
        this.senderType = senderType;
    }
    public int getSenderType(){
        return this.senderType;
    }
    public void setSubCategory(int subCategory){
        this.subCategory = subCategory;
    }
    public int getSubCategory(){
        return this.subCategory;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setUpdateTime(String updateTime){
        this.updateTime = updateTime;
    }
    public String getUpdateTime(){
        return this.updateTime;
    }

}
