/*
 * One selectable option in a filter grid: a display name and a flag where 1 means selected. It is
 * Serializable so it can be put in a Bundle.
 */
package com.cyrolia.travelagency.bean;

import java.io.Serializable;

/**
 * 筛选框里一个可选项: flag 为 1 表示已选
 */
public class Assemble implements Serializable {

    private String name;
    /**
     * Defaults to 0, so new options start unselected.
     */
    private int flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
