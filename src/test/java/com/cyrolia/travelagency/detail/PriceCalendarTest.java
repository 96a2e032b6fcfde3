/*
 * Drives the route detail screen of product P20270001 through its departure calendar and then
 * through the price calendar. Tapping the group date opens a CalendarDialog, where the month
 * title, the day cells and the tip line are checked. The price button leads to the password
 * screen, and once that screen returns RESULT_OK a second calendar opens whose tip adds the peer
 * price. Dates come from seedDate, so the expected strings are built from the parsed LocalDate and
 * not written out.
 */
package com.cyrolia.travelagency.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.dialog.CalendarDialog;

import org.junit.Test;

import java.time.LocalDate;

public class PriceCalendarTest extends DetailTestBase {

    @Test
    public void calendarShowsDepartureDatesAndPrices() {
        RouteDetailActivity detail = openLoadedDetail("P20270001", 0);
        click(detail, R.id.group_date);
        // The calendar is started only after the detail data arrives, so the test peeks until an
        // intent is queued; nextStarted then takes that intent off the queue.
        waitFor("calendar", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = nextStarted(detail, CalendarDialog.class);
        CalendarDialog calendar = open(intent);
        LocalDate first = LocalDate.parse(seedDate("2027-01-16"));
        // The title uses unpadded numbers, so for 2027-01-16 the expected text is 2027年1月.
        assertEquals(first.getYear() + "年" + first.getMonthValue() + "月", text(calendar, R.id.calendar_month));
        // A departure cell shows the day number, a newline and the market price, so the 16th reads
        // "16\n¥6999".
        assertEquals(first.getDayOfMonth() + "\n¥6999", calendarDay(calendar, first.toString()).getText().toString());
        calendarDay(calendar, first.toString()).performClick();
        assertEquals(first + "  市场价 ¥6999", text(calendar, R.id.calendar_tip));
        // The day right after a departure has no group, so its cell is disabled.
        assertFalse(calendarDay(calendar, seedDate("2027-01-17")).isEnabled());
        LocalDate last = LocalDate.parse(seedDate("2027-02-06"));
        assertEquals(last.getDayOfMonth() + "\n¥6999", calendarDay(calendar, last.toString()).getText().toString());

        // 输入价格密码后再看同行价
        click(detail, R.id.see_price);
        Intent pwd = nextStarted(detail, PricePwdActivity.class);
        // Robolectric does not deliver results by itself; feeding RESULT_OK back here is what
        // makes the detail screen open the price calendar.
        shadowOf(detail).receiveResult(pwd, Activity.RESULT_OK, new Intent());
        waitFor("price calendar", () -> shadowOf(detail).peekNextStartedActivity() != null);
        CalendarDialog prices = openNextStarted(detail);
        calendarDay(prices, seedDate("2027-01-23")).performClick();
        // The tip starts with the date, so only its ending is compared; the peer price appears
        // only after the password step.
        assertTrue(text(prices, R.id.calendar_tip).endsWith("市场价 ¥6999  同行价 ¥5980"));
    }
}
