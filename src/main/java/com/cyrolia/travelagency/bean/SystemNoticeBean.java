/*
 * System notice record for an application made by an applier. It names the travel agency, store
 * and role involved, the application's status and any refusal reason. Fields are written and read
 * only through setter/getter pairs that store values as given, so keeping related fields
 * consistent is up to the caller. Unset int fields read as 0 and unset strings as null.
 */
package com.cyrolia.travelagency.bean;

/**
 * 系统通知信息
 */
public class SystemNoticeBean {

    /**
     * createTime and updateTime are raw strings; nothing here parses them or keeps updateTime at
     * or after createTime.
     */
    private String createTime;
    private String updateTime;
    private String remark;
    private String travelagencyStoreName;
    /**
     * id, travelagencyStoreId and travelagencyId are ints, while applierId and applyId are
     * strings, so a caller that joins the two kinds of id must convert types first.
     */
    private int id;
    /**
     * The three mobile fields are plain strings with no format check.
     */
    private String travelagencyMobile;
    private String travelagencyStoreMobile;
    /**
     * refuseReason is stored independently of status, and nothing clears it when status changes.
     */
    private String refuseReason;
    private String travelagencyName;
    /**
     * applierCategory, category and status are int codes with no range check, and this class
     * defines no meaning for them.
     */
    private int applierCategory;
    private String applierId;
    /**
     * roleCode and roleName are set separately; neither is looked up from the other.
     */
    private String roleCode;
    private int category;
    private int travelagencyStoreId;
    private int status;
    private String applyId;
    private String applierMobile;
    private String applierName;
    private String roleName;
    private int travelagencyId;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setTravelagencyStoreName(String travelagencyStoreName) {
        this.travelagencyStoreName = travelagencyStoreName;
    }

    public String getTravelagencyStoreName() {
        return travelagencyStoreName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTravelagencyMobile(String travelagencyMobile) {
        this.travelagencyMobile = travelagencyMobile;
    }

    public String getTravelagencyMobile() {
        return travelagencyMobile;
    }

    public void setTravelagencyStoreMobile(String travelagencyStoreMobile) {
        this.travelagencyStoreMobile = travelagencyStoreMobile;
    }

    public String getTravelagencyStoreMobile() {
        return travelagencyStoreMobile;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setTravelagencyName(String travelagencyName) {
        this.travelagencyName = travelagencyName;
    }

    public String getTravelagencyName() {
        return travelagencyName;
    }

    public void setApplierCategory(int applierCategory) {
        this.applierCategory = applierCategory;
    }

    public int getApplierCategory() {
        return applierCategory;
    }

    public void setApplierId(String applierId) {
        this.applierId = applierId;
    }

    public String getApplierId() {
        return applierId;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public void setTravelagencyStoreId(int travelagencyStoreId) {
        this.travelagencyStoreId = travelagencyStoreId;
    }

    public int getTravelagencyStoreId() {
        return travelagencyStoreId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplierMobile(String applierMobile) {
        this.applierMobile = applierMobile;
    }

    public String getApplierMobile() {
        return applierMobile;
    }

    public void setApplierName(String applierName) {
        this.applierName = applierName;
    }

    public String getApplierName() {
        return applierName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setTravelagencyId(int travelagencyId) {
        this.travelagencyId = travelagencyId;
    }

    public int getTravelagencyId() {
        return travelagencyId;
    }

}
