/*
 * Serializable, read-only holder for a ticket string plus the agency name, product name and expiry
 * date shown with it. All four are strings, and none is parsed here.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 二维码内容及其说明(线路、团队或门店名片)
 */
public class Ticket implements Serializable {

    private String ticket;
    private String travelagencyName;
    private String productName;
    private String expireDate;

    public String getTicket() {
        return ticket;
    }

    public String getTravelagencyName() {
        return travelagencyName;
    }

    public String getProductName() {
        return productName;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
