/*
 * Generic result page: the total page count, the total record count, and the items of the current
 * page in voList, all read through getters only.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

/**
 * 分页列表: 总页数、总条数与当前页的数据
 */
public class ResultData<T> {

    private int pageCount;

    private int recordCount;

    private List<T> voList;

    public int getPageCount() {
        return pageCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public List<T> getVoList() {
        return voList;
    }
}
