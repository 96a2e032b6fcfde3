/*
 * Holds one statistics record tied to a worker, a store and an agency, as 12 mutable fields with
 * plain accessors. Counts are ints and dates are Strings. Nothing is totalled, derived or
 * validated inside the bean, and unset fields read as 0 or null.
 */
package com.cyrolia.travelagency.bean;

public class WorkStatisticsBean {
    /**
     * The three counts are independent ints. Nothing ensures that bookingSuccessCustomerCnt stays
     * at or below preCustomerCnt, and an unset count reads as 0.
     */
    private int bookingSuccessCustomerCnt;
    private int id;
    private int memberCnt;
    private int preCustomerCnt;
    /**
     * ptdate is an unparsed String, so its format is whatever the caller supplies.
     */
    private String ptdate;
    private int travelagencyId;
    /**
     * travelagencyName and travelagencyStoreName are stored next to their ids but are not looked
     * up from them; keeping each name in step with its id is up to the caller.
     */
    private String travelagencyName;
    private int travelagencyStoreId;
    private String travelagencyStoreName;
    /**
     * updatetime is all lower case, so its accessors are setUpdatetime and getUpdatetime. Its
     * JavaBeans property name is therefore updatetime, not the updateTime used in the other beans.
     */
    private String updatetime;
    private String workerId;
    private String workerName;

    public void setBookingSuccessCustomerCnt(int bookingSuccessCustomerCnt) {
        this.bookingSuccessCustomerCnt = bookingSuccessCustomerCnt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberCnt(int memberCnt) {
        this.memberCnt = memberCnt;
    }

    public void setPreCustomerCnt(int preCustomerCnt) {
        this.preCustomerCnt = preCustomerCnt;
    }

    public void setPtdate(String ptdate) {
        this.ptdate = ptdate;
    }

    public void setTravelagencyId(int travelagencyId) {
        this.travelagencyId = travelagencyId;
    }

    public void setTravelagencyName(String travelagencyName) {
        this.travelagencyName = travelagencyName;
    }

    public void setTravelagencyStoreId(int travelagencyStoreId) {
        this.travelagencyStoreId = travelagencyStoreId;
    }

    public void setTravelagencyStoreName(String travelagencyStoreName) {
        this.travelagencyStoreName = travelagencyStoreName;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getBookingSuccessCustomerCnt() {
        return bookingSuccessCustomerCnt;
    }

    public int getId() {
        return id;
    }

    public int getMemberCnt() {
        return memberCnt;
    }

    public int getPreCustomerCnt() {
        return preCustomerCnt;
    }

    public String getPtdate() {
        return ptdate;
    }

    public int getTravelagencyId() {
        return travelagencyId;
    }

    public String getTravelagencyName() {
        return travelagencyName;
    }

    public int getTravelagencyStoreId() {
        return travelagencyStoreId;
    }

    public String getTravelagencyStoreName() {
        return travelagencyStoreName;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }
}
