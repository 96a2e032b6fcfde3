/*
 * Binds DesireBean records to RecyclerView rows built from the desire item layout.
 * onCreateViewHolder inflates a row, and DesireHolder caches its five text views. onBindViewHolder
 * fills those views with destinations, head count, trip date, budget and publish date. It also
 * attaches the click listener set by setOnItemClickLitener. The list is read by reference, and a
 * null list gives zero rows.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.DesireBean;

import java.util.ArrayList;
import java.util.List;

public class DesireAdapter extends RecyclerView.Adapter<DesireAdapter.DesireHolder> {


    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<DesireBean> desireListBean;
    private OnItemClickLitener mOnItemClickLitener;


    public DesireAdapter(Context context,ArrayList<DesireBean> desireListBean) {
        this.mContext = context;
        this.desireListBean = desireListBean;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * No list is stored, so getItemCount returns 0.
     */
    public DesireAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public DesireHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root element's layout_* attributes are not resolved
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.fragment_desire_item, null);
        DesireHolder desireHolder = new DesireHolder(view);
        return desireHolder;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final DesireHolder holder, final int position) {

        DesireBean desireBean = desireListBean.get(position);

        // 目的地
        if (desireBean.getArriveCountryList()!=null) {
            // Countries are joined in reverse order. Each later entry goes in front with the "、"
            // separator, so [A, B, C] gives "C、B、A". An empty list leaves country null, and null
            // is what gets set as the text.
            String country = null;
            List<String> countryList = desireBean.getArriveCountryList();
            for (int i = 0; i < countryList.size(); i++) {
                if (country==null) {
                    country = countryList.get(i);
                }
                else
                {
                    country = countryList.get(i) + "、" + country;
                }
            }
            // Results over six characters keep the first six plus "...".
            if (country != null && country.length()>6) {
                country = country.substring(0,6)+"...";
                holder.item_end_from_text.setText(country);
            }
            else
            {
                holder.item_end_from_text.setText(country);
            }
        }

        // 人数
        if (desireBean.getAdultCnt()!=0||desireBean.getChildCnt()!=0) {
            // Shows children plus adults with the "人" suffix; for example, 2 adults and 1 child
            // give "3人". The count is shown when either number is nonzero.
            holder.item_start_from_text.setText(String.valueOf(desireBean.getChildCnt()+desireBean.getAdultCnt())+"人");
        }
        else
        {
            holder.item_start_from_text.setText("");
        }

        // 参团日期
        String tripDate = desireBean.getPlanStartDate();
        // A value of exactly one space counts as no date. Otherwise only the text before the first
        // space is shown.
        if (tripDate != null && !" ".equals(tripDate)) {
            String[] time = tripDate.split(" ");
            holder.tripDate.setText(time[0]);
        }
        // 金额
        int price = desireBean.getMaxPrice();
        // A price of 0 clears the view.
        if (price!=0) {
            holder.money.setText(price + "/人");
        }
        else
        {
            holder.money.setText("");
        }

        // 发布时间
        if (desireBean.getCreateTime()!=null) {
            // Keeps only the part before the first space, so a "date time" value shows just the
            // date.
            String[] date = desireBean.getCreateTime().split(" ");
            holder.publishTime.setText(date[0]);
        }

        // Only rows bound after setOnItemClickLitener get the listener.
        if (mOnItemClickLitener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so it reflects moves made since
                    // binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView,pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (desireListBean == null ? 0 : desireListBean.size());
    }



    /**
     * Caches the row's text views; each comment names the field the view shows.
     */
    class DesireHolder extends RecyclerView.ViewHolder {

        TextView item_start_from_text; // 人数
        TextView item_end_from_text;   // 目的地
        TextView tripDate;   // 参团日期
        TextView money ;  // 预算
        TextView publishTime ; // 发布时间


        public DesireHolder(View itemView) {
            super(itemView);
            item_start_from_text = (TextView) itemView.findViewById(R.id.item_start_from_text);
            item_end_from_text = (TextView) itemView.findViewById(R.id.item_end_from_text);
            tripDate = (TextView) itemView.findViewById(R.id.tripDate);
            money = (TextView) itemView.findViewById(R.id.money);
            publishTime = (TextView) itemView.findViewById(R.id.publishTime);
        }
    }

    /**
     * Row click callback. This adapter calls onItemClick with the row view and its layout
     * position.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
