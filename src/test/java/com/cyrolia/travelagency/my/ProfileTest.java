/*
 * Drives the basic-info screen end to end. It first checks the seeded profile, then edits the name
 * and email through the edit/save toggle, then changes the company address on a separate activity
 * with a three-wheel area picker. Finally it reopens the screen to see that every change
 * persisted. The name is checked on the home screen and the email in the server's store. The
 * address comes back as an activity result that handBackResult passes over.
 */
package com.cyrolia.travelagency.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.myactivity.BasicInfoActivity;
import com.cyrolia.travelagency.activity.myactivity.ModifyCompanyAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ProfileTest extends MyTestBase {

    @Test
    public void editProfileAndStoreAddress() {
        HomeActivity home = openHome("13800138001", "wangli123");
        BasicInfoActivity basic = openBasicInfo(home);
        // These are the seeded profile values of the logged-in agent, read before any edit.
        assertEquals("王丽", text(basic, R.id.name));
        assertEquals("女", text(basic, R.id.sex));
        assertEquals("京华国际朝阳门店", text(basic, R.id.travel_agency_shop));
        assertEquals("北京 朝阳区", text(basic, R.id.company_address));
        assertEquals("朝阳北路12号", text(basic, R.id.address));

        // right_txt toggles the screen. The first click enters edit mode, which makes the delete
        // button beside the name visible, and the second click saves.
        click(basic, R.id.right_txt);   // 编辑
        assertEquals(View.VISIBLE, basic.findViewById(R.id.delete_name).getVisibility());
        type(basic, R.id.name, "王丽华");
        type(basic, R.id.email, "lihua@example.com");
        click(basic, R.id.right_txt);   // 保存
        // The name is checked at once on the home screen, but the email is awaited in the server's
        // store because it lands there only after the save request completes.
        assertEquals("王丽华", text(home, R.id.my_name));
        waitFor("saved", () -> "lihua@example.com".equals(server.store().userByMobile("13800138001").email));

        // Edit mode is entered again before the company address row is tapped.
        click(basic, R.id.right_txt);
        click(basic, R.id.company_address);
        Intent started = shadowOf(basic).getNextStartedActivityForResult().intent;
        ModifyCompanyAddressActivity modify = open(started);
        assertEquals("北京 朝阳区", text(modify, R.id.address));
        click(modify, R.id.address);
        // the picker opens once the province list has come; a loading dialog may show before it
        waitFor("area picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && viewsOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).size() >= 3);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = viewsOfType(picker.getWindow().getDecorView(), NumberPicker.class);
        // Index 2 is the third wheel. Its fifth entry is checked before it is set, so a change in
        // the seeded area order fails here rather than at the later address check.
        assertEquals("海淀区", wheels.get(2).getDisplayedValues()[4]);
        wheels.get(2).setValue(4);
        submitPicker(picker);
        assertEquals("北京 海淀区", text(modify, R.id.address));
        type(modify, R.id.street, "中关村南大街5号");
        click(modify, R.id.right_txt);
        waitFor("address saved", modify::isFinishing);
        // The address activity only finishes, so its result is passed back by hand. Only then does
        // the basic-info screen show the new area.
        handBackResult(basic, started, modify);
        assertEquals("北京 海淀区", text(basic, R.id.company_address));

        // A fresh screen from the same home loads the profile again, which shows the edits reached
        // the backend and are not just left on the old screen.
        BasicInfoActivity later = openBasicInfo(home);
        assertEquals("王丽华", text(later, R.id.name));
        assertEquals("lihua@example.com", text(later, R.id.email));
        assertEquals("北京 海淀区", text(later, R.id.company_address));
        assertEquals("中关村南大街5号", text(later, R.id.address));
    }
}
