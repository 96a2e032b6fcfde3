/*
 * Binds agency rows in a RecyclerView, showing the letter header only on the first row of each run
 * of equal first letters. Each row also carries its letter as content description and a tag
 * marking whether it starts a section, for code that reads the rows on screen; taps on a name go
 * to the listener with the row position.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.SearchAgencyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市下的旅行社, 按拼音首字母分组; 每组第一行显示字母头
 */
public class CityAgencyAdapter extends RecyclerView.Adapter<CityAgencyAdapter.ViewHolder> {

    /** 行的 tag: 新分组的第一行(推动吸顶的字母头) */
    public static final int FIRST_OF_SECTION = 2;
    /** 行的 tag: 分组中的其他行 */
    public static final int IN_SECTION = 3;

    private Context mContext;
    /**
     * Replaced by reference in setDataList. The list should be ordered by first letter, or one
     * letter will head several sections.
     */
    private List<SearchAgencyData.Travellist> dataList = new ArrayList<>();
    private onItemClickListener listener;

    public interface onItemClickListener {
        void itemClick(int position);
    }

    public CityAgencyAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<SearchAgencyData.Travellist> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_agency, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SearchAgencyData.Travellist item = dataList.get(position);
        String letter = item.getFirstpy();
        // Compares each row with the previous one: letters A, A, B give headers on rows 0 and 2
        // only. getFirstpy must not be null here.
        boolean first = position == 0 || !letter.equals(dataList.get(position - 1).getFirstpy());
        holder.letter.setText(letter);
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.name.setText(item.getName());
        // Makes the section letter readable from the row view itself.
        holder.itemView.setContentDescription(letter);
        holder.itemView.setTag(first ? FIRST_OF_SECTION : IN_SECTION);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener set, taps are ignored.
                    listener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setDataList counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter, name;

        ViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.agency_letter);
            name = (TextView) itemView.findViewById(R.id.agency_name);
        }
    }
}
