/*
 * Event object carrying either a booking's new state or a picked map location. The two-argument
 * constructor fills only position and state. The location fields have setters but no constructor,
 * so they are set after construction. Latitude and longitude stay strings.
 */
package com.cyrolia.travelagency.bean;

/**
 * EventBus 事件: 预约单处理后的状态 (列表位置 position, 状态 state: 1 接受 / 2 拒绝),
 * 或地图上选定的位置 (address, lat, lng).
 */
public class StateBean {
    private int position;
    private int state;
    private String address;
    private String lat;
    private String lng;

    /**
     * Leaves position and state at 0 and all strings null.
     */
    public StateBean() {
    }

    public StateBean(int position, int state) {
        this.position = position;
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
