package com.cyrolia.travelagency.bean;

public class NoReadMessage {

    /**
     * bookAllCnt : 217
     * bookUnreadCnt : 152
     * wishAllCnt : 284
     * wishUnreadCnt : 193
     * applyAllCnt : 26
     * applyUnreadCnt : 26
     * sysAllCnt : 83
     * sysUnreadCnt : 83
     * tripAllCnt : 24
     * tripUnreadCnt : 21
     */

    private int bookAllCnt;
    private int bookUnreadCnt;
    private int wishAllCnt;
    private int wishUnreadCnt;
    private int applyAllCnt;
    private int applyUnreadCnt;
    private int sysAllCnt;
    private int sysUnreadCnt;
    private int tripAllCnt;
    private int tripUnreadCnt;
    private int marketAllCnt;
    private int marketUnreadCnt;

    public NoReadMessage(int bookUnreadCnt, int wishUnreadCnt, int tripUnreadCnt, int sysUnreadCnt, int applyUnreadCnt) {
        this.bookUnreadCnt = bookUnreadCnt;
        this.wishUnreadCnt = wishUnreadCnt;
        this.tripUnreadCnt = tripUnreadCnt;
        this.sysUnreadCnt = sysUnreadCnt;
        this.applyUnreadCnt = applyUnreadCnt;
    }

    public NoReadMessage(){

    }

    public int getWishAllCnt() {
        return wishAllCnt;
    }

    public void setWishAllCnt(int wishAllCnt) {
        this.wishAllCnt = wishAllCnt;
    }

    public int getBookUnreadCnt() {
        return bookUnreadCnt;
    }

    public void setBookUnreadCnt(int bookUnreadCnt) {
        this.bookUnreadCnt = bookUnreadCnt;
    }

    public int getTripAllCnt() {
        return tripAllCnt;
    }

    public void setTripAllCnt(int tripAllCnt) {
        this.tripAllCnt = tripAllCnt;
    }

    public int getWishUnreadCnt() {
        return wishUnreadCnt;
    }

    public void setWishUnreadCnt(int wishUnreadCnt) {
        this.wishUnreadCnt = wishUnreadCnt;
    }

    public int getSysUnreadCnt() {
        return sysUnreadCnt;
    }

    public void setSysUnreadCnt(int sysUnreadCnt) {
        this.sysUnreadCnt = sysUnreadCnt;
    }

    public int getApplyUnreadCnt() {
        return applyUnreadCnt;
    }

    public void setApplyUnreadCnt(int applyUnreadCnt) {
        this.applyUnreadCnt = applyUnreadCnt;
    }

    public int getTripUnreadCnt() {
        return tripUnreadCnt;
    }

    public void setTripUnreadCnt(int tripUnreadCnt) {
        this.tripUnreadCnt = tripUnreadCnt;
    }

    public int getMarketAllCnt() {
        return marketAllCnt;
    }

    public void setMarketAllCnt(int marketAllCnt) {
        this.marketAllCnt = marketAllCnt;
    }

    public int getBookAllCnt() {
        return bookAllCnt;
    }

    public void setBookAllCnt(int bookAllCnt) {
        this.bookAllCnt = bookAllCnt;
    }

    public int getApplyAllCnt() {
        return applyAllCnt;
    }

    public void setApplyAllCnt(int applyAllCnt) {
        this.applyAllCnt = applyAllCnt;
    }

    public int getMarketUnreadCnt() {
        return marketUnreadCnt;
    }

    public void setMarketUnreadCnt(int marketUnreadCnt) {
        this.marketUnreadCnt = marketUnreadCnt;
    }

    public int getSysAllCnt() {
        return sysAllCnt;
    }

    public void setSysAllCnt(int sysAllCnt) {
        this.sysAllCnt = sysAllCnt;
    }
}
