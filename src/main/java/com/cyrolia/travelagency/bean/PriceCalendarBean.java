package com.cyrolia.travelagency.bean;

public class PriceCalendarBean {

    private int customFlag;
    private int marketPrice;
    private String description;
    private String name;
    private int roomDiffPrice;
    private int parPrice;

    public void setCustomFlag(int customFlag) {
        this.customFlag = customFlag;
    }
    public int getCustomFlag() {
        return customFlag;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }
    public int getMarketPrice() {
        return marketPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setRoomDiffPrice(int roomDiffPrice) {
        this.roomDiffPrice = roomDiffPrice;
    }
    public int getRoomDiffPrice() {
        return roomDiffPrice;
    }

    public void setParPrice(int parPrice) {
        this.parPrice = parPrice;
    }
    public int getParPrice() {
        return parPrice;
    }
}
