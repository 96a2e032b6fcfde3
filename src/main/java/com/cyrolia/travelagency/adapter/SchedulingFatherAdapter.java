/*
 * Shows a list of Schedul items as rows with a formatted day number and the item's cities joined
 * by '/'. Rows whose item is selected are drawn in the main app color, and the others in the
 * normal text colors. Each holder gets the item listener when it is created and reports clicks
 * with the holder's position at the time of the click. Because the listener is handed over at
 * creation, set it before the RecyclerView creates its rows.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Schedul;
import com.cyrolia.travelagency.util.Util;

import java.util.List;

public class SchedulingFatherAdapter extends RecyclerView.Adapter<SchedulingFatherAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Stored as given; a null list gives zero rows.
     */
    private List<Schedul> schedulList;
    private Activity mContext;
    private RecylerViewItemEventListener recylerViewItemEventListener;


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView day;
        TextView city;

        /**
         * The listener is captured once here, so holders created while it was still null ignore
         * clicks for their whole life.
         */
        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.day);
            city = (TextView) itemView.findViewById(R.id.city);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null) {
                        // The position is read when the tap happens, not taken from the last bind.
                        linstener.onClickListener(v,getPosition());

                    }
                }
            });
        }
    }

    public SchedulingFatherAdapter(Activity context, List<Schedul> scheduls) {
        this.mContext = context;
        this.schedulList = scheduls;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Affects only holders created after this call; existing holders keep the listener they were
     * built with.
     */
    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_scheduling_father, null);
        MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The day number is turned into a String before formatting, so R.string.d must take a
        // string argument; day 3 is passed as "3".
        String d = mContext.getString(R.string.d);
        holder.day.setText(String.format(d, schedulList.get(position).getDayNumber() + ""));
        holder.city.setText(Util.listToString(schedulList.get(position).getCityList(), '/'));
        // Both branches set both colors because holders are reused; without the else, a recycled
        // row would keep the highlight of an earlier selected item.
        if (schedulList.get(position).isSelect()) {
            holder.city.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            holder.day.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        } else {
            holder.city.setTextColor(mContext.getResources().getColor(R.color.app_big_text_color));
            holder.day.setTextColor(mContext.getResources().getColor(R.color.app_normal_text_color));
        }
    }

    @Override
    public int getItemCount() {
        return schedulList == null ? 0 : schedulList.size();
    }
}
