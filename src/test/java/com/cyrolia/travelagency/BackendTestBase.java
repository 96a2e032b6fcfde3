/*
 * Robolectric base class that runs each test against its own new BackendServer and drives the
 * app's screens through their views. startBackend points the static Constants URLs at that server
 * before any activity starts. startApp, login and openHome launch screens the way Android would,
 * pumping the main looper until asynchronous replies arrive. The other helpers read list rows,
 * view texts, toasts, calendar days and QR codes, so tests can assert on what the user would see.
 */
package com.cyrolia.travelagency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.LoginActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts a fresh backend stand-in on 127.0.0.1 for each test and points the app at it before the
 * app starts; helpers to wait for Volley's answers and to drive screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /**
     * Replaced before and stopped after every test, so no server state carries over between tests.
     */
    protected BackendServer server;

    @Before
    public void startBackend() {
        // Port 0 is passed; server.url() supplies the address actually in use.
        server = BackendServer.start(0);
        pointAppAt(server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** A seed date, or a text holding seed dates (yyyy-MM-dd), as this run's stand-in serves it (see Store.shift). */
    protected String seedDate(String text) {
        // Delegates to the server's store, so the result depends on this run's data.
        return server.store().shift(text);
    }

    /** The setting that points the app at a backend (used by the tests and by StartApp). */
    public static void pointAppAt(String url) {
        // Constants fields are static and read by every screen, so this must run before the app's
        // first request. The paths below are appended directly, so the URL needs its trailing
        // slash.
        Constants.SERVER_URL = url;
        Constants.SERVER_UPLOAD_URL = url + "image/upload/ugc/1.0";
        Constants.SERVER_MULTIMAGE_UPLOAD_URL = url + "multimage/upload/ugc/1.0";
        Constants.FILE_UPLOAD_URL = url + "doc/upload/1/";
        // Clearing both tokens keeps a session from an earlier test from carrying over.
        Constants.TOKEN = null;
        Constants.AUTH_TOKEN = null;
    }

    /** Runs the main looper until the condition holds (Volley answers on background threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 15 seconds. Each round idles the main looper so callbacks posted from
        // network threads run, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the activity the manifest names as launcher, as Android does, and waits for its own session token. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startApp() {
        // Cleared so the wait below only succeeds on a token set by this launch.
        Constants.TOKEN = null;
        // Resolves the launcher through the package manager instead of naming a class, so tests
        // follow whatever the manifest declares.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no launcher activity", info);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        try {
            Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
            // setup() takes the activity through create, start and resume before returning.
            T activity = Robolectric.buildActivity(cls, launcher).setup().get();
            waitFor("session token", () -> !TextUtils.isEmpty(Constants.TOKEN));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen with phone and password; returns the started activity's intent. */
    protected Intent login(String mobile, String password) {
        // Assumes the launcher is LoginActivity; any other class fails here with
        // ClassCastException.
        LoginActivity login = startApp();
        type(login, R.id.edit_user_name, mobile);
        type(login, R.id.edit_pass, password);
        click(login, R.id.but_login);
        // peek leaves the intent queued so that getNextStartedActivity below can consume it.
        waitFor("next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in and opens the home screen the login starts. */
    protected HomeActivity openHome(String mobile, String password) {
        // The returned intent must name HomeActivity, or the assignment throws ClassCastException.
        return open(login(mobile, password));
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        assertNotNull("no activity was started", intent);
        try {
            // The class name comes from the intent's component, so the intent must be explicit.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that the given one started last. */
    protected static <T extends Activity> T openNextStarted(Activity from) {
        // Consumes the newest started intent and opens it; fails if the screen started nothing.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The intent of the activity that the given screen (or the app) started last, checked to name that class. */
    protected static Intent nextStarted(ContextWrapper from, Class<?> cls) {
        // Consumes the intent from the queue, so a second call sees the next one or fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands a finished screen's result back to the screen that started it for a result, as Android does. */
    protected static void handBackResult(Activity caller, Intent started, Activity finished) {
        // Passes on the code and data the finished screen set with setResult.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // Fails with the raw id number when the view is not in the activity's layout.
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Idles the main looper so work the click posted runs before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        // Returns the latest toast recorded in this test, which may come from an earlier step.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the views with this id in the list's rows, top to bottom (the list laid out to hold every row). */
    protected static List<String> rows(RecyclerView list, int id) {
        // Flushes pending adapter updates, then lays the list out 1080 wide and up to 20000 tall,
        // so rows that fit get child views instead of staying off screen.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Hidden views are skipped, so the result can be shorter than the number of rows.
            if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The row (item view) of the list whose view with this id shows the text. */
    protected static View row(RecyclerView list, int id, String text) {
        // rows performs the layout this search depends on; its result only feeds the failure
        // message.
        List<String> shown = rows(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Unlike rows, visibility is not checked here, so a hidden view with matching text
            // still matches.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text + " in " + shown);
    }

    /** Every text of the visible views under the view (itself included), joined with "|". */
    protected static String textsUnder(View view) {
        // An invisible or gone view contributes nothing, children included; e.g. a visible layout
        // holding texts A and B yields "A|B|".
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(textsUnder(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The first view under root (itself included) that shows exactly this text, or null. */
    protected static View viewWithText(View root, String text) {
        for (TextView view : viewsOfType(root, TextView.class)) {
            // Visibility is not checked; the search runs depth first, a parent before its
            // children.
            if (text.equals(view.getText().toString())) return view;
        }
        return null;
    }

    /** The views of this type under root (itself included), in layout order. */
    protected static <T extends View> List<T> viewsOfType(View root, Class<T> type) {
        List<T> views = new ArrayList<>();
        // Pre-order: root comes before its descendants.
        if (type.isInstance(root)) views.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views.addAll(viewsOfType(((ViewGroup) root).getChildAt(i), type));
        }
        return views;
    }

    /** The view tagged with a date (a calendar day), paging the month with prev/next until it shows. */
    protected static View day(View root, String date, View prev, View next) {
        // Clicks prev or next at most 36 times before failing.
        for (int i = 0; i < 36; i++) {
            View cell = root.findViewWithTag(date);
            if (cell != null) return cell;
            // shown stays null when no view carries a yyyy-MM-dd tag, and prev is clicked then.
            String shown = null;
            for (View v : viewsOfType(root, View.class)) {
                // Keeps the last date-shaped tag in layout order. yyyy-MM-dd strings sort like
                // dates, so compareTo below picks the paging direction.
                if (v.getTag() instanceof String && ((String) v.getTag()).matches("\\d{4}-\\d{2}-\\d{2}")) shown = (String) v.getTag();
            }
            (shown != null && shown.compareTo(date) < 0 ? next : prev).performClick();
        }
        throw new AssertionError("no day " + date);
    }

    /** The day cell of a CalendarDialog, paging it to the date's month. */
    protected static TextView calendarDay(Activity calendar, String date) {
        // The window's decor view is the root, so every tagged cell in the window is searched.
        return (TextView) day(calendar.getWindow().getDecorView(), date, calendar.findViewById(R.id.calendar_prev),
                calendar.findViewById(R.id.calendar_next));
    }

    /** The text a QR code image holds. */
    protected static String decodeQrCode(ImageView image) throws Exception {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable fails with
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing reads the packed ARGB pixels. HybridBinarizer turns their luminance into black and
        // white, and QRCodeReader throws if it finds no readable code.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
