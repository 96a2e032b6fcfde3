/*
 * Holds one result set, typed by T through ResultData<T>, next to an AllFilter that gathers nine
 * option groups and a list of OrderList entries. Each option group is a small inner class with a
 * key, a label and one of these: a string list, a FilterVal list, a single FilterVal, or a pair of
 * int bounds. No type here does more than store and return what it is given. No setter validates,
 * copies or derives anything, so unset ints read as 0 and unset references as null. The inner
 * classes are not static, so each instance is created through an enclosing bean, as bean.new
 * AllFilter(), and the setters can be called in any order.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

/**
 * T reaches only resultList. The inner classes never use it, though their full names carry it
 * because they are inner classes of a generic type, as in RouteFilterBean<T>.AllFilter.
 */
public class RouteFilterBean<T> {


    /**
     * The qualified name RouteFilterBean<T>.AllFilter is the same type that the plain AllFilter in
     * the accessors below denotes inside this class.
     */
    private RouteFilterBean<T>.AllFilter allFilter;


    /**
     * Null until setResultList is called, and the getter hands back that same object.
     */
    private ResultData<T> resultList;

    public ResultData<T> getResultList() {
        return resultList;
    }

    public void setResultList(ResultData<T> resultList) {
        this.resultList = resultList;
    }

    public AllFilter getAllFilter() {
        return allFilter;
    }

    public void setAllFilter(AllFilter allFilter) {
        this.allFilter = allFilter;
    }


    /**
     * Holds a key, a label and a list of strings. The list is reached through setString and
     * getString, so getter-based bean introspection exposes it as a property named string while
     * the field stays filterVal. The list is stored by reference, so later changes by the caller
     * show through the getter.
     */
    public class DestViews {
        private String filterKey;

        private String label;

        private List<String> filterVal;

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

        public void setString(List<String> filterVal) {
            this.filterVal = filterVal;
        }

        public List<String> getString() {
            return filterVal;
        }

    }


    /**
     * Has the same key and label as DestViews, but its values are FilterVal objects carrying an
     * id, a name and an sFlag, reached through getFilterVal and setFilterVal.
     */
    public class FilterCategorys {
        private String filterKey;

        private String label;

        /**
         * The simple name FilterVal here resolves to the member class declared in this bean,
         * because a member type shadows the same-named top-level type of the package.
         */
        private List<FilterVal> filterVal;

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

        public void setFilterVal(List<FilterVal> filterVal) {
            this.filterVal = filterVal;
        }

        public List<FilterVal> getFilterVal() {
            return filterVal;
        }

    }


    /**
     * Has the same shape and accessor names as DestViews: a key, a label and a string list behind
     * setString and getString.
     */
    public class FilterDepartCities {
        private String filterKey;

        private String label;

        private List<String> filterVal;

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

        public void setString(List<String> filterVal) {
            this.filterVal = filterVal;
        }

        public List<String> getString() {
            return filterVal;
        }

    }


    /**
     * Another string-list group identical in shape to DestViews. The types are separate, so a
     * DestViews cannot be assigned where a FilterDestCitys is expected.
     */
    public class FilterDestCitys {
        private String filterKey;

        private String label;

        private List<String> filterVal;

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

        public void setString(List<String> filterVal) {
            this.filterVal = filterVal;
        }

        public List<String> getString() {
            return filterVal;
        }


    }


    /**
     * Like DestViews with one extra int flag, which is 0 when never set. No code in this class
     * reads flag to decide anything.
     */
    public class FilterDestCountrys {
        private String filterKey;

        private String label;

        private List<String> filterVal;

        private int flag;


        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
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

        public void setString(List<String> filterVal) {
            this.filterVal = filterVal;
        }

        public List<String> getString() {
            return filterVal;
        }

    }


    /**
     * The value entry used in the lists of FilterCategorys and FilterWholesaleTravelagencys. id
     * and sFlag are plain ints that start at 0, and name starts as null.
     */
    public class FilterVal {

        private int id;

        private String name;

        private int sFlag;


        /**
         * Because the accessors are named getsFlag and setsFlag, bean introspection strips the
         * prefix and derives the property name sFlag, which matches the field.
         */
        public int getsFlag() {
            return sFlag;
        }

        public void setsFlag(int sFlag) {
            this.sFlag = sFlag;
        }


        public int getId() {
            return id;
        }

