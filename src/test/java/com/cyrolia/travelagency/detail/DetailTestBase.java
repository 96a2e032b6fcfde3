/*
 * Opens RouteDetailActivity with the extras a route list row sends and reads back what it shows.
 * openDetail logs in at most once per test and then builds the Intent; openLoadedDetail adds a
 * wait until the route number is filled. shown() collects visible texts after a short looper
 * advance, and row() forces a RecyclerView to lay out every row before a position is looked up.
 */
package com.cyrolia.travelagency.detail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.model.Route;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens the route detail as a route list row does (RouteAdapter: route, objectType 9, position, category). */
abstract class DetailTestBase extends BackendTestBase {

    /**
     * JUnit creates a new instance for each test method, so this flag resets per test. Later
     * openDetail calls in the same test skip login, even with other credentials.
     */
    private boolean loggedIn;

    protected RouteDetailActivity openDetail(String mobile, String password, String productNo, int category) {
        if (!loggedIn) {
            login(mobile, password);
            loggedIn = true;
        }
        // Only productNo is set on the route; the screen loads the rest by it.
        Route route = new Route();
        route.setProductNo(productNo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteDetailActivity.class);
        intent.putExtra("route", route);
        intent.putExtra("objectType", 9);
        intent.putExtra("position", 0);
        intent.putExtra("category", category);
        return open(intent);
    }

    protected RouteDetailActivity openLoadedDetail(String productNo, int category) {
        RouteDetailActivity detail = openDetail("13800138001", "wangli123", productNo, category);
        // An empty travel_number means the detail has not loaded yet.
        waitFor("detail", () -> text(detail, R.id.travel_number).length() > 0);
        return detail;
    }

    /** The texts of the shown text views under root, in layout order. */
    protected static List<String> shown(View root) {
        // Advances the main looper's clock by 100 ms, so work posted with a short delay runs
        // before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, and the whole subtree is
        // then skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    protected static View row(RecyclerView list, int position) {
        // Width is EXACTLY 1080 and height is UNSPECIFIED, so the list measures its full content
        // height. Laying it out at that height binds every row, and a position past the last row
        // returns a null holder, which throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
