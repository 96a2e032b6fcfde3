/*
 * Shows suppliers as groups and their destination-country lists as children. Each group header
 * shows the name, the city and the product count. The list is expected to be sorted by pinyin code
 * already: a group shows its first letter only where it differs from the previous group's, which
 * forms alphabetical section headers. getPositionForSection lets a side index jump to the first
 * group of a letter. Children are display-only.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.SupplierListBean;

import java.util.List;

/**
 * 供应商目录: 组为供应商(按拼音排好序, 首字母变化处显示字母), 子项为它的目的地国家
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<SupplierListBean> list;
    private LayoutInflater inflater;

    public MyExpandableListAdapter(Context context, List<SupplierListBean> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 第一个拼音以该字母开头的组, 没有则 -1
     */
    public int getPositionForSection(char section) {
        // Scans in list order, so with a sorted list it finds where the section starts. Case is
        // ignored, so 'b' matches a pyCode starting with B or b.
        for (int i = 0; i < list.size(); i++) {
            String pyCode = list.get(i).getPyCode();
            if (pyCode != null && pyCode.length() > 0 && Character.toUpperCase(pyCode.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    private String letter(int groupPosition) {
        String pyCode = list.get(groupPosition).getPyCode();
        // A missing or empty code falls under "#". Any other code uses its first character in
        // upper case.
        return pyCode == null || pyCode.length() == 0 ? "#" : pyCode.substring(0, 1).toUpperCase();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null country list gives a group with no children.
        List<List<String>> countries = list.get(groupPosition).getCountryList();
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getCountryList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_supplier_group, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.letter);
        String current = letter(groupPosition);
        letter.setText(current);
        // The letter shows on the first group and wherever the letter changes. For codes A, A, B
        // it shows on positions 0 and 2 only. VISIBLE is set explicitly because a recycled header
        // may have been GONE.
        letter.setVisibility(groupPosition == 0 || !current.equals(letter(groupPosition - 1)) ? View.VISIBLE : View.GONE);
        SupplierListBean bean = list.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.count)).setText(bean.getCity() + " " + bean.getProductCount());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_supplier_child, parent, false);
        }
        List<String> country = list.get(groupPosition).getCountryList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(country == null ? "" : android.text.TextUtils.join(" ", country));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
