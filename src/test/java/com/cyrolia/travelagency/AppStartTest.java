package com.cyrolia.travelagency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cyrolia.travelagency.activity.LoginActivity;

import org.junit.Test;

public class AppStartTest extends BackendTestBase {

    @Test
    public void appStartsOnLoginAndCarriesTheSessionToken() {
        LoginActivity login = startApp();
        assertTrue(XinApplication.getInstances() instanceof XinApplication);
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_user_name).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_pass).getVisibility());
        assertEquals("登录", text(login, R.id.but_login));
        assertTrue(server.store().hasSession(Constants.TOKEN));

        // the captcha endpoint refuses a request whose header lacks a live session
        click(login, R.id.system_account);
        type(login, R.id.edit_user_name, "13800000001");
        click(login, R.id.get_imagecode);
        ImageView captcha = login.findViewById(R.id.imagecode);
        waitFor("captcha", () -> captcha.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) captcha.getDrawable()).getBitmap());
    }
}
