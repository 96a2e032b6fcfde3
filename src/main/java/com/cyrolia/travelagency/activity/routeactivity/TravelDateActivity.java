/*
 * Shows a month calendar for picking travel dates and hands the pick back to the caller as an
 * activity result. The caller's "num" extra sets the mode: above 1 toggles up to five dates, 1
 * holds one date, -2 holds one date no later than today and replaces any earlier pick, and -1
 * loads a price list instead of a departure-date list. Month arrows change the shared mm and yy
 * fields and redraw through setTodayData, getDateNew and init. MyCalendar reports each tap to
 * onDaySelectListener. The right text button stores the picks through getDate before finishing,
 * while the left one finishes without setting a result.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.XinApplication;
import com.cyrolia.travelagency.model.CalenderPrice;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.MyCalendar;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 出游时间选择
 */
@SuppressLint("SimpleDateFormat")
public class TravelDateActivity extends Activity implements MyCalendar.OnDaySelectListener, View.OnClickListener {
    private ImageView leftBtn;
    private TextView year;
    private TextView month;
    /**
     * Day cell of the current pick in mode -2, kept so it can be unmarked when another day is
     * tapped.
     */
    private View viewDate;
    private ImageView rightBtn;
    private TextView leftText;
    private TextView rightText;
    private final Calendar cal = Calendar.getInstance();
    private MyCalendar calendar;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat yearFormat;
    private SimpleDateFormat dayFormat;
    private LinearLayout ll;
    private String today;
    /**
     * yyyy-MM-dd string for the month on screen; init parses it and hands the Date to MyCalendar.
     */
    private String listDate;
    /**
     * Zero-based month on screen, where 0 is January; onClick briefly leaves it at -1 or 12 so
     * getDateNew can roll the year, then wraps it to 11 or 0.
     */
    private int mm;
    /**
     * Year on screen as text; getDateNew changes it whenever the month crosses a year boundary.
     */
    private String yy;
    /**
     * Dates picked in multi-select mode (number above 1), in tap order, never more than five.
     */
    private List<String> dataListString;
    /**
     * Mode from the "num" extra; see onDaySelectListener and getDate for how each value behaves.
     */
    private int number;
    private ShareDB db;
    private String sp_inday;
    private String sp_outday;
    private String outday1;
    private List<String> departDateList;
    private String nowday;
    private String outday;
    /**
     * Single pick for modes 1 and -2, or null when nothing is picked.
     */
    private String inday;
    private String yyyy;
    /**
     * Creation moment, used as today: getDateNew takes its day of month, and the text buttons
     * reset mm and yy from it.
     */
    private Date date = new Date();
    /**
     * Optional preset yyyy-MM-dd date; when workFlag is 1 the first display opens on its month,
     * and setTodayData then clears workFlag.
     */
    private String workDate;
    private int workFlag = 0;

