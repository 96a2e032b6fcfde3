package com.cyrolia.travelagency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrolia.travelagency.activity.HomeActivity;

import org.junit.Test;

public class AppStartTest extends BackendTestBase {

    /** The launcher screen logs in with the session token the stand-in issued, which every request's header carries. */
    @Test
    public void appStartsOnLoginAndCarriesTheSessionToken() {
        String next = login("13800138001", "wangli123").getComponent().getClassName();
        assertTrue(server.store().hasSession(Constants.TOKEN));
        assertEquals(HomeActivity.class.getName(), next);
    }
}
