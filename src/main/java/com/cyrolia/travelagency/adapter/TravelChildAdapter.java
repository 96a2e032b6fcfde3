/*
 * Serves a list of Assemble items to an AdapterView, drawing each one as a single text label: its
 * name followed by "日", styled by the item's flag. getView reuses convertView and keeps the label
 * in a HotCity holder stored as the view's tag, so findViewById runs only for newly inflated rows.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.Assemble;

import java.util.List;

public class TravelChildAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Assemble> list;

    public TravelChildAdapter(Context mContext, List<Assemble> list) {
        this.mContext=mContext;
        this.list=list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The list must be non-null because size() is called on it directly; an empty list yields
        // 0 rows.
        return list.size()==0?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCity hotCity = null;
        // A fresh view is inflated against the parent without attaching it, so the parent's layout
        // params apply, and its holder is kept in the tag for later reuse.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.activity_hot_city, parent, false);
            hotCity = new HotCity();
            hotCity.cityName = (TextView) convertView.findViewById(R.id.cityName);
            convertView.setTag(hotCity);
        }else{
            hotCity = (HotCity) convertView.getTag();
        }
        // Both branches set colour and background, so a reused view never keeps the other style;
        // flag 1 gets white text on btn_reject, and every other flag value gets the dark text on
        // help_input.
        if (list.get(position).getFlag()==1) {
            hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.white));
            hotCity.cityName.setBackground(mContext.getResources().getDrawable(R.drawable.btn_reject));
        }else{
            hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.half_transparent_dark));
            hotCity.cityName.setBackground(mContext.getResources().getDrawable(R.drawable.help_input));
        }
        // For example, a name of "3" is shown as "3日".
        hotCity.cityName.setText(list.get(position).getName() + "日");
        return convertView;
    }

    public class HotCity {
        public TextView cityName;
    }
}
