/*
 * Binds a list of Assemble items to adapter-view cells that each show a shortened name, styled by
 * the item's flag. Each cell's TextView is found once and kept in a HotCity holder stored as the
 * view's tag for reuse.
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

public class BestCityChildAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<Assemble> list;//数据
	private Context mContext;
	
	//构造方法
	public BestCityChildAdapter(Context context,List<Assemble> lists) {
		//初始化数据
		this.mContext = context;
		this.list = lists;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Equivalent to list.size(); the list given to the constructor must not be null, because
		// size() is called with no null check.
		return list.size()==0?0:list.size();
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
		// A new holder is made only when a view is inflated; recycled views bring their holder
		// back through getTag, so findViewById runs once per view.
		HotCity hotCity = null;
		if(convertView==null){
			convertView  = inflater.inflate(R.layout.activity_hot_city, parent, false);
			hotCity = new HotCity();
			hotCity.cityName = (TextView) convertView.findViewById(R.id.cityName);
			convertView.setTag(hotCity);
		} else {
			hotCity = (HotCity) convertView.getTag();
		}
		// Flag 1 gets white text on the btn_reject background and any other value gets the dark
		// text on help_input; both branches set both values so a recycled cell never keeps the
		// other look.
		if(list.get(position).getFlag()==1){
			hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.white));
			hotCity.cityName.setBackgroundResource(R.drawable.btn_reject);
		} else {
			hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.half_transparent_dark));
			hotCity.cityName.setBackgroundResource(R.drawable.help_input);
		}
		String name = list.get(position).getName();
		if(!TextUtils.isEmpty(name)){
			// Names over five characters are cut, e.g. "ABCDEFG" becomes "ABCDE..."; a null or
			// empty name skips setText, so a recycled cell keeps its previous text.
			if(name.length()>5){
				name = name.substring(0,5)+"...";
			}
			hotCity.cityName.setText(name);
		} 
		return convertView;
	}


	public class HotCity{
		public TextView cityName;
	}
}
