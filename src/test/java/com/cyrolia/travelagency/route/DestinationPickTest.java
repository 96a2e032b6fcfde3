/*
 * Checks the destination pickers. A continent tapped on the home screen opens a picker that lists
 * only destinations with routes, while the home search button opens one with the whole tree. The
 * OK button counts the chosen destinations, which are capped at ten with a toast. OK then opens a
 * route list titled with the destination and its route count. The list's side filter is also
 * exercised with an empty lower price bound.
 */
package com.cyrolia.travelagency.route;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchRouteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J2: pick destinations by continent (at most 10) and list their routes. */
public class DestinationPickTest extends RouteTestBase {

    /**
     * Opens the picker for one continent from the home destination row. The continent column
     * holding more than one entry shows that the tree has loaded.
     */
    private SearchRouteActivity pickFrom(HomeActivity home, String continent) {
        click(row((RecyclerView) home.findViewById(R.id.destination), R.id.flag_name, continent));
        SearchRouteActivity pick = openNextStarted(home);
        RecyclerView continents = (RecyclerView) pick.findViewById(R.id.father);
        waitFor("destination tree", () -> rows(continents, R.id.name).size() > 1);
        return pick;
    }

    @Test
    public void pickCountryAndListItsRoutes() {
        SearchRouteActivity pick = pickFrom(home(), "亚洲");
        RecyclerView countries = (RecyclerView) pick.findViewById(R.id.other);
        // only destinations with routes on sale, by pinyin initial
        assertEquals(Arrays.asList("国内", "亚洲", "欧洲", "大洋洲"), rows((RecyclerView) pick.findViewById(R.id.father), R.id.name));
        assertEquals(Arrays.asList("马尔代夫", "日本", "泰国", "新加坡"), rows(countries, R.id.name));
        click(row(countries, R.id.name, "日本").findViewById(R.id.name));
        // The OK label carries the number of destinations chosen, one here.
        assertEquals("确定(1)", text(pick, R.id.bt_ok));

        click(pick, R.id.bt_ok);
        RouteFilterActivity list = openNextStarted(pick);
        RecyclerView routes = (RecyclerView) list.findViewById(R.id.colect_route_list);
        // The title holds the destination and its route count, three before filtering.
        waitFor("routes of Japan", () -> text(list, R.id.top_title).equals("日本(3)"));
        assertEquals(Arrays.asList("日本北海道札幌小樽7日冬季游", "日本大阪京都奈良5日游", "日本东京富士山京都大阪6日经典游"),
                rows(routes, R.id.title));

        // side filter: an empty min price means no lower bound
        click(list, R.id.ll_select);
        // ll_select opens the filter as a dialog, so the newest dialog is the filter.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.min_price)).setText("");
        ((TextView) filter.findViewById(R.id.max_price)).setText("7000");
        click(filter.findViewById(R.id.ok));
        // With a maximum of 7000 only two routes remain, and the title count drops from three to
        // two.
        waitFor("up to 7000", () -> text(list, R.id.top_title).equals("日本(2)"));
        assertEquals(Arrays.asList("日本大阪京都奈良5日游", "日本东京富士山京都大阪6日经典游"), rows(routes, R.id.title));
    }

    @Test
    public void pickChinaCityFromSearchButton() {
        HomeActivity home = home();
        click(home, R.id.left_btn_f);
        SearchActivity search = openNextStarted(home);
        RecyclerView continents = (RecyclerView) search.findViewById(R.id.father);
        RecyclerView cities = (RecyclerView) search.findViewById(R.id.child_china);
        waitFor("destination tree", () -> rows(continents, R.id.name).size() > 1);
        // this picker asks for the whole tree, with or without routes
        assertEquals(Arrays.asList("大理", "桂林", "哈尔滨", "丽江", "拉萨", "三亚", "西安", "厦门"), rows(cities, R.id.name));
        click(row(cities, R.id.name, "三亚").findViewById(R.id.name));
        click(search, R.id.bt_ok);
        RouteFilterActivity list = openNextStarted(search);
        // Picking one city gives a list titled with that city and a count of one.
        waitFor("routes of Sanya", () -> text(list, R.id.top_title).equals("三亚(1)"));
        assertEquals(Arrays.asList("海南三亚5日游"), rows((RecyclerView) list.findViewById(R.id.colect_route_list), R.id.title));
    }

    @Test
    public void atMostTenDestinations() {
        SearchRouteActivity pick = pickFrom(home(), "欧洲");
        RecyclerView continents = (RecyclerView) pick.findViewById(R.id.father);
        RecyclerView countries = (RecyclerView) pick.findViewById(R.id.other);
        RecyclerView cities = (RecyclerView) pick.findViewById(R.id.child_china);
        // The country list follows the selected continent, so the same loop first ticks Europe's
        // countries and then, after switching, Asia's.
        for (String c : rows(countries, R.id.name)) click(row(countries, R.id.name, c).findViewById(R.id.name));      // 4
        click(row(continents, R.id.name, "亚洲"));
        for (String c : rows(countries, R.id.name)) click(row(countries, R.id.name, c).findViewById(R.id.name));      // 8
        click(row(continents, R.id.name, "国内"));
        // Only the domestic cities with routes are listed here.
        assertEquals(Arrays.asList("大理", "桂林", "丽江", "三亚"), rows(cities, R.id.name));
        click(row(cities, R.id.name, "大理").findViewById(R.id.name));
        click(row(cities, R.id.name, "桂林").findViewById(R.id.name));
        // Two cities bring the total to the cap of ten.
        assertEquals("确定(10)", text(pick, R.id.bt_ok));
        // An eleventh pick is refused: the limit toast shows and the count stays at ten.
        click(row(cities, R.id.name, "丽江").findViewById(R.id.name));
        assertEquals(pick.getString(R.string.max_select), lastToast());
        assertEquals("确定(10)", text(pick, R.id.bt_ok));

        // reset clears the choices made across all continents, so the count returns to zero.
        click(pick, R.id.reset);
        assertEquals("确定(0)", text(pick, R.id.bt_ok));
    }
}
