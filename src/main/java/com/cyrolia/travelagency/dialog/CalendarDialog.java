/*
 * Activity shown as a dialog that draws a month grid of day cells and returns the picked days as
 * yyyy-MM-dd strings. onCreate reads the extras into model, the date-limit flags, groupDates and
 * prices. It then seeds selected and shows the month of the first date to display. Every tap
 * changes selected or month and redraws the whole grid through showMonth, with isEnable deciding
 * for each day whether its cell can be clicked. Dates are compared as strings, which works because
 * the fixed yyyy-MM-dd width makes text order match calendar order.
 */
package com.cyrolia.travelagency.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.CalenderPrice;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日历选择(以 startIntentForResult 打开, 结果为 "result": 选中的日期列表 yyyy-MM-dd)
 * model 1: 单选一天; 2: 选择起止日期(结果为起止之间的每一天); 3: 在 "date" 给出的团期中多选;
 * 4: 在价格日历的日期中多选。
 * lessCurrentDateEnable: 今天以前的日期可选; moreCurrentDateDisenable: 今天以后的日期不可选;
 * date: 可选的出团日期; price: 每天的价格; curdate: 初始选中的日期。
 */
public class CalendarDialog extends Activity implements View.OnClickListener {

    /**
     * Parsing, cell tags and result strings all share this one fixed pattern.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private TextView monthText;
    private TextView tipText;
    private LinearLayout daysLayout;

    private int model;
    private boolean lessCurrentDateEnable;
    private boolean moreCurrentDateDisenable;
    /**
     * Today as yyyy-MM-dd, taken once in onCreate. The past and future checks compare against this
     * string, so it does not advance if the dialog stays open past midnight.
     */
    private String today;
    /**
     * Allowed departure dates trimmed to ten characters; when non-empty, this list alone decides
     * which days isEnable allows.
     */
    private List<String> groupDates = new ArrayList<>();
    /**
     * Maps a day to its price array: index 0 is shown in cells and the tip, index 1 only in the
     * tip.
     */
    private Map<String, String[]> prices = new HashMap<>();
    /**
     * Picked days in tap order; in model 2, index 0 is the start and index 1 the end.
     */
    private final List<String> selected = new ArrayList<>();
    /**
     * The month being shown. It is kept on day 1 because showMonth takes the weekday of this value
     * as the weekday the month starts on.
     */
    private final Calendar month = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        monthText = (TextView) findViewById(R.id.calendar_month);
        tipText = (TextView) findViewById(R.id.calendar_tip);
        daysLayout = (LinearLayout) findViewById(R.id.calendar_days);
        findViewById(R.id.calendar_prev).setOnClickListener(this);
        findViewById(R.id.calendar_next).setOnClickListener(this);
        findViewById(R.id.calendar_cancel).setOnClickListener(this);
        findViewById(R.id.calendar_ok).setOnClickListener(this);

        today = format.format(new Date());
        // Missing extras fall back to an empty Bundle, so every read below gets its default.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        model = bundle.getInt("model", 1);
        lessCurrentDateEnable = bundle.getBoolean("lessCurrentDateEnable", false);
        moreCurrentDateDisenable = bundle.getBoolean("moreCurrentDateDisenable", false);
        // Unchecked cast, so the extra must be a List of String. Entries shorter than ten
        // characters are dropped, and longer ones are cut to the date part, e.g. a date followed
        // by a time keeps only the date.
        List<String> dates = (List<String>) bundle.getSerializable("date");
        if (dates != null) {
            for (String d : dates) {
                if (!TextUtils.isEmpty(d) && d.length() >= 10) {
                    groupDates.add(d.substring(0, 10));
                }
            }
        }
        // Trimmed the same way as the group dates. If two entries share a day, the later one
        // overwrites the earlier in the map.
        List<CalenderPrice> priceList = (List<CalenderPrice>) bundle.getSerializable("price");
        if (priceList != null) {
            for (CalenderPrice p : priceList) {
                if (p != null && !TextUtils.isEmpty(p.getData()) && p.getData().length() >= 10) {
                    prices.put(p.getData().substring(0, 10), p.getPrices());
                }
            }
        }
        String curdate = bundle.getString("curdate");
        // The initial day is selected only if isEnable allows it, which needs groupDates and
        // prices to be loaded first, as done above.
        if (!TextUtils.isEmpty(curdate) && curdate.length() >= 10 && isEnable(curdate.substring(0, 10))) {
            selected.add(curdate.substring(0, 10));
        }
        // A curdate that failed isEnable still decides which month opens.
        month.setTime(parse(firstShownDate(curdate)));
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    /**
     * 打开时显示的月份: 传入的日期, 否则第一个可选的团期/价格日期, 否则今天。
     */
    private String firstShownDate(String curdate) {
        if (!TextUtils.isEmpty(curdate) && curdate.length() >= 10) {
            return curdate.substring(0, 10);
        }
        // Group dates take priority; price dates are used only when no group dates were given.
        // Sorting makes the earliest enabled date win, since a HashMap key set has no order.
        List<String> candidates = new ArrayList<>(groupDates.isEmpty() ? prices.keySet() : groupDates);
        Collections.sort(candidates);
        for (String d : candidates) {
            if (isEnable(d)) {
                return d;
            }
        }
        return today;
    }

