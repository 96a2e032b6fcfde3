/*
 * Read-only snapshot of one recommendation record. The outer class and every nested class
 * implement Serializable, so the whole object graph can be put into an Intent or Bundle. A new
 * nested field type must also be Serializable, or writing the bean throws
 * NotSerializableException. Only getters exist, so values can only be set reflectively.
 */
package com.cyrolia.travelagency.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐记录详情(tourist/getMarketDetail/2.0),用于再次推荐时回填推荐页面
 */
public class RecommendDetailsBean implements Serializable {

    private String title;
    private String remark;
    private List<String> imageIdList;
    private int productCategory;
    /**
     * Whole-number price; the minimum market and par prices are kept separately in kvMap.
     */
    private int price;
    /**
     * Kept as the raw string; nothing here parses or checks its format.
     */
    private String planStartDate;
    private int planTravelDays;
    /**
     * The top-level depart and arrive codes are separate from those on kvMap.product, and nothing
     * here keeps the two in step.
     */
    private String departCode;
    private String arriveCode;
    private String registrationEndDate;
    private List<FileInfoList> fileInfoList;
    private KvMap kvMap;

    public String getTitle() { return title; }
    public String getRemark() { return remark; }
    public List<String> getImageIdList() { return imageIdList; }
    public int getProductCategory() { return productCategory; }
    public int getPrice() { return price; }
    public String getPlanStartDate() { return planStartDate; }
    public int getPlanTravelDays() { return planTravelDays; }
    public String getDepartCode() { return departCode; }
    public String getArriveCode() { return arriveCode; }
    public String getRegistrationEndDate() { return registrationEndDate; }
    public List<FileInfoList> getFileInfoList() { return fileInfoList; }
    public KvMap getKvMap() { return kvMap; }

    /** 附件 */
    public static class FileInfoList implements Serializable {
        private int id;
        private String name;
        /**
         * fileSize is a long, unlike the int id, so values beyond the int range fit.
         */
        private long fileSize;
        private String createTime;
        private String externalFileId;

        public int getId() { return id; }
        public String getName() { return name; }
        public long getFileSize() { return fileSize; }
        public String getCreateTime() { return createTime; }
        public String getExternalFileId() { return externalFileId; }
    }

    /**
     * Holds the extras of the record: the chosen route and its minimum prices.
     */
    public static class KvMap implements Serializable {
        private Product product;
        private int minMarketPrice;
        private int minParPrice;

        public Product getProduct() { return product; }
        public int getMinMarketPrice() { return minMarketPrice; }
        public int getMinParPrice() { return minParPrice; }
    }

    /** 推荐的线路 */
    public static class Product implements Serializable {
        private String productNo;
        /**
         * Departure dates are kept as strings. If such a list is passed to CalendarDialog as its
         * date extra, only the first ten characters of each entry are kept.
         */
        private List<String> departDateList;
        private String name;
        private String defaultImageId;
        private int travelDays;
        private String departCode;
        private String arriveCode;

        public String getProductNo() { return productNo; }
        public List<String> getDepartDateList() { return departDateList; }
        public String getName() { return name; }
        public String getDefaultImageId() { return defaultImageId; }
        public int getTravelDays() { return travelDays; }
        public String getDepartCode() { return departCode; }
        public String getArriveCode() { return arriveCode; }
    }
}
