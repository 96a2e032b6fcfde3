/*
 * Serializable value for one day of a price calendar, pairing a date string with an array of price
 * strings. The setter stores the array reference it is given, and the getter returns that same
 * reference.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 价格日历中的一天: 日期(yyyy-MM-dd)与该日的两个价格
 */
public class CalenderPrice implements Serializable {

    private String data;
    private String[] prices;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String[] getPrices() {
        return prices;
    }

    public void setPrices(String[] prices) {
        this.prices = prices;
    }
}
