/*
 * Groups two lists of WorkPartner entries, applyUser and user. The accessors store and return the
 * list references directly, and each list is null until set.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

public class Partner {

    private List<WorkPartner> applyUser;
    private List<WorkPartner> user;

    public List<WorkPartner> getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(List<WorkPartner> applyUser) {
        this.applyUser = applyUser;
    }

    public List<WorkPartner> getUser() {
        return user;
    }

    public void setUser(List<WorkPartner> user) {
        this.user = user;
    }
}
