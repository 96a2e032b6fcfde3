/*
 * Provides the common steps for the trip tests, built on BackendTestBase. It logs in with the
 * store account and opens team screens with a serviceNo extra. It also reads and drives the
 * NumberPicker wheels of whatever picker dialog is showing. The tall screen qualifier lets lists
 * lay out more rows than a phone screen would. Tests that use tripTab() leave the HomeActivity in
 * home, so intents started from the home screen can be read afterwards.
 */
package com.cyrolia.travelagency.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.NumberPicker;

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

/** Logs in, opens a team's screen as its caller does, drives the picker dialogs. */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class TripTestBase extends BackendTestBase {

    /** The seeded team with tourists, staff, gatherings and notices. */
    protected static final String TEAM = "T20270115001";

    /** Logs in as the store account, then opens the screen with the team's serviceNo (as TeamWorkActivity does). */
    protected <T extends Activity> T teamScreen(Class<T> cls, String serviceNo) {
        // Logs in before the screen is built, so its first load already runs with a session.
        login("13800138001", "wangli123");
        return screen(cls, serviceNo);
    }

    /** Logs in, opens the trip tab of HomeActivity and returns the tab's view (other tabs reuse the same ids). */
    protected View tripTab() {
        HomeActivity home = openHome("13800138001", "wangli123");
        // Kept so tests can read intents started by HomeActivity itself, as the team search does.
        this.home = home;
        click(home, R.id.tab_trip);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The view is taken from the TripFragment instance, because other tabs reuse the same
            // view ids.
            if (f instanceof TripFragment) return f.getView();
        }
        throw new AssertionError("no trip tab");
    }

    /** HomeActivity of the last tripTab(). */
    protected HomeActivity home;

    /** Opens the screen again with the team's serviceNo (a later read). */
    protected static <T extends Activity> T screen(Class<T> cls, String serviceNo) {
        // Builds a new activity through its full setup each call, so every call reloads the data
        // from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("serviceNo", serviceNo);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Sets the wheels of the open picker dialog to these indexes and confirms. */
    protected static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Wheels are taken in the order they appear in the dialog's view tree. values[i] goes to
        // wheel i, and if there are fewer wheels than values, wheels.get throws.
        List<NumberPicker> wheels = viewsOfType(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        // Confirms by clicking the dialog's view labelled 确定.
        click(viewWithText(dialog.getWindow().getDecorView(), "确定"));
    }

    /** The labels the open picker dialog's first wheel offers (none while another dialog shows). */
    protected static String[] options() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty array rather than throwing when no dialog is showing or its first wheel
        // has no labels, so waitFor conditions can poll it before the picker opens.
        List<NumberPicker> wheels = dialog != null && dialog.isShowing()
                ? viewsOfType(dialog.getWindow().getDecorView(), NumberPicker.class) : new ArrayList<>();
        return wheels.isEmpty() || wheels.get(0).getDisplayedValues() == null ? new String[0] : wheels.get(0).getDisplayedValues();
    }

    protected static int indexOf(String[] options, String option) {
        // Returns the first exact match. A missing label fails the test here, naming the label
        // instead of picking a wrong position.
        for (int i = 0; i < options.length; i++) if (option.equals(options[i])) return i;
        throw new AssertionError("no option " + option);
    }
}
