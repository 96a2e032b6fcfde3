/*
 * Read-only record of one sent recommendation, holding its ids, title, creation time and a nested
 * pair of push counts. Only getters exist, so values can only be set reflectively.
 */
package com.cyrolia.travelagency.bean;

/**
 * 推送记录（我发出的推荐）；marketCategory 1 线路，3 自制方案/文档
 */
public class PushRecordBean {
    private String marketId;
    private int marketCategory;
    /**
     * Holds an image id string for the record's cover, not image data.
     */
    private String defaultImageId;
    private String title;
    private String createTime;
    private KvMap kvMap;

    public String getMarketId() {
        return marketId;
    }

    public int getMarketCategory() {
        return marketCategory;
    }

    public String getDefaultImageId() {
        return defaultImageId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public KvMap getKvMap() {
        return kvMap;
    }

    public static class KvMap {
        /**
         * planPushCnt and successPushCnt are two independent counts; this class does not check
         * that the success count is at most the planned count.
         */
        private int planPushCnt;
        private int successPushCnt;

        public int getPlanPushCnt() {
            return planPushCnt;
        }

        public int getSuccessPushCnt() {
            return successPushCnt;
        }
    }
}
