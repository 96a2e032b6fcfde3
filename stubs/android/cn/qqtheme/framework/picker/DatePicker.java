// Stand-in for AndroidPicker's DatePicker: a year/month/day wheel dialog limited to a date range, reporting "yyyy", "MM", "dd".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/** Months are 1-based throughout. Only the year-month-day mode is provided. */
public class DatePicker extends PickerDialog {
    public static final int YEAR_MONTH_DAY = 0;

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    /** Opens on today, moved into the range. mode must be YEAR_MONTH_DAY, the only mode here. */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    void makeWheels(LinearLayout row) {
        clampSelection();
        yearWheel = addWheel(row);
        monthWheel = addWheel(row);
        dayWheel = addWheel(row);
        setNumbers(yearWheel, startYear, Math.max(startYear, endYear), selectedYear, false);
        updateMonths();
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = yearWheel.getValue();
                selectedMonth = monthWheel.getValue();
                selectedDay = dayWheel.getValue();
                if (picker == yearWheel) {
                    updateMonths();
                } else if (picker == monthWheel) {
                    updateDays();
                }
            }
        };
        yearWheel.setOnValueChangedListener(change);
        monthWheel.setOnValueChangedListener(change);
        dayWheel.setOnValueChangedListener(change);
    }

    /** Months allowed in the selected year, then its days. */
    private void updateMonths() {
        int min = selectedYear == startYear ? startMonth : 1;
        int max = selectedYear == endYear ? endMonth : 12;
        setNumbers(monthWheel, min, Math.max(min, max), selectedMonth, true);
        selectedMonth = monthWheel.getValue();
        updateDays();
    }

    private void updateDays() {
        int min = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        int max = daysIn(selectedYear, selectedMonth);
        if (selectedYear == endYear && selectedMonth == endMonth) {
            max = Math.min(max, endDay);
        }
        setNumbers(dayWheel, min, Math.max(min, max), selectedDay, true);
        selectedDay = dayWheel.getValue();
    }

    private void clampSelection() {
        long start = key(startYear, startMonth, startDay);
        long end = key(endYear, endMonth, endDay);
        long selected = key(selectedYear, selectedMonth, selectedDay);
        if (selected < start) {
            setSelectedItem(startYear, startMonth, startDay);
        } else if (selected > end) {
            setSelectedItem(endYear, endMonth, endDay);
        }
    }

    private static long key(int year, int month, int day) {
        return year * 10000L + month * 100L + day;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    void onSubmit() {
        selectedYear = yearWheel.getValue();
        selectedMonth = monthWheel.getValue();
        selectedDay = dayWheel.getValue();
        if (listener != null) {
            listener.onDatePicked(String.valueOf(selectedYear), pad(selectedMonth), pad(selectedDay));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
