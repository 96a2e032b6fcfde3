/*
 * Base for the expandable filter panels. Each DestinationModel is a group whose header shows its
 * name and whose single child is a grid of options. Subclasses supply the grid adapter and the
 * toggle action, and a grid tap calls toggle and then refreshes that grid. Two option styles share
 * helpers: name options, built into Assemble lists, and id-bearing FilterVal objects taken
 * straight from the model. In both styles the flags live in those objects, so the selection
 * survives when grids are rebuilt.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.Assemble;
import com.cyrolia.travelagency.bean.DestinationModel;
import com.cyrolia.travelagency.model.RouteFilterBean;
import com.cyrolia.travelagency.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧筛选框里一组的父适配器: 组头显示组名, 子项是一个网格, 点一项就切换它的选中并把该组已选的交给筛选页
 */
abstract class FilterParentAdapter extends BaseExpandableListAdapter {
    protected Context mContext;
    /**
     * Groups are indexed by their position in this list. The per-group item lists that subclasses
     * build must line up with it.
     */
    protected List<DestinationModel> list;
    private LayoutInflater inflater;

    FilterParentAdapter(Context context, List<DestinationModel> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /** 字符串选项的组: 每组的各个名字变成可选的项 */
    protected static List<List<Assemble>> nameItems(List<DestinationModel> list) {
        // Adds one inner list per model, even an empty one, so items.get(group) matches the group
        // position. Models A with names x and y, then B with null names, give [[x, y], []].
        List<List<Assemble>> items = new ArrayList<List<Assemble>>();
        for (DestinationModel model : list) {
            List<Assemble> assembles = new ArrayList<Assemble>();
            if (model.getChildName() != null) {
                for (String name : model.getChildName()) {
                    Assemble assemble = new Assemble();
                    assemble.setName(name);
                    assembles.add(assemble);
                }
            }
            items.add(assembles);
        }
        return items;
    }

    /** 切换一个字符串选项, 返回该组已选的名字 */
    protected static List<String> toggleName(List<Assemble> items, int position) {
        Assemble item = items.get(position);
        // The flip only toggles between 0 and 1, and any other value becomes 1. After it, all
        // flagged names are collected in grid order. With flags [1, 0, 0], tapping position 1
        // gives [1, 1, 0] and returns names 0 and 1.
        item.setFlag(item.getFlag() == 1 ? 0 : 1);
        List<String> select = new ArrayList<String>();
        for (Assemble assemble : items) {
            if (assemble.getFlag() == 1) {
                select.add(assemble.getName());
            }
        }
        return select;
    }

    /** 带 id 的选项组(sFlag 为 1 表示已选) */
    protected List<RouteFilterBean.FilterVal> vals(int group) {
        List<RouteFilterBean.FilterVal> vals = list.get(group).getFilterVals();
        // A null list becomes an empty one, so that group shows an empty grid instead of failing.
        return vals == null ? new ArrayList<RouteFilterBean.FilterVal>() : vals;
    }

    /** 切换一个带 id 的选项, 返回该组已选的 */
    protected List<RouteFilterBean.FilterVal> toggleVal(int group, int position) {
        RouteFilterBean.FilterVal item = vals(group).get(position);
        // Flips the flag on the model's own object. The returned list holds those same FilterVal
        // objects in grid order.
        item.setsFlag(item.getsFlag() == 1 ? 0 : 1);
        List<RouteFilterBean.FilterVal> select = new ArrayList<RouteFilterBean.FilterVal>();
        for (RouteFilterBean.FilterVal val : vals(group)) {
            if (val.getsFlag() == 1) {
                select.add(val);
            }
        }
        return select;
    }

    /** 第 group 组的网格适配器 */
    protected abstract BaseAdapter childAdapter(int group);

    /** 切换第 group 组第 position 项, 并通知筛选页 */
    protected abstract void toggle(int group, int position);

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child: the whole option grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's model, since the grid shows the whole group.
        return list.get(groupPosition);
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
        // Ids are plain positions, so they are not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_filter_parent, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_filter_child, parent, false);
        }
        MyGridView grid = (MyGridView) convertView.findViewById(R.id.grid);
        // A fresh grid adapter is made on every call. The selection still survives because the
        // flags are stored in the item objects, not in the adapter.
        final BaseAdapter adapter = childAdapter(groupPosition);
        grid.setAdapter(adapter);
        // groupPosition is final and captured here. A recycled child view gets a new listener for
        // its new group on each call.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(groupPosition, position);
                // Toggles first and then notifies, so the grid redraws with the flag that just
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
