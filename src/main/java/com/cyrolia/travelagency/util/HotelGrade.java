/*
 * Maps hotel grades to display labels; constant order matches the grade number, so GRADEn has
 * ordinal n.
 */
package com.cyrolia.travelagency.util;

/**
 * 酒店星级
 */
public enum HotelGrade {
    GRADE0("经济型"),
    GRADE1("一星级"),
    GRADE2("二星级"),
    GRADE3("三星级"),
    GRADE4("四星级"),
    GRADE5("五星级"),
    GRADE6("六星级"),
    GRADE7("七星级");

    private final String name;

    HotelGrade(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
