package com.cyrolia.travelagency.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTeamTest extends DetailTestBase {

    @Test
    public void pickDepartureDateAndPublishTeam() {
        RouteDetailActivity detail = openLoadedDetail("P20270001", 0);
        click(detail, R.id.start_team);
        waitFor("calendar", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CalendarDialog calendar = open(intent);
        calendar.getWindow().getDecorView().findViewWithTag("2027-01-23").performClick();
        click(calendar, R.id.calendar_ok);
        assertTrue(calendar.isFinishing());
        shadowOf(detail).receiveResult(intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        waitFor("team", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.publish_team_sucess), lastToast());
        Intent team = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeamWorkActivity.class.getName(), team.getComponent().getClassName());
        String serviceNo = team.getStringExtra("serviceNo");
        assertEquals("T20270123001", serviceNo);
        assertTrue(detail.isFinishing());
        synchronized (server.store()) {
            JsonObject saved = server.store().team(serviceNo);
            assertEquals("2027-01-23 00:00:00", saved.get("startDate").getAsString());
            assertEquals("2027-01-28 00:00:00", saved.get("endDate").getAsString());
            assertEquals("P20270001", saved.get("productNo").getAsString());
            assertEquals("京华国际旅行社", saved.get("travelagencyName").getAsString());
        }
    }

    @Test
    public void pendingAccountCannotStartTeamOrSeePrices() {
        RouteDetailActivity detail = openDetail("15000150003", "zhangmin1", "P20270001", 0);
        waitFor("detail", () -> text(detail, R.id.travel_number).length() > 0);
        click(detail, R.id.start_team);
        assertNull(shadowOf(detail).peekNextStartedActivity());
        click(detail, R.id.see_price);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_account_unapply), lastToast());
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }
}
