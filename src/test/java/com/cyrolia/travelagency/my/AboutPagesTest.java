/*
 * Opens the "my" tab and checks that the about, help and agreement entries each start a
 * WebViewActivity loading the matching Constants URL. The two arrays are read by the same index,
 * so their orders must match.
 */
package com.cyrolia.travelagency.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.myactivity.WebViewActivity;

import org.junit.Test;

public class AboutPagesTest extends BackendTestBase {

    @Test
    public void myTabOpensAboutHelpAndAgreement() {
        HomeActivity home = openHome("13800138001", "wangli123");
        click(home, R.id.tab_my);
        // Waiting for the user's name shows the tab's data has loaded before the entries are
        // clicked.
        waitFor("my name", () -> "王丽".equals(text(home, R.id.my_name)));

        int[] entries = {R.id.my_about, R.id.my_help, R.id.my_agreement};
        String[] urls = {Constants.ABOUT_URL, Constants.HELP_URL, Constants.SERVER_AGREEMENT_URL};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            WebViewActivity page = open(nextStarted(home, WebViewActivity.class));
            // The page's first WebView is taken from its view tree; its Robolectric shadow records
            // the last URL it was asked to load.
            assertEquals(urls[i], shadowOf(viewsOfType(page.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl());
        }
    }
}
