/*
 * Opens a team's work platform from a dated row in the trip tab and checks its header. It then
 * checks the dial action for the agency's number, the QR code dialog's encoded link, and the five
 * grid entries. The grid loop clicks positions 0 to 4 in order. Each click must start the matching
 * activity class, and every started intent must carry the same serviceNo, which is how the
 * follow-on screens know which team to show.
 */
package com.cyrolia.travelagency.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.travelactivity.CollectionMsgActivity;
import com.cyrolia.travelagency.activity.travelactivity.LeaderGuideActivity;
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.cyrolia.travelagency.activity.travelactivity.TouristNoticeActivity;
import com.cyrolia.travelagency.activity.travelactivity.TourlistActivity;
import com.cyrolia.travelagency.activity.travelactivity.TripDetailActivity;
import com.cyrolia.travelagency.dialog.CodeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A team's work platform from the trip tab: header, dialing the agency, the QR code and its five entries. */
public class TeamWorkTest extends TripTestBase {

    @Test
    public void workPlatformWithQrCodeAndItsEntries() throws Exception {
        RecyclerView list = (RecyclerView) tripTab().findViewById(R.id.colect_route_list);
        // At least eight rows is enough because the wanted team is on the first page.
        waitFor("teams", () -> rows(list, R.id.item_title).size() >= 8);
        // The row is found by its date rather than its title; the intent it starts must name TEAM,
        // the seeded team.
        click(row(list, R.id.item_date, seedDate("2027-01-16")));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TEAM, intent.getStringExtra("serviceNo"));
        TeamWorkActivity work = open(intent);
        waitFor("team", () -> "日本东京富士山京都大阪6日经典游".equals(text(work, R.id.team_name)));
        // Both ends of the range go through seedDate, so the header reflects the six-day span of
        // the seed.
        assertEquals(seedDate("出游日期：2027-01-16 ~ 2027-01-21"), text(work, R.id.trip_date));
        assertEquals("出发城市：北京", text(work, R.id.depart_city));
        assertEquals("海韵国际旅行社", text(work, R.id.contacts));
        assertEquals("目的地:东京、京都、大阪", text(work, R.id.dest));

        // The permission is granted before the tap. The test then expects a started ACTION_DIAL
        // intent carrying the agency's tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(work, R.id.phone);
        Intent dial = shadowOf(work).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63504000", dial.getDataString());

        click(work, R.id.scan_qr_code);
        waitFor("qr code", () -> ShadowDialog.getLatestDialog() instanceof CodeDialog);
        // The bitmap in the dialog is decoded back to text. The test only requires that it
        // contains the team path and the worker query, so any host in front of them passes.
        assertTrue(decodeQrCode(ShadowDialog.getLatestDialog().findViewById(R.id.code)).contains("/qr/tuan/" + TEAM + "?workerId=10001"));
        // The dialog is dismissed so the grid clicks below act on the activity and not on a
        // showing dialog.
        ShadowDialog.getLatestDialog().dismiss();

        GridView grid = (GridView) work.findViewById(R.id.gridview);
        Class<?>[] entries = {TourlistActivity.class, LeaderGuideActivity.class, CollectionMsgActivity.class,
                TripDetailActivity.class, TouristNoticeActivity.class};
        // Position i in the grid must start entries[i]. Reordering the grid's items means
        // reordering this array to match.
        for (int i = 0; i < entries.length; i++) {
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(work).getNextStartedActivity();
            assertEquals(entries[i].getName(), next.getComponent().getClassName());
            assertEquals(TEAM, next.getStringExtra("serviceNo"));
        }
    }
}
