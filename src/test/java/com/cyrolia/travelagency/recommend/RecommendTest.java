/*
 * Exercises recommending a route or an agent's own plan to a customer, filling each screen the way
 * the real flow does and checking what the server's store saved. pickScreen and recommendRoute log
 * in and open the entry screens with the extras their callers pass. helper, back, price and
 * pickDates drive screens started for a result: helper peeks at the queued request and opens that
 * screen, the test fills it, and back delivers its result to the caller and idles the main looper.
 * uploadPromoKeepsTheAvatar checks that a promo image upload leaves the agent's avatar unchanged.
 * latestMarket reads the newest saved recommendation.
 */
package com.cyrolia.travelagency.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.customeractivity.LocalUploadActivity;
import com.cyrolia.travelagency.activity.customeractivity.RecommendActivity;
import com.cyrolia.travelagency.activity.customeractivity.RecommendLineActivity;
import com.cyrolia.travelagency.activity.customeractivity.RecommendWebUploadActivity;
import com.cyrolia.travelagency.activity.customeractivity.WebUploadActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.bean.RecommendDetailsBean;
import com.cyrolia.travelagency.model.Route;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Recommending a route or an own plan to customers. Agent 王丽 (store 101) and her customer 张伟 (T2001). */
public class RecommendTest extends BackendTestBase {

    /**
     * Single-quoted JSON of one route; Gson's fromJson reads it leniently, and it passes through
     * seedDate before parsing.
     */
    private static final String ROUTE = "{productNo:'P20270001',name:'日本东京富士山京都大阪6日经典游',category:0,travelDays:6,"
            + "marketPrice:6999,parPrice:5980,departCode:'北京',defaultImageId:'p1001',departDateList:['2027-01-16','2027-01-23']}";

