/*
 * Checks the admin statistics report: per-store figures over a chosen date range, then
 * per-colleague figures for one store over its own range. The two screens set dates through
 * different pickers, a CalendarDialog on the admin screen and a TravelDateActivity on the details
 * screen. Each picker is started for a result, one day is tapped, the choice is confirmed and the
 * result is handed back, after which the list refreshes. figures joins a row's name and three
 * counts, so a whole row is compared in one assertion.
 */
package com.cyrolia.travelagency.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.myactivity.AdminActivity;
import com.cyrolia.travelagency.activity.myactivity.StatisticsDetailsActivity;
import com.cyrolia.travelagency.activity.routeactivity.TravelDateActivity;
import com.cyrolia.travelagency.dialog.CalendarDialog;

import org.junit.Test;

public class StatisticsTest extends MyTestBase {

    /** Picks a day in the CalendarDialog that the field opened and hands its result back. */
    private void pickAgencyDate(AdminActivity admin, int field, String date) {
        click(admin, field);
        Intent started = shadowOf(admin).getNextStartedActivityForResult().intent;
        CalendarDialog dialog = open(started);
        // The calendar's previous and next buttons are passed along with its view, so day can
        // reach a date in another month before it is clicked.
        day(dialog.getWindow().getDecorView(), date, dialog.findViewById(R.id.calendar_prev),
                dialog.findViewById(R.id.calendar_next)).performClick();
        click(dialog, R.id.calendar_ok);
        handBackResult(admin, started, dialog);
    }

    private void pickStoreDate(StatisticsDetailsActivity details, int field, String date) {
        click(details, field);
        Intent started = shadowOf(details).getNextStartedActivityForResult().intent;
        TravelDateActivity picker = open(started);
        // The travel-date screen has its own day view and left/right paging buttons, and rightText
        // confirms the choice.
        day(picker.findViewById(R.id.date), date, picker.findViewById(R.id.left), picker.findViewById(R.id.right))
                .performClick();
        click(picker, R.id.rightText);
        handBackResult(details, started, picker);
    }

    /**
     * The name, nums, success and groups texts are joined with spaces. For example, a store with
     * counts 1, 3 and 2 gives "<name> 1 3 2".
     */
    private static String figures(View row) {
        return text(row, R.id.travelagencyName) + " " + text(row, R.id.nums) + " " + text(row, R.id.success) + " "
                + text(row, R.id.groups);
    }

    @Test
    public void agencyReportOverARangeAndOneStoreByColleague() {
        AdminActivity admin = openAdmin();
        click(admin, R.id.statistics);
        RecyclerView stores = admin.findViewById(R.id.recyler_statics);
        // Three stores are expected before any range is set.
        waitFor("stores", () -> stores.getChildCount() == 3);

        pickAgencyDate(admin, R.id.start_time, seedDate("2026-11-01"));
        pickAgencyDate(admin, R.id.end_time, seedDate("2026-12-10"));
        assertEquals(seedDate("2026-11-01"), text(admin, R.id.start_time));
        // The report is awaited on the second row only. Once that row shows the new figures, the
        // other rows are read directly.
        waitFor("report", () -> figures(stores.getChildAt(1)).equals("京华国际海淀门店 1 0 1"));
        assertEquals("京华国际朝阳门店 1 3 2", figures(stores.getChildAt(0)));
        assertEquals("京华国际东城门店 0 0 0", figures(stores.getChildAt(2)));

        // Tapping a store row opens that store's details screen.
        stores.getChildAt(0).performClick();
        StatisticsDetailsActivity details = openNextStarted(admin);
        assertEquals("京华国际朝阳门店", text(details, R.id.travelagencyStoreText));
        RecyclerView workers = details.findViewById(R.id.recyler_statics);
        // The details list holds one row per colleague of the store, two here.
        waitFor("colleagues", () -> workers.getChildCount() == 2);
        assertEquals("王丽 0 1 1", figures(workers.getChildAt(0)));
        assertEquals("赵强 0 2 0", figures(workers.getChildAt(1)));

        // Only the start date moves, which narrows the range. The first colleague's counts drop to
        // zero while the second's are unchanged.
        pickStoreDate(details, R.id.start_time, seedDate("2026-12-05"));
        assertEquals(seedDate("2026-12-05"), text(details, R.id.start_time));
        waitFor("new range", () -> figures(workers.getChildAt(0)).equals("王丽 0 0 0"));
        assertEquals("赵强 0 2 0", figures(workers.getChildAt(1)));
    }
}
