/*
 * Tour-type panel. The group's FilterVal options are shown by TourChildAdapter. A tap flips that
 * option's sFlag in place and hands the group's selected FilterVals to the hosting route filter
 * activity through setTourType.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterNewActivity;
import com.cyrolia.travelagency.bean.DestinationModel;
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.List;

/**
 * 筛选框: 行程类型 (带 id 的选项, sFlag 为 1 表示已选, 多选)
 */
public class TourAdapter extends FilterParentAdapter {

    public TourAdapter(Context context, List<DestinationModel> list) {
        super(context, list);
    }

    @Override
    protected BaseAdapter childAdapter(int group) {
        // vals never returns null, so a group without values shows an empty grid.
        return new TourChildAdapter(mContext, vals(group));
    }

    @Override
    protected void toggle(int group, int position) {
        List<RouteFilterBean.FilterVal> select = toggleVal(group, position);
        // Only the two route filter activities are told. Under other hosts the flag still changes,
        // but the selection goes nowhere.
        if (mContext instanceof RouteFilterActivity) {
            ((RouteFilterActivity) mContext).setTourType(select);
        } else if (mContext instanceof RouteFilterNewActivity) {
            ((RouteFilterNewActivity) mContext).setTourType(select);
        }
    }
}
