/*
 * Shows a list of self-service price entries, one row per entry with a per-person starting price
 * and a date, and passes row taps to an optional listener. The adapter keeps the list it was
 * given, so the caller must notify it after changing that list.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.DestomersDetailsBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

/**
 * 类描述：价格与日期列表Adapter
 */

public class PriceAndDateAdapter extends RecyclerView.Adapter<PriceAndDateAdapter.PriceAndDateHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<DestomersDetailsBean.SelfPriceList> priceAndDate;
    /**
     * Optional. It may be set at any time, because it is read only when a row is tapped.
     */
    private RecylerViewItemEventListener recylerViewItemEventListener;


    public PriceAndDateAdapter(Context context, List<DestomersDetailsBean.SelfPriceList> priceAndDate) {
        mContext = context;
        this.priceAndDate = priceAndDate;
        inflater = LayoutInflater.from(mContext);
    }

    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public PriceAndDateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from price_and_date.
        View view = inflater.inflate(R.layout.price_and_date, null);
        PriceAndDateHolder holder = new PriceAndDateHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final PriceAndDateHolder holder, final int position) {

        final DestomersDetailsBean.SelfPriceList selfPriceList = priceAndDate.get(position);

        // The price is followed by a fixed per-person "from" suffix.
        holder.price.setText(selfPriceList.getPrice() + "/人起");

        if (selfPriceList.getPriceDate() != null){
            // Only the part before the first space is shown: a value "X Y" displays as "X". A
            // value with no space is shown whole.
            String[] date = selfPriceList.getPriceDate().split(" ");
            holder.date.setText(date[0]);
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up on each tap, so one set after binding still fires. The
                // position passed is the one this row was bound at.
                if (recylerViewItemEventListener != null) {
                    recylerViewItemEventListener.onClickListener(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return priceAndDate  == null  ? 0 : priceAndDate.size();
    }

    class PriceAndDateHolder extends RecyclerView.ViewHolder {

        TextView date, price;

        public PriceAndDateHolder(View itemView) {
            super(itemView);

            price = (TextView) itemView.findViewById(R.id.price);
            date  = (TextView) itemView.findViewById(R.id.publishTime);

        }
    }
}
