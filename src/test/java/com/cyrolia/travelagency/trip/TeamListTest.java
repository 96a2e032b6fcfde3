/*
 * Checks the trip tab's team list for the not-started status, then the departure-city filter, then
 * switching to the under-way status. It then opens the team search, runs a keyword search, and
 * clears the box. The list views are found by id inside the tab's view, and each check waits for
 * the asynchronous load to reach an expected row count. The search part compares the list after
 * clearing with the full list captured before the search.
 */
package com.cyrolia.travelagency.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.travelactivity.SearchTeamedActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The trip tab's team lists by status, the departure filter, and the team search. */
public class TeamListTest extends TripTestBase {

    @Test
    public void teamListsByStatusFilterAndSearch() {
        View tab = tripTab();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.colect_route_list);
        // 9 teams not started: the first page of 8, then the tall screen loads the second page
        waitFor("teams", () -> rows(list, R.id.item_title).size() == 9);
        assertEquals("法国瑞士意大利12日深度游", rows(list, R.id.item_title).get(8));
        assertEquals("泰国普吉岛5晚7日自由行", rows(list, R.id.item_title).get(0));
        // seedDate maps a seed date to the value the backend serves, so the expected text follows
        // the seed rather than a fixed day.
        assertEquals(seedDate("2027-01-09"), rows(list, R.id.item_date).get(0));
        assertEquals("4人参团", rows(list, R.id.item_member_count).get(1));

        View menu = tab.findViewById(R.id.dropDownMenu);
        click(viewWithText(menu, "出发地"));
        ListView departs = viewsOfType(menu, ListView.class).get(0);
        int guangzhou = -1;
        // Finds 广州 by its label in the filter's adapter, because its position depends on which
        // departure cities the backend lists. If the city is missing, guangzhou stays -1.
        for (int i = 0; i < departs.getAdapter().getCount(); i++) {
            if ("广州".equals(departs.getAdapter().getItem(i))) guangzhou = i;
        }
        departs.performItemClick(null, guangzhou, guangzhou);
        waitFor("filtered", () -> rows(list, R.id.item_title).size() == 2);
        assertEquals(Arrays.asList(seedDate("2027-01-09"), seedDate("2027-01-20")), rows(list, R.id.item_date));

        // Switching the status tab rebuilds the list, so the view is looked up again by id rather
        // than reusing the earlier reference.
        click(viewWithText(tab.findViewById(R.id.magic_indicator1), "出游中"));
        RecyclerView going = (RecyclerView) tab.findViewById(R.id.colect_route_list);
        waitFor("under way", () -> rows(going, R.id.item_title).size() == 1);
        assertEquals("韩国首尔济州岛5日游", rows(going, R.id.item_title).get(0));

        click(tab.findViewById(R.id.left_btn_f));
        // The search button starts its activity from HomeActivity, so the started intent is read
        // from home, which tripTab() stored.
        SearchTeamedActivity search = openNextStarted(home);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.colect_route_list);
        waitFor("all teams", () -> rows(found, R.id.item_title).size() == 13);
        List<String> allTeams = rows(found, R.id.item_title);
        EditText box = (EditText) search.findViewById(R.id.top_search);
        // The search is sent as an IME action, and the view with focus is the one the search reads
        // its keyword from.
        shadowOf(search).setCurrentFocus(box);    // the box the user typed in has the focus
        box.setText("马尔代夫");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search", () -> rows(found, R.id.item_title).size() == 2);
        for (String name : rows(found, R.id.item_title)) assertTrue(name.contains("马尔代夫"));

        // clearing the box reloads the full list from its first page, without the search's rows
        box.setText("");
        waitFor("the first page again", () -> rows(found, R.id.item_title).size() >= 8);
        List<String> shown = rows(found, R.id.item_title);
        // The check compares only as many rows as are shown, so it passes whether one or two pages
        // have loaded after the reset.
        assertEquals(allTeams.subList(0, Math.min(shown.size(), allTeams.size())), shown);
    }
}
