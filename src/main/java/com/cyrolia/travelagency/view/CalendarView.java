/*
 * A dropdown panel that lists every day of a date range in a grid, where taps toggle days in and
 * out of a selection. It starts on the current calendar month, and update replaces the range. fill
 * rebuilds the day list, trims the selection to the new days, updates the title and redraws.
 * getResult hands back a sorted copy, so the caller reads the first and last entries as the chosen
 * span.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 下拉菜单里的日期选择: 列出可选范围内的每一天(yyyy-MM-dd), 点选一天或多天;
 * 结果按日期排序, 第一天与最后一天即所选的区间。底部有取消(cancel_btn)与确定(ok_btn)。
 */
public class CalendarView extends LinearLayout {

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 可选范围最多列出的天数 */
    private static final int MAX_DAYS = 92;

    private final List<String> days = new ArrayList<>();
    /**
     * Selected days as yyyy-MM-dd strings in tap order; each appears at most once because a second
     * tap removes it.
     */
    private final List<String> selected = new ArrayList<>();
    private final DayAdapter adapter = new DayAdapter();
    private final TextView title;

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_calendar, this, true);
        title = (TextView) findViewById(R.id.calendar_title);
        GridView grid = (GridView) findViewById(R.id.calendar_days);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String day = days.get(position);
                // remove returns false when the day was not selected, so one call both deselects
                // and decides whether to add.
                if (!selected.remove(day)) {
                    selected.add(day);
                }
                adapter.notifyDataSetChanged();
            }
        });
        Calendar start = Calendar.getInstance();
        // The range runs from the first to the last day of this month: day 1, plus one month,
        // minus one day, so day 1 to day 30 in a 30-day month.
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        fill(start, end);
    }

    public void setButtonListener(OnClickListener listener) {
        findViewById(R.id.cancel_btn).setOnClickListener(listener);
        findViewById(R.id.ok_btn).setOnClickListener(listener);
    }

    /**
     * 可选范围改为 [range 的第一项, 最后一项]; 日期格式 yyyy-MM-dd
     */
    public void update(List<String> range) {
        if (range == null || range.isEmpty()) {
            return;
        }
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(FORMAT.parse(range.get(0)));
            Calendar end = Calendar.getInstance();
            end.setTime(FORMAT.parse(range.get(range.size() - 1)));
            // Only the first and last entries are used; an unparsable entry leaves the previous
            // range and selection untouched.
            fill(start, end);
        } catch (ParseException ignored) {
        }
    }

    /** 选中的日期, 从早到晚 */
    public List<String> getResult() {
        List<String> result = new ArrayList<>(selected);
        // A plain string sort is chronological because the format is zero-padded with the year
        // first.
        Collections.sort(result);
        return result;
    }

    public void clearResult() {
        selected.clear();
        adapter.notifyDataSetChanged();
    }

    private void fill(Calendar start, Calendar end) {
        days.clear();
        Calendar c = (Calendar) start.clone();
        // The end date is inclusive; an end before start gives an empty list and a blank title,
        // and longer ranges stop after 92 days.
        while (!c.after(end) && days.size() < MAX_DAYS) {
            days.add(FORMAT.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Drops selections outside the new range so getResult only returns listed days.
        selected.retainAll(days);
        title.setText(days.isEmpty() ? "" : days.get(0) + " ~ " + days.get(days.size() - 1));
        adapter.notifyDataSetChanged();
    }

    private class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells; the item layout's root must be a TextView for this cast.
            TextView cell = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_calendar_day, parent, false));
            String day = days.get(position);
            // 只显示"月-日"
            cell.setText(day.substring(5));
            boolean on = selected.contains(day);
            cell.setBackgroundColor(getResources().getColor(on ? R.color.app_main_color : R.color.white));
            cell.setTextColor(getResources().getColor(on ? R.color.white : R.color.normal_text_color));
            return cell;
        }
    }
}
