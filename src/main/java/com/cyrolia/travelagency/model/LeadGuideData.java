/*
 * Staff listing for a team: one Worker as leader, plus Director entries that each pair a Worker
 * with a day number.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

/**
 * tuan/getworkerlistbytuan/1.0: 领队与导游/司机列表
 */
public class LeadGuideData {

    private Worker leader;
    private List<Director> director;

    public Worker getLeader() {
        return leader;
    }

    public List<Director> getDirector() {
        return director;
    }
}
