/*
 * Top of the destination tree: a list of domestic cities and a list of continents, both typed with
 * Continent's classes and exposed only through getters.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;
import java.util.List;

/**
 * 目的地树 (knowledgebase/worldtreelist/1.0): 国内城市与各洲(含国家)
 */
public class ContinentFather implements Serializable {

    private List<Continent.City> china;
    private List<Continent> continent;

    public List<Continent.City> getChina() {
        return china;
    }

    public List<Continent> getContinent() {
        return continent;
    }
}
