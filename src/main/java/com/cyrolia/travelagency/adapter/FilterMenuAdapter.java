/*
 * Drives a RecyclerView of text rows for a filter menu, giving a row the main color when its
 * string is in the selection list. Row creation and binding go through the protected hooks
 * layoutId and bind, so subclasses change the layout or look and keep the click wiring. Clicks go
 * to the listener with the row's position, and the adapter never changes the selection itself.
 */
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
    protected Context mContext;
    protected List<String> data;
    /**
     * Starts empty, so every row renders unselected until setSelect is called. Matching uses
     * contains, which compares with String equals.
     */
    protected List<String> select = new ArrayList<String>();
    private RecylerViewItemEventListener listener;

    public FilterMenuAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setSelect(List<String> select) {
        // Keeps the caller's list by reference and does not refresh, so the caller must notify the
        // adapter before the new colors show.
        this.select = select;
    }

    public void setRecylerViewItemEventListener(RecylerViewItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(layoutId(), parent, false));
    }

    /** 行的布局 */
    protected int layoutId() {
        return R.layout.item_filter_menu;
    }

    /** 显示第 position 项 */
    protected void bind(View itemView, int position) {
        // The cast requires the row layout's root to be a TextView. Subclasses that use other
        // layouts override bind.
        TextView tv = (TextView) itemView;
        tv.setText(data.get(position));
        tv.setTextColor(mContext.getResources().getColor(select.contains(data.get(position))
                ? R.color.app_main_color : R.color.app_normal_text_color));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        bind(holder.itemView, position);
        // A new listener is set on every bind. The position is read at click time with
        // getLayoutPosition, so a row that has moved reports where it is shown now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (listener != null) {
                    listener.onClickListener(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty menu instead of an exception.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