        public void setId(int flag) {
            this.id = flag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


    /**
     * Has the exact field layout of FilterCategorys: a key, a label and a list of this bean's
     * FilterVal entries. It is a separate type, so the two groups cannot be swapped in AllFilter.
     */
    public class FilterWholesaleTravelagencys {
        private String filterKey;

        private String label;

        private List<FilterVal> filterVal;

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

        public void setFilterVal(List<FilterVal> filterVal) {
            this.filterVal = filterVal;
        }

        public List<FilterVal> getFilterVal() {
            return filterVal;
        }

    }


    /**
     * Holds an int range instead of a value list. The setters store whatever they get, so minVal
     * may exceed maxVal, and both read 0 until set.
     */
    public class MarketPrice {
        private String filterKey;

        private String label;

        private int maxVal;

        private int minVal;


        public void setMaxVal(int maxVal) {
            this.maxVal = maxVal;
        }

        public int getMaxVal() {
            return maxVal;
        }

        public void setMinVal(int minVal) {
            this.minVal = minVal;
        }

        public int getMinVal() {
            return minVal;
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

    }


    /**
     * A single ordering entry. orderKey, orderVal and label are independent strings that start as
     * null, and flag is an int that starts at 0. AllFilter keeps a list of these rather than a
     * single one.
     */
    public class OrderList {
        private int flag;

        private String label;

        private String orderKey;

        private String orderVal;


        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }


        public void setOrderVal(String orderVal) {
            this.orderVal = orderVal;
        }

        public String getOrderVal() {
            return orderVal;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setOrderKey(String orderKey) {
            this.orderKey = orderKey;
        }

        public String getOrderKey() {
            return orderKey;
        }

    }


    /**
     * Another group with a key, a label and a string list, using the same setString and getString
     * accessors as DestViews.
     */
    public class TravelDays {
        private String filterKey;

        private String label;

        private List<String> filterVal;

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

        public void setString(List<String> filterVal) {
            this.filterVal = filterVal;
        }

        public List<String> getString() {
            return filterVal;
        }

    }


    /**
     * Collects the option groups into one object. Each field starts as null and is filled only by
     * its own setter, so a consumer must null-check any group that was never set. As an inner
     * class, each instance keeps a hidden reference to the RouteFilterBean it was created through,
     * which need not be the bean it is later stored in.
     */
    public class AllFilter {

        private DestViews destViews;

        private FilterCategorys filterCategorys;

        private FilterDepartCities filterDepartCities;

        private FilterDestCitys filterDestCitys;

        private FilterDestCountrys filterDestCountrys;

        private FilterWholesaleTravelagencys filterWholesaleTravelagencys;

        private MarketPrice marketPrice;

        /**
         * The only list-valued slot of AllFilter. The list passed to setOrderList is kept as is,
         * so adding to it afterwards changes what getOrderList returns.
         */
        private List<OrderList> orderList;

        private TravelDays travelDays;

        /**
         * Holds one value object rather than a list, unlike the other key-and-label groups here.
         */
        private DestTree destTree;

        public DestTree getDestTree() {
            return destTree;
        }

        public void setDestTree(DestTree destTree) {
            this.destTree = destTree;
        }

        public void setDestViews(DestViews destViews) {
            this.destViews = destViews;
        }

        public DestViews getDestViews() {
            return destViews;
        }

        public void setFilterCategorys(FilterCategorys filterCategorys) {
            this.filterCategorys = filterCategorys;
        }

        public FilterCategorys getFilterCategorys() {
            return filterCategorys;
        }

        public void setFilterDepartCities(FilterDepartCities filterDepartCities) {
            this.filterDepartCities = filterDepartCities;
        }

        public FilterDepartCities getFilterDepartCities() {
            return filterDepartCities;
        }

        public void setFilterDestCitys(FilterDestCitys filterDestCitys) {
            this.filterDestCitys = filterDestCitys;
        }

        public FilterDestCitys getFilterDestCitys() {
            return filterDestCitys;
        }

        public void setFilterDestCountrys(FilterDestCountrys filterDestCountrys) {
            this.filterDestCountrys = filterDestCountrys;
        }

        public FilterDestCountrys getFilterDestCountrys() {
            return filterDestCountrys;
        }

        public void setFilterWholesaleTravelagencys(FilterWholesaleTravelagencys filterWholesaleTravelagencys) {
            this.filterWholesaleTravelagencys = filterWholesaleTravelagencys;
        }

        public FilterWholesaleTravelagencys getFilterWholesaleTravelagencys() {
            return filterWholesaleTravelagencys;
        }

        public void setMarketPrice(MarketPrice marketPrice) {
            this.marketPrice = marketPrice;
        }

        public MarketPrice getMarketPrice() {
            return marketPrice;
        }

        public void setOrderList(List<OrderList> orderList) {
            this.orderList = orderList;
        }

        public List<OrderList> getOrderList() {
            return orderList;
        }

        public void setTravelDays(TravelDays travelDays) {
            this.travelDays = travelDays;
        }

        public TravelDays getTravelDays() {
            return travelDays;
        }

    }


    /**
     * Has a key and label like the other groups, paired with a single value object. A null
     * filterVal is accepted because the setter stores its argument unchanged.
     */
    public class DestTree {
        private String filterKey;
        private String label;
        // top-level FilterVal, not the inner class of this bean
        private com.cyrolia.travelagency.model.FilterVal filterVal;

        public String getFilterKey() {
            return filterKey;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public com.cyrolia.travelagency.model.FilterVal getFilterVal() {
            return filterVal;
        }

        public void setFilterVal(com.cyrolia.travelagency.model.FilterVal filterVal) {
            this.filterVal = filterVal;
        }
    }

}
