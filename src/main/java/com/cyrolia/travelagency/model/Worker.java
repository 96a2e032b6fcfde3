/*
 * Serializable, read-only staff member with an id, name, phone and an int role code.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;

/**
 * 团的工作人员: 领队(role 0)、导游(1)、司机(2)
 */
public class Worker implements Serializable {

    private int id;
    private String name;
    private String mobile;
    private int role;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRole() {
        return role;
    }

    @Override
    public String toString() {
        // Prints every field, including the phone number, so any log line that uses toString
        // contains that number.
        return "Worker{id=" + id + ", name=" + name + ", mobile=" + mobile + ", role=" + role + "}";
    }
}
