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
 * 景点网格: 已选的用 btn_project_s 背景与白字
 */
public class FilterMenuOtherAdapter extends RecyclerView.Adapter<FilterMenuOtherAdapter.Holder> {
    private Context mContext;
    private List<String> data;
    private List<String> select = new ArrayList<String>();
    private RecylerViewItemEventListener listener;

    public FilterMenuOtherAdapter(Context context, List<String> data) {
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
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_other, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        boolean selected = select.contains(data.get(position));
        holder.itemView.findViewById(R.id.rl).setBackgroundResource(selected ? R.drawable.btn_project_s : R.drawable.btn_project_n);
        TextView name = (TextView) holder.itemView.findViewById(R.id.name);
        name.setText(data.get(position));
        name.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.app_grey_text_color));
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
