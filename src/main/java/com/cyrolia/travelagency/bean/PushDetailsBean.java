/*
 * Read-only view of one push. The top-level fields carry text and dates as strings, and
 * fileInfoList holds the attachment names. kvMap holds the nested extras: recipients, the pushed
 * product and minimum prices. The nested classes are static, so they can be created without an
 * outer PushDetailsBean instance.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * 推送详情：推荐的线路/方案、接收人、价格与附件
 */
public class PushDetailsBean {
    private String title;
    private String arriveCode;
    /**
     * createTime and registrationEndDate are kept as raw strings; nothing here parses or checks
     * their format.
     */
    private String createTime;
    private String registrationEndDate;
    private String remark;
    private List<FileInfo> fileInfoList;
    private KvMap kvMap;

    public String getTitle() {
        return title;
    }

    public String getArriveCode() {
        return arriveCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRegistrationEndDate() {
        return registrationEndDate;
    }

    public String getRemark() {
        return remark;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public KvMap getKvMap() {
        return kvMap;
    }

    /**
     * Keeps only the file name of an attachment, with no id or size.
     */
    public static class FileInfo {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Product {
        private String productNo;

        public String getProductNo() {
            return productNo;
        }
    }

    public static class KvMap {
        /**
         * receiverCount is stored separately from receiverList, and nothing here keeps the count
         * equal to the list size.
         */
        private int receiverCount;
        private List<ReceiverList> receiverList;
        private Product product;
        /**
         * The minimum prices are ints, so fractional amounts cannot be held here.
         */
        private int minRecommendPrice;
        private int minMarketPrice;
        private int minParPrice;

        public int getReceiverCount() {
            return receiverCount;
        }

        public List<ReceiverList> getReceiverList() {
            return receiverList;
        }

        public Product getProduct() {
            return product;
        }

        public int getMinRecommendPrice() {
            return minRecommendPrice;
        }

        public int getMinMarketPrice() {
            return minMarketPrice;
        }

        public int getMinParPrice() {
            return minParPrice;
        }

    }
}
