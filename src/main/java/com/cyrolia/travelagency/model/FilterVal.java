/*
 * Serializable filter values shaped like ContinentFather: a list of domestic cities and a list of
 * continents, both using Continent's classes and read only through getters.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;
import java.util.List;

/**
 * 目的地筛选的取值 (allFilter.destTree.filterVal): 国内城市与各洲国家, 交给 SelectMenu 显示
 */
public class FilterVal implements Serializable {

    private List<Continent.City> china;
    private List<Continent> continent;

    public List<Continent.City> getChina() {
        return china;
    }

    public List<Continent> getContinent() {
        return continent;
    }
}
