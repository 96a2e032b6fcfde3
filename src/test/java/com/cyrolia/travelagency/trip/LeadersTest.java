/*
 * Walks one team's staff screen from start to end against the seeded backend: the list of three, a
 * delete, an edit, a manual add, and an add from a device contact. It then reopens the screen to
 * check that every change came back from the server. The nested Contacts provider stands in for
 * the device's contacts, and the pick dialog shows that contact's numbers. Each step relies on the
 * state left by the one before, so the expected names, counts and order only hold when the steps
 * run in this sequence.
 */
package com.cyrolia.travelagency.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.travelactivity.EditDirectorActivity;
import com.cyrolia.travelagency.activity.travelactivity.LeaderGuideActivity;
import com.cyrolia.travelagency.model.Worker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** A team's leader, guides and drivers: list, delete, edit, add (with the name and phone checks), add from a contact. */
public class LeadersTest extends TripTestBase {

    @Test
    public void staffListDeleteEditAndAdd() {
        // teamScreen logs in first, so the list is loaded with the store account's session for
        // TEAM.
        LeaderGuideActivity staff = teamScreen(LeaderGuideActivity.class, TEAM);
        RecyclerView list = (RecyclerView) staff.findViewById(R.id.recycler_list);
        // The adapter fills in after the server answers, so the test polls until all three seeded
        // rows are bound before it reads their order.
        waitFor("staff", () -> rows(list, R.id.leader_name).size() == 3);
        assertEquals(Arrays.asList("周建国", "李晓燕", "王立新"), rows(list, R.id.leader_name));
        assertEquals(Arrays.asList("领队", "导游", "司机"), rows(list, R.id.leader_type));
        // the 领队 label sits on the orange icon_see badge: its text is the name's dark text, not the blue main colour
        View leader = row(list, R.id.leader_name, "周建国");
        // Both labels must report the same colour value; a different colour on leader_type breaks
        // this equality.
        assertEquals(((TextView) leader.findViewById(R.id.leader_name)).getCurrentTextColor(),
                ((TextView) leader.findViewById(R.id.leader_type)).getCurrentTextColor());

        // Deletes the last row, the driver, so the later add of a driver and the final order of
        // four rows start from two people.
        click(row(list, R.id.leader_name, "王立新").findViewById(R.id.btnDelete));
        waitFor("deleted", () -> "删除成功".equals(lastToast()));
        // The row is gone from the same list without reopening the screen, so the adapter was
        // updated in place after the delete.
        assertEquals(Arrays.asList("周建国", "李晓燕"), rows(list, R.id.leader_name));

        click(row(list, R.id.leader_name, "李晓燕").findViewById(R.id.btnEdit));
        Intent editIntent = shadowOf(staff).getNextStartedActivity();
        // The edit screen is told apart from the add screens by this flag; the contact path below
        // sends "33" instead.
        assertEquals("11", editIntent.getStringExtra("activity_flag"));
        assertEquals("李晓燕", ((Worker) editIntent.getSerializableExtra("edit_worker")).getName());
        EditDirectorActivity edit = open(editIntent);
        assertEquals("导游", text(edit, R.id.director_role));
        // Only the phone changes here; the reload at the end expects 13922223333 on 李晓燕's row,
        // which shows the edit was saved.
        type(edit, R.id.director_phone, "13922223333");
        click(edit, R.id.right_txt);
        waitFor("edited", edit::isFinishing);

        click(staff, R.id.trip_add);
        EditDirectorActivity add = openNextStarted(staff);
        // An empty form is rejected twice. The name is checked before the phone, and each save tap
        // shows only the first failing check.
        click(add, R.id.right_txt);
        assertEquals("请输入领队/导游姓名", lastToast());
        type(add, R.id.director_name, "陈司机");
        click(add, R.id.right_txt);
        assertEquals("手机号不能为空", lastToast());
        type(add, R.id.director_phone, "13944445555");
        click(add, R.id.director_role);
        // The role is chosen by its label rather than a fixed position, so a change in the order
        // of the role list does not break the step.
        pick(indexOf(options(), "司机"));
        click(add, R.id.right_txt);
        waitFor("added", add::isFinishing);
        assertEquals("保存成功", lastToast());

        // from a contact: the picked contact's numbers are offered, the chosen one fills the form
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        click(staff, R.id.trip_contact);
        Intent contactPick = shadowOf(staff).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, contactPick.getAction());
        shadowOf(staff).receiveResult(contactPick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Both numbers appear in the order the provider's phone cursor returns them, and pick(0)
        // below takes the mobile one.
        assertEquals(Arrays.asList("13811112222", "010-65550000"), Arrays.asList(options()));
        pick(0);
        Intent fromContact = shadowOf(staff).getNextStartedActivity();
        assertEquals("33", fromContact.getStringExtra("activity_flag"));
        EditDirectorActivity contact = open(fromContact);
        // The form arrives filled with the contact's display name and the chosen number, so only
        // the role is left to set.
        assertEquals("孙丽", text(contact, R.id.director_name));
        assertEquals("13811112222", text(contact, R.id.director_phone));
        click(contact, R.id.director_role);
        pick(indexOf(options(), "导游"));
        click(contact, R.id.right_txt);
        waitFor("added from contact", contact::isFinishing);

        // screen() does not log in again. It reads the persisted list as a fresh screen would: the
        // two survivors first, then the two additions in the order they were added.
        LeaderGuideActivity later = screen(LeaderGuideActivity.class, TEAM);
        RecyclerView again = (RecyclerView) later.findViewById(R.id.recycler_list);
        waitFor("kept", () -> rows(again, R.id.leader_name).size() == 4);
        assertEquals(Arrays.asList("周建国", "李晓燕", "陈司机", "孙丽"), rows(again, R.id.leader_name));
        assertEquals(Arrays.asList("13911110001", "13922223333", "13944445555", "13811112222"), rows(again, R.id.leader_phone));
        assertEquals(Arrays.asList("领队", "导游", "司机", "导游"), rows(again, R.id.leader_type));
    }

    /** The device's contacts: one contact with two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Routes by URI prefix alone and ignores projection, selection and args, so every
            // phone query gets both numbers.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"13811112222"});
                phones.addRow(new Object[]{"010-65550000"});
                return phones;
            }
            // Any other URI, including the picked contact's URI, gets the single contact row.
            // HAS_PHONE_NUMBER is 1, so the contact is marked as having numbers.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{"7", "孙丽", 1});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
