package com.cyrolia.travelagency.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.customeractivity.DestomersDetailsActivity;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormDetailsActivity;
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the four message tabs; opening an unread wish marks it read; deleting one with confirmation. */
public class MessageTabsTest extends MessagesTestBase {

    @Test
    public void fourTabsListOpenAndDelete() {
        HomeActivity home = messagesTab("13800138001", "wangli123");

        // 访客意向: the unread wish of 刘洋 opens the tourist's details and loses its dot
        View wish = row(home, R.id.guestIntentionIn, "刘洋");
        assertTrue(textsUnder(wish).contains("马尔代夫"));
        assertEquals(View.VISIBLE, wish.findViewById(R.id.readDot).getVisibility());
        click(wish.findViewById(R.id.guestintentionItem));
        Intent details = nextStarted(home, DestomersDetailsActivity.class);
        assertEquals("T2004", details.getStringExtra("touristId"));
        assertEquals("W3004", details.getStringExtra("wishId"));
        waitFor("marked read", () -> row(home, R.id.guestIntentionIn, "刘洋").findViewById(R.id.readDot).getVisibility() == View.GONE);

        // delete 吴昊's wish after confirming; the row below then opens its own wish; a refresh reads the list again without it
        delete(home, R.id.guestIntentionIn, "吴昊");
        click(row(home, R.id.guestIntentionIn, "周婷").findViewById(R.id.guestintentionItem));
        assertEquals("W3009", nextStarted(home, DestomersDetailsActivity.class).getStringExtra("wishId"));
        ((LRecyclerView) home.findViewById(R.id.guestIntentionIn)).refresh();
        row(home, R.id.guestIntentionIn, "周婷");
        assertFalse(rows(home, R.id.guestIntentionIn).contains("吴昊"));

        // 预约: booking requests with their state
        click(home, R.id.reservationForm);
        assertTrue(textsUnder(row(home, R.id.reservationFormIn, "张伟")).contains("待确认"));
        assertTrue(textsUnder(row(home, R.id.reservationFormIn, "周婷")).contains("已确认"));
        delete(home, R.id.reservationFormIn, "李娜");
        click(row(home, R.id.reservationFormIn, "刘洋").findViewById(R.id.reservtionItem));
        assertEquals("20261201004", nextStarted(home, ReservationFormDetailsActivity.class).getStringExtra("bookingId"));

        // 行程: a trip message opens its team, also the last row after a delete
        click(home, R.id.travelMessage);
        delete(home, R.id.travelMessageIn, "出团提醒");
        click(row(home, R.id.travelMessageIn, "杨帆加入了您的团").findViewById(R.id.travelItem));
        assertEquals("T20261211009", nextStarted(home, TeamWorkActivity.class).getStringExtra("serviceNo"));
        View trip = row(home, R.id.travelMessageIn, "张伟加入了您的团");
        click(trip.findViewById(R.id.travelItem));
        assertEquals("T20270115001", nextStarted(home, TeamWorkActivity.class).getStringExtra("serviceNo"));
    }

    /** Deletes the row showing this text after confirming, and waits until the list no longer shows it. */
    private static void delete(HomeActivity home, int listId, String text) {
        click(row(home, listId, text).findViewById(R.id.btnDelete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("deleted", () -> "删除成功！".equals(lastToast()) && !rows(home, listId).contains(text));
    }
}
