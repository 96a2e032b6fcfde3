/*
 * Tests the search screen for destinations and suppliers: typing a keyword fills two lists, a
 * picked row opens the matching route list with its extras, and later search screens show the
 * picks as history. Both tests log in through the base's home helper first. The second test opens
 * the route list directly with the extras used for a keyword search and checks that its right
 * button cancels.
 */
package com.cyrolia.travelagency.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterNewActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchDestinationOrSupplier;
import com.cyrolia.travelagency.model.Continent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** J3: keyword search of destinations and suppliers, with the local history. */
public class DestinationSearchTest extends RouteTestBase {

    /**
     * Opens the search screen from the home screen's search button, returning the started
     * activity.
     */
    private SearchDestinationOrSupplier search(HomeActivity home) {
        click(home, R.id.search);
        return openNextStarted(home);
    }

    @Test
    public void searchOpensListsAndKeepsHistory() {
        HomeActivity home = home();
        SearchDestinationOrSupplier search = search(home);
        RecyclerView dest = (RecyclerView) search.findViewById(R.id.destination);
        RecyclerView wta = (RecyclerView) search.findViewById(R.id.supplier);
        type(search, R.id.top_search, "日");
        // The keyword matches exactly one destination, whose count column reads 3.
        waitFor("destinations", () -> rows(dest, R.id.name).size() == 1);
        assertEquals(Arrays.asList("3"), rows(dest, R.id.count));
        click(row(dest, R.id.name, "日本"));
        Intent byDest = nextStarted(search, RouteFilterActivity.class);
        @SuppressWarnings("unchecked")
        List<Continent.Country> country = (List<Continent.Country>) byDest.getSerializableExtra("country");
        assertEquals("日本", country.get(0).getCountryName());

        type(search, R.id.top_search, "国际");
        waitFor("suppliers", () -> rows(wta, R.id.name).size() == 2);
        // Two suppliers match, in the order shown.
        assertEquals(Arrays.asList("海韵国际旅行社", "南粤国际旅行社"), rows(wta, R.id.name));
        click(row(wta, R.id.name, "南粤国际旅行社"));
        Intent bySupplier = nextStarted(search, RouteFilterNewActivity.class);
        // The supplier's id travels as an int extra; the -1 default would show up if it were
        // missing.
        assertEquals(8, bySupplier.getIntExtra("wholesaleTravelagencyId", -1));

        // a later search screen shows both picks as history
        SearchDestinationOrSupplier again = search(home);
        ListView destHistory = (ListView) again.findViewById(R.id.destinationHistory);
        ListView wtaHistory = (ListView) again.findViewById(R.id.supplierHistory);
        assertEquals("日本", ((com.cyrolia.travelagency.bean.DestinationAndSupplierBean.Dest) destHistory.getAdapter().getItem(0)).getShowName());
        assertEquals("南粤国际旅行社", ((com.cyrolia.travelagency.bean.DestinationAndSupplierBean.Wta) wtaHistory.getAdapter().getItem(0)).getName());
    }

    @Test
    public void cancelClosesTheKeywordSearchList() {
        home();
        // the extras SearchTeamActivity passes for a route keyword
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteFilterActivity.class);
        // Flag 100 with a search key opens the route list in keyword mode, where the right button
        // reads cancel and closes the screen.
        intent.putExtra("flag", 100);
        intent.putExtra("search_key", "泰国");
        RouteFilterActivity list = open(intent);
        assertEquals("取消", text(list, R.id.right_txt));
        click(list, R.id.right_txt);
        assertTrue(list.isFinishing());
    }
}
