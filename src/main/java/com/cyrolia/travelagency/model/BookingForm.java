/*
 * Holds one booking entry: product and tourist names, dates kept as unparsed strings, an integer
 * price and status codes. Identity depends only on bookingId, so a HashSet or similar collection
 * keeps one entry per id, whatever the other fields hold.
 */
package com.cyrolia.travelagency.model;

public class BookingForm {

    private String productName;
    private String touristName;
    private String startDate;
    private String createTime;
    /**
     * A whole-number price, so it cannot hold a fractional amount; it reads 0 when never set.
     */
    private int marketPrice;
    /**
     * Stored as a bare int code; this class defines none of its values.
     */
    private int operateObjectStatus;
    private String logoImageId;
    private String bookingId;
    private int messageStatus;//消息状态：1 未读 ，2 已读。在小程序中， 用于标示“待处理”状态

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLogoImageId() {
        return logoImageId;
    }

    public void setLogoImageId(String logoImageId) {
        this.logoImageId = logoImageId;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getOperateObjectStatus() {
        return operateObjectStatus;
    }

    public void setOperateObjectStatus(int operateObjectStatus) {
        this.operateObjectStatus = operateObjectStatus;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTouristName() {
        return touristName;
    }

    public void setTouristName(String touristName) {
        this.touristName = touristName;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    /** 同一预约单 (bookingId 相同) 视为相等, 搜索历史据此去重 */
    @Override
    public boolean equals(Object o) {
        // Example: two forms with bookingId "B1" but different tourist names are equal. When this
        // form's bookingId is null the check fails at once, so such forms are never merged as
        // duplicates.
        return o instanceof BookingForm && bookingId != null && bookingId.equals(((BookingForm) o).bookingId);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal forms share a hash; every form with
        // a null id hashes to 0.
        return bookingId == null ? 0 : bookingId.hashCode();
    }
}
