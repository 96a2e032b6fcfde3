/*
 * Checks what pressing scanCode on the customers tab does for two accounts. For one, a CodeDialog
 * appears; its QR image is decoded, and the result must contain the store path with the worker id,
 * while the dialog's texts must include the follow caption. For the other account only a toast
 * appears.
 */
package com.cyrolia.travelagency.customers;

import android.app.Dialog;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.dialog.CodeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3: the store's "follow me" QR code; an unapproved account only gets a tip. */
public class FollowQrCodeTest extends CustomersTestBase {

    @Test
    public void approvedStaffSeeTheirQrCode() throws Exception {
        HomeActivity home = customersTab("13800138001", "wangli123");
        press(home, R.id.scanCode);
        // The dialog may appear some time after the press, so the test waits until the latest
        // dialog is a CodeDialog.
        waitFor("QR dialog", () -> ShadowDialog.getLatestDialog() instanceof CodeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The decoded content is matched by substring, so any prefix before the path is accepted.
        assertTrue(decodeQrCode(dialog.findViewById(R.id.code)).contains("/qr/store/101?workerId=10001"));
        assertTrue(textsUnder(dialog.getWindow().getDecorView()).contains(str(home, R.string.follow_with_interest)));
    }

    @Test
    public void unapprovedAccountGetsATip() {
        HomeActivity home = customersTab("15000150003", "zhangmin1");
        press(home, R.id.scanCode);
        // The toast is read right after the press, with no wait.
        assertEquals(str(home, R.string.tip_account_unapply), lastToast());
    }
}
