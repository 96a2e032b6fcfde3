/*
 * Drives the login screens under Robolectric against the backend server held by the test base,
 * covering password login, SMS-code login for an account that has no password yet, the
 * forgotten-password reset and the device id. Each test starts the app, fills fields by view id
 * and clicks, then polls with waitFor, because the server's replies arrive asynchronously. Results
 * are read from the last toast, the next started activity, shared preferences and the server's
 * store. loginRefused repeats the password steps on a fresh start, and the base's login helper
 * shows where a later login lands.
 */
package com.cyrolia.travelagency.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.ImageView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.FindPasswordActivity;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.LoginActivity;
import com.cyrolia.travelagency.activity.ResgisterActivity;
import com.cyrolia.travelagency.activity.authentication.AuthenticationActivity;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.util.AppInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends BackendTestBase {

    @Test
    public void passwordLoginChecksInputAndOpensHome() {
        LoginActivity login = startApp();
        // Empty fields are checked in order, phone number first and then password, each with its
        // own toast before any request is sent.
        click(login, R.id.but_login);
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.edit_user_name, "13800138001");
        click(login, R.id.but_login);
        assertEquals("密码不能为空", lastToast());
        type(login, R.id.edit_pass, "wrong-pass");
        click(login, R.id.but_login);
        // The refusal comes back from the server, so the test polls for its toast instead of
        // asserting right after the click; the null next activity then shows that no screen was
        // opened.
        waitFor("refusal", () -> "手机号或密码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The same screen is reused, so retyping the password and clicking again is a fresh
        // attempt.
        type(login, R.id.edit_pass, "wangli123");
        click(login, R.id.but_login);
        // peek leaves the started intent queued, so nextStarted can still consume it and check its
        // target class.
        waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        nextStarted(login, HomeActivity.class);
        // Login finishes itself once home is opened, so it is not left below home on the back
        // stack.
        assertTrue(login.isFinishing());
        // the app logged in with the session token the stand-in issued at start
        assertTrue(server.store().hasSession(Constants.TOKEN));
        // After this account's login the shared APPLY_STATUS flag is set, and the typed mobile is
        // kept in ShareDB.
        assertTrue(Constants.APPLY_STATUS);
        ShareDB share = new ShareDB(RuntimeEnvironment.getApplication());
        assertEquals("13800138001", share.getMobile());
        // a new user id on this device registers the push client
        waitFor("push registration", () -> server.store().pushRegistrations.containsKey(share.getUserId()));
    }

    @Test
    public void smsLoginWithoutPasswordSetsOneAndReachesHome() {
        LoginActivity login = startApp();
        // system_account switches the screen to SMS login, and its label then offers the switch
        // back to account-password login.
        click(login, R.id.system_account);
        assertEquals("使用账号密码登录", text(login, R.id.system_account));
        // This number has only ten digits, so the format check refuses it before any captcha is
        // requested.
        type(login, R.id.edit_user_name, "1880018800");
        click(login, R.id.get_imagecode);
        assertEquals("手机号格式不正确", lastToast());

        type(login, R.id.edit_user_name, "18800188005");
        click(login, R.id.get_imagecode);
        ImageView captcha = login.findViewById(R.id.imagecode);
        // The captcha image loads asynchronously and counts as shown once it is a decoded
        // BitmapDrawable.
        waitFor("captcha", () -> captcha.getDrawable() instanceof BitmapDrawable);
        // The expected captcha answer is read from the server's store for that number, so the test
        // never has to read the image.
        type(login, R.id.edit_imagecode, server.store().captcha("18800188005"));
        click(login, R.id.getverifcode);
        waitFor("sms sent", () -> "验证码已发送".equals(lastToast()));
        // A started countdown shows up as the seconds character in the button label.
        assertTrue(text(login, R.id.getverifcode).contains("秒"));

        type(login, R.id.edit_verifycode, server.store().smsCode("18800188005"));
        click(login, R.id.but_login);
        // An account without a password goes to the register screen instead of home, carrying the
        // verified number in the phoneNumber extra.
        waitFor("register", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = nextStarted(login, ResgisterActivity.class);
        assertEquals("18800188005", next.getStringExtra("phoneNumber"));

        ResgisterActivity register = open(next);
        assertEquals("18800188005", text(register, R.id.text_phone));
        type(register, R.id.edit_pass, "chenjing1");
        type(register, R.id.second_edit_pass, "chenjing2");
        click(register, R.id.commit_change);
        // A mismatch between the two password fields is caught on the screen itself, before any
        // request.
        assertEquals("两次密码输入不一致！", lastToast());
        type(register, R.id.second_edit_pass, "chenjing1");
        click(register, R.id.commit_change);
        waitFor("after password", () -> shadowOf(register).peekNextStartedActivity() != null);
        // the new account has applied for nothing yet, so it is sent to authentication
        nextStarted(register, AuthenticationActivity.class);
        // A fresh password login with the new password lands on authentication too, which shows
        // the password was stored on the server.
        assertEquals(AuthenticationActivity.class.getName(), login("18800188005", "chenjing1").getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        LoginActivity login = startApp();
        click(login, R.id.find_password);
        // Finding a password needs a phone number first; with none typed only a toast appears.
        assertEquals("请先输入手机号", lastToast());
        type(login, R.id.edit_user_name, "13800138001");
        click(login, R.id.find_password);
        // The captcha and SMS code on the next screen are then looked up under the same number
        // that was typed here.
        Intent next = nextStarted(login, FindPasswordActivity.class);

        FindPasswordActivity find = open(next);
        ImageView captcha = find.findViewById(R.id.imagecode);
        waitFor("captcha", () -> captcha.getDrawable() instanceof BitmapDrawable);
        type(find, R.id.edit_imagecode, server.store().captcha("13800138001"));
        click(find, R.id.getverifcode);
        // No toast is checked here; the SMS code counts as sent once the server's store holds one
        // for the number.
        waitFor("sms", () -> server.store().smsCode("13800138001") != null);
        type(find, R.id.edit_vercode, server.store().smsCode("13800138001"));
        type(find, R.id.edit_pass, "newpass88");
        type(find, R.id.second_edit_pass, "newpass88");
        click(find, R.id.commit_change);
        // The reset screen finishing itself is the sign of a successful reset.
        waitFor("reset", find::isFinishing);

        assertEquals(HomeActivity.class.getName(), login("13800138001", "newpass88").getComponent().getClassName());
        // The old password is now refused, and no screen is started after the refusal.
        assertNull(loginRefused("13800138001", "wangli123"));
    }

    @Test
    public void deviceIdSkipsThePlaceholderMacs() {
        // no phone id, and Android's fixed Wi-Fi MAC: the device's own Android id is its id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c0a9d3b7f2468");
        // With the Android id set in secure settings, getDeviceUUID returns that id unchanged.
        assertEquals("5e1c0a9d3b7f2468", AppInfo.getDeviceUUID());
    }

    /**
     * Starts a fresh app, tries one credential, waits for the refusal toast and returns whatever
     * activity was started afterwards; callers expect null.
     */
    private Intent loginRefused(String mobile, String password) {
        LoginActivity login = startApp();
        type(login, R.id.edit_user_name, mobile);
        type(login, R.id.edit_pass, password);
        click(login, R.id.but_login);
        waitFor("refusal", () -> "手机号或密码错误".equals(lastToast()));
        return shadowOf(login).getNextStartedActivity();
    }
}
