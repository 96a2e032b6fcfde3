/*
 * Carries a message id, an operated object id and a list of search titles; the fields are declared
 * below their accessors, which Java permits.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

public class FormBean {
    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setOperateObjectId(String operateObjectId) {
        this.operateObjectId = operateObjectId;
    }

    public String getOperateObjectId() {
        return operateObjectId;
    }

    private String operateObjectId;

    /**
     * setString and getString read and write searchTitle, and getString returns the stored list
     * itself.
     */
    public void setString(List<String> searchTitle) {
        this.searchTitle = searchTitle;
    }

    public List<String> getString() {
        return searchTitle;
    }

    private List<String> searchTitle;
}
