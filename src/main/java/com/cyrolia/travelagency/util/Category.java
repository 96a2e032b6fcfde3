/*
 * Fixed set of route categories, each with a display name returned by getName. The constant name
 * and the display name are independent of each other.
 */
package com.cyrolia.travelagency.util;

/**
 * 线路类型
 */
public enum Category {
    TOURS("参团游"),
    SELFTROUS("自由行"),
    HALFTROUS("半自由行"),
    LOCALTROUS("当地参团"),
    CRUISE("邮轮");

    private final String name;

    Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
