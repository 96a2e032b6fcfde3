package com.cyrolia.travelagency.model;

import java.io.Serializable;
import java.util.List;

/**
 * 目的地筛选的取值: 各洲及其国家、城市(RouteFilterBean.DestTree 携带, 交给 SelectMenu 显示)
 */
public class FilterVal implements Serializable {

    private List<Continent> continents;

    public List<Continent> getContinents() {
        return continents;
    }
}
