/*
 * Backs a drop-down filter list of strings, showing only the row whose position equals
 * checkItemPosition in the main color. setList and setCheckItem both refresh the list at once.
 * Every row gets a white background.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单的文字列表, 选中项用主色显示。
 * type 1: 单列列表(白底); type 2: 二级列表的右列(白底, 与左列的灰底区分)
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private int type;
    private List<String> list = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until setCheckItem is called.
     */
    private int checkItemPosition = -1;

    public GirdDropDownAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setList(List<String> list) {
        // Null becomes an empty list so that getCount never fails. A non-null list is kept by
        // reference.
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    public void setCheckItem(int position) {
        // Any number is stored as is, and one past the end simply matches no row. setList does not
        // reset it, so a new list keeps the same index highlighted.
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.item_text);
        text.setText(list.get(position));
        // Background and color are set on every call because rows are recycled.
        text.setBackgroundColor(context.getResources().getColor(R.color.white));
        text.setTextColor(context.getResources().getColor(checkItemPosition == position
                ? R.color.app_main_color : R.color.normal_text_color));
        return convertView;
    }
}
