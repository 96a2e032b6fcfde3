/*
 * Pairs a Worker with a day number. dayNumber is an Integer rather than an int, so it can stay
 * null when no day applies.
 */
package com.cyrolia.travelagency.model;

/**
 * 团的导游或司机及其负责的天数; 领队的 dayNumber 为 null
 */
public class Director {

    private Worker worker;
    private Integer dayNumber;

    public Worker getWorker() {
        return worker;
    }

    public void setWorker(Worker worker) {
        this.worker = worker;
    }

    public Integer getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(Integer dayNumber) {
        this.dayNumber = dayNumber;
    }
}
