/*
 * Shows popular countries as RecyclerView text rows, one per Country, each with its country name.
 * onCreateViewHolder passes the current RecylerViewItemEventListener into every new holder.
 * setOnItemListener must therefore run before rows are built, because existing holders keep the
 * listener, or null, that they got. A tap sends the clicked view and the holder's position to that
 * listener.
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
import com.cyrolia.travelagency.model.Country;

import java.util.List;

public class HotCountryAdapter extends RecyclerView.Adapter<HotCountryAdapter.MyViewHolder> {


    private Context mContext;
    private List<Country> countryList;
    private android.view.LayoutInflater layoutInflater;
    private RecylerViewItemEventListener recylerViewItemEventListener;

    public HotCountryAdapter(Context mContext, List<Country> countryList) {
        this.mContext = mContext;
        this.countryList = countryList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is copied into the holder here, so later changes to the field do not reach
        // this holder.
        View view = layoutInflater.inflate(R.layout.item_hot_country, null);
        MyViewHolder myViewHolder = new MyViewHolder(view, recylerViewItemEventListener);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.countryName.setText(countryList.get(position).getCountryName());

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return countryList == null ? 0 : countryList.size();
    }

    /**
     * This only affects holders created after the call.
     */
    public void setOnItemListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView countryName;

        public MyViewHolder(View itemView, final RecylerViewItemEventListener recylerViewItemEventListener) {
            super(itemView);
            countryName = (TextView) itemView.findViewById(R.id.countryName);
            // getPosition() is evaluated when the tap happens, so it matches the row the recycled
            // holder currently displays.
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
