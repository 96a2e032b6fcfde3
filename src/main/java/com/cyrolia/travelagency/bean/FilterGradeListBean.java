/*
 * Same shape as FilterGenderListBean except that filterVal is an int, so a grade option's value is
 * numeric and reads as 0 when unset.
 */
package com.cyrolia.travelagency.bean;

public class FilterGradeListBean {
    private String filterKey;
    private String label;
    private int filterVal;
    /**
     * flag is stored as given, with no limit on its values here.
     */
    private int flag;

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

    public void setFilterVal(int filterVal) {
        this.filterVal = filterVal;
    }

    public int getFilterVal() {
        return filterVal;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
