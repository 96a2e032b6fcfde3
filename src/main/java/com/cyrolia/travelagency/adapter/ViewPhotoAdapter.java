/*
 * Shows a grid of photos given as image ids, loading each with Glide from a fixed prefix followed
 * by the id. The same drawable is shown while loading and when a load fails. Clicks are forwarded
 * to an optional listener with the adapter position.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

/**
 * 照片网格(图片 id 列表)。
 */
public class ViewPhotoAdapter extends RecyclerView.Adapter<ViewPhotoAdapter.MyViewHolder> {

    /**
     * Every photo address is this prefix followed by the id unchanged, with no separator added.
     */
    private static final String IMAGE_BASE_URL = "http://img.example/";

    private Activity mContext;
    private List<String> images;
    private RecylerViewItemEventListener listener;

    public ViewPhotoAdapter(Activity context, List<String> images) {
        this.mContext = context;
        this.images = images;
    }

    public void setOnItemListener(RecylerViewItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_photo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide.with(Activity) ties the request to the activity's lifecycle. Loading into a
        // recycled ImageView replaces whatever request that view had before.
        Glide.with(mContext).load(IMAGE_BASE_URL + images.get(position)).placeholder(R.drawable.focus_default)
                .error(R.drawable.focus_default).into(holder.photo);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return images == null ? 0 : images.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        MyViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            // The listener is set once per holder, not on every bind. The position is read at
            // click time with getAdapterPosition, which is RecyclerView.NO_POSITION (-1) if the
            // item was removed while its view still shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickListener(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
