/*
 * Covers the tourist list of one team, then editing one tourist's documents through the area,
 * code-list, date and address pickers. It also covers adding a new tourist, where each missing or
 * mismatched field stops the save with its own toast. The edit test checks the server's stored
 * document after saving, so each picked value is traced from the dialog, to the form label, to the
 * JSON field that the backend keeps for tourist T2003.
 */
package com.cyrolia.travelagency.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.travelactivity.AddressActivity;
import com.cyrolia.travelagency.activity.travelactivity.TouristMsgActivity;
import com.cyrolia.travelagency.activity.travelactivity.TourlistActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

import backend.TripApi;

/** A team's tourist list; editing a tourist's documents with the pickers; adding one, with the input checks. */
public class TouristDocumentsTest extends TripTestBase {

    @Test
    public void touristListAndEditingDocumentsWithThePickers() {
        TourlistActivity list = teamScreen(TourlistActivity.class, TEAM);
        RecyclerView tourists = (RecyclerView) list.findViewById(R.id.recycler_tour);
        waitFor("tourists", () -> rows(tourists, R.id.tourist_name).size() == 4);
        assertEquals(Arrays.asList("张伟", "李娜", "王芳", "刘洋"), rows(tourists, R.id.tourist_name));
        // Index 2 is 王芳's row, the same tourist opened below.
        assertEquals(seedDate("扫码日期：2026-12-03 19:40:00"), rows(tourists, R.id.tourist_scan_date).get(2));

        click(row(tourists, R.id.tourist_name, "王芳"));
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The tap passes only the tourist's id, and the form then loads the document itself, so
        // the wait below covers that load.
        assertEquals("T2003", edit.getStringExtra("touristId"));
        TouristMsgActivity msg = open(edit);
        waitFor("document", () -> "王芳".equals(text(msg, R.id.edit_idcard_name)));
        assertEquals("E31250002", text(msg, R.id.edit_pp_passport));
        assertEquals("13910012003", text(msg, R.id.tourist_phone));

        click(msg, R.id.choose_belong);           // area picker fed by search/getchinaarea/1.0
        waitFor("area picker", () -> options().length > 0 && options()[0].equals("北京"));
        // The three wheels are set to 0, 0 and 2, and the label then reads 北京 朝阳区, the region
        // joined by a space.
        pick(0, 0, 2);
        assertEquals("北京 朝阳区", text(msg, R.id.choose_belong));
        click(msg, R.id.choose_nation);           // code list user/listcode/1.0
        waitFor("nations", () -> Arrays.asList(options()).contains("满族"));
        pick(indexOf(options(), "满族"));
        assertEquals("满族", text(msg, R.id.choose_nation));

        // The date is relative to today, because the picker only offers expiry dates after today
        // and a fixed date would eventually fall outside it.
        LocalDate expiry = LocalDate.now().plusYears(10);
        click(msg, R.id.choose_pp_valid);         // the date picker offers expiry dates after today
        // pick passes these numbers to setValue, so the date wheels get the year, month and day
        // themselves rather than positions.
        pick(expiry.getYear(), expiry.getMonthValue(), expiry.getDayOfMonth());
        assertEquals(expiry.toString(), text(msg, R.id.choose_pp_valid));
        click(msg, R.id.choose_pp_sign_place);    // code list user/listcode/1.0 (passport_place)
        waitFor("sign places", () -> Arrays.asList(options()).contains("上海"));
        pick(indexOf(options(), "上海"));
        assertEquals("上海", text(msg, R.id.choose_pp_sign_place));

        click(msg, R.id.living_layout);           // household address
        Intent addressIntent = shadowOf(msg).getNextStartedActivity();
        AddressActivity address = open(addressIntent);
        // Saving before a region is chosen is refused with a toast, and the address screen stays
        // open.
        click(address, R.id.right_txt);
        assertEquals("未选择所在地区", lastToast());
        click(address, R.id.choose_province_city);
        waitFor("region picker", () -> options().length > 0 && options()[0].equals("北京"));
        pick(0, 0, 4);
        type(address, R.id.edit_detail_address, "中关村大街27号");
        click(address, R.id.right_txt);
        assertTrue(address.isFinishing());
        // The finished address screen's result intent is handed to the form by hand, since nothing
        // in this setup passes it on.
        shadowOf(msg).receiveResult(addressIntent, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        // The label puts the region on one line and the street on the next.
        assertEquals("北京 海淀区\n中关村大街27号", text(msg, R.id.choose_living));

        click(msg, R.id.right_txt);
        waitFor("saved", msg::isFinishing);
        assertEquals("保存成功", lastToast());
        JsonObject doc = TripApi.documentOf(server.store(), "T2003");
        assertEquals("满族", doc.get("nationality").getAsString());
        assertEquals(expiry.toString(), doc.get("passportExpDate").getAsString());
        assertEquals("上海", doc.get("passportSignAddress").getAsString());
        // The value picked through choose_belong ends up in liveAddress, while the address
        // screen's result ends up in householdRegisterAddress.
        assertTrue(doc.get("liveAddress").getAsString().contains("朝阳区"));
        assertTrue(doc.get("householdRegisterAddress").getAsString().contains("中关村大街27号"));
    }

    @Test
    public void addingATouristChecksTheInputAndAddsThemToTheTeam() {
        TourlistActivity list = teamScreen(TourlistActivity.class, TEAM);
        click(list, R.id.right_txt);
        TouristMsgActivity msg = openNextStarted(list);
        // The checks run in a fixed order: phone, then passport name, then ID-card name, then
        // matching genders. Each tap fixes one field and brings up the next message.
        click(msg, R.id.right_txt);
        assertEquals("手机号不能为空", lastToast());
        type(msg, R.id.tourist_phone, "13966668888");
        click(msg, R.id.right_txt);
        assertEquals("未填写护照姓名", lastToast());
        type(msg, R.id.edit_pp_name, "ZHAO XIAOJUN");
        click(msg, R.id.right_txt);
        assertEquals("未填写身份证姓名", lastToast());
        type(msg, R.id.edit_idcard_name, "赵小军");
        click(msg, R.id.choose_pp_gender);
        // Position 0 on the passport gender and position 1 on the ID gender differ, which triggers
        // the mismatch. Setting the second one to 0 as well clears it.
        pick(0);
        click(msg, R.id.choose_gender);
        pick(1);
        click(msg, R.id.right_txt);
        assertEquals("两次性别选择不一致", lastToast());
        click(msg, R.id.choose_gender);
        pick(0);
        click(msg, R.id.right_txt);
        waitFor("saved", msg::isFinishing);

        // The new tourist is looked for in a freshly opened list, so the save must have reached
        // the server.
        TourlistActivity later = screen(TourlistActivity.class, TEAM);
        RecyclerView tourists = (RecyclerView) later.findViewById(R.id.recycler_tour);
        waitFor("new tourist", () -> rows(tourists, R.id.tourist_name).contains("赵小军"));
    }
}
