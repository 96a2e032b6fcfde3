/*
 * Tests the admin screen for a store's colleagues. Applicants are accepted or refused, members are
 * deleted after confirming, a colleague is invited, and roles are changed from the list and from a
 * name search. Each step acts on a screen and then checks both the rows shown and the server's
 * store records. names flattens the list into strings, with applicants prefixed and members as
 * name/role. row finds a row by name in the same two groups. Every test runs with the screen set
 * 360dp wide and 1200dp high.
 */
package com.cyrolia.travelagency.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.authentication.AgencyStoreActivity;
import com.cyrolia.travelagency.activity.myactivity.AddWorkmateActivity;
import com.cyrolia.travelagency.activity.myactivity.AdminActivity;
import com.cyrolia.travelagency.activity.myactivity.EditPartnerInfoActivity;
import com.cyrolia.travelagency.activity.myactivity.EditWorkingPartnersActivity;
import com.cyrolia.travelagency.activity.myactivity.SearchPartnerResultActivity;
import com.cyrolia.travelagency.activity.travelactivity.SearchTeamActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.User;

@Config(qualifiers = "w360dp-h1200dp")
public class ColleaguesTest extends MyTestBase {

    /**
     * Applicant rows and member rows are told apart by which view they contain, R.id.apply_user or
     * R.id.swip. Applicants always come first in the result, whatever their place on screen.
     */
    private static List<String> names(AdminActivity admin) {
        ViewGroup list = admin.findViewById(R.id.recycler_list);
        List<String> names = new ArrayList<>();
        for (View row : rowViews(list, R.id.apply_user)) names.add("申请:" + text(row, R.id.name));
        for (View row : rowViews(list, R.id.swip)) names.add(text(row, R.id.leader_name) + "/" + text(row, R.id.leader_type));
        return names;
    }

    /**
     * Searches the same two groups as names. Throwing here fails with the missing name rather than
     * a null pointer later.
     */
    private static View row(AdminActivity admin, String name) {
        ViewGroup list = admin.findViewById(R.id.recycler_list);
        for (View row : rowViews(list, R.id.apply_user)) if (text(row, R.id.name).equals(name)) return row;
        for (View row : rowViews(list, R.id.swip)) if (text(row, R.id.leader_name).equals(name)) return row;
        throw new AssertionError("no row " + name);
    }

