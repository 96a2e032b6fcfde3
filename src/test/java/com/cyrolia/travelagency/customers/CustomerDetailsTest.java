/*
 * Drives the customer and VIP detail screens through their UI as a logged-in user. Each test opens
 * a profile from a customers-tab list and checks the fields the backend filled in. It then sets a
 * grade through the rating dialog and builds fresh activities from the same Intent. Because those
 * copies share no state with the first screen, the grade they show must come back from the
 * backend. gradeOkUnchanged then shows that pressing OK with unmoved stars keeps the grade, and
 * the tab lists are checked last.
 */
package com.cyrolia.travelagency.customers;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.customeractivity.CustomerDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.VipDetailsActivity;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: customer and VIP details: profile, grade change kept by the stand-in, and their tabs. */
public class CustomerDetailsTest extends CustomersTestBase {

    /**
     * Relies on the click showing the grade dialog at once; otherwise getLatestDialog would return
     * an older dialog. It sets the rating bar to the given number of stars and then presses OK.
     */
    private static void grade(Activity screen, int stars) {
        click(screen, R.id.gradeLayout);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.gradeImage)).setRating(stars);
        click(dialog.findViewById(R.id.ok));
    }

    /**
     * The list with listId may not be in the view tree until the selected tab's content exists, so
     * the helper waits for it before casting.
     */
    private static RecyclerView tab(Activity screen, int index, int listId) {
        ((TabLayout) screen.findViewById(R.id.tab_FindFragment_title)).getTabAt(index).select();
        waitFor("tab " + index, () -> screen.findViewById(listId) != null);
        return (RecyclerView) screen.findViewById(listId);
    }

    @Test
    public void customerProfileGradeBrowsingAndRecommendations() {
        HomeActivity home = customersTab("13800138001", "wangli123");
        LRecyclerView customers = (LRecyclerView) find(home, R.id.possibleCustomer);
        waitFor("customers", () -> rows(customers, R.id.customerName).contains("陈静"));
        click(row(customers, R.id.customerName, "陈静"));
        // getNextStartedActivity takes the Intent off the queue; its touristId extra is what the
        // detail screen loads by.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("T2005", intent.getStringExtra("touristId"));
        CustomerDetailsActivity details = open(intent);
        waitFor("profile", () -> "陈静".equals(text(details, R.id.nickMame)));
        assertEquals("廊坊", text(details, R.id.location));
        assertEquals("韩国/首尔", text(details, R.id.follow));
        assertEquals("1", text(details, R.id.number));
        // An ungraded customer shows R.string.no.
        assertEquals(str(details, R.string.no), text(details, R.id.gradeText));

        // Three stars shows R.string.deserve, as the next wait asserts.
        grade(details, 3);
        waitFor("graded", () -> str(details, R.string.deserve).equals(text(details, R.id.gradeText)));
        // A second activity built from the same Intent loads the profile again, so the grade it
        // shows is the one the backend kept.
        CustomerDetailsActivity later = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        waitFor("kept", () -> str(later, R.string.deserve).equals(text(later, R.id.gradeText)));
        gradeOkUnchanged(later);
        CustomerDetailsActivity again = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        waitFor("kept on OK", () -> str(again, R.string.deserve).equals(text(again, R.id.gradeText)));

        RecyclerView viewed = (RecyclerView) details.findViewById(R.id.notes);
        waitFor("browsing record", () -> rows(viewed, R.id.item_title).size() == 3);
        assertEquals("韩国首尔济州岛5日游", rows(viewed, R.id.item_title).get(0));
        // Clicking costPrice on that row starts PricePwdActivity. The result sent back carries the
        // request's own position extra, or -1 if there is none, so the screen updates that same
        // row with the peer price.
        click(row(viewed, R.id.item_title, "日本东京富士山京都大阪6日经典游").findViewById(R.id.costPrice));
        Intent pwd = nextStarted(details, PricePwdActivity.class);
        shadowOf(details).receiveResult(pwd, Activity.RESULT_OK, new Intent().putExtra("position", pwd.getIntExtra("position", -1)));
        waitFor("peer price", () -> rows(viewed, R.id.price_see).contains("¥5980"));

        // Index 2 is the third tab; its list is recommendNotes.
        RecyclerView received = tab(details, 2, R.id.recommendNotes);
        waitFor("recommendations", () -> rows(received, R.id.item_title).size() == 1);
        assertEquals("韩国首尔济州岛5日游", rows(received, R.id.item_title).get(0));
    }

    @Test
    public void vipProfileGradeAndTrips() {
        HomeActivity home = customersTab("13800138001", "wangli123");
        press(home, R.id.topCenterRight);
        LRecyclerView vips = (LRecyclerView) find(home, R.id.vipCustomer);
        waitFor("VIPs", () -> rows(vips, R.id.customerName).contains("郭晶"));
        click(row(vips, R.id.customerName, "郭晶"));
        // nextStarted also checks that the started screen is VipDetailsActivity.
        Intent intent = nextStarted(home, VipDetailsActivity.class);
        VipDetailsActivity details = open(intent);
        waitFor("profile", () -> "郭晶".equals(text(details, R.id.realMame)));
        assertEquals("E51230017", text(details, R.id.passport));
        assertEquals("13910012017", text(details, R.id.phone));
        assertEquals("北京", text(details, R.id.location));

        // Four stars shows R.string.must for a VIP.
        grade(details, 4);
        waitFor("graded", () -> str(details, R.string.must).equals(text(details, R.id.gradeText)));
        VipDetailsActivity later = Robolectric.buildActivity(VipDetailsActivity.class, intent).setup().get();
        waitFor("kept", () -> str(later, R.string.must).equals(text(later, R.id.gradeText)));
        gradeOkUnchanged(later);
        VipDetailsActivity again = Robolectric.buildActivity(VipDetailsActivity.class, intent).setup().get();
        waitFor("kept on OK", () -> str(again, R.string.must).equals(text(again, R.id.gradeText)));

        RecyclerView trips = (RecyclerView) details.findViewById(R.id.walkNotes);
        waitFor("trips", () -> rows(trips, R.id.item_title).size() == 1);
        // Only the title's prefix is checked, not the full title.
        assertTrue(rows(trips, R.id.item_title).get(0).startsWith("韩国首尔"));
        RecyclerView wishes = tab(details, 2, R.id.desire);
        waitFor("wishes", () -> rows(wishes, R.id.item_end_from_text).size() == 2);
        assertEquals("韩国", rows(wishes, R.id.item_end_from_text).get(0));
    }
}
