/*
 * Adapts RouteFilterBean.FilterVal entries for an AdapterView as chips, using the same
 * inflate-or-reuse holder pattern and sFlag-based styling as the supplier chip adapter. Unlike
 * that one, it writes the full name with no shortening.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.List;

public class TourChildAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<RouteFilterBean.FilterVal> list;

	public TourChildAdapter(Context context, List<RouteFilterBean.FilterVal> list) {
		this.mContext = context;
		this.list = list;
		// The list must be non-null; getCount calls size() on it without a check.
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Both branches evaluate to list.size().
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotCity hotCity;
		// The holder is stored in the view's tag on first inflation and read back when the view is
		// recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_hot_city, parent, false);
			hotCity = new HotCity();
			hotCity.cityName = (TextView) convertView.findViewById(R.id.cityName);
			convertView.setTag(hotCity);
		} else {
			hotCity = (HotCity) convertView.getTag();
		}
		// Flag 1 selects white text on btn_reject, anything else the dark text on help_input;
		// setting both every time resets recycled rows.
		if (list.get(position).getsFlag() == 1) {
			hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.white));
			hotCity.cityName.setBackgroundResource(R.drawable.btn_reject);
		} else {
			hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.half_transparent_dark));
			hotCity.cityName.setBackgroundResource(R.drawable.help_input);
		}
		// The name is shown in full; a null name clears the text.
		hotCity.cityName.setText(list.get(position).getName());
		return convertView;
	}

	public class HotCity {
		public TextView cityName;
	}
}
