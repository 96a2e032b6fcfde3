/*
 * Checks route collections. Collecting and un-collecting a route from its detail screen updates
 * the collected list. Un-collecting while a peer price is revealed shrinks the list once the price
 * countdown ends. collected builds a fresh GroupCollectionActivity on each call and returns its
 * titles, so every call sees the server's current state. The second test instead keeps one list
 * screen open across the detail visit.
 */
package com.cyrolia.travelagency.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.GroupCollectionActivity;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** J8: collect a route from its detail, see it in the collected list; un-collecting removes it. */
public class CollectionTest extends RouteTestBase {

    private List<String> collected() {
        GroupCollectionActivity group = Robolectric.buildActivity(GroupCollectionActivity.class).setup().get();
        click(group, R.id.radioButton2);
        RecyclerView list = (RecyclerView) group.findViewById(R.id.colect_route_list);
        // The wait needs at least one title, so this helper cannot check an empty collection: the
        // condition would never hold.
        waitFor("collected routes", () -> rows(list, R.id.title).size() > 0);
        return rows(list, R.id.title);
    }

    @Test
    public void collectAndUncollect() {
        HomeActivity home = home();
        // Two routes are collected in the seed.
        assertEquals(Arrays.asList("马尔代夫双鱼岛6日海岛游", "日本东京富士山京都大阪6日经典游"), collected());

        click(row((RecyclerView) home.findViewById(R.id.tourType), R.id.flag_name, "参团游"));
        RouteFilterNewActivity list = openNextStarted(home);
        RecyclerView routes = (RecyclerView) list.findViewById(R.id.colect_route_list);
        // The group-tour list must show all eight routes before one is picked by title.
        waitFor("routes", () -> rows(routes, R.id.title).size() == 8);
        click(row(routes, R.id.title, "广西桂林阳朔4日游").findViewById(R.id.title));
        RouteDetailActivity detail = openNextStarted(list);
        waitFor("detail", () -> text(detail, R.id.name).startsWith("广西桂林"));
        // collect toggles. This click collects and the one below un-collects, and each is
        // confirmed by its toast before the list is read again.
        click(detail, R.id.collect);
        waitFor("collected", () -> detail.getString(R.string.collection_sucess).equals(lastToast()));
        // The newly collected route comes first, ahead of the two seeded ones.
        assertEquals(Arrays.asList("广西桂林阳朔4日游", "马尔代夫双鱼岛6日海岛游", "日本东京富士山京都大阪6日经典游"), collected());

        click(detail, R.id.collect);
        waitFor("un-collected", () -> detail.getString(R.string.uncollect_sucess).equals(lastToast()));
        assertEquals(Arrays.asList("马尔代夫双鱼岛6日海岛游", "日本东京富士山京都大阪6日经典游"), collected());
    }

    @Test
    public void uncollectWhilePeerPriceShows() {
        home();
        GroupCollectionActivity group = Robolectric.buildActivity(GroupCollectionActivity.class).setup().get();
        click(group, R.id.radioButton2);
        RecyclerView list = (RecyclerView) group.findViewById(R.id.colect_route_list);
        waitFor("collected routes", () -> rows(list, R.id.title).size() == 2);
        // the fragment asks for its first page twice (refresh() and a direct call): let the second answer land too
        long later = System.currentTimeMillis() + 1000;
        waitFor("the second answer", () -> System.currentTimeMillis() > later);
        click(row(list, R.id.title, "日本东京富士山京都大阪6日经典游").findViewById(R.id.price));     // the second row
        Intent askPin = shadowOf(group).getNextStartedActivity();
        // Tapping the price asks for a PIN in PricePwdActivity. The PIN is typed into the first
        // child of pswView, confirmed with btn and handed back.
        PricePwdActivity pin = open(askPin);
        ((EditText) ((ViewGroup) pin.findViewById(R.id.pswView)).getChildAt(0)).setText("1234");
        click(pin, R.id.btn);
        handBackResult(group, askPin, pin);
        // Exactly one price_see entry shows, so the peer price appears only on the row that was
        // tapped.
        waitFor("peer price", () -> rows(list, R.id.price_see).equals(Arrays.asList("¥5980")));

        // un-collect the first row from its detail; the list shrinks while the price countdown runs
        click(row(list, R.id.title, "马尔代夫双鱼岛6日海岛游").findViewById(R.id.title));
        RouteDetailActivity detail = openNextStarted(group);
        waitFor("detail", () -> text(detail, R.id.name).startsWith("马尔代夫"));
        click(detail, R.id.collect);
        waitFor("un-collected", () -> detail.getString(R.string.uncollect_sucess).equals(lastToast()));
        // Going back returns to the same list screen, which the test keeps using.
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));      // the countdown runs out
        // Only the route that was not un-collected remains after the countdown.
        assertEquals(Arrays.asList("日本东京富士山京都大阪6日经典游"), rows(list, R.id.title));
    }
}