    /** Picks the option in the latest picker dialog and presses 确定. */
    private static void pick(String option) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog's view tree is taken as the wheel.
        NumberPicker wheel = viewsOfType(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        // The option's index among the displayed values becomes the wheel's value; an option not
        // listed gives -1.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        submitPicker(picker);
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The button is pressed directly; nothing here waits for the answer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void applicantsAcceptRefuseAndDeleteWithConfirmation() {
        AdminActivity admin = openAdmin();
        // Six rows: two applicants and four members.
        waitFor("colleagues", () -> names(admin).size() == 6);
        assertEquals(List.of("申请:张敏", "申请:周涛", "赵强/门店管理员", "王丽/销售人员", "孙燕/销售人员", "吴磊/销售人员"),
                names(admin));

        row(admin, "周涛").findViewById(R.id.accept).performClick();
        // An accepted applicant's row turns into a member row with a role.
        waitFor("accepted", () -> names(admin).contains("周涛/门店管理员"));
        User zhou = server.store().userByMobile("13300133009");
        // The store record is read directly, so these values show the accept reached the server.
        assertEquals(5, zhou.isApplyAuth);
        assertEquals(101, zhou.travelagencyStoreId);

        row(admin, "张敏").findViewById(R.id.refuse).performClick();
        waitFor("refused", () -> !names(admin).contains("申请:张敏"));
        // The refused applicant's record ends with isApplyAuth 3, not the 5 an accept left.
        assertEquals(3, server.store().userByMobile("15000150003").isApplyAuth);

        row(admin, "吴磊").findViewById(R.id.btnDelete).performClick();
        confirm();
        // The toast is waited for; the row check after it runs once, with no wait of its own.
        waitFor("deleted", () -> "删除成功！".equals(lastToast()));
        assertTrue(!names(admin).contains("吴磊/销售人员"));
        // The deleted member's record is left with travelagencyId 0.
        assertEquals(0, server.store().userByMobile("13500135008").travelagencyId);
    }

    @Test
    public void inviteAColleagueAndChangeARole() {
        AdminActivity admin = openAdmin();
        waitFor("colleagues", () -> names(admin).size() == 6);

        row(admin, "王丽").findViewById(R.id.btnEdit).performClick();
        EditPartnerInfoActivity edit = openNextStarted(admin);
        // The edit screen opens showing the member's current role.
        assertEquals("销售人员", text(edit, R.id.respon));
        click(edit, R.id.respon);
        pick("门店管理员");
        click(edit, R.id.right_txt);
        // The save finishes the edit screen, so waiting on isFinishing means the save's answer has
        // come.
        waitFor("saved", edit::isFinishing);
        assertEquals(3, server.store().userByMobile("13800138001").roleId);
        // The admin list shows the new role without being reopened.
        waitFor("row updated", () -> names(admin).contains("王丽/门店管理员"));

        click(admin, R.id.add);
        AddWorkmateActivity add = openNextStarted(admin);
        type(add, R.id.edit_name, "郑凯");
        click(add, R.id.right_txt);
        // Checks go in order: a name alone gives the phone prompt, and once the phone is typed the
        // role prompt follows.
        assertEquals("请输入同事手机号", lastToast());
        type(add, R.id.edit_phone, "13100131010");
        click(add, R.id.right_txt);
        assertEquals("请选择职责", lastToast());
        click(add, R.id.choose_agency_store);
        // The store picker is started for a result, so its intent comes from the for-result
        // record.
        Intent started = shadowOf(add).getNextStartedActivityForResult().intent;
        AgencyStoreActivity stores = open(started);
        ListView storeList = stores.findViewById(R.id.agency_store_list);
        waitFor("stores", () -> storeList.getAdapter() != null && storeList.getAdapter().getCount() == 3);
        // The third of the three stores is picked; its name must come back into the invite screen.
        storeList.performItemClick(storeList.getChildAt(2), 2, 0);
        // The store screen's result is passed back to the invite screen that asked for it.
        handBackResult(add, started, stores);
        assertEquals("京华国际东城门店", text(add, R.id.choose_agency_store));
        click(add, R.id.choose_role);
        pick("销售人员");
        click(add, R.id.right_txt);
        waitFor("invited", add::isFinishing);
        // Finishing the invite starts a new admin screen, which must list the invited colleague
        // with the picked role.
        AdminActivity again = openNextStarted(add);
        waitFor("new colleague", () -> names(again).contains("郑凯/销售人员"));
        // The invited user's record carries store id 103 after the third store was picked.
        assertEquals(103, server.store().userByMobile("13100131010").travelagencyStoreId);
    }

    @Test
    public void searchByNameAndEditTheRole() {
        AdminActivity admin = openAdmin();
        click(admin, R.id.right_btn);
        SearchTeamActivity search = openNextStarted(admin);
        EditText box = search.findViewById(R.id.top_search);
        shadowOf(search).setCurrentFocus(box);   // the user taps the box
        box.setText("孙");
        // The search runs from the keyboard's search action, not from a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchPartnerResultActivity result = openNextStarted(search);
        ViewGroup list = result.findViewById(R.id.partner);
        // Exactly one colleague matches the keyword.
        waitFor("result", () -> rowViews(list, R.id.leader_name).size() == 1);
        assertEquals("孙燕", text(rowViews(list, R.id.leader_name).get(0), R.id.leader_name));

        rowViews(list, R.id.leader_name).get(0).findViewById(R.id.btnEdit).performClick();
        EditWorkingPartnersActivity keep = openNextStarted(result);
        click(keep, R.id.right_txt);   // 编辑
        click(keep, R.id.right_txt);   // 完成 without a pick keeps the sales role
        waitFor("kept", keep::isFinishing);
        // roleId stays 4, so finishing without a pick sends the role already shown.
        assertEquals(4, server.store().userByMobile("13600136007").roleId);
        // Each finished edit screen starts a new result screen, so the list is looked up again
        // each round.
        SearchPartnerResultActivity kept = openNextStarted(keep);
        ViewGroup list1 = kept.findViewById(R.id.partner);
        waitFor("result", () -> rowViews(list1, R.id.leader_name).size() == 1);

        rowViews(list1, R.id.leader_name).get(0).findViewById(R.id.btnEdit).performClick();
        EditWorkingPartnersActivity edit = openNextStarted(kept);
        click(edit, R.id.right_txt);   // 编辑
        click(edit, R.id.responsibility);
        pick("门店管理员");
        click(edit, R.id.right_txt);   // 完成
        waitFor("saved", edit::isFinishing);
        // The toast is read only once the screen is finishing.
        assertEquals("修改成功", lastToast());
        SearchPartnerResultActivity again = openNextStarted(edit);
        ViewGroup list2 = again.findViewById(R.id.partner);
        waitFor("result", () -> rowViews(list2, R.id.leader_name).size() == 1);
        // The role shown comes from the reloaded result.
        assertEquals("门店管理员", text(rowViews(list2, R.id.leader_name).get(0), R.id.leader_type));

        // Back on the admin screen, after the edits and after a history tap, the agency's statistics show.
        click(again, R.id.top_left_container);
        AdminActivity back = openNextStarted(again);
        click(back, R.id.statistics);
        ViewGroup stores = back.findViewById(R.id.recyler_statics);
        // The statistics list shows three store rows.
        waitFor("stores", () -> stores.getChildCount() == 3);

        click(back, R.id.right_btn);
        SearchTeamActivity history = openNextStarted(back);
        ListView items = history.findViewById(R.id.search_history);
        // One history entry for the one keyword searched.
        assertEquals(1, items.getAdapter().getCount());
        // Tapping the entry runs the search again and opens a new result screen.
        items.performItemClick(items.getChildAt(0), 0, 0);
        SearchPartnerResultActivity fromHistory = openNextStarted(history);
        ViewGroup list3 = fromHistory.findViewById(R.id.partner);
        waitFor("result", () -> rowViews(list3, R.id.leader_name).size() == 1);
        click(fromHistory, R.id.top_left_container);
        AdminActivity backAgain = openNextStarted(fromHistory);
        click(backAgain, R.id.statistics);
        ViewGroup stores2 = backAgain.findViewById(R.id.recyler_statics);
        // The statistics must load again on this second way back to the admin screen.
        waitFor("stores", () -> stores2.getChildCount() == 3);
    }
}
