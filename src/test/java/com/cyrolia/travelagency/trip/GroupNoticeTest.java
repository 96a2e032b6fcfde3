/*
 * Walks the group-notice screens of team TEAM: the list of two notices, the detail of one with its
 * images and address, and sending a new notice from the add form. The form's checks are triggered
 * in order (recipients, content, title) before a place and a generated photo are added. Sending
 * finishes the form. The result is checked twice: the reopened list must show the new notice
 * first, and the server store must hold one image id and an address containing the typed place.
 */
package com.cyrolia.travelagency.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.travelactivity.AddNoticeActivity;
import com.cyrolia.travelagency.activity.travelactivity.NoticeDetailActivity;
import com.cyrolia.travelagency.activity.travelactivity.NoticeObjectActivity;
import com.cyrolia.travelagency.activity.travelactivity.TouristNoticeActivity;
import com.cyrolia.travelagency.view.AMapLocationActivity;
import com.google.gson.JsonObject;
import com.jaeger.ninegridimageview.NineGridImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Group notices: list, detail with its images and place, and sending one with a photo and a place. */
public class GroupNoticeTest extends TripTestBase {

    @Test
    public void noticeListDetailAndSendingOneWithAPhoto() throws IOException {
        TouristNoticeActivity notices = teamScreen(TouristNoticeActivity.class, TEAM);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recycler_tour);
        waitFor("notices", () -> rows(list, R.id.notice_title).size() == 2);
        assertEquals(Arrays.asList("行李托运须知", "出行前证件提醒"), rows(list, R.id.notice_title));
        // Recipients appear as the notice_obj text of each row, here for the first notice.
        assertEquals("通知对象：张伟,王芳", rows(list, R.id.notice_obj).get(0));

        click(row(list, R.id.notice_title, "出行前证件提醒"));
        Intent detailIntent = shadowOf(notices).getNextStartedActivity();
        // The row passes its messageId, GN9001, to the detail screen.
        assertEquals("GN9001", detailIntent.getStringExtra("messageId"));
        NoticeDetailActivity detail = open(detailIntent);
        waitFor("detail", () -> "出行前证件提醒".equals(text(detail, R.id.notice_title)));
        assertEquals("北京首都国际机场T3航站楼", text(detail, R.id.address));
        // Two children in the nine-grid view stand for the two images of this notice.
        assertEquals(2, ((NineGridImageView) detail.findViewById(R.id.nine_grid)).getChildCount());

        click(notices, R.id.right_txt);
        AddNoticeActivity add = openNextStarted(notices);
        click(add, R.id.right_txt);                 // nothing chosen yet
        // The toast is waited for instead of being asserted at once, so it may appear after the
        // click returns.
        waitFor("check", () -> "未选择通知对象".equals(lastToast()));

        click(add, R.id.choose_notice_obj);
        Intent objects = shadowOf(add).getNextStartedActivity();
        NoticeObjectActivity choose = open(objects);
        waitFor("tourists", () -> rows((RecyclerView) choose.findViewById(R.id.recycler_tourist), R.id.tourist_name).size() == 4);
        click(choose, R.id.select);                 // select all
        // After select all, the done button counts all 4 tourists.
        assertEquals("完成(4)", text(choose, R.id.choose_complete));
        click(choose, R.id.choose_complete);
        // The chooser's result intent is delivered to the form by the test.
        shadowOf(add).receiveResult(objects, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        click(add, R.id.right_txt);
        waitFor("content check", () -> "请输入通知内容".equals(lastToast()));
        type(add, R.id.edit_content, "明早七点在酒店大堂集合，请带好护照。");
        click(add, R.id.right_txt);
        waitFor("title check", () -> "请输入通知标题".equals(lastToast()));
        type(add, R.id.edit_title, "集合提醒");

        click(add, R.id.notice_address);
        AMapLocationActivity place = openNextStarted(add);
        type(place, R.id.edit_place, "京都塔酒店大堂");
        click(place, R.id.right_txt);
        // Confirming the place screen copies the typed place into the form's address field.
        assertEquals("京都塔酒店大堂", text(add, R.id.notice_address));

        GridView photos = (GridView) add.findViewById(R.id.trip_gridview);
        photos.performItemClick(null, 0, 0);        // the "add" cell opens the picker
        Intent picker = shadowOf(add).getNextStartedActivity();
        // The picker is answered with a file Uri pointing to the JPEG written by photo().
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // After one photo is added the grid reports 2 cells.
        assertEquals(2, photos.getAdapter().getCount());
        click(add, R.id.right_txt);
        waitFor("sent", add::isFinishing);

        TouristNoticeActivity later = screen(TouristNoticeActivity.class, TEAM);
        RecyclerView again = (RecyclerView) later.findViewById(R.id.recycler_tour);
        waitFor("new notice", () -> rows(again, R.id.notice_title).size() == 3);
        assertEquals("集合提醒", rows(again, R.id.notice_title).get(0));
        // Select all sent the notice to all four tourists, listed by name with commas.
        assertEquals("通知对象：张伟,李娜,王芳,刘洋", rows(again, R.id.notice_obj).get(0));
        JsonObject sent = null;
        // Finds the stored notice by title. If none matches, sent stays null and the next line
        // throws a NullPointerException instead of failing an assertion.
        for (com.google.gson.JsonElement e : server.store().team(TEAM).getAsJsonArray("notices")) {
            if ("集合提醒".equals(e.getAsJsonObject().get("title").getAsString())) sent = e.getAsJsonObject();
        }
        // Exactly one image id is expected, the one for the single picked photo.
        assertEquals(1, sent.getAsJsonArray("imageIdList").size());
        assertTrue(sent.get("jsonAddress").getAsString().contains("京都塔酒店大堂"));
    }

    /**
     * Writes a 64 by 48 single-colour bitmap as a JPEG at quality 90 to notice.jpg in the app
     * cache, replacing any earlier file, and returns that file. Try-with-resources closes the
     * stream even if compress throws.
     */
    private static File photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(61, 212, 192));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notice.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
