package com.cyrolia.travelagency.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.myactivity.StatisticsDetailsActivity;
import com.cyrolia.travelagency.activity.routeactivity.TravelDateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StatisticsTest extends MyTestBase {

    private void pickStoreDate(StatisticsDetailsActivity details, int field, String date) {
        click(details, field);
        Intent started = shadowOf(details).getNextStartedActivityForResult().intent;
        TravelDateActivity picker = open(started);
        day(picker.findViewById(R.id.date), date, picker.findViewById(R.id.left), picker.findViewById(R.id.right))
                .performClick();
        click(picker, R.id.rightText);
        shadowOf(details).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String figures(View row) {
        return text(row, R.id.travelagencyName) + " " + text(row, R.id.nums) + " " + text(row, R.id.success) + " "
                + text(row, R.id.groups);
    }

    /** Opened as AdminActivity opens it for a row of its agency report (AdminActivity is not in the build yet). */
    @Test
    public void oneStoresFiguresByColleagueOverADateRange() {
        open(login("13900139002", "lijun888"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsDetailsActivity.class)
                .putExtra("startDate", "2026-11-01").putExtra("endDate", "2026-12-10")
                .putExtra("travelagencyStoreId", 101).putExtra("travelagencyStoreName", "京华国际朝阳门店");
        StatisticsDetailsActivity details = open(intent);
        assertEquals("京华国际朝阳门店", text(details, R.id.travelagencyStoreText));
        RecyclerView workers = details.findViewById(R.id.recyler_statics);
        waitFor("colleagues", () -> workers.getChildCount() == 2);
        assertEquals("王丽 0 1 1", figures(workers.getChildAt(0)));
        assertEquals("赵强 0 2 0", figures(workers.getChildAt(1)));

        pickStoreDate(details, R.id.start_time, "2026-12-05");
        assertEquals("2026-12-05", text(details, R.id.start_time));
        waitFor("new range", () -> figures(workers.getChildAt(0)).equals("王丽 0 0 0"));
        assertEquals("赵强 0 2 0", figures(workers.getChildAt(1)));
    }
}
