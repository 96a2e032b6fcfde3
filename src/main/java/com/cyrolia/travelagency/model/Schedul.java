/*
 * Serializable plan for one trip day: day number, service detail id, cities passed, a travel list
 * and sights as ViewList entries. At day level only the selection fields select and flag have
 * setters. ViewList lets its tripList be set, so a caller can attach the day's travel lines to a
 * sight. ViewList is an inner class and is serialized together with its enclosing Schedul.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;
import java.util.List;

/**
 * 行程中的一天: 第几天、途经城市、交通(出发地, 交通方式, 目的地)与当天的景点
 */
public class Schedul implements Serializable {

    private int dayNumber;
    private int serviceDetailId;
    private List<String> cityList;
    private List<String> tripList;
    private List<ViewList> viewList;
    //是否选中(行程页)。
    private boolean select;
    //是否当前日(团行程页), 1 为当前。
    private int flag;

    public int getDayNumber() {
        return dayNumber;
    }

    public int getServiceDetailId() {
        return serviceDetailId;
    }

    public List<String> getCityList() {
        return cityList;
    }

    public List<String> getTripList() {
        return tripList;
    }

    public List<ViewList> getViewList() {
        return viewList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 景点。
     */
    public class ViewList implements Serializable {

        private String name;
        private String country;
        private String city;
        private String description;
        private String defaultImageId;
        private List<String> imageIdList;
        //行程首行(交通)。
        private List<String> tripList;

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public String getDefaultImageId() {
            return defaultImageId;
        }

        public List<String> getImageIdList() {
            return imageIdList;
        }

        public List<String> getTripList() {
            return tripList;
        }

        /**
         * Stores the list reference as given, so later changes to the caller's list show through
         * here too.
         */
        public void setTripList(List<String> tripList) {
            this.tripList = tripList;
        }
    }
}
