/*
 * Adapts an ArrayList of TourModeBean for an AdapterView, one text row per mode showing its name.
 * getView inflates a row only when no recycled view is given and otherwise reuses the holder
 * stored in the view's tag.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.TourModeBean;

import java.util.ArrayList;

public class TourModeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<TourModeBean> list;
    private  Context mcontext;
    public TourModeAdapter(Context context,ArrayList<TourModeBean> list){
        this.list=list;
        this.mcontext=context;
        // The inflater is fetched from the context's system service; the list must be non-null
        // because getCount uses it unchecked.
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Both branches return list.size().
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
        TourMode tourMode;
        // The TourMode holder is attached via setTag on first inflation so recycled rows reuse its
        // field reference.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_tour_mode_item, parent, false);
            tourMode = new TourMode();
            tourMode.displayField = (TextView) convertView.findViewById(R.id.displayField);
            convertView.setTag(tourMode);
        } else {
            tourMode = (TourMode) convertView.getTag();
        }
        // The row text is set on every call, so a recycled view always shows the current
        // position's name.
        tourMode.displayField.setText(list.get(position).getName());
        return convertView;
    }


    public class TourMode {
        public TextView displayField;
    }
}
