package com.cyrolia.travelagency;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts a fresh backend stand-in on 127.0.0.1 for each test and points the app at it before the
 * app starts; helpers to wait for Volley's answers and to drive screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        pointAppAt(server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The setting that points the app at a backend (used by the tests and by StartApp). */
    public static void pointAppAt(String url) {
        Constants.SERVER_URL = url;
        Constants.SERVER_UPLOAD_URL = url + "image/upload/ugc/1.0";
        Constants.SERVER_MULTIMAGE_UPLOAD_URL = url + "multimage/upload/ugc/1.0";
        Constants.FILE_UPLOAD_URL = url + "doc/upload/1/";
        Constants.TOKEN = null;
        Constants.AUTH_TOKEN = null;
    }

    /** Runs the main looper until the condition holds (Volley answers on background threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the launcher activity, waits for the session token. */
    protected LoginActivity startApp() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor("session token", () -> !TextUtils.isEmpty(Constants.TOKEN));
        return controller.get();
    }

    /** Logs in through the login screen with phone and password; returns the started activity's intent. */
    protected Intent login(String mobile, String password) {
        LoginActivity login = startApp();
        type(login, R.id.edit_user_name, mobile);
        type(login, R.id.edit_pass, password);
        click(login, R.id.but_login);
        waitFor("next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        assertNotNull("no activity was started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
