/*
 * Read-only store reply to a booking. Date and time are separate strings kept as received.
 * refusedReason sits beside the meeting fields, and nothing here makes them exclusive.
 */
package com.cyrolia.travelagency.bean;

/**
 * 门店对预约单的答复: 面见日期, 面见时间, 附加备注, 拒绝原因
 */
public class ResponseInfoBean {
    private String bookingDate;
    private String bookingTime;
    private String remark;
    private String refusedReason;

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRefusedReason() {
        return refusedReason;
    }
}
