/*
 * Carries a star rating count just like StarGrade, but as a distinct type with identical
 * accessors.
 */
package com.cyrolia.travelagency.event;

/**
 * 通知评价界面返回的评价
 */

public class StarGradeV {
    private int starNum;

    public StarGradeV(int starNum) {
        this.starNum = starNum;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }
}
