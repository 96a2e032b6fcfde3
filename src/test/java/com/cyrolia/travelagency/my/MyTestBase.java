/*
 * Helpers for the my-tab tests. openBasicInfo needs a HomeActivity that is already logged in, and
 * returns only once the phone field has text. openAdmin logs in as the agency admin itself and
 * waits for the profile name before it taps the admin entry. The static helpers read the rows and
 * text of a list and confirm a picker dialog.
 */
package com.cyrolia.travelagency.my;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.myactivity.AdminActivity;
import com.cyrolia.travelagency.activity.myactivity.BasicInfoActivity;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the "my" tests: the my tab's screens and the pickers' dialogs. */
abstract class MyTestBase extends BackendTestBase {

    BasicInfoActivity openBasicInfo(HomeActivity home) {
        click(home, R.id.tab_my);
        click(home, R.id.my_basic_info);
        BasicInfoActivity basic = openNextStarted(home);
        // An empty phone field means the profile has not arrived yet, so callers would read blank
        // fields if this returned earlier.
        waitFor("profile", () -> !text(basic, R.id.phone).isEmpty());
        return basic;
    }

    /** The agency admin's AdminActivity, opened from the my tab. */
    AdminActivity openAdmin() {
        HomeActivity home = openHome("13900139002", "lijun888");
        click(home, R.id.tab_my);
        waitFor("profile", () -> "李军".equals(text(home, R.id.my_name)));
        click(home, R.id.my_admin);
        return openNextStarted(home);
    }

    /** The shown rows of a list (a RecyclerView's item views with the given child id), top to bottom. */
    static List<View> rowViews(ViewGroup list, int childId) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View child = row.findViewById(childId);
            // A row counts only if it holds the child and that child is shown, so other kinds of
            // item view in the same list are skipped.
            if (child != null && child.isShown()) rows.add(row);
        }
        return rows;
    }

    static String text(View row, int id) {
        // Throws NullPointerException if the row has no view with that id, and ClassCastException
        // if that view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Presses the picker dialog's "确定". */
    static void submitPicker(Dialog dialog) {
        viewWithText(dialog.getWindow().getDecorView(), "确定").performClick();
    }
}
