// Stand-in for AndroidPicker's TimePicker: an hour/minute wheel dialog that reports two-digit "HH" and "mm" strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimePicker extends PickerDialog {
    private int selectedHour;
    private int selectedMinute;
    private OnTimePickListener listener;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;

    /** Opens on the current time. */
    public TimePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    void makeWheels(LinearLayout row) {
        hourWheel = addWheel(row);
        setNumbers(hourWheel, 0, 23, selectedHour, true);
        minuteWheel = addWheel(row);
        setNumbers(minuteWheel, 0, 59, selectedMinute, true);
    }

    @Override
    void onSubmit() {
        selectedHour = hourWheel.getValue();
        selectedMinute = minuteWheel.getValue();
        if (listener != null) {
            listener.onTimePicked(pad(selectedHour), pad(selectedMinute));
        }
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
