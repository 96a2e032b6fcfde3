/*
 * Feeds an AdapterView from a list of Assemble items, each drawn as one name label from the hot
 * city layout. getView reuses convertView when one is passed in and keeps the label in a HotCity
 * tag. It then styles the label by the item's flag. Flag 1 gets white text on one background; any
 * other flag gets half-transparent dark text on another.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.Assemble;

import java.util.List;

public class DestinationCountryAdapter extends BaseAdapter {
	
	private List<Assemble> list ;
	private Context mContext;
	private LayoutInflater inflater ;
	public DestinationCountryAdapter(Context context,List<Assemble> list) {
		this.mContext = context;
		this.list = list;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
	}
	
	@Override
	public int getCount() {
		// Both branches return list.size(), so the list must be non-null.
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
		// A new view is inflated against the parent without attaching it. The HotCity tag lets
		// recycled views skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_hot_city, parent, false);
			hotCity = new HotCity();
			hotCity.cityName = (TextView) convertView.findViewById(R.id.cityName);
			convertView.setTag(hotCity);
		} else
		{
			hotCity = (HotCity) convertView.getTag();
		}
		
		// Flag 1 marks the item as selected: white text and the btn_reject background.
		if(list.get(position).getFlag()==1)
        {
			hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.white));
        	hotCity.cityName.setBackgroundResource(R.drawable.btn_reject);
        }
        else
        {
        	hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.half_transparent_dark));
        	hotCity.cityName.setBackgroundResource(R.drawable.help_input);
        }
		
		String name = list.get(position).getName();
		if (!TextUtils.isEmpty(name)) {
			hotCity.cityName.setText(name);
		}
		return convertView;
	}
	
	/**
	 * View holder kept in the row's tag.
	 */
	public class HotCity {
		public TextView cityName;
	}
}