    /**
     * An unparseable string yields the current time instead of an exception, so the view falls
     * back to the current month.
     */
    private Date parse(String date) {
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    private boolean isEnable(String date) {
        // The rules run in order, so the past and future limits apply first: a group date before
        // today stays disabled unless lessCurrentDateEnable is set.
        if (!lessCurrentDateEnable && date.compareTo(today) < 0) {
            return false;
        }
        if (moreCurrentDateDisenable && date.compareTo(today) > 0) {
            return false;
        }
        // A non-empty groupDates list decides alone, whatever the model.
        if (!groupDates.isEmpty()) {
            return groupDates.contains(date);
        }
        // Model 3 picks only among group dates, so with none given, no day is enabled.
        if (model == 3) {
            return false;
        }
        if (model == 4) {
            // a self-made plan has no price calendar: any day may be picked then
            return prices.isEmpty() || prices.containsKey(date);
        }
        // Models 1 and 2 without group dates allow any day that passed the limits above.
        return true;
    }

    private void showMonth() {
        monthText.setText(getString(R.string.detail_calendar_month, month.get(Calendar.YEAR),
                month.get(Calendar.MONTH) + 1));
        daysLayout.removeAllViews();
        // Backs up from day 1 to the Sunday of its week, so the grid always starts on a Sunday
        // column. Example: a 31-day month starting on a Wednesday gives offset 3, count 34 and
        // rows (34 + 6) / 7 = 5.
        Calendar day = (Calendar) month.clone();
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        day.add(Calendar.DAY_OF_MONTH, -offset);
        int count = offset + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int rows = (count + 6) / 7;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < 7; c++) {
                // Each cell has zero width and weight 1, so the seven columns share the row
                // equally.
                row.addView(dayCell(day), new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // The day advances for blank cells too, keeping later cells aligned with their
                // weekday.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            daysLayout.addView(row);
        }
        showTip();
    }

    private View dayCell(Calendar day) {
        TextView cell = new TextView(this);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        // Days of the neighbouring months get an empty cell with no tag or listener, so they
        // cannot be picked.
        if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
            return cell;
        }
        String date = format.format(day.getTime());
        String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        String[] price = prices.get(date);
        if (price != null && price.length > 0 && !TextUtils.isEmpty(price[0])) {
            text += "\n" + getString(R.string.detail_calendar_price, price[0]);
        }
        cell.setText(text);
        // The tag carries the date that onClick hands to selectDay.
        cell.setTag(date);
        if (isEnable(date)) {
            cell.setOnClickListener(this);
            if (selected.contains(date)) {
                cell.setBackgroundResource(R.drawable.calendar_selected);
                cell.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                cell.setTextColor(ContextCompat.getColor(this, R.color.app_big_text_color));
            }
        } else {
            cell.setEnabled(false);
            cell.setTextColor(ContextCompat.getColor(this, R.color.line_color));
        }
        return cell;
    }

    private void showTip() {
        if (selected.isEmpty()) {
            tipText.setText("");
            return;
        }
        // The tip describes the last tapped day; in model 2, once both ends are chosen, it shows
        // the range instead.
        String last = selected.get(selected.size() - 1);
        String tip = model == 2 && selected.size() == 2 ? selected.get(0) + " ~ " + last : last;
        String[] price = prices.get(last);
        // Prices are left out in model 2, where the tip may cover a range rather than one day.
        if (model != 2 && price != null) {
            if (price.length > 0 && !TextUtils.isEmpty(price[0])) {
                tip += "  " + getString(R.string.detail_calendar_market_price, price[0]);
            }
            // Index 1 is skipped when it is "0" or the text "null", so those values are not shown.
            if (price.length > 1 && !TextUtils.isEmpty(price[1]) && !"0".equals(price[1])
                    && !"null".equals(price[1])) {
                tip += "  " + getString(R.string.detail_calendar_par_price, price[1]);
            }
        }
        tipText.setText(tip);
    }

    private void selectDay(String date) {
        if (model == 1) {
            selected.clear();
            selected.add(date);
        } else if (model == 2) {
            // 第一次点击为开始日期, 第二次为结束日期, 再点击重新开始
            if (selected.size() != 1 || date.compareTo(selected.get(0)) < 0) {
                selected.clear();
            }
            selected.add(date);
        } else if (selected.contains(date)) {
            selected.remove(date);
        } else {
            selected.add(date);
        }
        // Redraws the whole month so the selection colours and the tip follow the new state.
        showMonth();
    }

    private ArrayList<String> result() {
        ArrayList<String> result = new ArrayList<>();
        // A range expands to every day from start to end inclusive, e.g. days 3 and 5 give 3, 4
        // and 5. Stepping a Calendar handles month and year ends. A lone start in model 2 falls
        // through to the branch below and is returned by itself.
        if (model == 2 && selected.size() == 2) {
            Calendar day = Calendar.getInstance();
            day.setTime(parse(selected.get(0)));
            String end = selected.get(1);
            String date = selected.get(0);
            while (date.compareTo(end) <= 0) {
                result.add(date);
                day.add(Calendar.DAY_OF_MONTH, 1);
                date = format.format(day.getTime());
            }
        } else {
            result.addAll(selected);
            // Other modes return the picks sorted, not in tap order; yyyy-MM-dd text sorts
            // chronologically.
            Collections.sort(result);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendar_prev) {
            month.add(Calendar.MONTH, -1);
            showMonth();
        } else if (id == R.id.calendar_next) {
            month.add(Calendar.MONTH, 1);
            showMonth();
        } else if (id == R.id.calendar_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.calendar_ok) {
            // Confirming with nothing picked reports RESULT_CANCELED, the same as cancel.
            if (selected.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                Intent intent = new Intent();
                // ArrayList is Serializable, so the whole list goes into the Intent as one extra
                // under the key result.
                intent.putExtra("result", (Serializable) result());
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (v.getTag() instanceof String) {
            selectDay((String) v.getTag());
        }
    }
}
