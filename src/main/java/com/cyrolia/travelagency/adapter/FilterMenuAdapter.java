package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 出发城市菜单的列表: 每行就是一个 TextView, 已选的用主色
 */
public class FilterMenuAdapter extends RecyclerView.Adapter<FilterMenuAdapter.Holder> {
    private Context mContext;
    private List<String> data;
    private List<String> select = new ArrayList<String>();
    private RecylerViewItemEventListener listener;

    public FilterMenuAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setSelect(List<String> select) {
        this.select = select;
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
        tv.setText(data.get(position));
        tv.setTextColor(mContext.getResources().getColor(select.contains(data.get(position))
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
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
