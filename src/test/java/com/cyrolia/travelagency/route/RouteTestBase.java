/*
 * Shared setup for the route tab tests. home() logs in and waits until all three lists on the tab
 * have rows, so subclasses can read or tap any of them right away.
 */
package com.cyrolia.travelagency.route;

import android.support.v7.widget.RecyclerView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;

/** The route tab's tests start on the home screen after a login. */
public abstract class RouteTestBase extends BackendTestBase {

    /** Logs in as the approved store staff; the route tab is the one shown, its three lists loaded. */
    protected HomeActivity home() {
        // Tests that need a different account call openHome directly and must repeat the wait
        // below themselves.
        HomeActivity home = openHome("13800138001", "wangli123");
        RecyclerView continents = (RecyclerView) home.findViewById(R.id.destination);
        RecyclerView types = (RecyclerView) home.findViewById(R.id.tourType);
        RecyclerView suppliers = (RecyclerView) home.findViewById(R.id.supplier);
        // the three lists come from three requests, answered in any order
        waitFor("route tab", () -> rows(continents, R.id.flag_name).size() > 0 && rows(types, R.id.flag_name).size() > 0
                && rows(suppliers, R.id.supplierName).size() > 0);
        return home;
    }
}
