package com.cyrolia.travelagency.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormActivty;
import com.cyrolia.travelagency.activity.myactivity.WebViewActivity;

import org.junit.Test;

public class AboutPagesTest extends BackendTestBase {

    @Test
    public void myTabOpensAboutHelpAgreementAndGuestOrders() {
        HomeActivity home = open(login("13800138001", "wangli123"));
        click(home, R.id.tab_my);
        waitFor("my name", () -> "王丽".equals(text(home, R.id.my_name)));

        int[] entries = {R.id.my_about, R.id.my_help, R.id.my_agreement};
        String[] urls = {Constants.ABOUT_URL, Constants.HELP_URL, Constants.SERVER_AGREEMENT_URL};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
            WebViewActivity page = open(intent);
            assertEquals("关于我们", text(page, R.id.top_title));
        }

        click(home, R.id.my_guest_order);
        assertEquals(ReservationFormActivty.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
