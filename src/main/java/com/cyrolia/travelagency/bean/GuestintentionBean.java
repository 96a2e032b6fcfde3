package com.cyrolia.travelagency.bean;

import java.util.List;

public class GuestintentionBean {
    private List<Integer> arriveCountryIdList;

    private String remark;

    private int maxDayNumber;

    private String planStartDate;

    private String arriveIncludeCity;

    private int maxPrice;

    private int adultCnt;

    private int deleteFlag;

    private String arriveCountry;

    private List<String>  departCityList;

    private int minDayNumber;

    private List<String> arriveIncludeCityList;

    private List<Integer> departCityIdList;

    private String planEndDate;

    private int childCnt;

    private String departCity;

    private List<String>  arriveCountryList;

    private String touristId;

    private String arriveCity;

    private List<Integer> arriveCityIdList;

    private int id;

    private String wishId;

    private String title;

    private String createTime;

    private int hotelGrade;

    private int minPrice;

    private int productCategory;

    private String messageId;

    private List<String> arriveCityList;

    private String updateTime;

    private List<Integer> arriveIncludeCityIdList;
    //旅游者标记
    private int touristFlag;

    public int getTouristFlag() {
        return touristFlag;
    }

    public void setTouristFlag(int touristFlag) {
        this.touristFlag = touristFlag;
    }

    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }

    public String getCreateTime(){
        return this.createTime;
    }

    public List<String> getArriveCityList() {
        return arriveCityList;
    }

    public void setArriveCityList(List<String> arriveCityList) {
        this.arriveCityList = arriveCityList;
    }

    public void setRemark(String remark){
        this.remark = remark;
    }

    public String getRemark(){
        return this.remark;
    }

    public void setMaxDayNumber(int maxDayNumber){
        this.maxDayNumber = maxDayNumber;
    }

    public int getMaxDayNumber(){
        return this.maxDayNumber;
    }

    public void setPlanStartDate(String planStartDate){
        this.planStartDate = planStartDate;
    }

    public String getPlanStartDate(){
        return this.planStartDate;
    }

    public void setProductCategory(int productCategory){
        this.productCategory = productCategory;
    }

    public int getProductCategory(){
        return this.productCategory;
    }



    public void setMaxPrice(int maxPrice){
        this.maxPrice = maxPrice;
    }

    public int getMaxPrice(){
        return this.maxPrice;
    }

    public void setDepartCityList(List<String>departCityList){
        this.departCityList = departCityList;
    }

    public List<String> getDepartCityList(){
        return this.departCityList;
    }

    public void setArriveIncludeCity(String arriveIncludeCity){
        this.arriveIncludeCity = arriveIncludeCity;
    }

    public String getArriveIncludeCity(){
        return this.arriveIncludeCity;
    }

    public void setAdultCnt(int adultCnt){
        this.adultCnt = adultCnt;
    }

    public int getAdultCnt(){
        return this.adultCnt;
    }

    public List<Integer> getDepartCityIdList() {
        return departCityIdList;
    }

    public void setDepartCityIdList(List<Integer> departCityIdList) {
        this.departCityIdList = departCityIdList;
    }

    public List<String> getArriveCountryList() {
        return arriveCountryList;
    }

    public void setArriveCountryList(List<String> arriveCountryList) {
        this.arriveCountryList = arriveCountryList;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return this.id;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return this.title;
    }

    public List<Integer> getArriveCountryIdList() {
        return arriveCountryIdList;
    }

    public void setArriveCountryIdList(List<Integer> arriveCountryIdList) {
        this.arriveCountryIdList = arriveCountryIdList;
    }

    public void setTouristId(String touristId){
        this.touristId = touristId;
    }

    public String getTouristId(){
        return this.touristId;
    }

    public List<Integer> getArriveIncludeCityIdList() {
        return arriveIncludeCityIdList;
    }

    public void setArriveIncludeCityIdList(List<Integer> arriveIncludeCityIdList) {
        this.arriveIncludeCityIdList = arriveIncludeCityIdList;
    }

    public void setDeleteFlag(int deleteFlag){
        this.deleteFlag = deleteFlag;
    }

    public int getDeleteFlag(){
        return this.deleteFlag;
    }

    public void setArriveCity(String arriveCity){
        this.arriveCity = arriveCity;
    }

    public String getArriveCity(){
        return this.arriveCity;
    }

    public void setArriveCountry(String arriveCountry){
        this.arriveCountry = arriveCountry;
    }

    public String getArriveCountry(){
        return this.arriveCountry;
    }

    public void setUpdateTime(String updateTime){
        this.updateTime = updateTime;
    }

    public String getUpdateTime(){
        return this.updateTime;
    }

    public void setMinDayNumber(int minDayNumber){
        this.minDayNumber = minDayNumber;
    }

    public int getMinDayNumber(){
        return this.minDayNumber;
    }

    public void setDepartCity(String departCity){
        this.departCity = departCity;
    }

    public String getDepartCity(){
        return this.departCity;
    }

    public void setPlanEndDate(String planEndDate){
        this.planEndDate = planEndDate;
    }

    public String getPlanEndDate(){
        return this.planEndDate;
    }

    public void setWishId(String wishId){
        this.wishId = wishId;
    }

    public String getWishId(){
        return this.wishId;
    }

    public void setString(List<String> arriveCountryList){
        this.arriveCountryList = arriveCountryList;
    }

    public List<String> getString(){
        return this.arriveCountryList;
    }

    public void setChildCnt(int childCnt){
        this.childCnt = childCnt;
    }

    public int getChildCnt(){
        return this.childCnt;
    }

    public void setHotelGrade(int hotelGrade){
        this.hotelGrade = hotelGrade;
    }

    public int getHotelGrade(){
        return this.hotelGrade;
    }

    public List<String> getArriveIncludeCityList() {
        return arriveIncludeCityList;
    }

    public void setArriveIncludeCityList(List<String> arriveIncludeCityList) {
        this.arriveIncludeCityList = arriveIncludeCityList;
    }

    public List<Integer> getArriveCityIdList() {
        return arriveCityIdList;
    }

    public void setArriveCityIdList(List<Integer> arriveCityIdList) {
        this.arriveCityIdList = arriveCityIdList;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMinPrice(int minPrice){
        this.minPrice = minPrice;
    }

    public int getMinPrice(){
        return this.minPrice;
    }

}
