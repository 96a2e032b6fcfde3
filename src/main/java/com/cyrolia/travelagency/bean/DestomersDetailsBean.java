/*
 * Carries the detail view of one wish record: the same trip fields as DesireBean, but with
 * destination and departure ids held as Integer lists, plus a KvMap of counts and dated price
 * lists. KvMap, OtherPriceList and SelfPriceList are non-static inner classes, so each instance is
 * tied to an enclosing DestomersDetailsBean and is created in plain Java code as outer.new
 * KvMap(). Every accessor stores or returns its field unchanged, with no copying or validation. A
 * field that was never set keeps the Java default: 0, or null for objects and lists.
 */
package com.cyrolia.travelagency.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 意向客户列表详情
 */
public class DestomersDetailsBean {
    private int adultCnt;
    private String arriveCity;
    /**
     * Ids and names sit in separate lists, such as arriveCityIdList and arriveCityList, and
     * nothing here checks that they have the same length or that their positions match.
     */
    private List<Integer>arriveCityIdList;
    private List<String>arriveCityList;
    private String arriveCountry;
    private List<Integer>arriveCountryIdList;
    private List<String>arriveCountryList;
    private String arriveIncludeCity;
    private List<Integer>arriveIncludeCityIdList;
    private List<String>arriveIncludeCityList;
    private int childCnt;
    private String createTime;
    private int deleteFlag;
    private String departCity;
    /**
     * Here departCityIdList is a List<Integer>, while DesireBean keeps this field as one String,
     * so code copying between the two beans has to convert it.
     */
    private List<Integer>departCityIdList;
    /**
     * departCityList is also read and written by getString and setString.
     */
    private List<String>departCityList;
    private int hotelGrade;
    private int id;
    private int maxDayNumber;
    private int maxPrice;
    private String messageId;
    private int minDayNumber;
    /**
     * minPrice and maxPrice, like minDayNumber and maxDayNumber, are stored as given, with no
     * check that min is not above max.
     */
    private int minPrice;
    private String planEndDate;
    private String planStartDate;
    private int productCategory;
    private String remark;
    private String title;
    private String touristId;
    private String updateTime;
    private String wishId;
    /**
     * kvMap stays null until setKvMap is called, so any code that reads counts through getKvMap
     * must handle null.
     */
    private KvMap kvMap;

    /**
     * One dated price entry, made of a date string and an int price; as an inner class it can only
     * be built through an instance of the outer bean.
     */
    public class OtherPriceList implements Serializable {
        private String priceDate;
        private int price;

        public void setPriceDate(String priceDate) {
            this.priceDate = priceDate;
        }

        public String getPriceDate() {
            return priceDate;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }
    }
    /**
     * Has the same date and price pair as OtherPriceList plus a marketId; the two classes share no
     * supertype, so code that walks both price lists needs a separate path for each.
     */
    public class SelfPriceList implements Serializable {
        private String marketId;
        private String priceDate;
        private int price;

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public void setPriceDate(String priceDate) {
            this.priceDate = priceDate;
        }

        public String getPriceDate() {
            return priceDate;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }
    }
    /**
     * Groups four counts with two price lists. allCnt, otherCnt, lowerCnt and selfCnt are each
     * stored on their own, and nothing here works out allCnt from the others or from the list
     * sizes, so selfCnt 3 next to an empty selfPriceList is kept as given.
     */
    public class KvMap implements Serializable {
        private int allCnt;
        /**
         * Both price lists stay null until set, and their getters hand back the stored list
         * itself.
         */
        private List<OtherPriceList> otherPriceList;
        private List<SelfPriceList> selfPriceList;
        private int otherCnt;
        private int lowerCnt;
        private int selfCnt;

        public void setAllCnt(int allCnt) {
            this.allCnt = allCnt;
        }

        public int getAllCnt() {
            return allCnt;
        }

        public void setOtherCnt(int otherCnt) {
            this.otherCnt = otherCnt;
        }

        public int getOtherCnt() {
            return otherCnt;
        }

        public void setSelfPriceList(List<SelfPriceList> selfPriceList) {
            this.selfPriceList = selfPriceList;
        }

        public List<SelfPriceList> getSelfPriceList() {
            return selfPriceList;
        }

