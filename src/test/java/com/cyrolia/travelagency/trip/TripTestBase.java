package com.cyrolia.travelagency.trip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.fragment.TripFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Logs in, opens a team's screen as its caller does, reads list rows and drives the picker dialogs. */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class TripTestBase extends BackendTestBase {

    /** The seeded team with tourists, staff, gatherings and notices. */
    protected static final String TEAM = "T20270115001";

    /** Logs in as the store account, then opens the screen with the team's serviceNo (as TeamWorkActivity does). */
    protected <T extends Activity> T teamScreen(Class<T> cls, String serviceNo) {
        login("13800138001", "wangli123");
        return screen(cls, serviceNo);
    }

    /** Logs in, opens the trip tab of HomeActivity and returns the tab's view (other tabs reuse the same ids). */
    protected View tripTab() {
        HomeActivity home = open(login("13800138001", "wangli123"));
        this.home = home;
        click(home, R.id.tab_trip);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TripFragment) return f.getView();
        }
        throw new AssertionError("no trip tab");
    }

    /** HomeActivity of the last tripTab(). */
    protected HomeActivity home;

    /** Opens the screen again with the team's serviceNo (a later read). */
    protected static <T extends Activity> T screen(Class<T> cls, String serviceNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("serviceNo", serviceNo);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    protected static List<String> rows(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 9000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t instanceof TextView) texts.add(((TextView) t).getText().toString());
        }
        return texts;
    }

    /** The row of the list whose view with this id shows the text. */
    protected static View row(RecyclerView list, int id, String text) {
        rows(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root (itself included) that shows exactly this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Sets the wheels of the open picker dialog to these indexes and confirms. */
    protected static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        tap(withText(dialog.getWindow().getDecorView(), "确定"));
    }

    /** The labels the open picker dialog's first wheel offers (none while another dialog shows). */
    protected static String[] options() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) wheels(dialog.getWindow().getDecorView(), wheels);
        return wheels.isEmpty() || wheels.get(0).getDisplayedValues() == null ? new String[0] : wheels.get(0).getDisplayedValues();
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static int indexOf(String[] options, String option) {
        for (int i = 0; i < options.length; i++) if (option.equals(options[i])) return i;
        throw new AssertionError("no option " + option);
    }
}
