package com.cyrolia.travelagency.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.dialog.CalendarDialog;

import org.junit.Test;

public class PriceCalendarTest extends DetailTestBase {

    private static TextView day(Activity calendar, String date) {
        return (TextView) calendar.getWindow().getDecorView().findViewWithTag(date);
    }

    @Test
    public void calendarShowsDepartureDatesAndPrices() {
        RouteDetailActivity detail = openLoadedDetail("P20270001", 0);
        click(detail, R.id.group_date);
        waitFor("calendar", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = nextStarted(detail, CalendarDialog.class);
        CalendarDialog calendar = open(intent);
        assertEquals("2027年1月", text(calendar, R.id.calendar_month));
        assertEquals("16\n¥6999", day(calendar, "2027-01-16").getText().toString());
        assertFalse(day(calendar, "2027-01-17").isEnabled());
        day(calendar, "2027-01-16").performClick();
        assertEquals("2027-01-16  市场价 ¥6999", text(calendar, R.id.calendar_tip));
        click(calendar, R.id.calendar_next);
        assertEquals("6\n¥6999", day(calendar, "2027-02-06").getText().toString());

        // 输入价格密码后再看同行价
        click(detail, R.id.see_price);
        Intent pwd = nextStarted(detail, PricePwdActivity.class);
        shadowOf(detail).receiveResult(pwd, Activity.RESULT_OK, new Intent());
        waitFor("price calendar", () -> shadowOf(detail).peekNextStartedActivity() != null);
        CalendarDialog prices = openNextStarted(detail);
        day(prices, "2027-01-23").performClick();
        assertTrue(text(prices, R.id.calendar_tip).endsWith("市场价 ¥6999  同行价 ¥5980"));
    }
}
