/*
 * Boots the real application under the Robolectric runner and prints what its first screen shows,
 * so the app can be tried from the command line against a local or a given backend. start() picks
 * the backend URL, hands it to BackendTestBase before launch, starts the app, drains the main
 * looper and then prints. print() walks the window's view tree depth-first.
 */
package com.cyrolia.travelagency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Starts the app in its host (Robolectric) as Android does, against the backend stand-in (or the
 * one given with -Dserver.url=...), and prints the texts of the first screen.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A missing or empty server.url starts a local BackendServer on port 0, which lets the
        // system pick a free port, and then uses its url().
        String url = System.getProperty("server.url");
        BackendServer server = null;
        if (url == null || url.isEmpty()) {
            server = BackendServer.start(0);
            url = server.url();
        }
        BackendTestBase.pointAppAt(url.endsWith("/") ? url : url + "/");
        try {
            Activity activity = BackendTestBase.startApp();
            // Runs everything queued on the main looper, so that work posted during launch has
            // finished before the texts and the token are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("backend: " + url);
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("first screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            System.out.println("session token: " + Constants.TOKEN);
        } finally {
            // Only a server this method started is stopped; a backend given through server.url is
            // left alone.
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Returning early for a non-visible view also skips all of its children, because the ViewGroup
     * branch is never reached. An EditText with no text prints its hint in brackets, so a hint
     * "Mobile" prints "[Mobile]". Any other empty text prints nothing, and children are visited in
     * index order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
