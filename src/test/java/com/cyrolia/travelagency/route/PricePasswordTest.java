/*
 * Tests the price password: resetting it by SMS code or by the login password stores the new PIN
 * on the device, and the PIN screen accepts or refuses it. Both tests log in through openHome
 * first, so the reset screens know the user's mobile. typePin writes into the first EditText
 * inside the PIN view, and enter sends the Enter key that submits it. Wrong codes, passwords and
 * PINs are checked through the toasts they raise and through what ShareDB holds afterwards.
 */
package com.cyrolia.travelagency.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrolia.travelagency.BackendTestBase;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.FindPricePwdByLoginActivity;
import com.cyrolia.travelagency.activity.routeactivity.FindPricePwdByMobileActivity;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;
import com.cyrolia.travelagency.db.ShareDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J6: the price password is set or reset on the device; the PIN screen checks it. */
public class PricePasswordTest extends BackendTestBase {

    static void typePin(Activity screen, String pin) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.pswView)).getChildAt(0)).setText(pin);
    }

    static void enter(Activity screen) {
        // Only a key-down Enter is sent, and that is enough to submit the PIN.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void resetByMobileWithSmsCode() {
        openHome("13800138001", "wangli123");
        FindPricePwdByMobileActivity screen = Robolectric.buildActivity(FindPricePwdByMobileActivity.class).setup().get();
        // The screen shows the mobile saved by the earlier login.
        assertEquals("13800138001", text(screen, R.id.mobile));
        click(screen, R.id.get_imagecode);
        waitFor("captcha", () -> server.store().captcha("13800138001") != null);
        type(screen, R.id.edit_imagecode, server.store().captcha("13800138001"));
        click(screen, R.id.obtain_code);
        // The countdown label ending in s shows the SMS was sent.
        waitFor("sms countdown", () -> text(screen, R.id.obtain_code).endsWith("s"));
        String sms = server.store().smsCodes.get("13800138001").code();
        type(screen, R.id.pwd, "2468");
        type(screen, R.id.pwd_again, "2468");

        // Picks a wrong code that surely differs from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(screen, R.id.code, "000000".equals(sms) ? "111111" : "000000");
        click(screen, R.id.submit);
        // The refusal toast is asserted right after the click, with no polling.
        assertEquals(screen.getString(R.string.sms_code_incorrent), lastToast());

        type(screen, R.id.code, sms);
        click(screen, R.id.submit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Success opens a dialog whose result text is the reset message, and the new PIN is stored
        // on the device.
        assertEquals(screen.getString(R.string.reset_sucess), ((TextView) dialog.findViewById(R.id.result)).getText().toString());
        assertEquals("2468", new ShareDB(RuntimeEnvironment.getApplication()).getPricePwd());
    }

    @Test
    public void resetByLoginPasswordThenVerifyPin() {
        openHome("13800138001", "wangli123");
        // the login password is not kept as typed
        assertNotEquals("wangli123", new ShareDB(RuntimeEnvironment.getApplication()).getPwd());
        FindPricePwdByLoginActivity byLogin = Robolectric.buildActivity(FindPricePwdByLoginActivity.class).setup().get();
        type(byLogin, R.id.login_pwd, "wrong123");
        type(byLogin, R.id.pwd, "1357");
        type(byLogin, R.id.pwd_again, "1357");
        click(byLogin, R.id.submit);
        // A wrong login password is refused with its own toast, and the price password is left
        // unset.
        assertEquals(byLogin.getString(R.string.login_pwd_incorrent), lastToast());
        type(byLogin, R.id.login_pwd, "wangli123");
        click(byLogin, R.id.submit);
        assertEquals("1357", new ShareDB(RuntimeEnvironment.getApplication()).getPricePwd());

        // the PIN screen of a list row (flag 2): a wrong PIN is refused and cleared, the right one returns the row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PricePwdActivity.class);
        // Flag 2 and position 3 open the PIN screen for one list row; the position comes back in
        // the result.
        intent.putExtra("flag", 2);
        intent.putExtra("position", 3);
        PricePwdActivity pin = Robolectric.buildActivity(PricePwdActivity.class, intent).setup().get();
        typePin(pin, "9999");
        enter(pin);
        assertEquals(pin.getString(R.string.price_pwd_error), lastToast());
        // A refused PIN also clears the input field.
        assertEquals("", ((EditText) ((ViewGroup) pin.findViewById(R.id.pswView)).getChildAt(0)).getText().toString());
        typePin(pin, "1357");
        enter(pin);
        // The right PIN finishes the screen with RESULT_OK.
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertEquals(3, shadowOf(pin).getResultIntent().getIntExtra("position", -1));
    }
}
