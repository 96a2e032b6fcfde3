/*
 * Builds one month as rows of seven cells under a Sunday-first weekday header. Setters only store
 * state, which takes effect when setTheDay rebuilds the whole grid, so they must be called before
 * it. Each real day cell is tagged with its yyyy-MM-dd string, highlighted when it is the chosen
 * day or in groupDates, and reports taps through OnDaySelectListener.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.CalenderPrice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一个月的日历: 星期表头加每天一格 (格子里的 TextView 为 R.id.tv_calendar_day), 点某天回调 yyyy-MM-dd
 */
public class MyCalendar extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** 已选日期 (setInDay) 所在的格子 */
    public View viewIn;

    private int workFlag;
    private int viewFlag;
    private String inDay;
    /**
     * Dates to highlight; setGroupDate and setCalenderPrices each replace the whole list, so only
     * the last call counts.
     */
    private List<String> groupDates = new ArrayList<>();
    private OnDaySelectListener listener;

    public interface OnDaySelectListener {
        void onDaySelectListener(View view, String date);
    }

    public MyCalendar(Context context) {
        this(context, 0);
    }

    /** workFlag 1: 工作统计用, 今天以后的日期灰显 */
    public MyCalendar(Context context, int workFlag) {
        super(context);
        this.workFlag = workFlag;
        setOrientation(VERTICAL);
        // Placeholder so viewIn is never null when no cell matches inDay; setTheDay swaps in the
        // matching cell.
        viewIn = LayoutInflater.from(context).inflate(R.layout.my_calendar_day, null);
    }

    public void setViewFlag(int viewFlag) {
        this.viewFlag = viewFlag;
    }

    /** 可选的出团日期, 标为选中色 */
    public void setGroupDate(List<String> dates) {
        // Copies the list, so later changes to the caller's list do not affect the grid.
        groupDates = new ArrayList<>(dates);
    }

    /** 有价格的日期, 同样标出 */
    public void setCalenderPrices(List<CalenderPrice> prices) {
        groupDates = new ArrayList<>();
        if (prices != null) {
            for (CalenderPrice p : prices) {
                groupDates.add(p.getData());
            }
        }
    }

    public void setInDay(String inDay) {
        this.inDay = inDay;
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    /** 画出 date 所在的月 */
    public void setTheDay(Date date) {
        removeAllViews();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date == null ? new Date() : date);
        // Starting from day 1 lets DAY_OF_WEEK give the month's first weekday; a null date draws
        // the current month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String today = format.format(new Date());

        LinearLayout header = new LinearLayout(getContext());
        for (String w : WEEK) {
            TextView tv = new TextView(getContext());
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);

        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Sunday is 1 in Calendar, so blank counts the empty cells before day 1 in a Sunday-first
        // row.
        int blank = cal.get(Calendar.DAY_OF_WEEK) - 1;
        LinearLayout row = null;
        for (int i = 0; i < blank + days; i++) {
            // A new row starts every seven cells, leading blanks included.
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.my_calendar_day, row, false);
            row.addView(cell);
            if (i < blank) {
                continue;
            }
            // Cell index i maps to day i - blank + 1, so with 3 blanks, i = 3 is day 1.
            cal.set(Calendar.DAY_OF_MONTH, i - blank + 1);
            final String day = format.format(cal.getTime());
            cell.setTag(day);
            TextView tv = (TextView) cell.findViewById(R.id.tv_calendar_day);
            tv.setText(String.valueOf(i - blank + 1));
            // Zero-padded yyyy-MM-dd strings compare in date order, so only days after today turn
            // grey.
            if (workFlag == 1 && day.compareTo(today) > 0) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.line_color));
            }
            // Runs after the grey step, so a highlighted future day shows the highlight colour.
            if (day.equals(inDay) || groupDates.contains(day)) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.default_framgment_title_color));
                tv.setBackgroundResource(R.drawable.calendar_selected);
                if (day.equals(inDay)) {
                    viewIn = cell;
                }
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDaySelectListener(v, day);
                    }
                }
            });
        }
        if (row != null) {
            // Pads the last row to seven cells: 3 blanks plus 31 days leave 34 % 7 = 6 cells, so
            // one filler is added, and a remainder of 0 adds none.
            for (int i = (blank + days) % 7; i > 0 && i < 7; i++) {
                row.addView(LayoutInflater.from(getContext()).inflate(R.layout.my_calendar_day, row, false));
            }
        }
    }
}
