/*
 * Shows a list of hotel stays in a RecyclerView, one card per Hotel, with the nights count, a
 * shortened name, a remote image, a star-grade label, country and description. onCreateViewHolder
 * inflates the card and hands each new holder the click listener held at that moment.
 * onBindViewHolder fills the holder's views from the Hotel at the given position. A row tap
 * reports the view and the holder's position back through that listener.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Hotel;
import com.cyrolia.travelagency.util.HotelGrade;

import java.util.List;

public class StayAdapter extends RecyclerView.Adapter<StayAdapter.MyViewHolder> {

    private Activity mContext;
    private List<Hotel> viewLists ;
    private LayoutInflater inflater;
    /**
     * Read only in onCreateViewHolder, so it must be set before the RecyclerView creates holders;
     * holders created earlier keep whatever value (possibly null) was present then.
     */
    private RecylerViewItemEventListener recylerViewItemEventListener;

    public StayAdapter(Activity context,List<Hotel> viewlists ){
        this.mContext=context;
        this.viewLists=viewlists;
        inflater =LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // resolved against the RecyclerView.
        View view = inflater.inflate(R.layout.item_board_lodging, null);
        MyViewHolder holder = new MyViewHolder(view,recylerViewItemEventListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //住几晚
        int day = viewLists.get(position).getRoomnightCnt();
        // Only a positive nights count is written; zero or a negative count skips setText and
        // leaves the view's current text.
        if(day > 0) {
            holder.days.setText("" + day);
        }
        //酒店名
        String hotelName = viewLists.get(position).getName();

        if(!TextUtils.isEmpty(hotelName)) {
            // Names over 10 characters are cut to their first 10 plus "...", so a 14-character
            // name shows as 13 characters; an empty or null name skips setText entirely.
            if(hotelName.length() > 10){
                hotelName = hotelName.substring(0, 10) + "...";
            }
            holder.hotelName.setText(hotelName);
        }

        //拼接默认图片地址
        String url = "http://img.tourshop.example/" + viewLists.get(position).getDefaultImageId();
        //设置图片
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .build();
        // A fresh controller is built on every bind from the fixed image host plus the hotel's
        // default image id, so a recycled view starts loading this row's image; auto-play lets
        // animated images run.
        holder.hotelImage.setController(controller);

        //星级
        switch (viewLists.get(position).getGrade()){
            // Grade values 1 through 7 each select a HotelGrade display name for the star view;
            // any other grade matches no case and sets no text.
            case 1:
                holder.star.setText(HotelGrade.GRADE0.getName());
                break;
            case 2:
                holder.star.setText(HotelGrade.GRADE2.getName());
                break;
            case 3:
                holder.star.setText(HotelGrade.GRADE3.getName());
                break;
            case 4:
                holder.star.setText(HotelGrade.GRADE4.getName());
                break;
            case 5:
                holder.star.setText(HotelGrade.GRADE5.getName());
                break;
            case 6:
                holder.star.setText(HotelGrade.GRADE6.getName());
                break;
            case 7:
                holder.star.setText(HotelGrade.GRADE7.getName());
        }

        //城市
        if(!TextUtils.isEmpty(viewLists.get(position).getCountry())) {
            // Country and description are each written only when non-empty; otherwise the view
            // keeps its current text.
            holder.country.setText(viewLists.get(position).getCountry());
        }

        //内容描述
        if(!TextUtils.isEmpty(viewLists.get(position).getDescription())) {
            holder.context.setText(viewLists.get(position).getDescription());
        }

    }

    /**
     * Takes effect only for holders created after this call, since the listener is passed in at
     * holder creation.
     */
    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener){
        this.recylerViewItemEventListener=recylerViewItemEventListener;

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return viewLists==null?0:viewLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        //住几晚
        TextView days;
        //默认图片
        SimpleDraweeView hotelImage;
        //酒店名
        TextView hotelName;
        //星级
        TextView star;
        //城市
        TextView country;
        //内容
        TextView context;

        /**
         * The listener is captured per holder; on a tap the adapter position is looked up at click
         * time, and a null listener makes the tap do nothing.
         */
        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);
            days = (TextView) itemView.findViewById(R.id.days);

            hotelImage = (SimpleDraweeView) itemView.findViewById(R.id.hotelImage);

            hotelName = (TextView) itemView.findViewById(R.id.hotelName);

            star = (TextView) itemView.findViewById(R.id.star);

            country = (TextView) itemView.findViewById(R.id.country);

            context = (TextView) itemView.findViewById(R.id.context);

            //条目事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null) {
                        linstener.onClickListener(v, getPosition());
                    }
                }
            });
        }
    }

}
