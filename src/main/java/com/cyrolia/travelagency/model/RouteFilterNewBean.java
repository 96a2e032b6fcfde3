/*
 * Holds a result set typed by T in ResultData<T>, together with an AllFilter whose option groups
 * mostly share one shape. Six of AllFilter's eight slots use the same DestViews type, which holds
 * a key, a label and a string list. The other two are a MarketPrice int range and a list of
 * OrderList entries. Every class only stores and returns references, with no validation or
 * copying, so unset ints read 0 and unset references null. The inner classes are not static, so
 * instances are made through an enclosing bean, as bean.new DestViews().
 */
package com.cyrolia.travelagency.model;

import java.util.List;

public class RouteFilterNewBean<T>
{


    /**
     * The simple name AllFilter here means this class's own RouteFilterNewBean<T>.AllFilter, not
     * the like-named type inside RouteFilterBean. The two are unrelated and cannot be used in
     * place of each other.
     */
    private AllFilter allFilter;


    private ResultData<T> resultList;

    public ResultData<T> getResultList()
    {
        return resultList;
    }

    public void setResultList(ResultData<T> resultList)
    {
        this.resultList = resultList;
    }


    public AllFilter getAllFilter()
    {
        return allFilter;
    }

    public void setAllFilter(AllFilter allFilter)
    {
        this.allFilter = allFilter;
    }





    /**
     * Every string-list slot is typed DestViews, so one DestViews object can be passed to several
     * setters. Those slots would then share a single object and its list, and a change made
     * through one getter shows up in all of them.
     */
    public class AllFilter
    {

        private DestViews destViews;

        private DestViews filterCategorys;

        private DestViews filterDepartCities;

        private DestViews    filterDestCitys;

        private DestViews    filterDestCountrys;


        /**
         * The only range-valued slot, null until setMarketPrice is called.
         */
        private MarketPrice marketPrice;

        private List<OrderList> orderList;

        private DestViews travelDays;



        public DestViews getFilterCategorys()
        {
            return filterCategorys;
        }

        public void setFilterCategorys(DestViews filterCategorys)
        {
            this.filterCategorys = filterCategorys;
        }

        public DestViews getFilterDestCitys()
        {
            return filterDestCitys;
        }

        public void setFilterDestCitys(DestViews filterDestCitys)
        {
            this.filterDestCitys = filterDestCitys;
        }

        public DestViews getFilterDestCountrys()
        {
            return filterDestCountrys;
        }

        public void setFilterDestCountrys(DestViews filterDestCountrys)
        {
            this.filterDestCountrys = filterDestCountrys;
        }


        public DestViews getTravelDays()
        {
            return travelDays;
        }

        public void setTravelDays(DestViews travelDays)
        {
            this.travelDays = travelDays;
        }

        public DestViews getDestViews()
        {
            return destViews;
        }

        public void setDestViews(DestViews destViews)
        {
            this.destViews = destViews;
        }


        public DestViews getFilterDepartCities()
        {
            return filterDepartCities;
        }

        public void setFilterDepartCities(DestViews  filterDepartCities)
        {
            this.filterDepartCities = filterDepartCities;
        }

        public MarketPrice getMarketPrice()
        {
            return marketPrice;
        }

        public void setMarketPrice(MarketPrice marketPrice)
        {
            this.marketPrice = marketPrice;
        }

        public List<OrderList> getOrderList()
        {
            return orderList;
        }

        public void setOrderList(List<OrderList> orderList)
        {
            this.orderList = orderList;
        }


    }

    /**
     * Stores minVal and maxVal as given. Nothing here enforces minVal ≤ maxVal, and both are 0
     * until set.
     */
    public  class  MarketPrice
    {
        private String filterKey;

        private String label;

        private int maxVal;

        private int minVal;


        public int getMaxVal()
        {
            return maxVal;
        }

        public void setMaxVal(int maxVal)
        {
            this.maxVal = maxVal;
        }

        public int getMinVal()
        {
            return minVal;
        }

        public void setMinVal(int minVal)
        {
            this.minVal = minVal;
        }

        public String getFilterKey()
        {
            return filterKey;
        }

        public void setFilterKey(String filterKey)
        {
            this.filterKey = filterKey;
        }

        public String getLabel()
        {
            return label;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }
    }


    /**
     * A single ordering entry. flag is an int defaulting to 0, and label, orderKey and orderVal
     * are independent strings that start as null.
     */
    public  class  OrderList
    {
        private int             flag;

        private String          label;

        private String          orderKey;

        private String          orderVal;


        public int getFlag()
        {
            return flag;
        }

        public void setFlag(int flag)
        {
            this.flag = flag;
        }


        public String getOrderVal()
        {
            return orderVal;
        }

        public void setOrderVal(String orderVal)
        {
            this.orderVal = orderVal;
        }

        public String getLabel()
        {
            return label;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

        public String getOrderKey()
        {
            return orderKey;
        }

        public void setOrderKey(String orderKey)
        {
            this.orderKey = orderKey;
        }
    }

    /**
     * This DestViews exposes its list through getFilterVal and setFilterVal, so bean introspection
     * names the property filterVal, matching the field. The list is held by reference, not copied.
     */
    public class DestViews
    {
        private String filterKey;

        private String label;

        private List<String> filterVal;

        public String getFilterKey()
        {
            return filterKey;
        }

        public void setFilterKey(String filterKey)
        {
            this.filterKey = filterKey;
        }

        public String getLabel()
        {
            return label;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

        public List<String> getFilterVal()
        {
            return filterVal;
        }

        public void setFilterVal(List<String> filterVal)
        {
            this.filterVal = filterVal;
        }
    }
}
