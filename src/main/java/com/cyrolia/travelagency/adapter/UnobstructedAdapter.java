/*
 * Renders a list of trip segments (UnobstructedBean) as rows. The segment type picks a label, an
 * optional plane icon, and whether the row shows a description or a vehicle name. The click
 * listener is handed to each holder when the holder is created, so setRecylerViewItemEventListener
 * has to be called before the RecyclerView builds its rows. Holders built earlier keep a null
 * listener and ignore clicks. onBindViewHolder first clears the icon and vehicle and makes the
 * description visible, then applies only what the segment's type needs.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.UnobstructedBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

public class UnobstructedAdapter extends RecyclerView.Adapter<UnobstructedAdapter.MyViewHolder> {
    private Activity mContext;
    private List<UnobstructedBean> viewLists;
    private int colorId;
    private LayoutInflater inflater;
    private RecylerViewItemEventListener recylerViewItemEventListener;
    private int dayNum;
    public UnobstructedAdapter(Activity context, List<UnobstructedBean> viewlists) {
        mContext = context;
        this.viewLists = viewlists;
        inflater = LayoutInflater.from(mContext);
        // The main app colour is resolved once from resources at construction.
        colorId = mContext.getResources().getColor(R.color.app_main_color);
    }
    /**
     *
     * @param dayNum 天数
     */
    public void setDayNum(int dayNum) {
        this.dayNum=dayNum;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the parent does not apply the item root's layout params.
        View view = inflater.inflate(R.layout.item_unobstructed, null);
        // The holder captures the listener's value at this moment; later calls to
        // setRecylerViewItemEventListener do not reach existing holders.
        MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Type codes: 1 is the outbound flight with the plane_go icon, 2 is a transfer label with
        // no icon, 3 is the return flight with the plane_back icon, and 4 is the island transfer;
        // any other value sets no label text.
        int type = viewLists.get(position).getSegmentsType();
        // A recycled row may still hold another segment's icon, vehicle and hidden description.
        holder.flightType.setCompoundDrawables(null, null, null, null);
        holder.vehicle.setText("");
        holder.description.setVisibility(View.VISIBLE);
        if (type == 1) {
            holder.flightType.setText(mContext.getResources().getString(R.string.goFlight));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.plane_go);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.flightType.setCompoundDrawables(drawable, null, null, null);
        } else if (type == 2) {
            holder.flightType.setText(mContext.getResources().getString(R.string.changeTrains));
        } else if (type == 3) {
            holder.flightType.setText(mContext.getResources().getString(R.string.backFlight));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.plane_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.flightType.setCompoundDrawables(drawable, null, null, null);
        } else if (type == 4) {
            holder.flightType.setText(mContext.getResources().getString(R.string.islandUnobstructed));
        }

        // Type 4 hides the description.
        if (type == 1 || type == 3) {
            // Only the flight types fill the description; type 2 leaves it visible without setting
            // its text.
            holder.description.setText(viewLists.get(position).getDescription());
        } else if (type == 4) {
            holder.description.setVisibility(View.GONE);
            int localTripMethod = viewLists.get(position).getLocalTripMethod();
            // Codes 1 to 5 map to seaplane, plane, speedboat, bus and other; a code outside that
            // range keeps 0, which getString cannot resolve, so it throws
            // Resources.NotFoundException.
            int tripMethod = 0;
            if (localTripMethod == 1) {
                tripMethod = R.string.seaplane;
            } else if (localTripMethod == 2) {
                tripMethod = R.string.plane;
            } else if (localTripMethod == 3) {
                tripMethod = R.string.speedboat;
            } else if (localTripMethod == 4) {
                tripMethod = R.string.bus;
            } else if (localTripMethod == 5) {
                tripMethod = R.string.other;
            }
            holder.vehicle.setText(mContext.getResources().getString(tripMethod));
        }
    }

    /**
     * Must be called before rows are created, since each holder copies the listener in its
     * constructor.
     */
    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public int getItemCount() {
        return viewLists == null ? 0 : viewLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView flightType;
        TextView vehicle;
        TextView description;
        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);
            flightType = (TextView) itemView.findViewById(R.id.flightType);
            vehicle = (TextView) itemView.findViewById(R.id.vehicle);
            description = (TextView) itemView.findViewById(R.id.description);
            // The null check runs at click time, so holders built without a listener simply ignore
            // taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null) {
                        // getPosition() is read at click time, giving the holder's current place
                        // rather than its place when it was created.
                        linstener.onClickListener(v, getPosition());
                    }
                }
            });
        }
    }
}
