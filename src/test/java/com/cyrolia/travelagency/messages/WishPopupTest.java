/*
 * Delivers a JPush custom message about a new tourist wish and follows it through. The app starts
 * CustomWindow with the message text, and the window shows a dialog summing up the wish. Its
 * confirm button then opens VipDestomersDetailsActivity. The ids in the extras JSON must come out
 * again unchanged on that last intent.
 */
package com.cyrolia.travelagency.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.customeractivity.VipDestomersDetailsActivity;
import com.cyrolia.travelagency.activity.msgactivity.CustomWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** A custom push message about a new tourist wish pops up CustomWindow, which opens the wish. */
public class WishPopupTest extends MessagesTestBase {

    @Test
    public void pushedWishPopsUpAndOpensIt() {
        openHome("13800138001", "wangli123");
        Application app = RuntimeEnvironment.getApplication();
        // The extras are one JSON object; touristId and wishId are the values checked on the final
        // intent.
        JPushInterface.deliverCustomMessage(app, "郑凯发布了新的出游意向", seedDate(
                "{\"touristId\":\"T2012\",\"wishId\":\"W3012\",\"touristFlag\":2,\"touristName\":\"郑凯\","
                        + "\"personNumber\":2,\"arriveCountry\":\"法国、瑞士\",\"maxDayNumber\":7,"
                        + "\"planStartDate\":\"2027-01-22 00:00:00\",\"planEndDate\":\"2027-02-17 00:00:00\","
                        + "\"budgetPrice\":\"7000\"}"));
        // Idling the main looper runs the work the push posted there, so the popup's start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is started from the application, not from an activity.
        Intent popup = nextStarted(app, CustomWindow.class);
        assertEquals("郑凯发布了新的出游意向", popup.getStringExtra("message"));

        CustomWindow window = open(popup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = textsUnder(dialog.getWindow().getDecorView());
        // Each expected piece ends in '|', which pins where a field ends in the joined text. The
        // destination shows only up to and including its first '、'. The whole dialog text is the
        // failure message.
        assertTrue(shown, shown.contains("郑凯|"));
        assertTrue(shown, shown.contains("法国、|"));
        assertTrue(shown, shown.contains(seedDate("2027-01-22|")));
        // The budget of 7000 is shown with its unit suffix.
        assertTrue(shown, shown.contains("7000元/人"));

        click(dialog.findViewById(R.id.sure));
        Intent wish = nextStarted(window, VipDestomersDetailsActivity.class);
        assertEquals("T2012", wish.getStringExtra("touristId"));
        assertEquals("W3012", wish.getStringExtra("wishId"));
    }
}
