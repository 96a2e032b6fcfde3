/*
 * Exercises the peer-price reveal on the 参团游 route list. Tapping a row's price either asks for the
 * price password or, for an unapproved account, shows a toast and starts nothing. teamRoutes opens
 * that list from whichever home screen it is given and waits for the title count of 11. Both tests
 * therefore start from the same list under different logins.
 */
package com.cyrolia.travelagency.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterNewActivity;

import org.junit.Test;

import java.util.Arrays;

/** J5: a row's peer price behind the price password; an unapproved account is refused. */
public class PeerPriceTest extends RouteTestBase {

    /**
     * Taps 参团游 in the home tour-type list, opens the started screen, and returns it once its title
     * reads 参团游(11).
     */
    private RouteFilterNewActivity teamRoutes(HomeActivity home) {
        click(row((RecyclerView) home.findViewById(R.id.tourType), R.id.flag_name, "参团游"));
        RouteFilterNewActivity list = openNextStarted(home);
        waitFor("routes", () -> text(list, R.id.top_title).equals("参团游(11)"));
        return list;
    }

    @Test
    public void setPinThenSeePeerPrice() {
        RouteFilterNewActivity list = teamRoutes(home());
        RecyclerView routes = (RecyclerView) list.findViewById(R.id.colect_route_list);
        assertEquals(Arrays.asList("广西桂林阳朔4日游", "新西兰南北岛11日游", "海南三亚5日游"), rows(routes, R.id.title).subList(0, 3));
        click(row(routes, R.id.title, "海南三亚5日游").findViewById(R.id.price));   // the third row, not the first
        Intent askPin = shadowOf(list).getNextStartedActivity();
        // Flag 1 on the started intent makes the PIN screen set a new password. A two-digit entry
        // is refused with a toast, while four digits are accepted.
        assertEquals(1, askPin.getIntExtra("flag", -1));                      // no price password yet: set one
        PricePwdActivity pin = open(askPin);
        ((EditText) ((ViewGroup) pin.findViewById(R.id.pswView)).getChildAt(0)).setText("12");
        click(pin, R.id.btn);
        assertEquals(pin.getString(R.string.price_pwd_incorrent), lastToast());
        ((EditText) ((ViewGroup) pin.findViewById(R.id.pswView)).getChildAt(0)).setText("1234");
        click(pin, R.id.btn);
        // The PIN screen's result is delivered back to the list by the test, not by a real
        // activity round trip.
        handBackResult(list, askPin, pin);
        // Across all rows exactly one price_see text may exist, so a reveal applied to every row,
        // or to none, fails here.
        waitFor("peer price", () -> rows(routes, R.id.price_see).equals(Arrays.asList("¥2400")));
        assertTrue(textsUnder(row(routes, R.id.title, "海南三亚5日游")).contains("¥2400|"));   // on the tapped row
    }

    @Test
    public void unapprovedAccountIsRefused() {
        // Logs in with a different account without going through home(), so the route tab wait is
        // repeated here before calling teamRoutes.
        HomeActivity home = openHome("15000150003", "zhangmin1");
        RecyclerView types = (RecyclerView) home.findViewById(R.id.tourType);
        waitFor("route tab", () -> rows(types, R.id.flag_name).size() > 0);
        RouteFilterNewActivity list = teamRoutes(home);
        RecyclerView routes = (RecyclerView) list.findViewById(R.id.colect_route_list);
        click(row(routes, R.id.title, "广西桂林阳朔4日游").findViewById(R.id.price));
        assertEquals(list.getString(R.string.tip_account_unapply), lastToast());
        // The refusal must come before any screen starts, so no next activity may be queued.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
