package com.cyrolia.travelagency.bean;

import java.util.List;

public class ListAssemble {

    private List<Assemble> assembleList;

    public List<Assemble> getAssembleList() {
        return assembleList;
    }

    public void setAssembleList(List<Assemble> assembleList) {
        this.assembleList = assembleList;
    }
}
