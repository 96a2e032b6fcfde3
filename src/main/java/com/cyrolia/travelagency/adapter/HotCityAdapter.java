/*
 * Shows hot cities as RecyclerView text rows, one per HotCityBean, each with its city name. The
 * item listener is handed to each holder when onCreateViewHolder builds it. setOnItemListener
 * therefore has to be called before rows are created, because holders built earlier keep the
 * listener they were given, possibly null. A tap reports the clicked view and the holder's
 * position to that listener.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.HotCityBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

public class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.MyViewHolder> {

    private List<HotCityBean> cityList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private RecylerViewItemEventListener recylerViewItemEventListener;

    public HotCityAdapter(Context mContext, List<HotCityBean> cityList) {
        this.mContext = mContext;
        this.cityList = cityList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder is tied to whatever listener is set at this moment.
        View view = layoutInflater.inflate(R.layout.item_hot_city, null);
        MyViewHolder myViewHolder = new MyViewHolder(view, recylerViewItemEventListener);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.cityName.setText(cityList.get(position).getCity());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return cityList == null ? 0 : cityList.size();
    }

    /**
     * This only affects holders created after the call.
     */
    public void setOnItemListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cityName;

        public MyViewHolder(View itemView, final RecylerViewItemEventListener recylerViewItemEventListener) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.cityName);
            // getPosition() is read at click time, so it gives the position the holder currently
            // shows after being recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recylerViewItemEventListener != null) {
                        recylerViewItemEventListener.onClickListener(v, getPosition());
                    }
                }
            });
        }
    }
}
