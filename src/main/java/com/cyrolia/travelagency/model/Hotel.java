/*
 * Serializable description of the hotel for one trip day: location, name, grade, text, night count
 * and image ids. Two separate selection markers sit beside the data, the boolean selcte and the
 * int flag. They are the only fields with setters, so views can change selection while everything
 * else stays as received.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;
import java.util.List;

/**
 * 行程中一天的酒店
 */
public class Hotel implements Serializable {

    private int dayNumber;
    private String country;
    private String city;
    private String name;
    //星级, 见 HotelGrade。
    private int grade;
    private String description;
    //住几晚。
    private int roomnightCnt;
    /**
     * This field holds an image id, not image data; imageIdList holds a list of such ids.
     */
    private String defaultImageId;
    private List<String> imageIdList;
    //是否选中(详情页)。
    private boolean selcte;
    //是否选中(团酒店页), 1 为选中。
    private int flag;

    public int getDayNumber() {
        return dayNumber;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public int getGrade() {
        return grade;
    }

    public String getDescription() {
        return description;
    }

    public int getRoomnightCnt() {
        return roomnightCnt;
    }

    public String getDefaultImageId() {
        return defaultImageId;
    }

    public List<String> getImageIdList() {
        return imageIdList;
    }

    public boolean isSelcte() {
        return selcte;
    }

    public void setSelcte(boolean selcte) {
        this.selcte = selcte;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
