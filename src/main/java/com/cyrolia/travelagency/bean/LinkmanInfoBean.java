/*
 * Holds read-only contact details for a booking; with no setters, both fields stay null unless
 * filled reflectively.
 */
package com.cyrolia.travelagency.bean;

/**
 * 预约单的联系人: 电话, 电子邮箱
 */
public class LinkmanInfoBean {
    private String mobile;
    private String email;

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
