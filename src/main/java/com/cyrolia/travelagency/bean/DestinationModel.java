/*
 * Plain data holder for one filter group, filled through its setters. It implements Serializable
 * so groups can go into an Intent or Bundle. Every RouteFilterBean.FilterVal in filterVals must
 * then be serializable too, or writing the object throws NotSerializableException.
 */
package com.cyrolia.travelagency.bean;

import java.io.Serializable;
import java.util.List;

import com.cyrolia.travelagency.model.RouteFilterBean;

/**
 * 筛选框的一组: 组名, 以及字符串选项(childName)或带 id 的选项(filterVals)
 */
public class DestinationModel implements Serializable {

    private String name;
    private List<String> childName;
    private List<RouteFilterBean.FilterVal> filterVals;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getChildName() {
        return childName;
    }

    public void setChildName(List<String> childName) {
        this.childName = childName;
    }

    public List<RouteFilterBean.FilterVal> getFilterVals() {
        return filterVals;
    }

    public void setFilterVals(List<RouteFilterBean.FilterVal> filterVals) {
        this.filterVals = filterVals;
    }
}
