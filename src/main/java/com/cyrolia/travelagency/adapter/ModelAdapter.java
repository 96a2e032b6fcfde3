/*
 * Destination-country panel. Each group's names become Assemble options, built once in the
 * constructor and shown by DestinationCountryAdapter. A tap flips that option and sends the
 * group's selected names to a hosting RouteFilterActivity.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.bean.Assemble;
import com.cyrolia.travelagency.bean.DestinationModel;

import java.util.List;

/**
 * 筛选框: 目的地国家 (字符串选项, 多选)
 */
public class ModelAdapter extends FilterParentAdapter {
    private List<List<Assemble>> items;

    public ModelAdapter(Context context, List<DestinationModel> list) {
        super(context, list);
        // Built once so the flags persist across grid rebuilds. Changes made to the list after
        // construction are not picked up.
        items = nameItems(list);
    }

    @Override
    protected BaseAdapter childAdapter(int group) {
        return new DestinationCountryAdapter(mContext, items.get(group));
    }

    @Override
    protected void toggle(int group, int position) {
        List<String> select = toggleName(items.get(group), position);
        // Only a RouteFilterActivity host is told. Under any other context the flag still flips,
        // but nothing receives the selection.
        if (mContext instanceof RouteFilterActivity) {
            ((RouteFilterActivity) mContext).setDestCountry(select);
        }
    }
}
