/*
 * Tests changing the password from the basic info screen. A successful change must let the new
 * password log in and stop the old one. Invalid input must be refused with a toast before anything
 * changes. openChangePassword presses the title button before the modify entry and then opens the
 * change screen. submit fills the three fields in order and presses the title bar's button.
 */
package com.cyrolia.travelagency.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.LoginActivity;
import com.cyrolia.travelagency.activity.myactivity.BasicInfoActivity;
import com.cyrolia.travelagency.activity.myactivity.ChangePasswordActivity;

import org.junit.Test;

public class ChangePasswordTest extends MyTestBase {

    private ChangePasswordActivity openChangePassword() {
        BasicInfoActivity basic = openBasicInfo(openHome("13800138001", "wangli123"));
        click(basic, R.id.right_txt);
        click(basic, R.id.modify_pwd);
        return openNextStarted(basic);
    }

    private static void submit(ChangePasswordActivity screen, String old, String pwd, String again) {
        type(screen, R.id.edit_old_pas, old);
        type(screen, R.id.edit_new_pas, pwd);
        type(screen, R.id.edit_again, again);
        click(screen, R.id.right_txt);
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() {
        ChangePasswordActivity screen = openChangePassword();
        // Correct old password, with new and repeat equal: the only input that changes the stored
        // password.
        submit(screen, "wangli123", "wangli456", "wangli456");
        waitFor("answer", () -> "提交成功".equals(lastToast()));

        // The new password reaching HomeActivity shows the server now accepts it.
        assertEquals(HomeActivity.class.getName(), login("13800138001", "wangli456").getComponent().getClassName());

        // A fresh login screen is filled in by hand, because a refused login starts no activity to
        // inspect.
        LoginActivity again = startApp();
        type(again, R.id.edit_user_name, "13800138001");
        type(again, R.id.edit_pass, "wangli123");
        click(again, R.id.but_login);
        waitFor("refusal", () -> "手机号或密码错误".equals(lastToast()));
        // No activity was started, so the refused login stays on the login screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsDifferingConfirmationAndWrongOldPasswordAreRefused() {
        ChangePasswordActivity screen = openChangePassword();
        // The checks run in a fixed order: old, new, repeat, then match. Each submit fills one
        // more field so the next message appears.
        submit(screen, "", "", "");
        assertEquals("旧密码不能为空", lastToast());
        // Two spaces count as empty, so the new password is trimmed before the check.
        submit(screen, "wangli123", "  ", "");
        assertEquals("新密码不能为空", lastToast());
        submit(screen, "wangli123", "wangli456", "");
        assertEquals("确认密码不能为空", lastToast());
        submit(screen, "wangli123", "wangli456", "wangli789");
        assertEquals("两次输入的密码不一致", lastToast());

        // Only this case reaches the server, which refuses the wrong old password, so the toast is
        // waited for.
        submit(screen, "wrongpass", "wangli456", "wangli456");
        waitFor("refusal", () -> "原密码错误".equals(lastToast()));
        // The old password still logs in, so the refused change left the store as it was.
        assertEquals(HomeActivity.class.getName(), login("13800138001", "wangli123").getComponent().getClassName());
    }
}
