/*
 * Carries a set of independent values (several strings, several ints and one boolean), with a
 * plain getter and setter for each and no logic between them.
 */
package com.cyrolia.travelagency.model;

public class TokenInfo {


    private String authToken;

    private String smsCode;

    /**
     * Kept as text; nothing here parses it or compares it against a time.
     */
    private String expiration;

    /**
     * The accessors are getIs_exist and setIs_exist, so bean introspection reports the property as
     * is_exist. It is an int that reads 0 until set, not a boolean.
     */
    private int is_exist;

    private int repeatSendSms;

    /**
     * The getter uses the boolean is-prefix form, so the bean property is pushFlag, false until
     * set.
     */
    private boolean pushFlag;

    private String serviceNo;

    private int cnt;

    private String imageData;

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public boolean isPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(boolean pushFlag) {
        this.pushFlag = pushFlag;
    }

    public int getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(int is_exist) {
        this.is_exist = is_exist;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }


    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public int getRepeatSendSms() {
        return repeatSendSms;
    }

    public void setRepeatSendSms(int repeatSendSms) {
        this.repeatSendSms = repeatSendSms;
    }
}
