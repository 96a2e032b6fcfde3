/*
 * Shared helpers for the message screens' tests: log in and open the messages tab, then find list
 * rows by the text they show. A row matches when the joined texts under its child view contain the
 * text, so any text it shows will find it. row and rows both lay the RecyclerView out 20000 pixels
 * high first, so every loaded row has a child view to read.
 */
package com.cyrolia.travelagency.messages;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;

/** Opens the messages tab after a login; finds list rows by the texts they show. */
abstract class MessagesTestBase extends BackendTestBase {

    protected HomeActivity messagesTab(String mobile, String password) {
        // Logging in comes from the inherited openHome; clicking the messages tab is the only
        // added step.
        HomeActivity home = openHome(mobile, password);
        click(home, R.id.tab_msg);
        return home;
    }

    /** Lays the list out tall enough to hold every row. */
    protected static RecyclerView list(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // The fixed 20000-pixel height makes the list bind every loaded row as a child, not only
        // the few that a phone-sized height would hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Waits until the list shows a row with that text, and returns the row. */
    protected static View row(Activity activity, int listId, String text) {
        // The one-element array lets the lambda pass the found view back out.
        View[] found = new View[1];
        waitFor("a row with " + text, () -> {
            // The list is laid out again on each try, so rows that arrived since the last try
            // become children.
            RecyclerView list = list(activity, listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (textsUnder(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The rows' texts of a list, one string per row (the refresh header and load footer left out). */
    protected static String rows(Activity activity, int listId) {
        RecyclerView list = list(activity, listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            String t = textsUnder(list.getChildAt(i));
            // Adapter position 0 is skipped as the refresh header, and -1, a view with no
            // position, fails the same test. Rows with no text, such as the load footer, are
            // dropped.
            if (list.getChildAdapterPosition(list.getChildAt(i)) > 0 && !t.isEmpty()) {
                sb.append(t).append('\n');
            }
        }
        return sb.toString();
    }
}
