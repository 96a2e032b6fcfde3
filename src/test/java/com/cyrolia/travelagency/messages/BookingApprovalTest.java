/*
 * Follows booking 20261201001 from 张伟's request row in the messages tab to its details screen. It
 * then sends an accepting reply with a visit date and time, and checks both the stored
 * responseInfo and the new state in the request row and in the guest orders' confirmed tab. A
 * second test holds the server store's monitor while the details screen opens, to show that taps
 * made before the details arrive start nothing. submit and findText press a dialog's 确定 by
 * searching its view tree for that text.
 */
package com.cyrolia.travelagency.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.msgactivity.RefuseReservationActivity;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormActivty;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormDetailsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** A booking's details, then accepting it; its state changes in the lists. */
public class BookingApprovalTest extends MessagesTestBase {

    @Test
    public void acceptBookingFromItsRequest() {
        HomeActivity home = messagesTab("13800138001", "wangli123");
        click(home, R.id.reservationForm);
        click(row(home, R.id.reservationFormIn, "张伟").findViewById(R.id.reservtionItem));
        Intent detailIntent = nextStarted(home, ReservationFormDetailsActivity.class);
        // The row passes only the booking id; the details screen loads the rest itself.
        assertEquals("20261201001", detailIntent.getStringExtra("bookingId"));

        ReservationFormDetailsActivity detail = open(detailIntent);
        // The booking number appearing is the sign that the details have loaded.
        waitFor("details", () -> "20261201001".equals(text(detail, R.id.reservationNumber)));
        assertEquals("张伟", text(detail, R.id.name));
        assertEquals("日本东京富士山京都大阪6日经典游", text(detail, R.id.lineName));
        assertEquals("6999元起", text(detail, R.id.gold));
        assertEquals("待确认", text(detail, R.id.stateText));
        assertEquals(seedDate("2027-01-16"), text(detail, R.id.outTime));
        assertEquals("13910203040", text(detail, R.id.phoneNumber));
        // textsUnder collects the texts in the tourist block, which must include the guest's ID
        // number.
        assertTrue(textsUnder(detail.findViewById(R.id.touristInformation)).contains("110105198501103021"));

        click(detail, R.id.acceptAppointment);
        Intent replyIntent = nextStarted(detail, RefuseReservationActivity.class);
        // The accept button opens RefuseReservationActivity with flag 1.
        assertEquals(1, replyIntent.getIntExtra("flag", 0));
        RefuseReservationActivity reply = open(replyIntent);
        type(reply, R.id.message, "欢迎到店面谈");
        click(reply, R.id.date);
        // the picker opens on today and offers the days after it
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        Dialog datePicker = ShadowDialog.getLatestDialog();
        // The picker's three NumberPickers appear in view order as year, month and day; setting
        // them directly bypasses scrolling, and the month is 1-based.
        List<NumberPicker> wheels = viewsOfType(datePicker.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(tomorrow.getYear());
        wheels.get(1).setValue(tomorrow.getMonthValue());
        wheels.get(2).setValue(tomorrow.getDayOfMonth());
        submit(datePicker);
        assertEquals(tomorrow.toString(), text(reply, R.id.date));
        click(reply, R.id.time);
        // The time dialog is accepted with its default value.
        submit(ShadowDialog.getLatestDialog());
        click(reply, R.id.right_txt);
        waitFor("sent", () -> "发送成功".equals(lastToast()));
        Intent orders = nextStarted(reply, ReservationFormActivty.class);
        // response stays null if no booking has this id, and the assertion below then fails.
        JsonObject response = null;
        for (JsonElement e : server.store().section("bookings")) {
            if ("20261201001".equals(e.getAsJsonObject().get("bookingId").getAsString())) {
                response = e.getAsJsonObject().getAsJsonObject("responseInfo");
            }
        }
        assertEquals(tomorrow.toString(), response.get("bookingDate").getAsString());

        // the request row in the messages tab and the guest orders' confirmed tab show the new state
        assertTrue(textsUnder(row(home, R.id.reservationFormIn, "张伟")).contains("已确认"));
        ReservationFormActivty list = open(orders);
        click(list, R.id.hasConfirmedText);
        // No assertion follows: finding 张伟's row under the confirmed tab is itself the check.
        row(list, R.id.desire, "张伟");
    }

    @Test
    public void tapsBeforeTheDetailsHaveComeAreIgnored() {
        HomeActivity home = messagesTab("13800138001", "wangli123");
        click(home, R.id.reservationForm);
        click(row(home, R.id.reservationFormIn, "张伟").findViewById(R.id.reservtionItem));
        Intent detailIntent = nextStarted(home, ReservationFormDetailsActivity.class);
        ReservationFormDetailsActivity detail;
        synchronized (server.store()) {           // the stand-in answers the detail request only after this block
            detail = open(detailIntent);
            // tapping accept or the route row before the details have come starts nothing
            click(detail, R.id.acceptAppointment);
            click(detail, R.id.lineLinear);
            // Null means neither tap started a screen while the details were still missing.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }

        // Once the block is left, the details arrive, and the same tap now opens the reply screen.
        waitFor("details", () -> "20261201001".equals(text(detail, R.id.reservationNumber)));
        click(detail, R.id.acceptAppointment);
        assertEquals(1, nextStarted(detail, RefuseReservationActivity.class).getIntExtra("flag", 0));
    }

    /** Presses the picker dialog's "确定". */
    static void submit(Dialog dialog) {
        // findText returns null when no view shows 确定, and click then gets null.
        View ok = findText(dialog.getWindow().getDecorView(), "确定");
        click(ok);
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given string, or null. contentEquals compares characters, so styled text matches too.
     */
    static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View v = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
