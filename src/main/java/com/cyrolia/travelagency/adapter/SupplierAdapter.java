/*
 * Lists suppliers by name in a RecyclerView and forwards row taps. onCreateViewHolder inflates the
 * row and passes the current listener to the new holder. onBindViewHolder writes the supplier name
 * for that position. Taps report the tapped view and the holder's position at click time.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.SupplierBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

/**
 * Description :供应商列表的适配器
 */
public class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.MyViewHolder>{
    private  Context mContext;
    private LayoutInflater layoutInflater;
    private RecylerViewItemEventListener recylerViewItemEventListener;
    /**
     * Holds SupplierBean items despite its name; getItemCount treats null as empty, but
     * onBindViewHolder dereferences it directly.
     */
    private List<SupplierBean> countryList;

    public SupplierAdapter(Context context, List<SupplierBean> countryList) {
        this.mContext = context;
        this.countryList = countryList;
        this.layoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =layoutInflater.inflate(R.layout.item_supplier, null);
        // The listener is copied into the holder here, so setOnItemListener must run before
        // holders are created for taps to be reported.
        MyViewHolder myViewHolder=new MyViewHolder(view,recylerViewItemEventListener);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the name is bound; each row shows just the supplier name text.
        holder.supplierName.setText(countryList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Null list yields zero items instead of an exception.
        return countryList ==null?0:countryList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView supplierName;
        SimpleDraweeView flagIconImage;
        public MyViewHolder(View itemView, final RecylerViewItemEventListener recylerViewItemEventListener) {
            super(itemView);
            supplierName=(TextView) itemView.findViewById(R.id.supplierName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set when the holder was made, taps are ignored.
                    if(recylerViewItemEventListener!=null){
                        recylerViewItemEventListener.onClickListener(view,getPosition());
                    }
                }
            });

        }
    }
    /**
     * Affects only holders created after the call.
     */
    public void setOnItemListener(RecylerViewItemEventListener recylerViewItemEventListener){
        this.recylerViewItemEventListener=recylerViewItemEventListener;

    }
}
