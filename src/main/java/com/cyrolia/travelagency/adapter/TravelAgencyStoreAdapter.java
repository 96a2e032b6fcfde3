/*
 * Binds a list of WorkStatisticsBean entries to RecyclerView rows, each showing a worker name and
 * three counts as text. Only the two-argument constructor supplies the list. With the one-argument
 * constructor the list stays null, so getItemCount reports zero and no row is ever bound. A
 * listener given to setOnItemClickLitener is attached to each row while it is bound, and it
 * receives the row view and its current layout position.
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

public class TravelAgencyStoreAdapter
        extends RecyclerView.Adapter<TravelAgencyStoreAdapter.WorkStatisticsHolder> {

    private Context mContext;
    /**
     * Held by reference, so the caller's list is what gets displayed; null when the one-argument
     * constructor was used.
     */
    private ArrayList<WorkStatisticsBean>workStatisticsListBean;
    private LayoutInflater inflater;

    public TravelAgencyStoreAdapter(Context mContext, ArrayList<WorkStatisticsBean> workStatisticsListBean) {
        this.mContext=mContext;
        this.workStatisticsListBean=workStatisticsListBean;
        inflater=LayoutInflater.from(mContext);
    }
    /**
     * Leaves the list null, which makes getItemCount return 0, so this adapter shows no rows.
     */
    public TravelAgencyStoreAdapter(Context mContext) {
        this.mContext=mContext;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public WorkStatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the parent does not apply layout parameters declared on
        // the item root.
        View view=inflater.inflate(R.layout.activity_workstatistics_item,null);
        WorkStatisticsHolder workStatisticsHolder=new WorkStatisticsHolder(view);
        return workStatisticsHolder;
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Null until setOnItemClickLitener is called; it is checked each time a row is bound.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Takes effect only for rows bound afterwards, because the click handler is attached inside
     * onBindViewHolder.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public void onBindViewHolder(final WorkStatisticsHolder holder, final int position) {
        WorkStatisticsBean workStatisticsBean=workStatisticsListBean.get(position);

        // A null entry is skipped entirely: no text is set and no click handler is attached for
        // that row.
        if (workStatisticsBean!=null) {
            holder.travelagencyName.setText(workStatisticsBean.getWorkerName());
            // The empty-string concatenation turns the count into text; an int passed straight to
            // setText would be read as a string resource id.
            holder.nums.setText(workStatisticsBean.getPreCustomerCnt()+"");
            holder.success.setText(workStatisticsBean.getBookingSuccessCustomerCnt()+"");
            holder.groups.setText(workStatisticsBean.getMemberCnt()+"");
            if (mOnItemClickLitener!=null) {//如果设置了监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than taken from the
                        // bind-time parameter, so it reflects rows moved since binding.
                        int pos=holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView,pos);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return workStatisticsListBean==null?0:workStatisticsListBean.size();
    }
    /**
     * Looks up the four TextViews once per inflated row, so binding only sets their text.
     */
    class WorkStatisticsHolder extends RecyclerView.ViewHolder{
        TextView travelagencyName;
        TextView nums;
        TextView success;
        TextView groups;
        public WorkStatisticsHolder(View itemView) {
            super(itemView);
             travelagencyName= (TextView) itemView.findViewById(R.id.travelagencyName);   //旅小盟名称
             nums= (TextView) itemView.findViewById(R.id.nums);      //跟进用户数
             success= (TextView) itemView.findViewById(R.id.success);     //预定成功数
             groups= (TextView) itemView.findViewById(R.id.groups);     //全部用户数
        }
    }
}