        public void setOtherPriceList(List<OtherPriceList> otherPriceList) {
            this.otherPriceList = otherPriceList;
        }

        public List<OtherPriceList> getOtherPriceList() {
            return otherPriceList;
        }

        public void setLowerCnt(int lowerCnt) {
            this.lowerCnt = lowerCnt;
        }

        public int getLowerCnt() {
            return lowerCnt;
        }

        public void setSelfCnt(int selfCnt) {
            this.selfCnt = selfCnt;
        }

        public int getSelfCnt() {
            return selfCnt;
        }
    }

    public void setAdultCnt(int adultCnt) {
        this.adultCnt = adultCnt;
    }

    public int getAdultCnt() {
        return adultCnt;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCountry(String arriveCountry) {
        this.arriveCountry = arriveCountry;
    }

    public String getArriveCountry() {
        return arriveCountry;
    }

    public List<Integer> getArriveCityIdList() {
        return arriveCityIdList;
    }

    public void setArriveCityIdList(List<Integer> arriveCityIdList) {
        this.arriveCityIdList = arriveCityIdList;
    }

    public List<String> getArriveCityList() {
        return arriveCityList;
    }

    public void setArriveCityList(List<String> arriveCityList) {
        this.arriveCityList = arriveCityList;
    }

    public List<Integer> getArriveCountryIdList() {
        return arriveCountryIdList;
    }

    public void setArriveCountryIdList(List<Integer> arriveCountryIdList) {
        this.arriveCountryIdList = arriveCountryIdList;
    }

    public List<String> getArriveCountryList() {
        return arriveCountryList;
    }

    public void setArriveCountryList(List<String> arriveCountryList) {
        this.arriveCountryList = arriveCountryList;
    }

    public List<Integer> getArriveIncludeCityIdList() {
        return arriveIncludeCityIdList;
    }

    public void setArriveIncludeCityIdList(List<Integer> arriveIncludeCityIdList) {
        this.arriveIncludeCityIdList = arriveIncludeCityIdList;
    }

    public List<String> getArriveIncludeCityList() {
        return arriveIncludeCityList;
    }

    public void setArriveIncludeCityList(List<String> arriveIncludeCityList) {
        this.arriveIncludeCityList = arriveIncludeCityList;
    }

    public List<Integer> getDepartCityIdList() {
        return departCityIdList;
    }

    public void setDepartCityIdList(List<Integer> departCityIdList) {
        this.departCityIdList = departCityIdList;
    }

    public List<String> getDepartCityList() {
        return departCityList;
    }

    public void setDepartCityList(List<String> departCityList) {
        this.departCityList = departCityList;
    }

    public void setArriveIncludeCity(String arriveIncludeCity) {
        this.arriveIncludeCity = arriveIncludeCity;
    }

    public String getArriveIncludeCity() {
        return arriveIncludeCity;
    }

    public void setChildCnt(int childCnt) {
        this.childCnt = childCnt;
    }

    public int getChildCnt() {
        return childCnt;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }

    public String getDepartCity() {
        return departCity;
    }

    /**
     * Despite its name, setString replaces departCityList, the same field that setDepartCityList
     * writes.
     */
    public void setString(List<String> departCityList) {
        this.departCityList = departCityList;
    }

    /**
     * getString returns the same departCityList reference as getDepartCityList.
     */
    public List<String> getString() {
        return departCityList;
    }

    public void setHotelGrade(int hotelGrade) {
        this.hotelGrade = hotelGrade;
    }

    public int getHotelGrade() {
        return hotelGrade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Stores the KvMap reference as given, so later changes to that KvMap object are visible
     * through getKvMap.
     */
    public void setKvMap(KvMap kvMap) {
        this.kvMap = kvMap;
    }

    public KvMap getKvMap() {
        return kvMap;
    }

    public void setMaxDayNumber(int maxDayNumber) {
        this.maxDayNumber = maxDayNumber;
    }

    public int getMaxDayNumber() {
        return maxDayNumber;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMinDayNumber(int minDayNumber) {
        this.minDayNumber = minDayNumber;
    }

    public int getMinDayNumber() {
        return minDayNumber;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    /**
     * Plan dates are raw strings, with no parsing, format check or start-before-end check here.
     */
    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }

    public String getTouristId() {
        return touristId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public String getWishId() {
        return wishId;
    }
}
