package com.cyrolia.travelagency.event;

/**
 * 线路的收藏状态变化(详情页返回列表时发出)
 */
public class SelectRouteEvent {

    private boolean collectionFlag;
    private int result;

    public SelectRouteEvent(boolean collectionFlag, int result) {
        this.collectionFlag = collectionFlag;
        this.result = result;
    }

    public boolean isCollectionFlag() {
        return collectionFlag;
    }

    public int getResult() {
        return result;
    }
}
