/*
 * Walks the gathering-notice screens of team TEAM: the list with its two entries, the detail of
 * one, and creating a new entry. Save is pressed after each field is filled, so the toasts pin
 * down the check order: time, place, date, transport, recipients. Pickers are bypassed by feeding
 * their results back to the form. The new entry must then head a freshly opened list with the
 * entered values.
 */
package com.cyrolia.travelagency.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.travelactivity.AddCollectionActivity;
import com.cyrolia.travelagency.activity.travelactivity.CollectionDetailActivity;
import com.cyrolia.travelagency.activity.travelactivity.CollectionMsgActivity;
import com.cyrolia.travelagency.activity.travelactivity.NoticeObjectActivity;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.view.AMapLocationActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** Gathering notices: list, detail, and a new one with recipients, date, time, place and transport. */
public class GatheringTest extends TripTestBase {

    @Test
    public void gatheringListDetailAndCreate() {
        CollectionMsgActivity gathers = teamScreen(CollectionMsgActivity.class, TEAM);
        RecyclerView list = (RecyclerView) gathers.findViewById(R.id.recycler_collect);
        // The team starts with exactly two gatherings, and the assertion below and the final count
        // of 3 depend on that.
        waitFor("gatherings", () -> rows(list, R.id.gather_place).size() == 2);
        assertEquals("出发集合地点：富士山温泉度假酒店大堂", rows(list, R.id.gather_place).get(0));
        click(row(list, R.id.gather_place, "出发集合地点：北京首都国际机场T3航站楼4号门"));
        CollectionDetailActivity detail = openNextStarted(gathers);
        // The detail shows recipients joined by commas with no space.
        assertEquals("通知对象：张伟,李娜,王芳,刘洋", text(detail, R.id.notice_object));
        assertEquals("交通信息：国航CA925，08:30起飞", text(detail, R.id.gather_transfer));

        click(gathers, R.id.right_txt);
        AddCollectionActivity add = openNextStarted(gathers);
        click(add, R.id.right_txt);
        assertEquals("未选择集合时间", lastToast());
        click(add, R.id.choose_gather_time);
        // Answers the time picker with 7 and 45; the field shows the time zero-padded as 07:45.
        pick(7, 45);
        assertEquals("07:45", text(add, R.id.choose_gather_time));
        click(add, R.id.right_txt);
        assertEquals("未选择集合地点", lastToast());

        click(add, R.id.choose_gather_place);
        AMapLocationActivity place = openNextStarted(add);
        // Confirming the place screen while empty is refused. Once text is entered, confirming
        // finishes it and the form shows the typed place.
        click(place, R.id.right_txt);
        assertEquals("请输入地点", lastToast());
        type(place, R.id.edit_place, "北京西站北广场");
        click(place, R.id.right_txt);
        assertTrue(place.isFinishing());
        assertEquals("北京西站北广场", text(add, R.id.choose_gather_place));
        click(add, R.id.right_txt);
        assertEquals("未选择集合日期", lastToast());

        click(add, R.id.choose_gather_date);
        Intent calendar = nextStarted(add, CalendarDialog.class);
        // The calendar result is a one-element list holding the gathering date, passed through
        // seedDate.
        shadowOf(add).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("result", new ArrayList<>(Arrays.asList(seedDate("2027-01-17")))));
        click(add, R.id.right_txt);
        assertEquals("未选择交通方式", lastToast());
        click(add, R.id.chooseUnobstructedWay);
        // Chooses 火车 by its index among the picker's options, so the test does not depend on where
        // it sits in the list.
        pick(indexOf(options(), "火车"));
        click(add, R.id.right_txt);
        assertEquals("请选择通知对象", lastToast());

        click(add, R.id.choose_notice_obj);
        Intent objects = shadowOf(add).getNextStartedActivity();
        NoticeObjectActivity choose = open(objects);
        RecyclerView tourists = (RecyclerView) choose.findViewById(R.id.recycler_tourist);
        waitFor("tourists", () -> rows(tourists, R.id.tourist_name).size() == 4);
        click(row(tourists, R.id.tourist_name, "张伟"));
        click(row(tourists, R.id.tourist_name, "王芳"));
        // The done button counts the selection: 2 after tapping two of the four tourists.
        assertEquals("完成(2)", text(choose, R.id.choose_complete));
        click(choose, R.id.choose_complete);
        // The chooser's result intent is delivered to the form by the test, which sets the
        // recipient field.
        shadowOf(add).receiveResult(objects, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("张伟,王芳", text(add, R.id.choose_notice_obj));
        type(add, R.id.edit_transfer_msg, "G101次 08:00");
        click(add, R.id.right_txt);
        // Success is judged by the form finishing once every field has passed the checks.
        waitFor("saved", add::isFinishing);

        CollectionMsgActivity later = screen(CollectionMsgActivity.class, TEAM);
        RecyclerView again = (RecyclerView) later.findViewById(R.id.recycler_collect);
        waitFor("new gathering", () -> rows(again, R.id.gather_place).size() == 3);
        // The new entry must be at index 0, ahead of the two that were there before.
        assertEquals("出发集合地点：北京西站北广场", rows(again, R.id.gather_place).get(0));
        // The row shows the picked date and time joined by a space, passed through seedDate like
        // the calendar input.
        assertEquals(seedDate("2027-01-17 07:45"), rows(again, R.id.gather_time).get(0));
        assertEquals("交通信息：G101次 08:00", rows(again, R.id.gather_transfer).get(0));
    }
}
