/*
 * Exercises the detail screen's outward actions for product P20270001: the share sheet, the QR
 * code dialog, the web preview and the call button. A second test uses a product whose agency has
 * no phone. The share and QR links carry workerId=10001 only after the current-user request has
 * answered, so the QQ share is repeated until its link holds that id. Robolectric's ShadowDialog
 * and the started-activity queue show what each click produced.
 */
package com.cyrolia.travelagency.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.msgactivity.PreviewActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.dialog.CodeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShareCodeCallTest extends DetailTestBase {

    @Test
    public void shareQrCodePreviewAndCall() throws Exception {
        RouteDetailActivity detail = openLoadedDetail("P20270001", 0);

        click(detail, R.id.right_txt);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.wechat).performClick();
        // Without a WeChat client on the device, the share only toasts this message.
        assertEquals("WEIXIN is not installed", lastToast());
        // the link carries the worker id once common/getcurrentuser has answered: share again until then
        Intent[] qq = new Intent[1];
        waitFor("the worker id in the QQ link", () -> {
            click(detail, R.id.right_txt);
            ShadowDialog.getLatestDialog().findViewById(R.id.qq).performClick();
            // getNextStartedActivity removes the intent, so each retry reads the share it just
            // made and not an earlier one.
            qq[0] = shadowOf(detail).getNextStartedActivity();
            return qq[0].getDataString().contains("P20270001?workerId=10001");
        });
        assertEquals(Intent.ACTION_VIEW, qq[0].getAction());

        click(detail, R.id.qr_code);
        // The QR dialog appears only after its data is ready, so the test waits until the latest
        // dialog is a CodeDialog.
        waitFor("qr code", () -> ShadowDialog.getLatestDialog() instanceof CodeDialog);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("日本东京富士山京都大阪6日经典游", ((TextView) code.findViewById(R.id.productName)).getText().toString());
        assertEquals("京华国际旅行社", ((TextView) code.findViewById(R.id.travelagencyName)).getText().toString());
        // The bitmap is decoded back to text; contains is used because the link starts with a host
        // before the product path.
        assertTrue(decodeQrCode(code.findViewById(R.id.code)).contains("product/P20270001?workerId=10001"));
        code.dismiss();

        click(detail, R.id.preview);
        Intent previewIntent = shadowOf(detail).getNextStartedActivity();
        // The preview screen gets the worker id as an extra, the same 10001 that the links carry.
        assertEquals("10001", previewIntent.getStringExtra("workerId"));
        PreviewActivity preview = open(previewIntent);
        WebView web = preview.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/P20270001"));

        // With CALL_PHONE granted beforehand, the click can go straight to the dial intent.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.call_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63504000", dial.getDataString());
    }

    @Test
    public void agencyWithoutPhone() {
        RouteDetailActivity detail = openLoadedDetail("P20270004", 0);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.call_phone);
        // The expected toast is read from the string resource, so the check follows the app's own
        // text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.travel_shop_mobile_is_null), lastToast());
    }
}
