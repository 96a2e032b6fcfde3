/*
 * Publishes a team from the detail screen. start_team opens the calendar, a departure date is
 * picked and confirmed, and handBackResult delivers the calendar's result. The app then toasts
 * success, opens TeamWorkActivity with the new serviceNo and closes the detail screen, and the
 * team screen must read the team back. A second test logs in with an account whose application is
 * still pending and checks that the price button only toasts.
 */
package com.cyrolia.travelagency.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.cyrolia.travelagency.dialog.CalendarDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTeamTest extends DetailTestBase {

    @Test
    public void pickDepartureDateAndPublishTeam() {
        RouteDetailActivity detail = openLoadedDetail("P20270001", 0);
        click(detail, R.id.start_team);
        // The calendar opens only after the detail data has loaded, hence the wait before the
        // intent is taken.
        waitFor("calendar", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CalendarDialog calendar = open(intent);
        calendarDay(calendar, seedDate("2027-01-23")).performClick();
        click(calendar, R.id.calendar_ok);
        assertTrue(calendar.isFinishing());
        // The calendar has already finished; handing its result to the detail screen is what
        // triggers the publish request.
        handBackResult(detail, intent, calendar);

        waitFor("team", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.publish_team_sucess), lastToast());
        Intent team = nextStarted(detail, TeamWorkActivity.class);
        // The serviceNo is T, the date's digits and 001, so 2027-01-23 gives T20270123001.
        assertEquals("T" + seedDate("2027-01-23").replace("-", "") + "001", team.getStringExtra("serviceNo"));
        assertTrue(detail.isFinishing());
        // the team's screen reads the published team back
        TeamWorkActivity work = open(team);
        waitFor("team", () -> "日本东京富士山京都大阪6日经典游".equals(text(work, R.id.team_name)));
        // A 6-day trip starting on the 23rd ends on the 28th, both days counted.
        assertEquals(seedDate("出游日期：2027-01-23 ~ 2027-01-28"), text(work, R.id.trip_date));
    }

    @Test
    public void pendingAccountCannotSeePrices() {
        RouteDetailActivity detail = openDetail("15000150003", "zhangmin1", "P20270001", 0);
        // Waiting for the header makes the click reach the account check and not a screen that is
        // still empty.
        waitFor("detail", () -> text(detail, R.id.travel_number).length() > 0);
        click(detail, R.id.see_price);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_account_unapply), lastToast());
        // For a pending account no password or price screen is queued.
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }
}
