package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.bean.Assemble;
import com.cyrolia.travelagency.bean.DestinationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选框: 必去城市 (字符串选项, 多选)
 */
public class BestCityAdapter extends FilterParentAdapter {
    private List<List<Assemble>> items = new ArrayList<List<Assemble>>();

    public BestCityAdapter(Context context, List<DestinationModel> list) {
        super(context, list);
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
    }

    @Override
    protected BaseAdapter childAdapter(int group) {
        return new BestCityChildAdapter(mContext, items.get(group));
    }

    @Override
    protected void toggle(int group, int position) {
        Assemble item = items.get(group).get(position);
        item.setFlag(item.getFlag() == 1 ? 0 : 1);
        List<String> select = new ArrayList<String>();
        for (Assemble assemble : items.get(group)) {
            if (assemble.getFlag() == 1) {
                select.add(assemble.getName());
            }
        }
        if (mContext instanceof RouteFilterActivity) {
            ((RouteFilterActivity) mContext).setBestCity(select);
        }
    }
}
