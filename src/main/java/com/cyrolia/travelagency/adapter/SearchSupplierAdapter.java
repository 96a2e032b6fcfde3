/*
 * Shows supplier entries (Wta), each with its name and product count, using the row layout shared
 * with SearchDestinationAdapter. If a listener is set at bind time, a tap calls onItemClick and a
 * long press calls onItemLongClick. Both report the row's layout position at the moment of the
 * touch. With the list-less constructor the list stays null and no rows are shown.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.DestinationAndSupplierBean;

import java.util.List;

/**
 * 描述:供应商列表
 */
public class SearchSupplierAdapter extends RecyclerView.Adapter<SearchSupplierAdapter.Supplier> {
    private LayoutInflater inflater;
    private List<DestinationAndSupplierBean.Wta> wtaArrayList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The list is stored as given and read on every bind.
     */
    public SearchSupplierAdapter(Context context, List<DestinationAndSupplierBean.Wta> wtaArrayList) {
        this.mContext = context;
        this.wtaArrayList = wtaArrayList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Leaves the list null, so getItemCount returns 0.
     */
    public SearchSupplierAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Supplier onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout as the destination list, with name and count fields.
        View view = inflater.inflate(R.layout.activity_destination_supplier_item, null);
        Supplier supplier = new Supplier(view);
        return supplier;
    }

    /**
     * Both methods are called by this adapter: one on tap and one on long press.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Rows bound before this call get no handlers until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    @Override
    public void onBindViewHolder(final Supplier holder, int position) {
        DestinationAndSupplierBean.Wta wta = wtaArrayList.get(position);
        holder.name.setText(wta.getName());
        // The count text is written only when the count is positive; otherwise it is cleared.
        if(wta.getProductCnt()>0){
            // Appending "" turns the int into text, so a count of 8 shows "8".
            holder.count.setText(wta.getProductCnt()+"");
        } else {
            holder.count.setText("");
        }

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time, so it follows any shifts since the bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);

                }
            });
        }
        // The long-press handler is attached under the same condition as the tap handler.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so the ordinary click does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return wtaArrayList == null ? 0 : wtaArrayList.size();
    }

    /**
     * Holds the name and count views found once per inflated row.
     */
    class Supplier extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;
        public Supplier(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
