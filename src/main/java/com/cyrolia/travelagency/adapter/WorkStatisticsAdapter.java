/*
 * Shows one RecyclerView row per WorkStatisticsBean: a store name and three counts (pre-customer,
 * booking-success and member). Only the two-argument constructor supplies the list; with the
 * one-argument form it stays null, and getItemCount then reports zero rows. Row clicks go to the
 * listener set through setOnItemClickLitener, which is attached to each row as it binds.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.WorkStatisticsBean;

import java.util.ArrayList;

public class WorkStatisticsAdapter extends RecyclerView.Adapter<WorkStatisticsAdapter.WorkStatisticsHolder> {
    private ArrayList<WorkStatisticsBean> workStatisticsListBean;


    private LayoutInflater inflater;
    private Context mContext;

    public WorkStatisticsAdapter(Context context, ArrayList<WorkStatisticsBean> workStatisticsListBean) {
        mContext = context;
        this.workStatisticsListBean = workStatisticsListBean;
        inflater = LayoutInflater.from(mContext);
    }

    public WorkStatisticsAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public WorkStatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated once per new holder; the holder constructor caches the four text views it
        // fills.
        View view = inflater.inflate(R.layout.activity_workstatistics_item, null);
        WorkStatisticsHolder workStatisticsHolder = new WorkStatisticsHolder(view);
        return workStatisticsHolder;
    }

    /**
     * Checked on each bind; while it is null, bound rows get no click handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final WorkStatisticsHolder holder, int position) {
        // A null entry skips all binding, so a recycled row keeps the text from whatever it last
        // showed.
        WorkStatisticsBean workStatisticsBean = workStatisticsListBean.get(position);
        if(workStatisticsBean != null){
            holder.travelagencyName.setText(workStatisticsBean.getTravelagencyStoreName());
            // Joining with an empty string turns each int count into text; passing the int
            // straight to setText would treat it as a resource id.
            holder.nums.setText(""+workStatisticsBean.getPreCustomerCnt());
            holder.success.setText(""+workStatisticsBean.getBookingSuccessCustomerCnt());
            holder.groups.setText(""+workStatisticsBean.getMemberCnt());

            if(mOnItemClickLitener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, so it reflects where the
                        // row sits now.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return workStatisticsListBean == null ? 0 : workStatisticsListBean.size();
    }

    class WorkStatisticsHolder extends RecyclerView.ViewHolder {
        TextView travelagencyName;
        TextView  nums;
        TextView success;
        TextView groups;


        public WorkStatisticsHolder(View itemView) {
            super(itemView);
            travelagencyName = (TextView) itemView.findViewById(R.id.travelagencyName);
            nums = (TextView) itemView.findViewById(R.id.nums);
            success = (TextView) itemView.findViewById(R.id.success);
            groups = (TextView) itemView.findViewById(R.id.groups);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
