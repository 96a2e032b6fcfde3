package com.cyrolia.travelagency.route;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the route tab's tests: the home screen after a login and the rows of a list. */
public abstract class RouteTestBase extends BackendTestBase {

    /** Logs in as the approved store staff; the route tab is the one shown, its three lists loaded. */
    protected HomeActivity home() {
        HomeActivity home = open(login("13800138001", "wangli123"));
        RecyclerView continents = (RecyclerView) home.findViewById(R.id.destination);
        RecyclerView types = (RecyclerView) home.findViewById(R.id.tourType);
        RecyclerView suppliers = (RecyclerView) home.findViewById(R.id.supplier);
        // the three lists come from three requests, answered in any order
        waitFor("route tab", () -> rows(continents, R.id.flag_name).size() > 0 && rows(types, R.id.flag_name).size() > 0
                && rows(suppliers, R.id.supplierName).size() > 0);
        return home;
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    protected static List<String> rows(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t instanceof TextView && t.isShown()) texts.add(((TextView) t).getText().toString());
        }
        return texts;
    }

    /** The row (item view) of the list whose view with this id shows the text. */
    protected static View row(RecyclerView list, int id, String text) {
        rows(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text + " in " + rows(list, id));
    }

    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the screen started last, created and resumed. */
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(intent);
    }
}
