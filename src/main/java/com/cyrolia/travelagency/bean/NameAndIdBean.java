package com.cyrolia.travelagency.bean;

/**
 * Function :意向的国家、城市等
 */
    public class NameAndIdBean {
        private  String name;
        private  String id;
    }
