/*
 * Checks the push history and search screens reached from the customers tab. The first test goes
 * from the history list to one push's details and then to a receiver's VIP screen, checking the
 * extras each Intent carries. The second builds the search screen three times in a row. Each new
 * instance must show the keys stored by the one before, so the history must outlive any single
 * activity.
 */
package com.cyrolia.travelagency.customers;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.customeractivity.PushDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.PushRecordActivity;
import com.cyrolia.travelagency.activity.customeractivity.SearchRecommendRecordActivity;
import com.cyrolia.travelagency.activity.customeractivity.VipDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J7: the push history, one push's details with its receivers, and the push-record search history. */
public class PushRecordTest extends CustomersTestBase {

    @Test
    public void pushHistoryDetailsAndReceivers() {
        HomeActivity home = customersTab("13800138001", "wangli123");
        press(home, R.id.right_btn_f);
        PushRecordActivity pushes = openNextStarted(home);
        RecyclerView list = (RecyclerView) pushes.findViewById(R.id.pushRecord);
        // Four rows are loaded, but only the first three titles are checked. The expected strings
        // end in "...", as long titles appear in the list.
        waitFor("pushes", () -> rows(list, R.id.item_title).size() == 4);
        assertEquals(Arrays.asList("欧洲三国定制方案", "泰国普吉岛5晚7日自...", "日本东京富士山京都大..."),
                rows(list, R.id.item_title).subList(0, 3));
        // One push count per row, in list order.
        assertEquals(Arrays.asList("2", "3", "4", "3"), rows(list, R.id.push));

        click(row(list, R.id.item_title, "欧洲三国定制方案"));
        Intent intent = shadowOf(pushes).getNextStartedActivity();
        // The details screen is opened by the marketId extra.
        assertEquals("MK5003", intent.getStringExtra("marketId"));
        PushDetailsActivity details = open(intent);
        // The receiver count shows in parentheses and matches the two names checked below.
        waitFor("details", () -> "(2)".equals(text(details, R.id.sum)));
        assertEquals("欧洲三国行程.pdf", text(details, R.id.appendix));
        // The price shows with the R.string.real_price2 suffix appended.
        assertEquals("17800" + str(details, R.string.real_price2), text(details, R.id.recommendPrice));
        RecyclerView receivers = (RecyclerView) details.findViewById(R.id.clientListRecylerView);
        assertEquals(Arrays.asList("王芳", "郑凯"), rows(receivers, R.id.userName));
        click(row(receivers, R.id.userName, "郑凯"));
        Intent vip = nextStarted(details, VipDetailsActivity.class);
        assertEquals("T2012", vip.getStringExtra("touristId"));
    }

    @Test
    public void searchKeysAreKeptForTheNextVisit() {
        openHome("13800138001", "wangli123");
        // Built directly rather than through the tab, after openHome has logged in.
        SearchRecommendRecordActivity search = Robolectric.buildActivity(SearchRecommendRecordActivity.class).setup().get();
        EditText key = (EditText) search.findViewById(R.id.top_search);
        // setCurrentFocus gives the activity a focused view while the search action runs.
        shadowOf(search).setCurrentFocus(key);
        key.setText("日本");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new instance reads the history, so the key must have been stored outside the first
        // activity.
        SearchRecommendRecordActivity again = Robolectric.buildActivity(SearchRecommendRecordActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.search_history);
        assertEquals(1, history.getAdapter().getCount());
        // textsUnder's output has "|" removed, so only the key's text is compared.
        assertEquals("日本", textsUnder(history.getAdapter().getView(0, null, history)).replace("|", ""));

        // two new keys in one visit, one of them searched twice: all kept, each once
        EditText key2 = (EditText) again.findViewById(R.id.top_search);
        shadowOf(again).setCurrentFocus(key2);
        // Three searches with two new keys: 日本 plus 泰国 and 欧洲 gives 3 entries. The repeated 泰国
        // adds none, and index 2 holds 欧洲.
        for (String k : new String[] {"泰国", "欧洲", "泰国"}) {
            key2.setText(k);
            key2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        SearchRecommendRecordActivity third = Robolectric.buildActivity(SearchRecommendRecordActivity.class).setup().get();
        ListView history3 = (ListView) third.findViewById(R.id.search_history);
        assertEquals(3, history3.getAdapter().getCount());
        assertEquals("欧洲", textsUnder(history3.getAdapter().getView(2, null, history3)).replace("|", ""));
    }
}
