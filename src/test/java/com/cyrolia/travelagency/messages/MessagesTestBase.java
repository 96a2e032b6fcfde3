package com.cyrolia.travelagency.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.LoginActivity;

/** Opens the messages tab after a login; finds list rows by the texts they show. */
abstract class MessagesTestBase extends BackendTestBase {

    /** RequestParams sets Constants.TOKEN to "" before the session answers, so wait for a real token. */
    @Override
    protected LoginActivity startApp() {
        LoginActivity login = super.startApp();
        waitFor("session token", () -> !TextUtils.isEmpty(Constants.TOKEN));
        return login;
    }

    protected HomeActivity messagesTab(String mobile, String password) {
        HomeActivity home = open(login(mobile, password));
        click(home, R.id.tab_msg);
        return home;
    }

    /** All texts shown under a view, joined with "|". */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Lays the list out tall enough to hold every row. */
    protected static RecyclerView list(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Waits until the list shows a row with that text, and returns the row. */
    protected static View row(Activity activity, int listId, String text) {
        View[] found = new View[1];
        waitFor("a row with " + text, () -> {
            RecyclerView list = list(activity, listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The rows' texts of a list, one string per row (the refresh header and load footer left out). */
    protected static String rows(Activity activity, int listId) {
        RecyclerView list = list(activity, listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            String t = texts(list.getChildAt(i));
            if (list.getChildAdapterPosition(list.getChildAt(i)) > 0 && !t.isEmpty()) {
                sb.append(t).append('\n');
            }
        }
        return sb.toString();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started, checked to be of that class. */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
