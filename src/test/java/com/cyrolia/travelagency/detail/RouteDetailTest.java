/*
 * Checks what the route detail screen shows for different kinds of product. For a classic tour it
 * checks the header, the day-by-day schedule, the hotels, the costs and the optional paid items.
 * For an island product it checks the spots, traffic, meals and other notes, and for a free-walk
 * product its recommended projects. A product no longer on sale must close its own screen. Each
 * section is reached by clicking its header view, and the test then waits, because the adapters
 * fill only after the backend answers.
 */
package com.cyrolia.travelagency.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;

import org.junit.Test;

import java.util.List;

public class RouteDetailTest extends DetailTestBase {

    @Test
    public void showsHeaderScheduleHotelsCostsAndOwnExpense() {
        RouteDetailActivity detail = openLoadedDetail("P20270001", 0);
        assertEquals("日本东京富士山京都大阪6日经典...", text(detail, R.id.name));
        assertEquals("行程天数：6天", text(detail, R.id.travel_number));
        // The header drops the year from each date: the pattern removes " 2027-", so " 2027-01-16
        // 2027-01-23" becomes " 01-16 01-23". The leading space lets the first date match the
        // pattern too.
        assertEquals(seedDate(" 2027-01-16 2027-01-23 2027-02-06").replaceAll(" \\d{4}-", " "), text(detail, R.id.group_date));
        View content = detail.findViewById(R.id.content1);
        RecyclerView days = detail.findViewById(R.id.father);
        // Six adapter rows match the 6-day trip; until they exist, day one's content is the only
        // one shown.
        waitFor("schedule", () -> days.getAdapter().getItemCount() == 6);
        assertTrue(shown(content).toString(), shown(content).contains("浅草寺"));

        // Row 2 is the third day; the content panel is replaced with that day's spots, so a
        // day-one spot must no longer appear.
        row(days, 2).performClick();
        List<String> day3 = shown(content);
        assertTrue(day3.toString(), day3.contains("清水寺") && day3.contains("伏见稻荷大社") && !day3.contains("浅草寺"));

        click(detail, R.id.hotel_lin);
        RecyclerView hotels = detail.findViewById(R.id.father2);
        waitFor("hotels", () -> hotels.getAdapter().getItemCount() == 4);
        // Selecting the fourth hotel fills the name, the star text and the image list, whose
        // adapter must hold 2 pictures.
        row(hotels, 3).performClick();
        assertEquals("大阪难波东方酒店", text(detail, R.id.hotel));
        assertEquals("五星级", text(detail, R.id.star));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyler)).getAdapter().getItemCount());

        click(detail, R.id.cost_description_lin);
        assertTrue(shown(detail.findViewById(R.id.content3)).contains("日本签证费、单房差、个人消费。"));

        click(detail, R.id.own_expense_lin);
        ExpandableListView own = detail.findViewById(R.id.content4);
        waitFor("own expense", () -> own.getExpandableListAdapter() != null);
        assertEquals(3, own.getExpandableListAdapter().getGroupCount());
        // Only expanded groups render their children, so group 1 is opened before its items are
        // read from R.id.four.
        own.expandGroup(1);
        List<String> items = shown(detail.findViewById(R.id.four));
        assertTrue(items.toString(), items.contains("共2项自费") && items.contains("富士山缆车") && items.contains("自费：2000日元"));
    }

    @Test
    public void islandAndFreeWalkShowTheirOwnParts() {
        RouteDetailActivity island = openLoadedDetail("P20270003", 5);
        RecyclerView spots = island.findViewById(R.id.island);
        RecyclerView traffic = island.findViewById(R.id.unobstructed);
        // The island layout fills its own spot and traffic lists, two rows each, instead of the
        // day schedule, whose view must be GONE.
        waitFor("island parts", () -> spots.getAdapter().getItemCount() == 2 && traffic.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, island.findViewById(R.id.old).getVisibility());
        List<String> texts = shown(island.findViewById(R.id.content1));
        assertTrue(texts.toString(), texts.contains("白沙环绕的珊瑚岛，拥有长长的沙洲。") && texts.contains("水上飞机"));
        click(island, R.id.hotel_lin);
        RecyclerView meals = island.findViewById(R.id.drinksRecyclerView);
        waitFor("meals", () -> meals.getAdapter().getItemCount() == 1);
        assertTrue(shown(island.findViewById(R.id.content2)).contains("一价全包"));
        click(island, R.id.own_expense_lin);
        // The own-expense tab of this product shows a single note text rather than an expandable
        // list.
        assertEquals("上岛需乘水上飞机，行李限重20公斤。", text(island, R.id.otherExplain));

        RouteDetailActivity free = openLoadedDetail("P20270002", 1);
        RecyclerView projects = free.findViewById(R.id.recommendProject);
        // The free-walk product lists one recommended project, and its texts appear under the
        // own-expense tab.
        waitFor("recommended projects", () -> projects.getAdapter().getItemCount() == 1);
        click(free, R.id.own_expense_lin);
        List<String> recommended = shown(free.findViewById(R.id.four));
        assertTrue(recommended.toString(), recommended.contains("普吉岛") && recommended.contains("皮皮岛一日游"));
    }

    @Test
    public void productNoLongerOnSaleClosesTheScreen() {
        // openDetail is used with explicit credentials because this product never loads; the test
        // passes only once the activity finishes itself.
        RouteDetailActivity detail = openDetail("13800138001", "wangli123", "P20260005", 0);
        waitFor("screen closed", detail::isFinishing);
    }
}
