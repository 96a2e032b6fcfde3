/*
 * Checks the customers tab's two lists and its filter menu against backend data. The first page
 * holds 8 rows, and an idle scroll event loads 2 more, making 10. Each filter pick reloads the
 * list, and the test waits for the expected names. Filters stack: a grade pick narrows the gender
 * filter from 5 names to 1, and resetting the grade brings back all 5.
 */
package com.cyrolia.travelagency.customers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** J1: the customer and VIP lists, load-more, and the gender, grade and sort filters. */
public class CustomerListTest extends CustomersTestBase {

    /**
     * Opens the menu tab, builds a fresh row view for the given position and fires the item click.
     * The same number is passed as both position and id, so a listener that reads either one sees
     * the same value.
     */
    private static void pick(View menu, int tab, int listId, int position) {
        click(menu.findViewById(tab));
        ListView list = (ListView) menu.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listsPageAndFilter() {
        HomeActivity home = customersTab("13800138001", "wangli123");
        LRecyclerView customers = (LRecyclerView) find(home, R.id.possibleCustomer);
        waitFor("first page", () -> rows(customers, R.id.customerName).size() == 8);
        assertEquals("陈静", rows(customers, R.id.customerName).get(0));

        // Calling onScrollStateChanged with SCROLL_STATE_IDLE directly triggers load-more without
        // scrolling, and the list grows from 8 rows to 10.
        customers.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor("second page", () -> rows(customers, R.id.customerName).size() == 10);
        assertEquals(Arrays.asList("张伟", "杨帆"), rows(customers, R.id.customerName).subList(8, 10));

        View menu = find(home, R.id.selectCustomer);
        // Position 2 of the gender list; the trailing comment lists the entries in order.
        pick(menu, R.id.menuSex, R.id.sex, 2); // 不限, 男, 女
        waitFor("women", () -> rows(customers, R.id.customerName).size() == 5);
        assertEquals(Arrays.asList("陈静", "王芳", "周婷", "李娜", "赵敏"), rows(customers, R.id.customerName));

        pick(menu, R.id.menuGrade, R.id.grade, 1); // 必须跟进
        waitFor("women to follow", () -> rows(customers, R.id.customerName).size() == 1);
        assertEquals("赵敏", rows(customers, R.id.customerName).get(0));

        // Grade position 0 lifts the grade filter, while the gender filter stays set.
        pick(menu, R.id.menuGrade, R.id.grade, 0);
        waitFor("women again", () -> rows(customers, R.id.customerName).size() == 5);
        // The sort menu's list is found by the same R.id.sex id, under the menuSort tab.
        pick(menu, R.id.menuSort, R.id.sex, 1); // 出游日期由近到远
        // by each one's latest planned departure
        waitFor("sorted", () -> rows(customers, R.id.customerName).equals(Arrays.asList("李娜", "王芳", "陈静", "周婷", "赵敏")));

        // topCenterRight switches panels: vip becomes VISIBLE and customer becomes GONE.
        press(home, R.id.topCenterRight);
        assertEquals(View.VISIBLE, find(home, R.id.vip).getVisibility());
        assertEquals(View.GONE, find(home, R.id.customer).getVisibility());
        LRecyclerView vips = (LRecyclerView) find(home, R.id.vipCustomer);
        waitFor("VIPs", () -> rows(vips, R.id.customerName).size() == 8);
        assertEquals("郭晶", rows(vips, R.id.customerName).get(0));
    }
}
