/*
 * Follows one customer's wish from the customer screen to its detail screen, then to the push
 * details of a quote. It also checks a VIP wish screen built directly from extras. On both wish
 * screens, pressing OK in the grade dialog without moving the stars must leave the grade unchanged
 * in a freshly built copy.
 */
package com.cyrolia.travelagency.customers;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.customeractivity.CustomerDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.DestomersDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.PushDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.VipDestomersDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J6: a wish in detail with the statistics of the recommendations answering it. */
public class WishDetailsTest extends CustomersTestBase {

    @Test
    public void wishShowsItsRecommendations() {
        HomeActivity home = customersTab("13800138001", "wangli123");
        LRecyclerView customers = (LRecyclerView) find(home, R.id.possibleCustomer);
        waitFor("customers", () -> rows(customers, R.id.customerName).size() == 8);
        // 张伟 is not on the first page of 8, so the second page is loaded first.
        customers.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor("second page", () -> rows(customers, R.id.customerName).contains("张伟"));
        click(row(customers, R.id.customerName, "张伟"));
        CustomerDetailsActivity customer = openNextStarted(home);
        ((TabLayout) customer.findViewById(R.id.tab_FindFragment_title)).getTabAt(1).select();
        waitFor("wish list", () -> customer.findViewById(R.id.desire) != null);
        RecyclerView wishes = (RecyclerView) customer.findViewById(R.id.desire);
        waitFor("wishes", () -> rows(wishes, R.id.item_end_from_text).size() == 2);
        // The second laid-out row carries wishId W3001.
        click(wishes.getChildAt(1));
        Intent intent = shadowOf(customer).getNextStartedActivity();
        assertEquals("W3001", intent.getStringExtra("wishId"));

        DestomersDetailsActivity wish = open(intent);
        waitFor("wish", () -> "6000/人".equals(text(wish, R.id.budget)));
        assertEquals("日本", text(wish, R.id.destination));
        // Two schemes answer this wish, and none is a low quote.
        assertEquals("2", text(wish, R.id.schemeNums));
        assertEquals("0", text(wish, R.id.lowQutationNums));
        waitFor("grade", () -> str(wish, R.string.must).equals(text(wish, R.id.gradeText)));
        gradeOkUnchanged(wish);
        DestomersDetailsActivity wishAgain = Robolectric.buildActivity(DestomersDetailsActivity.class, intent).setup().get();
        waitFor("grade kept on OK", () -> str(wishAgain, R.string.must).equals(text(wishAgain, R.id.gradeText)));
        RecyclerView mine = (RecyclerView) wish.findViewById(R.id.priceAndDate);
        waitFor("my quote", () -> rows(mine, R.id.price).size() == 1);
        // The first quote row starts PushDetailsActivity with marketId MK5001.
        click(mine.getChildAt(0));
        Intent push = nextStarted(wish, PushDetailsActivity.class);
        assertEquals("MK5001", push.getStringExtra("marketId"));

        // The VIP wish screen is opened by an explicit touristId and wishId, not through the
        // lists.
        Intent vipWish = new Intent(home, VipDestomersDetailsActivity.class).putExtra("touristId", "T2013").putExtra("wishId", "W3013");
        VipDestomersDetailsActivity vip = Robolectric.buildActivity(VipDestomersDetailsActivity.class, vipWish).setup().get();
        waitFor("VIP wish", () -> "何琳".equals(text(vip, R.id.realMame)) && "日本".equals(text(vip, R.id.destination)));
        assertEquals("0", text(vip, R.id.schemeNums));
        waitFor("VIP grade", () -> str(vip, R.string.deserve).equals(text(vip, R.id.gradeText)));
        gradeOkUnchanged(vip);
        VipDestomersDetailsActivity vipAgain = Robolectric.buildActivity(VipDestomersDetailsActivity.class, vipWish).setup().get();
        waitFor("VIP grade kept on OK", () -> str(vipAgain, R.string.deserve).equals(text(vipAgain, R.id.gradeText)));
    }
}
