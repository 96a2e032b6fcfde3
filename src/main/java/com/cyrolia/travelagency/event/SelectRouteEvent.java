/*
 * One event class with two uses, chosen by constructor. The first fills only collectionFlag and
 * result; the second fills result and the route fields. Fields the chosen constructor skips stay
 * at their defaults of false, 0 or null, so a receiver must know which kind it got.
 */
package com.cyrolia.travelagency.event;

import java.util.List;

/**
 * 线路的收藏状态变化(详情页返回列表时发出)
 */
public class SelectRouteEvent {

    private boolean collectionFlag;
    private int result;

    /**
     * The route fields stay null for this kind of event.
     */
    public SelectRouteEvent(boolean collectionFlag, int result) {
        this.collectionFlag = collectionFlag;
        this.result = result;
    }

    private String productNo;
    private List<String> departDateList;
    private String name;
    private String image;

    /** 选中的线路(选择线路推荐时发出) */
    public SelectRouteEvent(int result, String productNo, List<String> departDateList, String name, String image) {
        // collectionFlag stays false for this kind of event.
        this.result = result;
        this.productNo = productNo;
        this.departDateList = departDateList;
        this.name = name;
        this.image = image;
    }

    public String getProductNo() {
        return productNo;
    }

    public List<String> getDepartDateList() {
        return departDateList;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isCollectionFlag() {
        return collectionFlag;
    }

    public int getResult() {
        return result;
    }
}
