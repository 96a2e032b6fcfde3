/*
 * Holds the optional-cost data: one item list for the product, one for the service, and the
 * currencies that amounts can be shown in. ProductDetail and Money are inner classes, so each
 * instance needs an enclosing Cost. The only setter is setMoneys, which lets a caller attach a
 * currency list after the rest has been filled.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

/**
 * 自费项目: 产品的自费项目列表, 团的自费项目列表, 以及币种
 */
public class Cost {

    private int travelagencyId;
    private int serviceId;
    /**
     * Items attached to the product. serviceDetailItemList below holds the items for the service
     * identified by serviceId.
     */
    private List<ProductDetail> productDetailItemList;
    private List<ProductDetail> serviceDetailItemList;
    private List<Money> moneys;

    public int getTravelagencyId() {
        return travelagencyId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public List<ProductDetail> getProductDetailItemList() {
        return productDetailItemList;
    }

    public List<ProductDetail> getServiceDetailItemList() {
        return serviceDetailItemList;
    }

    public List<Money> getMoneys() {
        return moneys;
    }

    public void setMoneys(List<Money> moneys) {
        this.moneys = moneys;
    }

    /**
     * 一个自费项目。
     */
    public class ProductDetail {
        private String name;
        private String country;
        private String city;
        /**
         * The fee is kept as a string, so this class does no arithmetic on it.
         */
        private String includeFee;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getIncludeFee() {
            return includeFee;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * 币种: key 为编码, prefix 为符号, namekey 为名称。
     */
    public class Money {
        private String key;
        private String prefix;
        private String namekey;

        /**
         * This is the only constructor and Money has no setters, so a Money is fixed once built.
         * Being an inner class, it is created as cost.new Money(key, prefix, namekey).
         */
        public Money(String key, String prefix, String namekey) {
            this.key = key;
            this.prefix = prefix;
            this.namekey = namekey;
        }

        public String getKey() {
            return key;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getNamekey() {
            return namekey;
        }

    }
}
