/*
 * Shows destinations or tour types in a RecyclerView, each row with a remote logo image and a
 * name. onCreateViewHolder inflates the row and gives the new holder the listener set at that
 * time. onBindViewHolder builds an image request from the fixed image host plus the bean's logo id
 * and writes the name. A tap reports the view and the holder's position back through that
 * listener.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.TourModeBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

/**
 * Description :目的地或类型的适配器布局
 */
public class TourTypeAdapter extends RecyclerView.Adapter<TourTypeAdapter.MyViewHolder>{
    private  Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Passed into each holder at creation, so it must be set before the RecyclerView creates
     * holders.
     */
    private RecylerViewItemEventListener recylerViewItemEventListener;
    private List<TourModeBean> countryList;

    public TourTypeAdapter(Context context, List<TourModeBean> countryList) {
        this.mContext = context;
        this.countryList = countryList;
        this.layoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the row root's layout_* attributes are not resolved
        // against the RecyclerView.
        View view=layoutInflater.inflate(R.layout.item_destination,null);
        MyViewHolder myViewHolder=new MyViewHolder(view,recylerViewItemEventListener);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // The image address is the fixed host followed by the bean's logo image id.
        String url = "http://img.tourshop.example/" + countryList.get(position).getLogoImageId();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .build();
        // A new controller per bind makes a recycled view switch to this row's image; auto-play
        // runs animated images.
        holder.flagIconImage.setController(controller);
        // The name is written unconditionally, so a null name clears the text of a reused row.
        holder.flagNameTv.setText(countryList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return countryList ==null?0:countryList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView flagNameTv;
        SimpleDraweeView flagIconImage;
        public MyViewHolder(View itemView, final RecylerViewItemEventListener recylerViewItemEventListener) {
            super(itemView);
            flagIconImage=(SimpleDraweeView) itemView.findViewById(R.id.flag_icon);
            flagNameTv=(TextView) itemView.findViewById(R.id.flag_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener at holder creation means taps are ignored; otherwise the
                    // position is read when the tap happens.
                    if(recylerViewItemEventListener!=null){
                        recylerViewItemEventListener.onClickListener(v,getPosition());
                    }
                }
            });

        }
    }
    public void setOnItemListener(RecylerViewItemEventListener recylerViewItemEventListener){
        this.recylerViewItemEventListener=recylerViewItemEventListener;

    }
}
