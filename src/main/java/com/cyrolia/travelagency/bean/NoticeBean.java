package com.cyrolia.travelagency.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable{

    private String bookingId;
    private String templateId;
    private String touristId;
    private String state;//预订通知标记 通过 / 未通过
    private String touristFlag; //预订通知标记 流程结束/旅游者拒绝
    private String wishId;

    public void setTemplateId(String templateId){
        this.templateId = templateId;
    }
    public String getTemplateId(){
        return this.templateId;
    }
    public void setBookingId(String bookingId){
        this.bookingId = bookingId;
    }
    public String getBookingId(){
        return this.bookingId;
    }
    public void setTouristId(String touristId){
        this.touristId = touristId;
    }
    public String getTouristId(){
        return this.touristId;
    }
    public void setState(String state){
        this.state = state;
    }
    public String getState(){
        return this.state;
    }
    public void setTouristFlag(String touristFlag){
        this.touristFlag = touristFlag;
    }
    public String getTouristFlag(){
        return this.touristFlag;
    }
    public void setWishId(String wishId){
        this.wishId = wishId;
    }
    public String getWishId(){
        return this.wishId;
    }

}
