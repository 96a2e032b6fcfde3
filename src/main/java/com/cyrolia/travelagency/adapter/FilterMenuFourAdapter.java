/*
 * Reuses the filter menu's rows and click handling for sort options, taking the labels and the
 * selection from OrderList objects instead of strings. Only the overridden bind and getItemCount
 * read the list.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.List;

/**
 * 排序菜单的列表: 每行一个排序方式, flag 为 1 的是选中的
 */
public class FilterMenuFourAdapter extends FilterMenuAdapter {
    private List<RouteFilterBean.OrderList> orders;

    public FilterMenuFourAdapter(Context context, List<RouteFilterBean.OrderList> data) {
        // Base data stays null and the base select list goes unused here, because the selection
        // comes from each order's flag.
        super(context, null);
        this.orders = data;
    }

    @Override
    protected void bind(View itemView, int position) {
        TextView tv = (TextView) itemView;
        tv.setText(orders.get(position).getLabel());
        // Only a flag of 1 counts as selected. Any other value shows the normal text color.
        tv.setTextColor(mContext.getResources().getColor(orders.get(position).getFlag() == 1
                ? R.color.app_main_color : R.color.app_normal_text_color));
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }
}
