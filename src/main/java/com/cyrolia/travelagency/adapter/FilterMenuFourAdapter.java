package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.List;

/**
 * 排序菜单的列表: 每行一个排序方式, flag 为 1 的是选中的
 */
public class FilterMenuFourAdapter extends RecyclerView.Adapter<FilterMenuFourAdapter.Holder> {
    private Context mContext;
    private List<RouteFilterBean.OrderList> data;
    private RecylerViewItemEventListener listener;

    public FilterMenuFourAdapter(Context context, List<RouteFilterBean.OrderList> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setRecylerViewItemEventListener(RecylerViewItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(data.get(position).getLabel());
        tv.setTextColor(mContext.getResources().getColor(data.get(position).getFlag() == 1
                ? R.color.app_main_color : R.color.app_normal_text_color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
