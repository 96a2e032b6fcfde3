/*
 * Serializable record of a colleague or applicant: identity, phone, role, agency and store, plus
 * application status and its message id. Only the role id and role name can be changed, each
 * through its own setter.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 工作伙伴 (user/getuserlist/1.0): 同事或待审核的申请人
 */
public class WorkPartner implements Serializable {

    private String userId;
    private String realName;
    private String mobile;
    /** 1 旅行社管理员, 3 门店管理员, 4 销售人员 */
    private int roleId;
    private String roleName;
    private int travelagencyId;
    private String travelagencyName;
    private int travelagencyStoreId;
    private String travelagencyStoreName;
    /** 2/4: 待审核的申请人 */
    private int applyStatus;
    /** 申请对应的消息 */
    private String messageId;

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRoleId() {
        return roleId;
    }

    /**
     * Does not update roleName, so call setRoleName as well or the id and name will disagree.
     */
    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getMessageId() {
        return messageId;
    }
}
