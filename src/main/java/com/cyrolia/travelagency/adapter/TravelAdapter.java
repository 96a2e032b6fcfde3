/*
 * Travel-days panel. Each group's names become Assemble options, built once in the constructor and
 * shown by TravelChildAdapter. A tap flips the option and passes the group's selected names to the
 * hosting route filter activity through setTravelDays.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterNewActivity;
import com.cyrolia.travelagency.bean.Assemble;
import com.cyrolia.travelagency.bean.DestinationModel;

import java.util.List;

/**
 * 筛选框: 行程天数 (字符串选项, 多选)
 */
public class TravelAdapter extends FilterParentAdapter {
    private List<List<Assemble>> items;

    public TravelAdapter(Context context, List<DestinationModel> list) {
        super(context, list);
        // Built once so the flags survive grid rebuilds. Changes made to the list afterwards are
        // not reflected.
        items = nameItems(list);
    }

    @Override
    protected BaseAdapter childAdapter(int group) {
        return new TravelChildAdapter(mContext, items.get(group));
    }

    @Override
    protected void toggle(int group, int position) {
        List<String> select = toggleName(items.get(group), position);
        // Only the two route filter activities receive the names. Under any other context the flag
        // still flips.
        if (mContext instanceof RouteFilterActivity) {
            ((RouteFilterActivity) mContext).setTravelDays(select);
        } else if (mContext instanceof RouteFilterNewActivity) {
            ((RouteFilterNewActivity) mContext).setTravelDays(select);
        }
    }
}
