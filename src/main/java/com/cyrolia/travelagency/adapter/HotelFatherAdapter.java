/*
 * Lists itinerary days as RecyclerView rows, each with a formatted day number and a city taken
 * from a Hotel, and colours the selected row. Selection is not changed here: onBindViewHolder only
 * reads each Hotel's isSelcte flag, so the caller updates the flags and has the adapter rebind.
 * The click listener is given to a holder when it is created, so it has to be set before rows are
 * built. A tap reports the view and the holder's position.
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
import com.cyrolia.travelagency.model.Hotel;

import java.util.List;

public class HotelFatherAdapter extends RecyclerView.Adapter<HotelFatherAdapter.MyViewHolder> {

    private List<Hotel> hotels;

    private RecylerViewItemEventListener recylerViewItemEventListener;

    private LayoutInflater inflater;
    private Activity mContext;

    public HotelFatherAdapter(Activity context, List<Hotel> hotels) {
        this.mContext = context;
        this.hotels = hotels;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Holders receive the listener in their constructor, so only holders created after this call
     * see the new value.
     */
    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_scheduling_father, null);
        MyViewHolder holder = new MyViewHolder(view,recylerViewItemEventListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String d = mContext.getString(R.string.d);
        // The day number is turned into a string and substituted into the R.string.d format, so a
        // day number of 2 fills the format's argument with "2".
        holder.day.setText(String.format(d,""+hotels.get(position).getDayNumber()));
        holder.city.setText(hotels.get(position).getCity());
        // Both branches set both colours because holders are reused and would otherwise keep the
        // previous row's colours. Selected rows use the main colour for city and day. Unselected
        // rows use the big text colour for the city and the normal text colour for the day.
        if (hotels.get(position).isSelcte()) {
            //选中状态
            holder.city.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            holder.day.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        } else {
            holder.city.setTextColor(mContext.getResources().getColor(R.color.app_big_text_color));
            holder.day.setTextColor(mContext.getResources().getColor(R.color.app_normal_text_color));
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return hotels == null ? 0 : hotels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView day;
        TextView city;

        public MyViewHolder(View itemView,final RecylerViewItemEventListener linstener) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.day);
            city = (TextView) itemView.findViewById(R.id.city);

            // getPosition() is read at click time, so the listener gets the position the holder
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null) {
                        linstener.onClickListener(v,getPosition());
                    }
                }
            });
        }
    }
}
