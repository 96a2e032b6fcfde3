/*
 * Covers authentication for an account that has not applied yet. It picks an agency by city or by
 * name, picks or creates a store, applies to cooperate as a new agency, and checks the errors for
 * empty or malformed fields. Pickers are started for result and opened from the shadow's
 * for-result queue, and returnResult delivers their result because Robolectric does not. After
 * each submission the test reads the last application from server.store() and checks its kind, its
 * names and the user's isApplyAuth.
 */
package com.cyrolia.travelagency.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.authentication.AgencySearchActivity;
import com.cyrolia.travelagency.activity.authentication.AgencyStoreActivity;
import com.cyrolia.travelagency.activity.authentication.ApplyCooperationActivity;
import com.cyrolia.travelagency.activity.authentication.AuthenticationActivity;
import com.cyrolia.travelagency.activity.authentication.FindAgencyActivity;
import com.cyrolia.travelagency.activity.authentication.StoreActivity;

import org.junit.Test;

import backend.Store;

public class AuthenticationTest extends BackendTestBase {

    /** An account that has not applied yet is sent to authentication after logging in. */
    private AuthenticationActivity openAuthentication() {
        // login returns the intent the login screen started; for this account it must point at
        // authentication.
        Intent next = login("18600186004", "liuyang66");
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Hands a picker's result back to the screen that started it, as Android does when it finishes. */
    private static void returnResult(Activity caller, Activity picker) {
        // The picker must have finished itself before its result is handed back, as a real return
        // would require.
        assertTrue(picker.isFinishing());
        // Taking the request off the queue here pairs the result with its request code and leaves
        // the queue empty for the next picker.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        handBackResult(caller, started, picker);
    }

    @Test
    public void applyToAnAgencyStoreByCityAndLetter() {
        AuthenticationActivity auth = openAuthentication();
        click(auth, R.id.travel_agency_place_text);
        // The store field refuses to open before any agency is chosen.
        assertEquals("没有选择旅行社", lastToast());

        String agency = pickShanghaiAgency(auth, 0);
        // The first row of 上海's list must be one of the seeded agencies with id 4 to 6.
        assertTrue(agency, server.store().agencies.stream().anyMatch(a -> a.name.equals(agency) && a.id >= 4 && a.id <= 6));
        pickFirstStore(auth);

        click(auth, R.id.submit_apply);
        assertEquals("姓名不能为空", lastToast());
        type(auth, R.id.edit_name, "刘洋");
        type(auth, R.id.edit_phone_number, "12345");
        click(auth, R.id.submit_apply);
        // The number 12345 fails the phone format check before any request is sent.
        assertEquals("手机号格式不正确", lastToast());
        type(auth, R.id.edit_phone_number, "18600186004");
        click(auth, R.id.submit_apply);
        waitFor("home", auth::isFinishing);
        nextStarted(auth, HomeActivity.class);

        // New applications are appended, so the last entry is the one this submit created.
        Store.Application application = server.store().applications.get(server.store().applications.size() - 1);
        assertEquals(Store.Application.JOIN_STORE, application.kind);
        assertEquals(agency, application.travelagencyName);
        // After applying, the user's isApplyAuth is 2.
        assertEquals(2, server.store().userByMobile("18600186004").isApplyAuth);
    }

    /** Picks the agency in this row of 上海's list; returns its name. */
    private static String pickShanghaiAgency(AuthenticationActivity auth, int row) {
        click(auth, R.id.travel_agency_text);
        // Peeking leaves the request queued, so returnResult can take it when the picker finishes.
        AgencySearchActivity search = open(shadowOf(auth).peekNextStartedActivityForResult().intent);
        ListView cities = search.findViewById(R.id.city_list);
        waitFor("cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        // Row 1 of the three cities is 上海; clicking it loads that city's agencies into the sticky
        // list.
        cities.performItemClick(cities.getChildAt(1), 1, 0);
        RecyclerView agencies = search.findViewById(R.id.rv_sticky_example);
        // Waiting until the list has more children than row ensures getChildAt(row) exists.
        waitFor("agencies", () -> agencies.getChildCount() > row);
        // The click goes to the agency_name view inside the row, not to the row itself.
        agencies.getChildAt(row).findViewById(R.id.agency_name).performClick();
        returnResult(auth, search);
        // The name is read from the authentication screen after the result arrives, so it is the
        // name the app actually stored.
        return text(auth, R.id.travel_agency_text);
    }

    /** Searches the agencies by the first two characters of this name and picks the first match. */
    private static FindAgencyActivity findAgencyByName(AuthenticationActivity auth, String name) {
        click(auth, R.id.travel_agency_text);
        AgencySearchActivity search = open(shadowOf(auth).peekNextStartedActivityForResult().intent);
        // Tapping the search field opens a separate find screen instead of filtering in place.
        click(search, R.id.edit_agency_search);
        FindAgencyActivity find = openNextStarted(search);
        ListView results = find.findViewById(R.id.search_agency_list);
        // the filter runs as the user types, over the list that the screen loads on start
        waitFor("matching agency", () -> {
            // The text is retyped on each pass so the filter runs again once the list has loaded;
            // two characters are enough to match the name.
            type(find, R.id.top_search, name.substring(0, 2));
            return results.getCount() > 0;
        });
        // No returnResult follows: the choice reaches the authentication screen without a result
        // intent.
        results.performItemClick(results.getChildAt(0), 0, 0);
        return find;
    }

    /** Picks the first store of the agency the screen shows. */
    private static void pickFirstStore(AuthenticationActivity auth) {
        click(auth, R.id.travel_agency_place_text);
        AgencyStoreActivity stores = open(shadowOf(auth).peekNextStartedActivityForResult().intent);
        ListView storeList = stores.findViewById(R.id.agency_store_list);
        // The store list fills only after the backend answers, so the test waits for the adapter
        // and at least one row.
        waitFor("stores", () -> storeList.getAdapter() != null && storeList.getAdapter().getCount() > 0);
        storeList.performItemClick(storeList.getChildAt(0), 0, 0);
        returnResult(auth, stores);
        // A non-empty store field confirms the picked store was shown.
        assertTrue(text(auth, R.id.travel_agency_place_text).length() > 0);
    }

    /** A store picked for one agency is dropped when another agency is picked, so it is never sent with it. */
    @Test
    public void changingTheAgencyClearsTheStoreOfTheOldOne() {
        AuthenticationActivity auth = openAuthentication();
        type(auth, R.id.edit_name, "刘洋");
        type(auth, R.id.edit_phone_number, "18600186004");
        String first = pickShanghaiAgency(auth, 0);
        pickFirstStore(auth);
        // Picking row 1 must give a different agency from row 0 and empty the store field of the
        // old one.
        assertNotEquals(first, pickShanghaiAgency(auth, 1));
        assertEquals("", text(auth, R.id.travel_agency_place_text));

        // the same through the search by name (SelectAgencyEvent)
        pickFirstStore(auth);
        String name = server.store().agencies.get(0).name;
        findAgencyByName(auth, name);
        assertEquals(name, text(auth, R.id.travel_agency_text));
        assertEquals("", text(auth, R.id.travel_agency_place_text));
        click(auth, R.id.submit_apply);
        // Name and phone were typed at the start, so the only error left is the missing store.
        assertEquals("未选择门店", lastToast());
    }

    @Test
    public void findAnAgencyByNameThenApplyForANewStore() {
        AuthenticationActivity auth = openAuthentication();
        String name = server.store().agencies.get(0).name;
        // The find screen closes itself after a pick.
        assertTrue(findAgencyByName(auth, name).isFinishing());
        assertEquals(name, text(auth, R.id.travel_agency_text));   // SelectAgencyEvent

        click(auth, R.id.travel_agency_place_text);
        AgencyStoreActivity stores = open(shadowOf(auth).peekNextStartedActivityForResult().intent);
        // not_found_agency on the store list opens the form for a new store.
        click(stores, R.id.not_found_agency);
        StoreActivity store = openNextStarted(stores);
        type(store, R.id.yourName, "刘洋");
        type(store, R.id.yourTelephone, "18600186004");
        type(store, R.id.yourStore, "京华国际望京门店");
        click(store, R.id.submit_apply);
        // The store phone is required even when the other fields are filled.
        assertEquals("门店电话不能为空", lastToast());
        type(store, R.id.storeTelephone, "01064700000");
        click(store, R.id.submit_apply);
        waitFor("home", store::isFinishing);
        nextStarted(store, HomeActivity.class);
        Store.Application application = server.store().applications.get(server.store().applications.size() - 1);
        // A store created through this form is stored as NEW_STORE, with the typed store name.
        assertEquals(Store.Application.NEW_STORE, application.kind);
        assertEquals("京华国际望京门店", application.travelagencyStoreName);
    }

    @Test
    public void applyForCooperationAsANewAgency() {
        AuthenticationActivity auth = openAuthentication();
        click(auth, R.id.travel_agency_text);
        AgencySearchActivity search = open(shadowOf(auth).peekNextStartedActivityForResult().intent);
        // not_found_agency on the agency search opens the cooperation form instead of the store
        // form.
        click(search, R.id.not_found_agency);
        ApplyCooperationActivity apply = openNextStarted(search);
        type(apply, R.id.yourName, "刘洋");
        type(apply, R.id.yourTelephone, "18600186004");
        click(apply, R.id.submit_apply);
        // The agency name is checked before the agency phone.
        assertEquals("所属旅行社不能为空", lastToast());
        type(apply, R.id.yourTravelAgency, "星河假日旅行社");
        type(apply, R.id.travelAgencyTelephone, "02088886666");
        click(apply, R.id.submit_apply);
        waitFor("home", apply::isFinishing);
        nextStarted(apply, HomeActivity.class);
        Store.Application application = server.store().applications.get(server.store().applications.size() - 1);
        // A cooperation request is stored as NEW_AGENCY and also sets isApplyAuth to 2.
        assertEquals(Store.Application.NEW_AGENCY, application.kind);
        assertEquals("星河假日旅行社", application.travelagencyName);
        assertEquals(2, server.store().userByMobile("18600186004").isApplyAuth);
    }
}
