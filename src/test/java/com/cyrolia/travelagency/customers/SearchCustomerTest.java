/*
 * Checks customer search and its local history. Typing a key loads the matching customers and
 * VIPs, and clicking a result starts the matching detail screen and records the name. A fresh
 * activity reads that history, and clicking an entry searches again. The second test fills the
 * history past its limit, then clears it in two steps: cancel keeps it, and confirming empties it
 * for later instances too.
 */
package com.cyrolia.travelagency.customers;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.customeractivity.CustomerDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.SearchCustomerActivity;
import com.cyrolia.travelagency.activity.customeractivity.VipDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: search customers by name; the local history (at most 10, no repeats, cleared after confirming). */
public class SearchCustomerTest extends CustomersTestBase {

    /**
     * The loop re-checks for a null adapter, so a list with no adapter gives an empty list. Each
     * row is built through getView with no view to reuse.
     */
    private static List<String> history(SearchCustomerActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.history);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(textsUnder(list.getAdapter().getView(i, null, list)).replace("|", ""));
        }
        return names;
    }

    @Test
    public void searchOpensTheCustomerAndRemembersIt() {
        HomeActivity home = customersTab("13800138001", "wangli123");
        press(home, R.id.left_btn_f);
        SearchCustomerActivity search = openNextStarted(home);
        // The key "张" matches 张伟 among others.
        type(search, R.id.top_search, "张");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.possibleCustomer);
        waitFor("results", () -> rows(found, R.id.customerName).contains("张伟"));
        click(row(found, R.id.customerName, "张伟"));
        Intent next = nextStarted(search, CustomerDetailsActivity.class);
        assertEquals("T2001", next.getStringExtra("touristId"));

        // A fresh instance shows the stored history; clicking entry 0 searches by that name again.
        SearchCustomerActivity again = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
        ListView list = (ListView) again.findViewById(R.id.history);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        RecyclerView repeat = (RecyclerView) again.findViewById(R.id.possibleCustomer);
        waitFor("search by the remembered name", () -> rows(repeat, R.id.customerName).contains("张伟"));
    }

    @Test
    public void historyKeepsTenWithoutRepeatsAndClearsOnlyAfterConfirming() {
        openHome("13800138001", "wangli123");
        SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
        // "139" matches everyone: 10 customers and 9 VIPs.
        type(search, R.id.top_search, "139");
        RecyclerView customers = (RecyclerView) search.findViewById(R.id.possibleCustomer);
        RecyclerView vips = (RecyclerView) search.findViewById(R.id.vipCustomer);
        waitFor("everyone", () -> rows(customers, R.id.customerName).size() == 10 && rows(vips, R.id.customerName).size() == 9);
        List<String> names = rows(customers, R.id.customerName);
        // Ten distinct clicks, then a repeat of names.get(3), then one VIP makes 11 distinct
        // names. With at most 10 kept, the oldest, names.get(0), falls out, and the repeat adds no
        // second entry.
        for (String name : names) click(row(customers, R.id.customerName, name));
        click(row(customers, R.id.customerName, names.get(3)));
        String vip = rows(vips, R.id.customerName).get(0);
        click(row(vips, R.id.customerName, vip));
        // peekNextStartedActivity leaves the queue untouched; it only checks that the VIP click
        // leads to the VIP screen.
        assertEquals(VipDetailsActivity.class.getName(), shadowOf(search).peekNextStartedActivity().getComponent().getClassName());

        SearchCustomerActivity again = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
        List<String> kept = history(again);
        assertEquals(10, kept.size());
        assertEquals(10, new HashSet<>(kept).size());
        assertFalse(kept.contains(names.get(0)));
        assertTrue(kept.contains(vip));

        click(again, R.id.clearHistory);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel leaves all 10 entries in place.
        click(confirm.findViewById(R.id.cancel));
        assertEquals(10, history(again).size());
        click(again, R.id.clearHistory);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals(0, history(again).size());
        // A fresh instance also shows none, so the clear reached the stored history as well as the
        // list.
        assertEquals(0, history(Robolectric.buildActivity(SearchCustomerActivity.class).setup().get()).size());
    }
}
