/*
 * Tests the customers tab's recommend mode. Pressing recommend hides the button and adds a
 * selection bar as a separate window; the bar is taken as the last view the window manager holds.
 * The bar's button counts the selected customers, and with a selection it starts
 * CollectionAndSearchActivity with the picked touristIds. With nothing selected it only shows a
 * toast. Select-all covers both lists, and it must still work after a cancel.
 */
package com.cyrolia.travelagency.customers;

import android.content.Intent;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J4: select several customers and go on to recommend; none selected gives no_select. */
public class SelectAndRecommendTest extends CustomersTestBase {

    @Test
    public void selectedCustomersGoOnToRecommending() {
        // Lets the overlay permission check pass, so the bar can be added as a window.
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = customersTab("13800138001", "wangli123");
        LRecyclerView customers = (LRecyclerView) find(home, R.id.possibleCustomer);
        waitFor("customers", () -> rows(customers, R.id.customerName).size() == 8);
        press(home, R.id.recommend);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        // The bar is the last view added to the window manager.
        View bar = windows.get(windows.size() - 1);
        assertEquals(View.GONE, find(home, R.id.recommend).getVisibility());

        // Empties the started-activity queue, so the assertNull below only sees what the recommend
        // press started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission request made when the tab opened
        }
        click(bar.findViewById(R.id.recommendButton));
        assertEquals(str(home, R.string.no_select), lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        click(row(customers, R.id.customerName, "陈静"));
        click(row(customers, R.id.customerName, "王芳"));
        // The count in parentheses follows the number selected, here 2.
        assertEquals(str(home, R.string.recommend) + "(2)", ((android.widget.Button) bar.findViewById(R.id.recommendButton)).getText().toString());
        click(bar.findViewById(R.id.recommendButton));
        Intent next = nextStarted(home, CollectionAndSearchActivity.class);
        assertEquals(1, next.getIntExtra("flag", 0));
        // The ids keep the order of the clicks: 陈静 first, then 王芳.
        assertEquals(Arrays.asList("T2005", "T2003"), next.getSerializableExtra("touristId"));   // the picked ones, kept after the bar clears
        assertEquals(View.VISIBLE, find(home, R.id.recommend).getVisibility());
    }

    @Test
    public void selectAllWorksAgainAfterCancel() {
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = customersTab("13800138001", "wangli123");
        LRecyclerView customers = (LRecyclerView) find(home, R.id.possibleCustomer);
        waitFor("customers", () -> rows(customers, R.id.customerName).size() == 8);
        // Switches to the VIP list and waits for its 8 rows, so that select-all covers both lists.
        press(home, R.id.topCenterRight);
        LRecyclerView vips = (LRecyclerView) find(home, R.id.vipCustomer);
        waitFor("VIPs", () -> rows(vips, R.id.customerName).size() == 8);
        ShadowWindowManagerImpl wm = Shadow.extract(home.getWindowManager());
        press(home, R.id.recommend);
        View bar = wm.getViews().get(wm.getViews().size() - 1);
        click(bar.findViewById(R.id.selectLin));
        click(bar.findViewById(R.id.cancel));

        press(home, R.id.recommend);
        // The bar is fetched again, because pressing recommend adds a new window view.
        bar = wm.getViews().get(wm.getViews().size() - 1);
        click(bar.findViewById(R.id.selectLin));   // select all again, after the cancel
        // 8 customers plus 8 VIPs gives 16.
        assertEquals(str(home, R.string.recommend) + "(16)", ((android.widget.Button) bar.findViewById(R.id.recommendButton)).getText().toString());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission request made when the tab opened
        }
        click(bar.findViewById(R.id.recommendButton));
        Intent next = nextStarted(home, CollectionAndSearchActivity.class);
        assertEquals(16, ((List<?>) next.getSerializableExtra("touristId")).size());   // both lists' 8 customers
    }
}
