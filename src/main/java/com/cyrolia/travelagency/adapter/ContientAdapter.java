/*
 * Shows continents as a selectable RecyclerView list, highlighting the selected one with a white
 * background and main-color text. Each continent's isSelect flag drives the styling. Whole-row
 * taps go to a RecylerViewItemEventListener fixed at holder creation, so it must be set before the
 * list is first laid out.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Continent;

import java.util.List;

/**
 * Description:州
 */
public class ContientAdapter extends RecyclerView.Adapter<ContientAdapter.MyViewHolder> {

    private Context             mContext;
    /**
     * Row order follows this list, and selection state lives in each Continent rather than in the
     * adapter.
     */
    private List<Continent>     continents;
    private LayoutInflater      inflater;
    private RecylerViewItemEventListener   recylerViewItemEventListener;

    public ContientAdapter(Context context, List<Continent> continents) {
        this.mContext   =   context;
        this.continents =   continents;
        inflater        =   LayoutInflater.from(mContext);
    }

    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null root, so the item layout's root size attributes are not applied.
        View view = inflater.inflate(R.layout.item_contient_father, null);
        MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        holder.name.setText(continents.get(i).getContinentName());
        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous continent's highlight.
        if(continents.get(i).isSelect()){
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.name.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        } else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.app_normal_text_color));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return continents  ==  null   ?   0   :  continents.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView name;

        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);
            name    =   (TextView) itemView.findViewById(R.id.name);
            // The whole row is the tap target; the row view and getPosition() are passed on, and
            // with no listener the tap is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(linstener != null){
                        linstener.onClickListener(v, getPosition());
                    }
                }
            });
        }
    }
}
