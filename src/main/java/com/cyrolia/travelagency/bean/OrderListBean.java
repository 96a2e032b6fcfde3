package com.cyrolia.travelagency.bean;

public class OrderListBean {

    /**
     * orderVal : 6
     * label : 预订状态
     * orderKey : orderStatus
     */

    private String orderVal;
    private String label;
    private String orderKey;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private int flag;

    public void setOrderVal(String orderVal) {
        this.orderVal = orderVal;
    }

    public String getOrderVal() {
        return orderVal;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getOrderKey() {
        return orderKey;
    }

}
