/*
 * Checks a team's trip details: the day plan and its spots, reordering days by drag, and the
 * hotel, cost and self-paid tabs. It also adds a self-paid item with its currency and a brief
 * written on a separate screen. The drag is driven through the day list's own ItemTouchHelper
 * callback, so the adapter's move-and-save code runs as it would under a finger. A second opening
 * of the screen then checks that both the new day order and the added item were stored.
 */
package com.cyrolia.travelagency.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.travelactivity.AddSelfProgramActivity;
import com.cyrolia.travelagency.activity.travelactivity.InputBriefActivity;
import com.cyrolia.travelagency.activity.travelactivity.TripDetailActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Trip details (plan and its day order, hotels, costs, self-paid items) and adding a self-paid item. */
public class TripDetailTest extends TripTestBase {

    /**
     * Switches tabs by clicking the indicator's view with this exact title text.
     */
    private static void tab(TripDetailActivity detail, String title) {
        click(viewWithText(detail.findViewById(R.id.magic_indicator1), title));
    }

    private static ExpandableListView selfPaid(TripDetailActivity detail) {
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandable_list);
        // The expandable list's rows only exist after pending main-thread work runs and the list
        // is measured and laid out, here at 1080 wide and up to 9000 tall. Without that, the add
        // button inside it cannot be found.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 9000);
        return list;
    }

    @Test
    public void planHotelsCostsSelfPaidItemsAndAddingOne() {
        TripDetailActivity detail = teamScreen(TripDetailActivity.class, TEAM);
        waitFor("header", () -> "日本东京富士山京都大阪6日经典游".equals(text(detail, R.id.detail_title)));
        assertTrue(text(detail, R.id.detail_type).endsWith(detail.getString(R.string.category_with_team)));

        RecyclerView days = (RecyclerView) detail.findViewById(R.id.recycleer_country);
        waitFor("plan", () -> rows(days, R.id.item_day).size() == 6);
        click(row(days, R.id.item_day, "第3天"));
        RecyclerView spots = (RecyclerView) detail.findViewById(R.id.recycleer_scene);
        assertEquals(Arrays.asList("清水寺", "伏见稻荷大社"), rows(spots, R.id.item_title));
        // The label follows the selected day, so it shows day 3's cities.
        assertEquals("富士山,京都", text(detail, R.id.country_name));

        // Day 2 dragged above day 1, as the day list's touch helper does it; the drop saves the order.
        ItemTouchHelper.Callback drag = null;
        // ItemTouchHelper adds itself to the RecyclerView as an item decoration. Scanning the
        // decorations finds it, and its private callback is then read by reflection.
        for (int i = 0; i < days.getItemDecorationCount(); i++) {
            RecyclerView.ItemDecoration d = days.getItemDecorationAt(i);
            if (d instanceof ItemTouchHelper) drag = ReflectionHelpers.getField(d, "mCallback");
        }
        RecyclerView.ViewHolder day2 = days.findViewHolderForAdapterPosition(1);
        // Replays a drag: select day 2 at position 1, move it onto position 0, then release and
        // clear. The saving toast only appears after this last step, which ends the drag.
        drag.onSelectedChanged(day2, ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(drag.onMove(days, day2, days.findViewHolderForAdapterPosition(0)));
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        drag.clearView(days, day2);
        waitFor("order saved", () -> "保存成功".equals(lastToast()));
        // The day labels move with their items, so after the swap the first two read 第2天 then 第1天.
        assertEquals(Arrays.asList("第2天", "第1天", "第3天"), rows(days, R.id.item_day).subList(0, 3));
        click(row(days, R.id.item_day, "第2天"));
        assertEquals(Arrays.asList("富士山五合目"), rows(spots, R.id.item_title));

        tab(detail, "入住酒店");
        waitFor("hotels", () -> "东京新宿华盛顿酒店".equals(text(detail, R.id.hotel_name)));
        tab(detail, "费用说明");
        waitFor("costs", () -> text(detail, R.id.cost_include_content).startsWith("往返经济舱机票"));
        tab(detail, "自费项目");
        waitFor("self-paid", () -> "共2项自费".equals(text(detail, R.id.self_program_number)));

        click(selfPaid(detail).findViewById(R.id.add_self_cost));
        Intent addIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TEAM, addIntent.getStringExtra("serviceNo"));
        AddSelfProgramActivity add = open(addIntent);
        click(add, R.id.right_txt);
        assertEquals("自费项目名称不能为空", lastToast());
        type(add, R.id.edit_self_name, "京都茶道体验");
        click(add, R.id.right_txt);
        assertEquals("自费项目费用不能为空", lastToast());
        type(add, R.id.edit_price, "4000");
        click(add, R.id.choose_cost_unit);
        assertEquals(Arrays.asList("人民币", "美元", "欧元", "日元", "英镑", "港币"), Arrays.asList(options()));
        pick(indexOf(options(), "日元"));
        assertEquals("日元", text(add, R.id.choose_cost_unit));
        click(add, R.id.edit_brief);
        Intent briefIntent = shadowOf(add).getNextStartedActivity();
        InputBriefActivity brief = open(briefIntent);
        type(brief, R.id.edit_brief_content, "在百年茶室体验日本抹茶礼仪。");
        // The brief is 14 characters long, so the counter shows 500 - 14 = 486 remaining.
        assertEquals("486/500", text(brief, R.id.edit_number));
        click(brief, R.id.right_txt);
        shadowOf(add).receiveResult(briefIntent, Activity.RESULT_OK, shadowOf(brief).getResultIntent());
        click(add, R.id.right_txt);
        waitFor("saved", () -> {
            // The store is read while holding its lock because the server's thread writes to it;
            // the wait ends when a third item exists.
            synchronized (server.store()) {
                return server.store().team(TEAM).getAsJsonArray("ownExpenseItems").size() == 3;
            }
        });
        // The test expects 3, the position of 日元 in the offered currency list.
        assertEquals(3, server.store().team(TEAM).getAsJsonArray("ownExpenseItems").get(2).getAsJsonObject()
                .get("priceCategory").getAsInt());

        TripDetailActivity later = screen(TripDetailActivity.class, TEAM);
        RecyclerView laterDays = (RecyclerView) later.findViewById(R.id.recycleer_country);
        waitFor("plan", () -> rows(laterDays, R.id.item_day).size() == 6);
        // The reopened plan lists day 2's cities first, so the dragged order was saved and not
        // just shown.
        assertEquals(Arrays.asList("东京,富士山", "北京,东京", "富士山,京都"),
                rows(laterDays, R.id.item_country_name).subList(0, 3));
        tab(later, "自费项目");
        waitFor("kept", () -> "共3项自费".equals(text(later, R.id.self_program_number)));
    }
}
