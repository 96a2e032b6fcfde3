/*
 * Read-only notice holding an id, title, creation time, body text, recipients, images and a
 * location. Recipients are nested string lists rather than objects, so each inner list must be
 * read by position. The location arrives as text that has to be parsed separately.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

/**
 * 团通知 (message/getnoticeList/1.0 与 message/getgroupnoticedetail/1.0)
 */
public class TripNoticeData {

    private String messageId;
    private String title;
    private String createTime;
    private String context;
    /** 每个接收人一项: [游客ID, 姓名] */
    private List<List<String>> receiverProList;
    /**
     * Image ids only; no image data is held here.
     */
    private List<String> imageIdList;
    /** model.Address 的 JSON 字符串 */
    private String jsonAddress;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContext() {
        return context;
    }

    public List<List<String>> getReceiverProList() {
        return receiverProList;
    }

    public List<String> getImageIdList() {
        return imageIdList;
    }

    public String getJsonAddress() {
        return jsonAddress;
    }
}
