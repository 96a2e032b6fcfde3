/*
 * Shows RecyclerView cards, one per Schedul.ViewList entry, each with a remote image, city,
 * country and description. onBindViewHolder builds a Fresco controller on each bind from a fixed
 * image host prefix plus the entry's default image id, then fills the three text views. Taps go to
 * the RecylerViewItemEventListener that was current when the holder was created, along with the
 * holder's position at click time.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Schedul;

import java.util.List;

public class IslandAdapter extends RecyclerView.Adapter<IslandAdapter.MyViewHolder> {

    private List<Schedul.ViewList> viewLists;
    private LayoutInflater inflater;
    private Activity mContext;
    private RecylerViewItemEventListener recylerViewItemEventListener;

    public IslandAdapter(Activity context, List<Schedul.ViewList> viewlists) {
        this.mContext = context;
        this.viewLists = viewlists;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.island_item, null);
        MyViewHolder holder = new MyViewHolder(view,recylerViewItemEventListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A new controller is set on every bind, which replaces the image request of whatever row
        // the reused holder showed before; animated images start playing once loaded.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri("http://od.img.example/"+ viewLists.get(position).getDefaultImageId()).setAutoPlayAnimations(true).build();
        holder.islandImage.setController(controller);
        holder.island.setText(viewLists.get(position).getCity());
        holder.countey.setText(viewLists.get(position).getCountry());
        holder.content.setText(viewLists.get(position).getDescription());
    }

    /**
     * Holders take the listener in their constructor, so this must be called before
     * onCreateViewHolder runs; holders already created keep their old listener, possibly null.
     */
    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener){
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return viewLists == null ? 0 : viewLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView islandImage;
        TextView countey;
        TextView island;
        TextView content;

        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);
            islandImage = (SimpleDraweeView) itemView.findViewById(R.id.islandImage);
            countey = (TextView) itemView.findViewById(R.id.countey);
            island = (TextView) itemView.findViewById(R.id.island);
            content = (TextView) itemView.findViewById(R.id.content);

            // getPosition() is evaluated when the tap happens, so it matches the entry the holder
            // currently displays rather than the one it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null) {
                        linstener.onClickListener(v,getPosition());
                    }
                }
            });
        }
    }
}
