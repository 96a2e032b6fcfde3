/*
 * Shows destination entries, each with its name and product count, using the same row layout as
 * SearchSupplierAdapter. Binding fills both text fields and, if a listener is already set,
 * attaches a click handler. That handler reports the row's layout position at the time of the tap.
 * With the list-less constructor the list stays null and no rows are shown.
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
import com.cyrolia.travelagency.bean.DestinationAndSupplierBean;

import java.util.List;

/**
 * 描述:目的地列表
 */
public class SearchDestinationAdapter extends RecyclerView.Adapter<SearchDestinationAdapter.Destination> {

    private LayoutInflater inflater;
    private List<DestinationAndSupplierBean.Dest> destList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchDestinationAdapter(Context context, List<DestinationAndSupplierBean.Dest> destList) {
        this.mContext = context;
        this.destList = destList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Leaves the list null, so getItemCount returns 0.
     */
    public SearchDestinationAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Destination onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout is inflated by SearchSupplierAdapter, so both lists look alike.
        View view = inflater.inflate(R.layout.activity_destination_supplier_item, null);
        Destination customersItem = new Destination(view);
        return customersItem;
    }

    /**
     * This adapter calls only onItemClick.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Takes effect for rows bound after this call.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    @Override
    public void onBindViewHolder(final Destination holder, int position) {
        // The position is within 0 to size minus 1, because the item count comes from the same
        // list.
        DestinationAndSupplierBean.Dest dest = destList.get(position);
        String value = dest.getValue();
        // A null or empty value clears the name text.
        if (!TextUtils.isEmpty(value)) {
            holder.name.setText(value);
        } else {
            holder.name.setText("");
        }
        // The count is shown only when it is positive.
        if (dest.getProductCnt() > 0) {
            // Appending "" turns the int into text, so a count of 12 shows "12".
            holder.count.setText(dest.getProductCnt() + "");
        } else {
            holder.count.setText("");
        }
        // With no listener at bind time, the row gets no click handler here.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time rather than taken from this bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return destList == null ? 0 : destList.size();
    }

    class Destination extends RecyclerView.ViewHolder {

        TextView name;
        TextView count;

        public Destination(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
