/*
 * Opens the system notices list, clicks a notice, and checks that its details screen shows the
 * same title, the date and the body.
 */
package com.cyrolia.travelagency.messages;

import static org.junit.Assert.assertEquals;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.msgactivity.SystemNoticeDetailsActivity;

import org.junit.Test;

/** A system notice's detail. */
public class SystemNoticeTest extends MessagesTestBase {

    @Test
    public void noticeOpensItsDetail() {
        HomeActivity home = messagesTab("13800138001", "wangli123");
        click(home, R.id.systemNotice);
        // The whole row is clicked here, not an inner item view as with wish and booking rows.
        click(row(home, R.id.systemNoticeIn, "春节出境游旺季收客提醒"));
        SystemNoticeDetailsActivity detail = open(nextStarted(home, SystemNoticeDetailsActivity.class));
        assertEquals("春节出境游旺季收客提醒", text(detail, R.id.text));
        assertEquals(seedDate("2026-12-12"), text(detail, R.id.date));
        assertEquals("2027年春节出境游产品已全面上线，请各门店提前做好收客和签证材料准备，热门团期余位紧张。", text(detail, R.id.context));
    }
}
