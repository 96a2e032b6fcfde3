/*
 * Exercises the message lists in the messages tab: wishes, bookings and trip messages, switched by
 * the tab buttons, with rows opened, deleted and scrolled. Every step finds rows by their text
 * through row and rows, so each check sees the list as it is laid out at that moment. The helpers
 * share one pattern: act on a row, press the positive button of the latest AlertDialog, then wait
 * until the toast and the list agree. deleteTwoAtOnce also holds the server's store, so two
 * deletes are asked for before either is answered.
 */
package com.cyrolia.travelagency.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.customeractivity.DestomersDetailsActivity;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormActivty;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormDetailsActivity;
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The four message tabs; opening an unread wish marks it read; deleting one with confirmation. */
public class MessageTabsTest extends MessagesTestBase {

    @Test
    public void fourTabsListOpenAndDelete() {
        HomeActivity home = messagesTab("13800138001", "wangli123");

        // 访客意向: the unread wish of 刘洋 opens the tourist's details and loses its dot
        View wish = row(home, R.id.guestIntentionIn, "刘洋");
        // The wish's destination is among the row's texts, which confirms the matched row is the
        // expected one.
        assertTrue(textsUnder(wish).contains("马尔代夫"));
        assertEquals(View.VISIBLE, wish.findViewById(R.id.readDot).getVisibility());
        // The inner item view is clicked, not the row; the row also holds the delete button.
        click(wish.findViewById(R.id.guestintentionItem));
        Intent details = nextStarted(home, DestomersDetailsActivity.class);
        // The started intent carries both the tourist id and the wish id of the clicked row.
        assertEquals("T2004", details.getStringExtra("touristId"));
        assertEquals("W3004", details.getStringExtra("wishId"));
        // The row is looked up again inside the condition because the list can rebind and replace
        // the view once the wish is marked read.
        waitFor("marked read", () -> row(home, R.id.guestIntentionIn, "刘洋").findViewById(R.id.readDot).getVisibility() == View.GONE);

        // delete 吴昊's wish after confirming; the row below then opens its own wish; a refresh reads the list again without it
        delete(home, R.id.guestIntentionIn, "吴昊");
        // A delete shifts the rows below it up one position. Clicking the next row must still open
        // its own wish, which the wish id checks.
        click(row(home, R.id.guestIntentionIn, "周婷").findViewById(R.id.guestintentionItem));
        assertEquals("W3009", nextStarted(home, DestomersDetailsActivity.class).getStringExtra("wishId"));
        ((LRecyclerView) home.findViewById(R.id.guestIntentionIn)).refresh();
        // Waiting for a remaining row first makes sure the reload has finished before the deleted
        // row's absence is checked.
        row(home, R.id.guestIntentionIn, "周婷");
        assertFalse(rows(home, R.id.guestIntentionIn).contains("吴昊"));

        // 预约: booking requests with their state
        click(home, R.id.reservationForm);
        assertTrue(textsUnder(row(home, R.id.reservationFormIn, "张伟")).contains("待确认"));
        assertTrue(textsUnder(row(home, R.id.reservationFormIn, "周婷")).contains("已确认"));
        // A middle row is deleted, then a row below it is opened; the booking id shows that the
        // click maps to the row's current data.
        delete(home, R.id.reservationFormIn, "李娜");
        click(row(home, R.id.reservationFormIn, "刘洋").findViewById(R.id.reservtionItem));
        assertEquals("20261201004", nextStarted(home, ReservationFormDetailsActivity.class).getStringExtra("bookingId"));

        // 行程: a trip message opens its team, also the last row after a delete
        click(home, R.id.travelMessage);
        // Removing this message leaves the row clicked next at the end of the list.
        delete(home, R.id.travelMessageIn, "出团提醒");
        click(row(home, R.id.travelMessageIn, "杨帆加入了您的团").findViewById(R.id.travelItem));
        assertEquals("T20261211009", nextStarted(home, TeamWorkActivity.class).getStringExtra("serviceNo"));
        View trip = row(home, R.id.travelMessageIn, "张伟加入了您的团");
        click(trip.findViewById(R.id.travelItem));
        // A second trip row opens a different team, so each row's service number stays bound to
        // its own row.
        assertEquals("T20270115001", nextStarted(home, TeamWorkActivity.class).getStringExtra("serviceNo"));
    }

