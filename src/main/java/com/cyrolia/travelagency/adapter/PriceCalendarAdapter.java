/*
 * Binds price calendar entries to rows that show a category name, a market price, a trade price
 * and a room price difference, and passes row taps to a listener. The listener is captured when
 * each holder is created, so it must be set before the list first lays out its rows.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.PriceCalendarBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

public class PriceCalendarAdapter extends RecyclerView.Adapter<PriceCalendarAdapter.MyViewHolder> {


    private LayoutInflater inflater;
    private Context mContext;
    private List<PriceCalendarBean> priceCalendarBeanList;
    private RecylerViewItemEventListener recylerViewItemEventListener;

    public PriceCalendarAdapter(Context context, List<PriceCalendarBean> priceCalendarBeanList) {
        mContext = context;
        this.priceCalendarBeanList = priceCalendarBeanList;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_price_calendar, null);
        // The current listener is handed to the holder here. setRecylerViewItemEventListener
        // therefore only affects holders created after it is called, and earlier holders keep the
        // old value, which may be null.
        MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Empty names and prices of zero or less clear the fields, so a recycled row does not
        // show the values of another item.
        if (!TextUtils.isEmpty(priceCalendarBeanList.get(position).getName())) {
            holder.classification.setText(priceCalendarBeanList.get(position).getName());
        } else {
            holder.classification.setText("");
        }
        // A positive price is shown as a plain number: 1200 becomes "1200".
        if (priceCalendarBeanList.get(position).getMarketPrice() > 0) {
            holder.marketPrice1.setText(priceCalendarBeanList.get(position).getMarketPrice() + "");
        } else {
            holder.marketPrice1.setText("");
        }
        if (priceCalendarBeanList.get(position).getParPrice() > 0) {
            holder.tradersPrice1.setText(priceCalendarBeanList.get(position).getParPrice() + "");
        } else {
            holder.tradersPrice1.setText("");
        }
        if (priceCalendarBeanList.get(position).getRoomDiffPrice() > 0) {
            holder.priceDifferences.setText(priceCalendarBeanList.get(position).getRoomDiffPrice() + "");
        } else {
            holder.priceDifferences.setText("");
        }
    }

    /**
     * Call this before the RecyclerView creates its rows, as explained at onCreateViewHolder.
     */
    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return priceCalendarBeanList == null ? 0 : priceCalendarBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These are, in order, the category name, market price, trade price and room difference
         * fields of the item layout.
         */
        TextView classification, marketPrice1, tradersPrice1, priceDifferences;

        /**
         * The listener is fixed for the life of this holder. A null listener makes taps do
         * nothing.
         */
        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);

            priceDifferences = (TextView) itemView.findViewById(R.id.priceDifferences);
            classification = (TextView) itemView.findViewById(R.id.classification);
            marketPrice1 = (TextView) itemView.findViewById(R.id.marketPrice1);
            tradersPrice1 = (TextView) itemView.findViewById(R.id.tradersPrice1);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null) {
                        // getPosition reads the holder's position at the moment of the tap, so it
                        // follows moves that happened after binding.
                        linstener.onClickListener(v, getPosition());
                    }
                }
            });
        }
    }
}
