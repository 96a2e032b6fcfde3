package com.cyrolia.travelagency.customers;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.fragment.CustomersFragment;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Logs in and opens the customers tab; reads the rows a list shows. A tall screen lays out every row. */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class CustomersTestBase extends BackendTestBase {

    protected HomeActivity customersTab(String mobile, String pwd) {
        HomeActivity home = open(login(mobile, pwd));
        click(home, R.id.tab_customers);
        return home;
    }

    /** A view of the customers tab (the other tabs' fragments hold views with the same ids). */
    protected static View find(HomeActivity home, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomersFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("the customers tab is not open");
    }

    protected static void press(HomeActivity home, int id) {
        tap(find(home, id));
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    protected static List<String> rows(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 9000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t instanceof TextView) texts.add(((TextView) t).getText().toString());
        }
        return texts;
    }

    /** The row of the list whose view with this id shows the text. */
    protected static View row(RecyclerView list, int id, String text) {
        rows(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under the view. */
    protected static String allText(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    protected static String str(Activity a, int id) {
        return a.getString(id);
    }
}
