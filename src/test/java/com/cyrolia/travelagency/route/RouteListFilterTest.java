/*
 * Drives the tour-type route list through paging and every filter, reading the title count, the
 * row texts and the tag strip. Each filter, set from a menu, a calendar result or the side dialog,
 * must appear as a tag and change the title count. Tapping a tag removes that filter and reloads
 * the list. Steps run in a fixed order because each filter narrows what the next one sees; for
 * example, the date range lands on top of the Shanghai departure and the price sort.
 */
package com.cyrolia.travelagency.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterNewActivity;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.view.MyGridView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J4: the tour-type route list: paging, departure city, sort, date range, side filter with its count, tags, refresh. */
public class RouteListFilterTest extends RouteTestBase {

    /**
     * Returns an empty list when the tag strip is not visible, so "no filter" and "hidden strip"
     * look the same to callers.
     */
    private static List<String> tags(Activity screen) {
        TagFlowLayout tags = (TagFlowLayout) screen.findViewById(R.id.taglayout);
        List<String> texts = new ArrayList<>();
        if (tags.getVisibility() != View.VISIBLE) return texts;
        for (int i = 0; i < tags.getChildCount(); i++) texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        return texts;
    }

    /**
     * Clicks the first tag whose text matches exactly, and throws AssertionError if none does.
     */
    private static void tapTag(Activity screen, String text) {
        TagFlowLayout tags = (TagFlowLayout) screen.findViewById(R.id.taglayout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (text.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                click(tags.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    /** Taps a row of the open drop-down menu, then its OK button. */
    private static void pickInMenu(Activity screen, String label) {
        RecyclerView menu = (RecyclerView) screen.findViewById(R.id.recyler);
        rows(menu, R.id.recyler);
        // Only child views already attached to the menu are searched, so a label that is not laid
        // out is reported as missing.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = (TextView) menu.getChildAt(i);
            if (label.equals(item.getText().toString())) {
                click(item);
                click(screen, R.id.bt_ok);
                return;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    @Test
    public void pageFilterSortAndTags() {
        HomeActivity home = home();
        click(row((RecyclerView) home.findViewById(R.id.tourType), R.id.flag_name, "参团游"));
        RouteFilterNewActivity list;
        synchronized (server.store()) {      // the stand-in holds its answers meanwhile
            list = openNextStarted(home);
            click(list, R.id.ll_sort);       // the destination tab, before the first page has answered: nothing to open yet
        }
        LRecyclerView routes = (LRecyclerView) list.findViewById(R.id.colect_route_list);
        waitFor("first page", () -> text(list, R.id.top_title).equals("参团游(11)"));
        // The title counts 11 routes, but the first load shows only 8. Scrolling to idle loads the
        // remaining 3.
        assertEquals(8, rows(routes, R.id.title).size());
        routes.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);      // scrolled to the end
        waitFor("second page", () -> rows(routes, R.id.title).size() == 11);

        // departure city menu
        click(list, R.id.ll_subject);
        pickInMenu(list, "上海");
        waitFor("from Shanghai", () -> text(list, R.id.top_title).equals("参团游(3)"));
        // Tags use an ASCII colon while the rows' departure city uses a full-width one, and each
        // assertion matches its text exactly.
        assertEquals(Arrays.asList("出发城市:上海"), tags(list));
        assertEquals(Arrays.asList("出发城市：上海", "出发城市：上海", "出发城市：上海"), rows(routes, R.id.departure_city));

        // sort menu
        click(list, R.id.ll_select1);
        pickInMenu(list, "产品价格 由低到高");
        // The three Shanghai routes, sorted low to high: 2999, 8999, 13999.
        waitFor("by price", () -> rows(routes, R.id.market_price).equals(Arrays.asList("市场价：¥2999", "市场价：¥8999", "市场价：¥13999")));
        // Tags are listed in the order their filters were applied.
        assertEquals(Arrays.asList("出发城市:上海", "产品价格 由低到高"), tags(list));

        // date range from the calendar
        click(list, R.id.right_btn);
        Intent calendar = nextStarted(list, CalendarDialog.class);
        // The calendar screen never runs. Its result goes straight to the list as an ArrayList
        // under result, holding the start and end dates passed through seedDate.
        shadowOf(list).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("result", new ArrayList<>(Arrays.asList(seedDate("2027-01-01"), seedDate("2027-01-15")))));
        waitFor("in January", () -> text(list, R.id.top_title).equals("参团游(1)"));
        assertEquals(Arrays.asList("海南三亚5日游"), rows(routes, R.id.title));
        // The date tag's text goes through seedDate just as the dates did. Removing it brings back
        // the count of 3 from Shanghai plus the sort.
        tapTag(list, seedDate("出发日期:2027-01-01~2027-01-15"));
        waitFor("date removed", () -> text(list, R.id.top_title).equals("参团游(3)"));

        // side filter: the count follows each pick, OK applies it
        click(list, R.id.ll_select);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens showing the list's current filtered total of 3.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.loadSum)).getText().toString());
        ExpandableListView days = (ExpandableListView) dialog.findViewById(R.id.travelDays);
        days.expandGroup(0);
        ExpandableListAdapter adapter = days.getExpandableListAdapter();
        // The day choices sit in a grid inside child 0 of group 0. That child view is built from
        // the adapter with no view to reuse.
        MyGridView grid = (MyGridView) adapter.getChildView(0, 0, true, null, days).findViewById(R.id.grid);
        List<String> choices = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) choices.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        assertEquals(Arrays.asList("4日", "5日", "6日", "7日", "9日", "10日", "11日", "12日"), choices);
        // Position 3 in the choices above is 7日. The count label must drop from 3 to 1 before OK
        // is tapped.
        grid.performItemClick(null, 3, 3);                                     // 7 days
        waitFor("live count", () -> "1".equals(((TextView) dialog.findViewById(R.id.loadSum)).getText().toString()));
        click(dialog.findViewById(R.id.ok));
        waitFor("7 days", () -> text(list, R.id.top_title).equals("参团游(1)"));
        assertEquals(Arrays.asList("日本北海道札幌小樽7日冬季游"), rows(routes, R.id.title));
        assertTrue(tags(list).contains("行程天数:7天"));

        // removing the days tag widens the list again; a refresh keeps the other filters
        tapTag(list, "行程天数:7天");
        waitFor("any length", () -> text(list, R.id.top_title).equals("参团游(3)"));
        // After the refresh only the row count is checked: 3, the same as with the Shanghai and
        // sort filters still applied.
        routes.refresh();
        waitFor("refreshed", () -> rows(routes, R.id.title).size() == 3);
    }

    @Test
    public void tagAfterSecondPageReloadsFromFirst() {
        HomeActivity home = home();
        click(row((RecyclerView) home.findViewById(R.id.tourType), R.id.flag_name, "参团游"));
        RouteFilterNewActivity list = openNextStarted(home);
        LRecyclerView routes = (LRecyclerView) list.findViewById(R.id.colect_route_list);
        waitFor("first page", () -> text(list, R.id.top_title).equals("参团游(11)"));
        // Captured before any filter so it can be compared with the list after the sort tag is
        // removed.
        List<String> firstPage = rows(routes, R.id.title);
        click(list, R.id.ll_select1);
        pickInMenu(list, "产品价格 由低到高");
        // Sorted, the first page still holds 8 rows and starts at 1999, which shows the sort was
        // applied before paging went on.
        waitFor("by price", () -> rows(routes, R.id.market_price).size() == 8 && rows(routes, R.id.market_price).get(0).equals("市场价：¥1999"));
        routes.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);      // scrolled to the end
        waitFor("second page", () -> rows(routes, R.id.title).size() == 11);

        // removing the sort tag shows the first page of the unsorted list, as a fresh load does
        tapTag(list, "产品价格 由低到高");
        // The rows must equal the unsorted first page exactly, order included.
        waitFor("unsorted first page", () -> rows(routes, R.id.title).equals(firstPage));
    }
}
