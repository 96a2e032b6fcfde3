/*
 * Adapts a list of RouteFilterBean.FilterVal entries for an AdapterView as selectable chips.
 * getView reuses rows through a tag-stored holder, styles each chip as selected or not from its
 * sFlag, and writes a name shortened to five characters. The caller owns the list; changes to
 * flags show up once the view is redrawn.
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
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.List;

public class SupplierChildAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<RouteFilterBean.FilterVal> list;

    public SupplierChildAdapter(Context context, List<RouteFilterBean.FilterVal> list) {
        this.mContext = context;
        this.list = list;
        // The inflater comes from the context's system service; the list must be non-null because
        // getCount calls size() directly.
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Both branches yield list.size(), so this is simply the list's size.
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
        // A new row is inflated only when no recycled view is offered; its holder is kept in the
        // view's tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_hot_city, parent, false);
            hotCity = new HotCity();
            hotCity.cityName = (TextView) convertView.findViewById(R.id.cityName);
            convertView.setTag(hotCity);
        } else {
            hotCity = (HotCity) convertView.getTag();
        }
        // An sFlag of 1 gets white text on the btn_reject background; any other value gets the
        // dark text on help_input. Both branches set colour and background, so a recycled row
        // never carries over the previous row's style.
        if (list.get(position).getsFlag() == 1) {
            hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.white));
            hotCity.cityName.setBackgroundResource(R.drawable.btn_reject);
        } else {
            hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.half_transparent_dark));
            hotCity.cityName.setBackgroundResource(R.drawable.help_input);
        }

        String name = list.get(position).getName();

        if(!TextUtils.isEmpty(name)) {
            // A name longer than five characters becomes its first five plus "...", so an
            // 8-character name shows as 8 characters; an empty or null name skips setText.
            if(name.length() > 5){
                name = name.substring(0, 5) + "...";
            }

            hotCity.cityName.setText(name);
        }

        return convertView;
    }

    public class HotCity {
        public TextView cityName;
    }
}
