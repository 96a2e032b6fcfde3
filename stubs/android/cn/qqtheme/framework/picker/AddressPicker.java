// Stand-in for AndroidPicker's AddressPicker: linked province/city/county wheels over the given tree, reporting the picked entities.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/** A level with no entries (a city without counties, say) is reported as null. */
public class AddressPicker extends PickerDialog {
    private final List<Province> provinces;
    private int provinceIndex, cityIndex, countyIndex;
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    /** Selects by name; a name that is not found leaves that level (and those below) at 0. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = Math.max(0, find(provinceNames(), province));
        cityIndex = Math.max(0, find(cityNames(), city));
        countyIndex = Math.max(0, find(countyNames(), county));
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    void makeWheels(LinearLayout row) {
        provinceWheel = addWheel(row);
        cityWheel = addWheel(row);
        countyWheel = addWheel(row);
        setLabels(provinceWheel, provinceNames(), provinceIndex);
        setLabels(cityWheel, cityNames(), cityIndex);
        setLabels(countyWheel, countyNames(), countyIndex);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == provinceWheel) {
                    provinceIndex = newVal;
                    cityIndex = 0;
                    countyIndex = 0;
                    setLabels(cityWheel, cityNames(), 0);
                    setLabels(countyWheel, countyNames(), 0);
                } else if (picker == cityWheel) {
                    cityIndex = newVal;
                    countyIndex = 0;
                    setLabels(countyWheel, countyNames(), 0);
                } else {
                    countyIndex = newVal;
                }
            }
        };
        provinceWheel.setOnValueChangedListener(change);
        cityWheel.setOnValueChangedListener(change);
        countyWheel.setOnValueChangedListener(change);
    }

    @Override
    void onSubmit() {
        provinceIndex = provinceWheel.getValue();
        cityIndex = cityWheel.getValue();
        countyIndex = countyWheel.getValue();
        Province province = at(provinces, provinceIndex);
        City city = at(cities(), cityIndex);
        County county = at(counties(), countyIndex);
        if (listener != null && province != null) {
            listener.onAddressPicked(province, city, county);
        }
    }

    private List<City> cities() {
        Province p = at(provinces, provinceIndex);
        return p == null || p.getCities() == null ? Collections.<City>emptyList() : p.getCities();
    }

    private List<County> counties() {
        City c = at(cities(), cityIndex);
        return c == null || c.getCounties() == null ? Collections.<County>emptyList() : c.getCounties();
    }

    private String[] provinceNames() {
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(provinces.get(i).getAreaName());
        }
        return names;
    }

    private String[] cityNames() {
        List<City> list = cities();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(list.get(i).getAreaName());
        }
        return names;
    }

    private String[] countyNames() {
        List<County> list = counties();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(list.get(i).getAreaName());
        }
        return names;
    }

    /** Exact name first, then a name that starts with it (北京 matches 北京市). */
    private static int find(String[] names, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].startsWith(name) || name.startsWith(names[i])) {
                return i;
            }
        }
        return -1;
    }

    private static <T> T at(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
