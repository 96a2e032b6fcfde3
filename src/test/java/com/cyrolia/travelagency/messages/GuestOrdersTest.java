/*
 * Checks the guest orders list reached from the home screen's "my" tab: filtering by status,
 * keyword search that records opened bookings in a local history, clearing that history, and a
 * booking with no known state. orders() logs in, navigates there and confirms that the default
 * list shows confirmed rows, before each test works on that screen. Rows are found by the text
 * under R.id.desire. The second test edits a booking in the server's store while holding the
 * store's monitor, then refreshes the list and polls for the new rendering.
 */
package com.cyrolia.travelagency.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormActivty;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormDetailsActivity;
import com.cyrolia.travelagency.activity.msgactivity.SearchReservationFormActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Guest orders by status, keyword search with local history. */
public class GuestOrdersTest extends MessagesTestBase {

    /** The guest orders opened from the "my" tab, all states shown. */
    private ReservationFormActivty orders() {
        HomeActivity home = openHome("13800138001", "wangli123");
        click(home, R.id.tab_my);
        click(home, R.id.my_guest_order);
        ReservationFormActivty orders = open(nextStarted(home, ReservationFormActivty.class));
        // A confirmed row in the first list shows that the default tab includes every state.
        assertTrue(textsUnder(row(orders, R.id.desire, "王芳")).contains("已确认"));
        return orders;
    }

    @Test
    public void ordersByStatusAndSearchWithHistory() {
        ReservationFormActivty orders = orders();
        assertTrue(rows(orders, R.id.desire).contains("张伟"));

        // The pending tab reloads from the server, so the test polls until the pending row is
        // present and the confirmed one is gone.
        click(orders, R.id.pendingConfirmationText);
        waitFor("pending ones", () -> rows(orders, R.id.desire).contains("陈静") && !rows(orders, R.id.desire).contains("王芳"));
        // The refused row is not in the pending tab; switching to the refused tab brings it back.
        assertFalse(rows(orders, R.id.desire).contains("刘洋"));
        click(orders, R.id.hasRefusedText);
        row(orders, R.id.desire, "刘洋");

        click(orders, R.id.right_btn);
        SearchReservationFormActivity search = open(nextStarted(orders, SearchReservationFormActivity.class));
        // A single-character keyword already matches by partial name.
        type(search, R.id.top_search, "李");
        click(row(search, R.id.desire, "李娜"));
        // Opening a result passes its booking number in the bookingId extra.
        assertEquals("20261201002", nextStarted(search, ReservationFormDetailsActivity.class).getStringExtra("bookingId"));
        // The same booking is opened a second time, under a fuller keyword.
        type(search, R.id.top_search, "李娜");
        click(row(search, R.id.desire, "李娜"));
        nextStarted(search, ReservationFormDetailsActivity.class);

        // back to the history: the opened booking is there, once
        type(search, R.id.top_search, "");
        ListView history = (ListView) search.findViewById(R.id.history);
        // Two opens of one booking leave a single history entry, so repeats are not added twice.
        assertEquals(1, history.getAdapter().getCount());
        assertTrue(textsUnder(history.getAdapter().getView(0, null, history)).contains("李娜"));

        click(search, R.id.clearHistory);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing asks for confirmation in a dialog; only its sure button empties the history.
        click(dialog.findViewById(R.id.sure));
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void aBookingWithoutStateShowsNoneAfterRefresh() {
        ReservationFormActivty orders = orders();
        // The store is changed inside a block synchronized on it, and only the matching guest's
        // bookings get status -1.
        synchronized (server.store()) {
            for (JsonElement e : server.store().section("bookings")) {
                JsonObject b = e.getAsJsonObject();
                if ("王芳".equals(b.getAsJsonObject("touristInfo").get("realname").getAsString())) {
                    b.addProperty("operateObjectStatus", -1);
                }
            }
        }
        // the refreshed rows reuse the old ones: 王芳's shows no state of another booking
        ((LRecyclerView) orders.findViewById(R.id.desire)).refresh();
        // Polls until the row carries none of the three state labels, confirmed, pending or
        // refused.
        waitFor("refreshed", () -> {
            String wang = textsUnder(row(orders, R.id.desire, "王芳"));
            return !wang.contains("已确认") && !wang.contains("待确认") && !wang.contains("已拒绝");
        });
    }
}
