package com.cyrolia.travelagency.bean;

/**
 * 推送记录（我发出的推荐）；marketCategory 1 线路，3 自制方案/文档
 */
public class PushRecordBean {
    private String marketId;
    private int marketCategory;
    private String defaultImageId;
    private String title;
    private String createTime;
    private KvMap kvMap;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public int getMarketCategory() {
        return marketCategory;
    }

    public void setMarketCategory(int marketCategory) {
        this.marketCategory = marketCategory;
    }

    public String getDefaultImageId() {
        return defaultImageId;
    }

    public void setDefaultImageId(String defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public KvMap getKvMap() {
        return kvMap;
    }

    public void setKvMap(KvMap kvMap) {
        this.kvMap = kvMap;
    }

    public static class KvMap {
        private int planPushCnt;
        private int successPushCnt;

        public int getPlanPushCnt() {
            return planPushCnt;
        }

        public void setPlanPushCnt(int planPushCnt) {
            this.planPushCnt = planPushCnt;
        }

        public int getSuccessPushCnt() {
            return successPushCnt;
        }

        public void setSuccessPushCnt(int successPushCnt) {
            this.successPushCnt = successPushCnt;
        }
    }
}
