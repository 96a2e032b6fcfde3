/*
 * Event carrying only a new name string, set once in the constructor with no setter.
 */
package com.cyrolia.travelagency.event;

/**
 * 个人资料里的姓名变了 (BasicInfoActivity 发出, 首页"我的"显示)
 */
public class ProfileEvent {

    private String name;

    public ProfileEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
