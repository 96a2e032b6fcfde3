/*
 * Holds the steps shared by the customer tests. It logs in and opens the customers tab, looks up
 * views only inside CustomersFragment, and presses OK in the grade dialog without changing it.
 * Subclasses call customersTab first, then use find or press for views of the tab.
 */
package com.cyrolia.travelagency.customers;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.fragment.CustomersFragment;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Logs in and opens the customers tab and finds its views. A tall screen lays out every row. */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class CustomersTestBase extends BackendTestBase {

    protected HomeActivity customersTab(String mobile, String pwd) {
        // openHome logs in and returns the home screen; the click then switches it to the
        // customers tab.
        HomeActivity home = openHome(mobile, pwd);
        click(home, R.id.tab_customers);
        return home;
    }

    /** A view of the customers tab (the other tabs' fragments hold views with the same ids). */
    protected static View find(HomeActivity home, int id) {
        // The first CustomersFragment found is used. Its view must already be created, since a
        // null getView() would throw before the AssertionError is reached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomersFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("the customers tab is not open");
    }

    protected static void press(HomeActivity home, int id) {
        click(find(home, id));
    }

    protected static String str(Activity a, int id) {
        return a.getString(id);
    }

    /** Opens the grade dialog, presses OK without moving the stars and waits until the save is answered. */
    protected static void gradeOkUnchanged(Activity screen) {
        // Re-reads the latest dialog on every check; the wait ends once the dialog that OK
        // dismissed is no longer showing.
        click(screen, R.id.gradeLayout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("grade saved", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
