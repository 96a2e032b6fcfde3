/*
 * Holds the filter options for lists: destinations, gender, grade and sort order, plus a
 * departure-date range and departure cities used by route lists. All fields are read-only, and a
 * field that is never set stays null, so callers must check before use.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * 客户列表的筛选项：目的地（一级及城市）、性别、等级、排序
 */
public class AllFilterBean {
    private List<FilterDestListBean> filterDestList;
    private List<FilterGenderListBean> filterGenderList;
    private List<FilterGradeListBean> filterGradeList;
    private List<OrderListBean> orderList;
    private StartDateRange startDateRange;
    private FilterDepartCities filterDepartCities;

    public List<FilterDestListBean> getFilterDestList() {
        return filterDestList;
    }

    public List<FilterGenderListBean> getFilterGenderList() {
        return filterGenderList;
    }

    public List<FilterGradeListBean> getFilterGradeList() {
        return filterGradeList;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public StartDateRange getStartDateRange() {
        return startDateRange;
    }

    public FilterDepartCities getFilterDepartCities() {
        return filterDepartCities;
    }

    /** 出发城市（行程列表筛选） */
    public static class FilterDepartCities {
        /**
         * Departure cities as plain name strings.
         */
        private List<String> filterVal;

        public List<String> getFilterVal() {
            return filterVal;
        }
    }

    /** 出发日期范围（行程列表筛选） */
    public static class StartDateRange {
        /**
         * Both ends are kept as strings. Nothing here parses them or checks that min is below max.
         */
        private String minVal;
        private String maxVal;

        public String getMinVal() {
            return minVal;
        }

        public String getMaxVal() {
            return maxVal;
        }
    }
}
