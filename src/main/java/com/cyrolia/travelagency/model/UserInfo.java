/*
 * Holds one user account's details as a mutable bean: identity, role, the travel agency and
 * optional store it belongs to, contact data and an auth token. Each setter stores its argument
 * unchanged and each getter returns it, with no validation or cross-field checks, and the implicit
 * no-argument constructor leaves numbers 0, booleans false and strings null.
 */
package com.cyrolia.travelagency.model;

public class UserInfo {
    private String userId; // 用户编号
    /**
     * roleName, roleId and roleCode are separate fields set one by one; nothing here derives one
     * from another, so they can disagree if only one is updated.
     */
    private String roleName;
    private String nickName;// 用户名称
    private int roleId;// 用户角色
    private int travelagencyId;// 旅行社编号
    private String travelagencyName; // 旅行社名称
    private String logoImageId;// 用户头像
    /**
     * isStore is a plain flag and is not tied to the travelagencyStore fields below; those may be
     * filled or empty whatever its value.
     */
    private boolean isStore;// 是否是门店账号
    private String currentWorkerId;
    private int sex; // 性别
    private boolean isAdmin;// 是否是管理员
    private int travelagencyStoreId;
    private String travelagencyStoreName;// 门店名称
    private String travelagencyStoreMobile;// 门店电话
    private String travelagencyStoreBusinessAddress;
    private String travelagencyBusinessAddress;
    private String travelagencyMobile;// 旅行社电话
    private String imageData;
    /**
     * authToken is held and returned as given, with no encoding or expiry check; expiration is
     * likewise only stored, never compared with anything.
     */
    private String authToken;
    private boolean isLoginPasswd;
    private int expiration;// 过期时间
    private int roleCode;// 角色编码
    private String realName;// 真实姓名
    private String email;// 用户邮箱
    private String mobile;// 手机号
    /**
     * isApplyAuth is an int, not a boolean, so its getter is getIsApplyAuth and bean tools name
     * the property isApplyAuth.
     */
    private int isApplyAuth;

    public String getCurrentWorkerId() {
        return currentWorkerId;
    }

    public void setCurrentWorkerId(String currentWorkerId) {
        this.currentWorkerId = currentWorkerId;
    }

    public int getIsApplyAuth() {
        return isApplyAuth;
    }

    public void setIsApplyAuth(int isApplyAuth) {
        this.isApplyAuth = isApplyAuth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTravelagencyStoreName() {
        return travelagencyStoreName;
    }

    public void setTravelagencyStoreName(String travelagencyStoreName) {
        this.travelagencyStoreName = travelagencyStoreName;
    }

    public String getTravelagencyName() {
        return travelagencyName;
    }

    public void setTravelagencyName(String travelagencyName) {
        this.travelagencyName = travelagencyName;
    }

    public String getLogoImageId() {
        return logoImageId;
    }

    public void setLogoImageId(String logoImageId) {
        this.logoImageId = logoImageId;
    }

    public String getTravelagencyStoreMobile() {
        return travelagencyStoreMobile;
    }

    public void setTravelagencyStoreMobile(String travelagencyStoreMobile) {
        this.travelagencyStoreMobile = travelagencyStoreMobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTravelagencyStoreId() {
        return travelagencyStoreId;
    }

    public void setTravelagencyStoreId(int travelagencyStoreId) {
        this.travelagencyStoreId = travelagencyStoreId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getTravelagencyId() {
        return travelagencyId;
    }

    public void setTravelagencyId(int travelagencyId) {
        this.travelagencyId = travelagencyId;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public int getExpiration() {
        return expiration;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    /**
     * By JavaBeans naming, isStore() and setStore() make the bean property store, not isStore; the
     * same pattern applies to isAdmin/setAdmin and isLoginPasswd/setLoginPasswd, which matters to
     * any tool that maps fields by property name.
     */
    public boolean isStore() {
        return isStore;
    }

    public void setStore(boolean store) {
        // No this. prefix is needed because the parameter is named store, not isStore, so the bare
        // name refers to the field.
        isStore = store;
    }

    public String getTravelagencyBusinessAddress() {
        return travelagencyBusinessAddress;
    }

    public void setTravelagencyBusinessAddress(String travelagencyBusinessAddress) {
        this.travelagencyBusinessAddress = travelagencyBusinessAddress;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(int roleCode) {
        this.roleCode = roleCode;
    }

    public boolean isLoginPasswd() {
        return isLoginPasswd;
    }

    public void setLoginPasswd(boolean loginPasswd) {
        isLoginPasswd = loginPasswd;
    }

    public String getTravelagencyMobile() {
        return travelagencyMobile;
    }

    public void setTravelagencyMobile(String travelagencyMobile) {
        this.travelagencyMobile = travelagencyMobile;
    }

    public String getTravelagencyStoreBusinessAddress() {
        return travelagencyStoreBusinessAddress;
    }

    public void setTravelagencyStoreBusinessAddress(String travelagencyStoreBusinessAddress) {
        this.travelagencyStoreBusinessAddress = travelagencyStoreBusinessAddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * Sets the admin flag only; roleId and roleCode are left unchanged, so callers must keep them
     * consistent themselves.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * mobile is held separately from travelagencyMobile and travelagencyStoreMobile, and no format
     * is enforced on it.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