    /**
     * 日期控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_date);
        // Makes the window full width and only as tall as its content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        XinApplication.getInstances().addActivity(this);
        mm = date.getMonth();
        Bundle bundle = getIntent().getExtras();
        // The caller must supply extras; without a bundle this line throws.
        number = (int) bundle.getInt("num");
        workDate = bundle.getString("workDate");
        workFlag = bundle.getInt("workFlag");
        initChildData();
    }

    protected void initChildData() {
        leftBtn = (ImageView) findViewById(R.id.left);
        rightBtn = (ImageView) findViewById(R.id.right);
        leftText = (TextView) findViewById(R.id.leftText);
        rightText = (TextView) findViewById(R.id.rightText);
        year = (TextView) findViewById(R.id.year);
        month = (TextView) findViewById(R.id.month);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // Modes -1 and -3 hide both text buttons, so no pick can be confirmed there.
        if (number == -1 || number == -3) {
            leftText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        }
        db = new ShareDB(getApplicationContext(), "date");

        dataListString = new LinkedList<String>();

        sp_inday = db.getStringValue("dateIn");
        sp_outday = db.getStringValue("dateOut");

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        nowday = simpleDateFormat.format(new Date());
        yearFormat = new SimpleDateFormat("yyyy");
        dayFormat = new SimpleDateFormat("dd");
        ll = (LinearLayout) findViewById(R.id.date);


        yyyy = yearFormat.format(date);
        yy = yyyy;
        // With the current month, getDateNew yields today's date string.
        today = getDateNew(mm);

        try {
            cal.setTime(simpleDateFormat.parse(today));
            cal.set(Calendar.DATE, 1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (workFlag == 1) {
            calendar = new MyCalendar(TravelDateActivity.this, workFlag);
        } else {
            calendar = new MyCalendar(TravelDateActivity.this);
        }

        calendar.setViewFlag(number);
        calendar.setLayoutParams(params);
        ll.addView(calendar);
        // Must run after the calendar exists, because init calls into it.
        setTodayData();

        Bundle bundle = getIntent().getExtras();
        // Mode -1 reads a price list under "price"; every other mode reads departure dates under
        // "date" and skips an empty list.
        if (number != -1) {
            departDateList = (List<String>) bundle.getSerializable("date");

            if (departDateList != null && departDateList.size() > 0) {
                calendar.setGroupDate(departDateList);
            }

        } else {
            List<CalenderPrice> calenderPrices = (List<CalenderPrice>) bundle
                    .getSerializable("price");
            calendar.setCalenderPrices(calenderPrices);
        }
    }

    public void setTodayData() {
        if (workFlag == 1) {
            listDate = workDate;
            yy = workDate.split("-")[0];
            // Month text is one-based, so a July preset sets mm to 6.
            mm = Integer.valueOf(workDate.split("-")[1]) - 1;
            workFlag = 0;
        } else {
            listDate = getDateNew(mm);
        }
        String[] data = listDate.split("-");
        year.setText(data[0] + "年");
        // Integer.valueOf drops the leading zero, so "03" is shown as 3.
        month.setText(Integer.valueOf(data[1]) + "");
        init();
    }

    private void init() {
        Date date = null;
        try {
            date = simpleDateFormat.parse(listDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (!"".equals(workDate)) {
            calendar.setInDay(workDate);
        }

        // Redraws the calendar for listDate's month and re-registers this activity as the tap
        // listener.
        calendar.setTheDay(date);

        calendar.setOnDaySelectListener(this);
    }

    @Override
    public void onDaySelectListener(View view, String str) {
        Date date = null;
        // Mode -2 ignores days after today; both sides parse to midnight, so today itself passes.
        if (number == -2) {
            try {
                date = simpleDateFormat.parse(str);

                if (date.getTime() > simpleDateFormat.parse(nowday).getTime()) {
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (number == -2) {
            if (!"".equals(workDate)) {
                // With a preset date in mode -2, the calendar's viewIn cell is reset to the
                // unselected look on every tap, so the preset highlight goes away once the user
                // picks.
                calendar.viewIn.setBackgroundResource(R.color.default_framgment_title_color);
                ((TextView) calendar.viewIn.findViewById(R.id.tv_calendar_day)).setTextColor(ContextCompat
                        .getColor(getApplicationContext(),R.color.half_transparent_dark));
                calendar.viewIn.findViewById(R.id.tv_calendar_day).setBackgroundResource(
                        R.color.default_framgment_title_color);
            }
        }


        // Multi-select toggles: a listed date is removed and unmarked, and a new date is added
        // only while fewer than five are held. With five held, tapping a sixth day does nothing.
        if (number > 1) {
            if (dataListString.size() != 0) {

                if (dataListString.size() < 5) {
                    int count = 0;
                    for (int i = 0; i < dataListString.size(); i++) {
                        if (str.equals(dataListString.get(i))) {
                            // Removal shifts later entries, so the loop stops right after it.
                            dataListString.remove(i);
                            count++;
                            getTextThree(view, str);
                            break;
                        }
                    }

                    if (count == 0) {
                        getTextTwo(view, str);
                        dataListString.add(str);
                    }
                } else {

                    int count = 0;
                    for (int i = 0; i < dataListString.size(); i++) {
                        if (str.equals(dataListString.get(i))) {
                            dataListString.remove(i);
                            count++;
                            getTextThree(view, str);
                            break;
                        }
                    }
                }

            } else {
                getTextTwo(view, str);
                dataListString.add(str);
            }

        } else if (number == 1) {
            // Mode 1 holds one date: tapping it again clears it, and tapping another day while one
            // is held shows a tip instead of switching.
            if (inday == null || inday.equals("")) {
                inday = str;
                getTextTwo(view, str);
            } else {
                if (str.equals(inday)) {
                    getTextThree(view, str);
                    inday = null;
                } else
                    Tip.showTip(this, R.string.select_one);
            }

        }

        else if (number == -2) {
            // Unmarks the previous pick before marking the new one, so only one day stays
            // highlighted.
            if (!"".equals(inday) && inday != null) {
                getTextThree(viewDate, inday);
            }

            inday = str;
            viewDate = view;

            getTextTwo(view, str);

        }
    }

    /**
     * Gives a day cell the selected look. For days below 10 every "0" is stripped, turning "05"
     * into "5"; days 10, 20 and 30 skip that branch and keep their zero.
     */
    private void getTextTwo(View view, String str) {
        String[] dates = str.split("-");
        String dateDay = dates[2];

        if (Integer.parseInt(dateDay) < 10) {
            String[] dates2 = str.split("-");
            dateDay = dates2[2].replace("0", "");
        }

        TextView textView = (TextView) view
                .findViewById(R.id.tv_calendar_day);
        textView.setText(dateDay);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_framgment_title_color));
        textView.setBackgroundResource(R.drawable.calendar_selected);
    }

    /**
     * Gives a day cell the unselected look; these are the same colours used to reset viewIn in
     * mode -2.
     */
    private void getTextThree(View view, String str) {

        String[] dates = str.split("-");
        String dateDay = dates[2];

        if (Integer.parseInt(dateDay) < 10) {
            String[] dates2 = str.split("-");
            dateDay = dates2[2].replace("0", "");
        }

        TextView textView = (TextView) view
                .findViewById(R.id.tv_calendar_day);
        textView.setText(dateDay);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.half_transparent_dark));
        textView.setBackgroundResource(R.color.default_framgment_title_color);
    }

    @SuppressLint("SimpleDateFormat")
    public String getDateNew(int mm) {

        int month = (mm + 1);
        String dd = dayFormat.format(date);
        if (mm == 12) {
            yy = (Integer.parseInt(yy) + 1) + "";
            return yy + "-" + getMon(1) + "-" + fitDay(yy, 1, dd);
        } else if (month == 0) {
            yy = (Integer.parseInt(yy) - 1) + "";
            return yy + "-" + getMon(12) + "-" + fitDay(yy, 12, dd);
        } else {
            return yy + "-" + getMon(month) + "-" + fitDay(yy, month, dd);
        }
    }

    /**
     * Clamps the day to the month's length, so a 31st aimed at a 30-day month becomes "30".
     */
    private String fitDay(String y, int m, String dd) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(y), m - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return Integer.parseInt(dd) > max ? getMon(max) : dd;
    }

    /**
     * Zero-pads to two digits, so 7 becomes "07".
     */
    public String getMon(int i) {
        String mon;
        if (i < 10) {
            mon = "0" + i;
        } else {
            mon = "" + i;
        }

        return mon;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // setTodayData runs before the wrap so getDateNew still sees -1 and moves yy back
                // a year. mm then becomes 11 and the next step continues from December.
                mm--;

                if (mm == -1) {
                    setTodayData();
                    mm = 11;
                } else {
                    setTodayData();
                }

                break;
            case R.id.right:
                // Same as the left arrow going forward: 12 makes getDateNew advance yy and show
                // January, and mm then wraps to 0.
                mm++;

                if (mm == 12) {
                    setTodayData();
                    mm = 0;
                } else {
                    setTodayData();
                }
                break;
            case R.id.leftText:
                // Resets state and finishes without calling setResult.
                number = 0;
                mm = date.getMonth();
                yy = yearFormat.format(date);
                inday = null;
                finish();
                break;
            case R.id.rightText:
                // Stores the result for the current mode before the mode is reset and the activity
                // finishes.
                getDate(number);
                number = 0;
                mm = date.getMonth();
                yy = yearFormat.format(date);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Modes 1 and -2 return "date" with code -1 (RESULT_OK), or 0 (RESULT_CANCELED) when nothing
     * is picked. Modes above 1 return the "dataListString" list, and any other mode sets no
     * result.
     */
    public void getDate(int flag) {
        Intent intent = new Intent();

        if (flag == 1) {
            if (inday == null) {
                setResult(0, intent);
            } else {
                intent.putExtra("date", inday);
                setResult(-1, intent);
            }
        } else if (flag > 1) {
            if (dataListString == null) {
                setResult(0, intent);
            } else {
                intent.putExtra("dataListString", (Serializable) dataListString);
                setResult(-1, intent);
            }

        } else if (flag == -2) {
            if (inday == null) {
                setResult(0, intent);
            } else {
                intent.putExtra("date", inday);
                setResult(-1, intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards lifecycle and touch events to the Bugtags reporting SDK.
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }
}
