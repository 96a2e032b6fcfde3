package com.cyrolia.travelagency.bean;

/**
 * 描述:聊天信息bean类
 */
public class Message {

    /**
     * msg_content : hello
     * extras : {}
     */

    private String msg_content;
    private ExtrasBean extras;

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setExtras(ExtrasBean extras) {
        this.extras = extras;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public ExtrasBean getExtras() {
        return extras;
    }

}
