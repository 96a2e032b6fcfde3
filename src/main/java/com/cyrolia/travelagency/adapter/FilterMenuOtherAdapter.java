/*
 * Shows the base adapter's string items in the item_filter_other layout, marking the selected ones
 * with a filled background and white text. The selection still comes from the list given to
 * setSelect.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;

import java.util.List;

/**
 * 景点网格: 已选的用 btn_project_s 背景与白字
 */
public class FilterMenuOtherAdapter extends FilterMenuAdapter {

    public FilterMenuOtherAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_filter_other;
    }

    @Override
    protected void bind(View itemView, int position) {
        // Computed once, so the background and the text color always agree.
        boolean selected = select.contains(data.get(position));
        itemView.findViewById(R.id.rl).setBackgroundResource(selected ? R.drawable.btn_project_s : R.drawable.btn_project_n);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        name.setText(data.get(position));
        name.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.app_grey_text_color));
    }
}
