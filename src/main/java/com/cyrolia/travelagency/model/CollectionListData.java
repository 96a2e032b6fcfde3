/*
 * Holds the details of one gathering: meeting place and time, transfer type and details, a memo,
 * the creation time and a nested list of tourist entries. Every value is stored as received, with
 * no parsing or checks.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object works only if the List objects held in touristList at runtime
 * are serializable too.
 */
public class CollectionListData implements Serializable{

    private String gatherCreateTime;
    private String gatherMemo;
    private String gatherPlace;
    private String gatherTime;
    private String gatherTransferInfo;
    private String gatherTransferType;
    /**
     * Each inner list is one group of strings; this class enforces neither its length nor what
     * each position holds.
     */
    private List<List<String>> touristList;

    public String getGatherCreateTime() {
        return gatherCreateTime;
    }

    public void setGatherCreateTime(String gatherCreateTime) {
        this.gatherCreateTime = gatherCreateTime;
    }

    public String getGatherMemo() {
        return gatherMemo;
    }

    public void setGatherMemo(String gatherMemo) {
        this.gatherMemo = gatherMemo;
    }

    public String getGatherPlace() {
        return gatherPlace;
    }

    public void setGatherPlace(String gatherPlace) {
        this.gatherPlace = gatherPlace;
    }

    public String getGatherTime() {
        return gatherTime;
    }

    public void setGatherTime(String gatherTime) {
        this.gatherTime = gatherTime;
    }

    public String getGatherTransferInfo() {
        return gatherTransferInfo;
    }

    public void setGatherTransferInfo(String gatherTransferInfo) {
        this.gatherTransferInfo = gatherTransferInfo;
    }

    public String getGatherTransferType() {
        return gatherTransferType;
    }

    public void setGatherTransferType(String gatherTransferType) {
        this.gatherTransferType = gatherTransferType;
    }

    public List<List<String>> getTouristList() {
        return touristList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setTouristList(List<List<String>> touristList) {
        this.touristList = touristList;
    }
}
