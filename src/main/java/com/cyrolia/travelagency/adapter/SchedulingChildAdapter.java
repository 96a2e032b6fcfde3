/*
 * Lists the stops of one itinerary day. Row 0 is the day header: it shows the day number from
 * setDayNum in the app's main color and renders the first ViewList's trip list, either as origin,
 * transport mode and destination or as a slash-joined list. Every later row shows only its item's
 * name. Row taps go to the RecylerViewItemEventListener, which each holder receives when it is
 * created.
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

public class SchedulingChildAdapter extends RecyclerView.Adapter<SchedulingChildAdapter.MyViewHolder> {


    private List<Schedul.ViewList> viewLists;
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Read only when row 0 is bound, so it must be set before that; otherwise the int default of 0
     * is shown.
     */
    private int dayNum;
    private int colorId;

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public SchedulingChildAdapter(Activity context, List<Schedul.ViewList> viewlists) {
        mContext = context;
        viewLists = viewlists;
        inflater = LayoutInflater.from(mContext);
        // Resolved once here and reused each time row 0 is bound.
        colorId = mContext.getResources().getColor(R.color.app_main_color);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_scheduling_child, null);

        // The listener is read when the holder is created, so setRecylerViewItemEventListener must
        // be called before rows are laid out; holders created earlier keep whatever listener was
        // set then, possibly null.
        MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position == 0) {
            holder.day.setVisibility(View.VISIBLE);
            String d = mContext.getString(R.string.da);
            holder.day.setText(String.format(d, dayNum + ""));
            holder.day.setTextColor(colorId);
            holder.way.setTextColor(colorId);
            holder.city.setTextColor(colorId);
            holder.cityO.setTextColor(colorId);
            List<String> tripList = viewLists.get(position).getTripList();
            if (tripList != null && tripList.size() > 0) {
                // A list of exactly three entries is read as origin, transport code and
                // destination. Any other non-zero length is passed whole to Util.listToString with
                // '/' as the separator, so two cities A and B are joined with '/'.
                if (viewLists.get(position).getTripList().size() == 3) {
                    holder.way.setVisibility(View.VISIBLE);
                    holder.cityO.setVisibility(View.VISIBLE);
                    holder.cityO.setText(viewLists.get(position).getTripList().get(0));
                    String flag = viewLists.get(position).getTripList().get(1);
                    // Codes "0" to "4" choose the car, train, shipping, self-driving and walking
                    // strings; any other code shows the "other" string.
                    if (flag.equals("0")) {
                        holder.way.setText(mContext.getString(R.string.car));
                    } else if (flag.equals("1")) {
                        holder.way.setText(mContext.getString(R.string.train));
                    } else if (flag.equals("2")) {
                        holder.way.setText(mContext.getString(R.string.shipping));
                    } else if (flag.equals("3")) {
                        holder.way.setText(mContext.getString(R.string.self_driving));
                    } else if (flag.equals("4")) {
                        holder.way.setText(mContext.getString(R.string.walk));
                    } else {
                        holder.way.setText(mContext.getString(R.string.other));
                    }
                    holder.city.setText(viewLists.get(position).getTripList().get(2));
                } else {
                    holder.city.setText(Util.listToString(viewLists.get(position).getTripList(), '/'));
                }
            }

        } else {
            // Rows after the header set only the city text from the item's name; day, way and
            // cityO are not touched here.
            holder.city.setText(viewLists.get(position).getName());
        }
    }

    private RecylerViewItemEventListener recylerViewItemEventListener;

    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return viewLists == null ? 0 : viewLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView day;
        TextView city;
        TextView cityO;
        TextView way;

        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);

            day = (TextView) itemView.findViewById(R.id.day);
            city = (TextView) itemView.findViewById(R.id.city);
            cityO = (TextView) itemView.findViewById(R.id.cityNew);
            way = (TextView) itemView.findViewById(R.id.way);

            // getPosition() is read when the tap happens, so the listener gets the row's current
            // adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null)
                        linstener.onClickListener(v, getPosition());
                }
            });
        }
    }
}