    /** Two rows deleted one after the other, before the first answer comes: both go, the row below them stays. */
    @Test
    public void deleteTwoRowsBeforeEitherAnswer() {
        HomeActivity home = messagesTab("13800138001", "wangli123");
        // After each pair, a third, untouched row must still be listed, so neither delete removed
        // another row.
        deleteTwoAtOnce(home, R.id.guestIntentionIn, "吴昊", "周婷");
        assertTrue(rows(home, R.id.guestIntentionIn).contains("黄磊"));
        click(home, R.id.reservationForm);
        deleteTwoAtOnce(home, R.id.reservationFormIn, "张伟", "李娜");
        assertTrue(rows(home, R.id.reservationFormIn).contains("刘洋"));
        click(home, R.id.travelMessage);
        deleteTwoAtOnce(home, R.id.travelMessageIn, "张伟加入了您的团", "出团提醒");
        assertTrue(rows(home, R.id.travelMessageIn).contains("杨帆加入了您的团"));
    }

    /** Laid out two rows high and scrolled down and back, a list reuses read rows' views for unread ones: these keep their dot. */
    @Test
    public void unreadDotsSurviveScrolling() {
        HomeActivity home = messagesTab("13800138001", "wangli123");
        // The named row is the last one that must be loaded before the list is shrunk and
        // scrolled.
        scrollDownAndBack(home, R.id.guestIntentionIn, "李娜");
        assertDots(home, R.id.guestIntentionIn, R.id.readDot, "陈静", "刘洋", "李娜");
        click(home, R.id.reservationForm);
        scrollDownAndBack(home, R.id.reservationFormIn, "吴昊");
        // Only the rows named here must show the dot after their views were reused.
        assertDots(home, R.id.reservationFormIn, R.id.readDot, "张伟", "李娜", "陈静", "黄磊", "吴昊");

        click(home, R.id.tab_my);
        click(home, R.id.my_guest_order);
        ReservationFormActivty orders = open(nextStarted(home, ReservationFormActivty.class));
        scrollDownAndBack(orders, R.id.desire, "周婷");
        // The orders list uses a different dot view, R.id.redDot, which is why assertDots takes
        // the dot id as a parameter.
        assertDots(orders, R.id.desire, R.id.redDot, "张伟", "李娜", "陈静", "黄磊");
    }

    /** Deletes the row showing this text after confirming, and waits until the list no longer shows it. */
    private static void delete(HomeActivity home, int listId, String text) {
        click(row(home, listId, text).findViewById(R.id.btnDelete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The same toast text appears after every delete. Waiting on the list as well keeps an
        // earlier delete's toast from passing this check while the row still shows.
        waitFor("deleted", () -> "删除成功！".equals(lastToast()) && !rows(home, listId).contains(text));
    }

    /** Deletes two rows, the second asked for before the stand-in answers the first, and waits until neither shows. */
    private void deleteTwoAtOnce(HomeActivity home, int listId, String upper, String lower) {
        row(home, listId, lower);         // the list has come before the stand-in is held
        synchronized (server.store()) {   // the stand-in answers no request while the test holds its data
            for (String text : new String[] {upper, lower}) {
                // Each row is looked up inside the loop, after the previous click, rather than
                // both before the first.
                click(row(home, listId, text).findViewById(R.id.btnDelete));
                click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            }
        }
        // The wait starts only after the lock is released, so both answers can arrive and the list
        // can refresh.
        waitFor("both deleted", () -> !rows(home, listId).contains(upper) && !rows(home, listId).contains(lower));
    }

    /** Once the list shows this row, lays it out two rows high and scrolls it down four or five rows and back (short of its last row, so no next page loads). */
    private static void scrollDownAndBack(Activity screen, int listId, String lastRow) {
        // Waiting for the last row first means the data has arrived while the list is still laid
        // out 20000 pixels high.
        row(screen, listId, lastRow);
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // At 200 pixels, about two rows show, so roughly 100 pixels a row. A 550-pixel scroll is
        // five and a half row heights, and rows that leave the top have their views reused further
        // down.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.scrollBy(0, 550);
        // Scrolling back the same 550 pixels binds the first rows again onto reused views; that
        // rebinding is what the dot check then looks at.
        list.scrollBy(0, -550);
    }

    /** The rows showing these texts show the unread dot. */
    private static void assertDots(Activity screen, int listId, int dotId, String... unread) {
        for (String text : unread) {
            // The row's text is the failure message, so a failure names the row that lost its dot.
            // row lays the list out 20000 high again, so every loaded row is bound when checked.
            assertEquals(text, View.VISIBLE, row(screen, listId, text).findViewById(dotId).getVisibility());
        }
    }
}
