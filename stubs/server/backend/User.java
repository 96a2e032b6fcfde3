// Part of the backend stand-in (stubs/server): one account, as the seed's "accounts" entries hold it.
package backend;

/** An account. Field names follow the app's UserInfo, so Gson reads the seed straight into it. */
public class User {
    public String userId;
    public String mobile;
    /** Lower-case hex MD5 of the plain password (the app sends that MD5); null when no password is set. */
    public String passwordMd5;
    public boolean isLoginPasswd;
    /** 0/1/3 must apply, 2/4 pending, -1/5/6 approved (the app's Util.getApplyStatus). */
    public int isApplyAuth;
    public int roleId;
    public String roleName;
    public int roleCode;
    public String realName;
    public String nickName;
    /** 0 male, 1 female (BasicInfoActivity). */
    public int sex;
    public String email;
    public String logoImageId;
    public boolean isAdmin;
    public boolean isStore;
    /** Agency and store: the seed gives the ids; Store.attach fills the rest from "agencies". Addresses are JSON text. */
    public int travelagencyId;
    public String travelagencyName;
    public String travelagencyMobile;
    public String travelagencyBusinessAddress;
    public int travelagencyStoreId;
    public String travelagencyStoreName;
    public String travelagencyStoreMobile;
    public String travelagencyStoreBusinessAddress;
    /** Where the user last logged in from (user/login/2.0). */
    public String longitude;
    public String latitude;
    public String localAddress;

    /** Whether the account's application was approved (isApplyAuth -1, 5 or 6). */
    public boolean approved() {
        return isApplyAuth == -1 || isApplyAuth == 5 || isApplyAuth == 6;
    }
}
