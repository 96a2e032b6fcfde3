/*
 * One filter option with a key, a display label and a string value, plus a list of
 * FilterGenderListBean sub-options, which forms a two-level option tree.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

public class FilterDestListBean {
    private String filterKey;
    private String label;
    private String filterVal;
    /**
     * sub is null until set, and getSub returns the stored list itself, so callers must handle
     * null.
     */
    private List<FilterGenderListBean> sub;

    public List<FilterGenderListBean> getSub() {
        return sub;
    }

    public void setSub(List<FilterGenderListBean> sub) {
        this.sub = sub;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setFilterVal(String filterVal) {
        this.filterVal = filterVal;
    }

    public String getFilterVal() {
        return filterVal;
    }

}