    /** The extras CustomerDetailsActivity passes to CollectionAndSearchActivity for its "recommend" button. */
    private CollectionAndSearchActivity pickScreen() {
        // Logging in first gives the screen a session; the customer list goes in as a one-element
        // ArrayList so it can be passed as a serializable extra.
        login("13800138001", "wangli123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionAndSearchActivity.class);
        intent.putExtra("touristId", new ArrayList<>(Collections.singletonList("T2001")));
        intent.putExtra("flag", 1);
        return Robolectric.buildActivity(CollectionAndSearchActivity.class, intent).setup().get();
    }

    /** The extras RouteFilterActivity passes after a route was picked. */
    private RecommendLineActivity recommendRoute() {
        login("13800138001", "wangli123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendLineActivity.class);
        // The route JSON is parsed into a Route model and passed whole in the route extra.
        intent.putExtra("route", new Gson().fromJson(seedDate(ROUTE), Route.class));
        intent.putExtra("touristId", new ArrayList<>(Collections.singletonList("T2001")));
        return Robolectric.buildActivity(RecommendLineActivity.class, intent).setup().get();
    }

    /** Opens the screen the activity started for a result. */
    private static <T extends Activity> T helper(Activity from, Class<T> cls) {
        // peek rather than get leaves the request queued, so back can consume it later and pair
        // the result with the right request.
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next.intent).setup().get();
    }

    /** Hands the helper's result back to the activity that started it. */
    private static void back(Activity from, Activity helper) {
        // The helper's result goes back against the consumed request; idling the main looper lets
        // onActivityResult and its UI updates run before the next assertion.
        handBackResult(from, shadowOf(from).getNextStartedActivityForResult().intent, helper);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void keys(Activity keypad, int... ids) {
        // Clicks the keypad keys one at a time, in the order given.
        for (int id : ids) click(keypad, id);
    }

    private static void price(Activity screen, int... ids) {
        // The price is typed on a separate keypad screen: open it, press the digits, confirm with
        // ok, then hand its result back.
        click(screen, R.id.recommendPrice);
        Activity keypad = helper(screen, com.cyrolia.travelagency.keyboard.MainActivity.class);
        keys(keypad, ids);
        click(keypad, R.id.key_ok);
        back(screen, keypad);
    }

    private static void pickDates(Activity screen, String... dates) {
        click(screen, R.id.planLinearLayout);
        // Each date is clicked on the calendar screen, and calendar_ok confirms the whole
        // selection before it is handed back.
        Activity calendar = helper(screen, com.cyrolia.travelagency.dialog.CalendarDialog.class);
        for (String d : dates) {
            calendarDay(calendar, d).performClick();
        }
        click(calendar, R.id.calendar_ok);
        back(screen, calendar);
    }

    private static void tap(View v) {
        // A full down-up touch pair at point 10,10, 50 ms apart, goes through the view's touch
        // handling instead of performClick; the looper idle then runs whatever the tap posted.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a promo image from the album and waits for its upload: the image is the recommendation's, not the agent's avatar. */
    private void uploadPromoKeepsTheAvatar(Activity screen) throws IOException, InterruptedException {
        // An 80 by 40 JPEG written to the cache directory serves as the image picked from the
        // album.
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "promo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Both storage permissions are granted so the album choice can go on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, R.id.submit);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult pickImage = shadowOf(screen).getNextStartedActivityForResult();
        // The avatar id is read before the picked image is delivered, to compare against after the
        // upload.
        String avatar = server.store().userByMobile("13800138001").logoImageId;
        shadowOf(screen).receiveResult(pickImage.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        // The latest dialog right after the result is the upload progress; the upload counts as
        // done once it is hidden.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor("image upload", () -> !uploading.isShowing());
        Thread.sleep(500);      // time for a profile update sent with the upload's answer to reach the stand-in
        assertEquals(avatar, server.store().userByMobile("13800138001").logoImageId);
    }

    private JsonObject latestMarket() {
        // Read under the store's monitor; the last entry of markets() is the most recently saved
        // recommendation.
        synchronized (server.store()) {
            List<JsonObject> all = server.store().tourists.markets();
            return all.get(all.size() - 1);
        }
    }

    @Test
    public void pickOldPushReachesRecommendScreenWithTheCustomers() {
        CollectionAndSearchActivity pick = pickScreen();
        click(pick, R.id.radioButton2);
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.pushRecord);
        // More than two items are needed because index 0 is the header and the test clicks
        // children 1 and 2.
        waitFor("push records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        // Measuring and laying out at a 1080 by 1920 size makes the RecyclerView create its child
        // views, which it does not do without a layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the agent's second newest push (after the pull-down header): a route
        list.getChildAt(2).performClick();
        // A one-element array lets the polling lambda hand the started intent back out.
        Intent[] started = new Intent[1];
        // The details load after the row click, so the confirm button is clicked again on each
        // poll until an intent with details is started.
        waitFor("push details", () -> {
            click(pick, R.id.right_txt);
            started[0] = shadowOf(pick).getNextStartedActivity();
            return started[0] != null && started[0].getSerializableExtra("details") != null;
        });
        Intent next = started[0];
        assertEquals(RecommendLineActivity.class.getName(), next.getComponent().getClassName());
        // The customer list from the pick screen is passed on unchanged.
        assertEquals(Collections.singletonList("T2001"), next.getSerializableExtra("touristId"));
        RecommendLineActivity line = open(next);
        // The long route name is shown shortened with an ellipsis.
        assertEquals("泰国普吉岛5晚7日自...", text(line, R.id.circuit));

        // the newest push, an own plan with its document, opens filled and is recommended again
        list.getChildAt(1).performClick();
        // The poll waits for this plan's title, so an intent left from the route pick is not taken
        // by mistake.
        waitFor("plan details", () -> {
            click(pick, R.id.right_txt);
            started[0] = shadowOf(pick).getNextStartedActivity();
            return started[0] != null && started[0].getSerializableExtra("details") instanceof RecommendDetailsBean
                    && "欧洲三国定制方案".equals(((RecommendDetailsBean) started[0].getSerializableExtra("details")).getTitle());
        });
        RecommendWebUploadActivity plan = open(started[0]);
        assertEquals("欧洲三国定制方案", text(plan, R.id.routeName));
        assertEquals("欧洲三国行程.pdf", text(plan, R.id.fileName));
        assertEquals("1.2MB", text(plan, R.id.fileSize));
        assertEquals("北京", text(plan, R.id.startPlace));
        click(plan, R.id.right_txt);
        waitFor("saved", () -> "推荐成功".equals(lastToast()));
        // The re-recommended plan is saved as a new market entry with its title, its file and the
        // customer.
        JsonObject m = latestMarket();
        assertEquals("欧洲三国定制方案", m.get("title").getAsString());
        assertEquals("欧洲三国行程.pdf", m.getAsJsonArray("fileInfoList").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("T2001", m.getAsJsonArray("touristIdList").get(0).getAsString());
    }

    @Test
    public void recommendRouteWithPriceDatesExplanationAndImage() throws IOException, InterruptedException {
        RecommendLineActivity line = recommendRoute();
        assertEquals("日本东京富士山京都大...", text(line, R.id.circuit));
        // Keys 1, 2, 8, 0, 0 build the price 12800.
        price(line, R.id.key_1, R.id.key_2, R.id.key_8, R.id.key_0, R.id.key_0);
        assertEquals("12800", text(line, R.id.recommendPrice));

        click(line, R.id.explain2);
        // The explanation is typed on its own screen and shown back on the route screen once its
        // result is handed back.
        Activity explain = helper(line, com.cyrolia.travelagency.activity.customeractivity.ExplainActivity.class);
        type(explain, R.id.explain, "春节前出发，含新干线体验");
        click(explain, R.id.right_txt);
        back(line, explain);
        assertEquals("春节前出发，含新干线体验", text(line, R.id.explain2));

        pickDates(line, seedDate("2027-01-16"), seedDate("2027-01-23"));
        assertEquals(seedDate("2027-01-16,2027-01-23"), text(line, R.id.planDate));

        // The promo upload runs after price, explanation and dates, and before saving.
        uploadPromoKeepsTheAvatar(line);

        click(line, R.id.right_txt);
        waitFor("saved", () -> "推荐成功".equals(lastToast()));
        // A successful save opens home.
        nextStarted(line, HomeActivity.class);
        JsonObject m = latestMarket();
        assertEquals("P20270001", m.get("productNo").getAsString());
        assertEquals(12800, m.get("price").getAsInt());
        assertEquals(seedDate("2027-01-16,2027-01-23"), m.get("planStartDate").getAsString());
        // The first image id is the one the server's store gave the uploaded promo.
        assertEquals("ugc10001", m.getAsJsonArray("imageIdList").get(0).getAsString());
        assertEquals("T2001", m.getAsJsonArray("touristIdList").get(0).getAsString());
    }

    @Test
    public void recommendOwnPlanWithDocumentAndStartPlace() throws IOException {
        // Allowing overlays lets the pick screen add its floating plan button as a window.
        ShadowSettings.setCanDrawOverlays(true);
        CollectionAndSearchActivity pick = pickScreen();
        // the floating "plan" button over the screen
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View button = null;
        // Each added window is searched for R.id.button; the last window that has one provides the
        // button.
        for (View w : windows) if (w.findViewById(R.id.button) != null) button = w.findViewById(R.id.button);
        tap(button);
        // The tap opens the own-plan screen.
        RecommendWebUploadActivity plan = openNextStarted(pick);
        type(plan, R.id.routeName, "北海道冬季温泉私家团");
        click(plan, R.id.add);
        // Two clicks of add give the plan two travel days, as saved in planTravelDays.
        click(plan, R.id.add);

        click(plan, R.id.startPlaceLayout);
        Activity places = helper(plan, com.cyrolia.travelagency.activity.customeractivity.SearchStartPlaceActivity.class);
        RecyclerView hot = (RecyclerView) places.findViewById(R.id.hotCity);
        waitFor("hot cities", () -> hot.getAdapter().getItemCount() > 0);
        hot.measure(0, 0);
        // Laid out so the hot city list has child views; its first child is the city the test
        // picks.
        hot.layout(0, 0, 1080, 400);
        hot.getChildAt(0).performClick();
        back(plan, places);
        assertEquals("北京", text(plan, R.id.startPlace));

        // A small document written to external storage gives the internal storage browser a file
        // to list.
        File doc = new File(Environment.getExternalStorageDirectory(), "北海道行程.doc");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("第一天 札幌".getBytes("UTF-8"));
        }
        click(plan, R.id.revise);
        LocalUploadActivity local = openNextStarted(plan);
        click(local, R.id.internalStorage);
        WebUploadActivity files = openNextStarted(local);
        ListView fileList = (ListView) files.findViewById(R.id.fileList);
        // Clicking position 0 with a null view picks the first listed file; idling the looper lets
        // the pick reach the plan screen.
        fileList.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北海道行程.doc", text(plan, R.id.fileName));

        // Keys 9, 9, 0, 0 give the price 9900.
        price(plan, R.id.key_9, R.id.key_9, R.id.key_0, R.id.key_0);
        // the calendar's pick (CalendarDialog has its own tests) is handed back as Android would
        click(plan, R.id.planLinearLayout);
        ShadowActivity.IntentForResult calendar = shadowOf(plan).getNextStartedActivityForResult();
        // The result carries the chosen days as an ArrayList of strings under the result extra.
        shadowOf(plan).receiveResult(calendar.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", new ArrayList<>(Collections.singletonList(seedDate("2027-02-01")))));

        click(plan, R.id.right_txt);
        waitFor("saved", () -> "推荐成功".equals(lastToast()));
        JsonObject m = latestMarket();
        // An own plan is saved with market category 3, the typed title, the picked start place and
        // the chosen document.
        assertEquals(3, m.get("marketCategory").getAsInt());
        assertEquals("北海道冬季温泉私家团", m.get("title").getAsString());
        assertEquals("北京", m.get("departCode").getAsString());
        assertEquals(2, m.get("planTravelDays").getAsInt());
        assertEquals("北海道行程.doc", m.getAsJsonArray("fileInfoList").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void olderRecommendScreenKeepsTheAvatarToo() throws IOException, InterruptedException {
        login("13800138001", "wangli123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class);
        intent.putExtra("touristId", new ArrayList<>(Collections.singletonList("T2001")));
        // The older recommend screen gets the same upload check, built with only the customer
        // list.
        uploadPromoKeepsTheAvatar(Robolectric.buildActivity(RecommendActivity.class, intent).setup().get());
    }

    @Test
    public void recommendChecksPriceAndDateAndKeypadLength() {
        RecommendLineActivity line = recommendRoute();
        // Saving with no price or date set is refused with a toast asking to complete the
        // recommendation.
        click(line, R.id.right_txt);
        assertEquals("请先完善推荐信息", lastToast());

        click(line, R.id.recommendPrice);
        Activity keypad = helper(line, com.cyrolia.travelagency.keyboard.MainActivity.class);
        // Seven digits, 1234567, exceed the 999999 ceiling, so ok is refused and the keypad stays
        // open.
        keys(keypad, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_ok);
        assertEquals("价格不能超过999999元", lastToast());
        assertTrue(!keypad.isFinishing());
    }
}
