/*
 * One filter option with a key, a display label, a string value and an int flag; each accessor
 * stores or returns one field unchanged.
 */
package com.cyrolia.travelagency.bean;

public class FilterGenderListBean {
    private String filterKey;
    private String label;
    private String filterVal;
    /**
     * flag reads as 0 when never set, so an unset flag cannot be told apart from an explicit 0.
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

    public void setFilterVal(String filterVal) {
        this.filterVal = filterVal;
    }

    public String getFilterVal() {
        return filterVal;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
