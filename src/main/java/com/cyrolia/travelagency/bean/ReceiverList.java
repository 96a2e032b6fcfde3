/*
 * Holds one recipient; PushDetailsBean.KvMap keeps a list of these in receiverList. All fields are
 * read-only, with no setters.
 */
package com.cyrolia.travelagency.bean;

/**
 * 推荐的接收人；touristFlag 1 普通客户，2 会员
 */
public class ReceiverList {
    private String touristId;
    private int touristFlag;
    /**
     * logoImageId is an image id string, not image data.
     */
    private String logoImageId;
    private String touristName;

    public String getTouristId() {
        return touristId;
    }

    public int getTouristFlag() {
        return touristFlag;
    }

    public String getLogoImageId() {
        return logoImageId;
    }

    public String getTouristName() {
        return touristName;
    }
}
