// Stand-in for AndroidPicker's OptionPicker: a one-wheel dialog over the given options that reports the picked index and text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionPicker extends PickerDialog {
    private final List<String> options;
    private int selectedIndex;
    private OnOptionPickListener listener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] options) {
        this(activity, options == null ? null : Arrays.asList(options));
    }

    public OptionPicker(Activity activity, List<String> options) {
        super(activity);
        this.options = options == null ? new ArrayList<String>() : new ArrayList<String>(options);
    }

    /** Index selected when the dialog opens; clamped to the list. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    void makeWheels(LinearLayout row) {
        wheel = addWheel(row);
        setLabels(wheel, options.toArray(new String[0]), selectedIndex);
    }

    @Override
    void onSubmit() {
        if (options.isEmpty()) {
            return;
        }
        selectedIndex = wheel.getValue();
        if (listener != null) {
            listener.onOptionPicked(selectedIndex, options.get(selectedIndex));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
