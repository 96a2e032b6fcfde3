package com.cyrolia.travelagency.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.travelactivity.EditDirectorActivity;
import com.cyrolia.travelagency.activity.travelactivity.LeaderGuideActivity;
import com.cyrolia.travelagency.model.Worker;

import org.junit.Test;

import java.util.Arrays;

/** Job 4: a team's leader, guides and drivers: list, delete, edit, add (with the name and phone checks). */
public class LeadersTest extends TripTestBase {

    @Test
    public void staffListDeleteEditAndAdd() {
        LeaderGuideActivity staff = teamScreen(LeaderGuideActivity.class, TEAM);
        RecyclerView list = (RecyclerView) staff.findViewById(R.id.recycler_list);
        waitFor("staff", () -> rows(list, R.id.leader_name).size() == 3);
        assertEquals(Arrays.asList("周建国", "李晓燕", "王立新"), rows(list, R.id.leader_name));
        assertEquals(Arrays.asList("领队", "导游", "司机"), rows(list, R.id.leader_type));

        tap(row(list, R.id.leader_name, "王立新").findViewById(R.id.btnDelete));
        waitFor("deleted", () -> "删除成功".equals(lastToast()));
        assertEquals(Arrays.asList("周建国", "李晓燕"), rows(list, R.id.leader_name));

        tap(row(list, R.id.leader_name, "李晓燕").findViewById(R.id.btnEdit));
        Intent editIntent = shadowOf(staff).getNextStartedActivity();
        assertEquals("11", editIntent.getStringExtra("activity_flag"));
        assertEquals("李晓燕", ((Worker) editIntent.getSerializableExtra("edit_worker")).getName());
        EditDirectorActivity edit = open(editIntent);
        assertEquals("导游", text(edit, R.id.director_role));
        type(edit, R.id.director_phone, "13922223333");
        click(edit, R.id.right_txt);
        waitFor("edited", edit::isFinishing);

        click(staff, R.id.trip_add);
        EditDirectorActivity add = open(shadowOf(staff).getNextStartedActivity());
        click(add, R.id.right_txt);
        assertEquals("请输入领队/导游姓名", lastToast());
        type(add, R.id.director_name, "陈司机");
        click(add, R.id.right_txt);
        assertEquals("手机号不能为空", lastToast());
        type(add, R.id.director_phone, "13944445555");
        click(add, R.id.director_role);
        pick(indexOf(options(), "司机"));
        click(add, R.id.right_txt);
        waitFor("added", add::isFinishing);
        assertEquals("保存成功", lastToast());

        LeaderGuideActivity later = screen(LeaderGuideActivity.class, TEAM);
        RecyclerView again = (RecyclerView) later.findViewById(R.id.recycler_list);
        waitFor("kept", () -> rows(again, R.id.leader_name).size() == 3);
        assertEquals(Arrays.asList("周建国", "李晓燕", "陈司机"), rows(again, R.id.leader_name));
        assertEquals(Arrays.asList("13911110001", "13922223333", "13944445555"), rows(again, R.id.leader_phone));
    }
}
