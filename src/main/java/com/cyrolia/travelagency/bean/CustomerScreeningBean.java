/*
 * Pairs a set of filter options (an AllFilterBean) with a ResultData holding results of type T, so
 * one object can carry both the filters applied and the rows they matched.
 */
package com.cyrolia.travelagency.bean;

import com.cyrolia.travelagency.model.ResultData;

public class CustomerScreeningBean<T> {
    private AllFilterBean allFilter;
    private ResultData<T> resultList;

    public void setAllFilter(AllFilterBean allFilter) {
        this.allFilter = allFilter;
    }

    public AllFilterBean getAllFilter() {
        return allFilter;
    }

    public ResultData<T> getResultList() {
        return resultList;
    }

    public void setResultList(ResultData<T> resultList) {
        this.resultList = resultList;
    }
}
