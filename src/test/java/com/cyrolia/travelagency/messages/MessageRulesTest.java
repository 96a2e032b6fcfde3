/*
 * Checks two rules. Opening an unread tourist wish lowers the unread count in the messages tab
 * label. The reply screen refuses to send until the fields its mode needs are filled. The reply
 * screen's mode comes from the flag extra, 1 in the accept case and 2 in the refuse case. The
 * refusal reason sent is then read back from the booking details screen.
 */
package com.cyrolia.travelagency.messages;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioButton;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.msgactivity.RefuseReservationActivity;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormDetailsActivity;

import org.junit.Test;

/** The rules the message jobs rest on. */
public class MessageRulesTest extends MessagesTestBase {

    /** Opening an unread wish: the counts read again drop, and the messages tab shows what is left unread. */
    @Test
    public void unreadCountDropsAfterOpening() {
        HomeActivity home = messagesTab("13900139002", "lijun888");
        RadioButton tab = (RadioButton) home.findViewById(R.id.tab_msg);
        // Right after login the label carries no count, so the wait below passes only once the
        // unread counts have been read again.
        assertEquals("消息", tab.getText().toString());
        click(row(home, R.id.guestIntentionIn, "孙悦").findViewById(R.id.guestintentionItem));
        // unread before: 2 wishes, 1 trip message, 1 system notice
        waitFor("badge", () -> "消息(3)".equals(tab.getText().toString()));
    }

    /** Accepting needs message, date and time; refusing needs a reason, which the details then show. */
    @Test
    public void replyNeedsItsFields() {
        HomeActivity home = openHome("13800138001", "wangli123");
        Intent accept = new Intent(home, RefuseReservationActivity.class).putExtra("messageId", "m40002").putExtra("flag", 1);
        RefuseReservationActivity reply = open(accept);
        type(reply, R.id.message, "欢迎到店");
        // In accept mode a message alone is not enough; the empty date and time produce the toast.
        click(reply, R.id.right_txt);
        assertEquals("留言、日期和时间都不能为空", lastToast());

        Intent refuse = new Intent(home, RefuseReservationActivity.class).putExtra("messageId", "m40002").putExtra("flag", 2);
        reply = open(refuse);
        // In refuse mode the empty reason is refused before anything is sent.
        click(reply, R.id.right_txt);
        assertEquals("拒绝理由不能为空", lastToast());
        type(reply, R.id.refuseText, "该团期已无余位");
        click(reply, R.id.right_txt);
        // Sending goes to the server, so the success toast is waited for rather than asserted at
        // once.
        waitFor("sent", () -> "发送成功".equals(lastToast()));

        ReservationFormDetailsActivity detail = open(new Intent(home, ReservationFormDetailsActivity.class)
                .putExtra("bookingId", "20261201002").putExtra("state", 2));
        waitFor("details", () -> "该团期已无余位".equals(text(detail, R.id.refuseReason)));
        // The state extra 2 goes with the refused label shown here.
        assertEquals("已拒绝", text(detail, R.id.stateText));
    }
}
