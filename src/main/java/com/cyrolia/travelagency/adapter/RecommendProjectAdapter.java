/*
 * Shows recommended island items, each with an image loaded by Fresco from the item's default
 * image id, a name, a country and a description. The click listener is handed to each holder when
 * the holder is created. So setRecylerViewItemEventListener must be called before the list first
 * creates its rows; holders made earlier keep the listener they were given, even if it was null.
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
import com.cyrolia.travelagency.bean.RecommendProjectBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

public class RecommendProjectAdapter extends RecyclerView.Adapter<RecommendProjectAdapter.MyViewHolder>{
	
	private Activity mContext;
	private List<RecommendProjectBean.ItemList> productDetails;
	private LayoutInflater inflater;
	/**
	 * Read only in onCreateViewHolder, never at bind time.
	 */
	private RecylerViewItemEventListener recylerViewItemEventListener;

	public RecommendProjectAdapter(Activity mContext,
			List<RecommendProjectBean.ItemList> productDetails) {
		this.mContext = mContext;
		this.productDetails=productDetails;
		inflater=LayoutInflater.from(mContext);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view=inflater.inflate(R.layout.island_item, null);
		// Passes the listener set at creation time; a later setter call does not reach this
		// holder.
		MyViewHolder holder=new MyViewHolder(view, recylerViewItemEventListener);
		return holder;		
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
	     DraweeController  controller=Fresco.newDraweeControllerBuilder()
	    		  .setUri("http://img.tourimages.example/"+productDetails.get(position).getDefaultImageId())
	    		  .setAutoPlayAnimations(true)
	    		  .build();
	     
	     
	     holder.islandImage.setController(controller);
	     
		// Name, country and description are each set only when non-empty.
		String name = productDetails.get(position).getName();
		if (!TextUtils.isEmpty(name)) {
			holder.island.setText(name);
		}
		//国家
		String country = productDetails.get(position).getCountry();
		if(!TextUtils.isEmpty(country)){
		holder.countey.setText(country);
		}
		//内容
		String context = productDetails.get(position).getDescription();
		if(!TextUtils.isEmpty(context)){
		holder.content.setText(context);
		}
	}
	public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener){
		 this.recylerViewItemEventListener=recylerViewItemEventListener;
	}
	
	
	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return productDetails ==null ? 0:productDetails.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{

		public MyViewHolder(View itemView,final RecylerViewItemEventListener linstener) {
			super(itemView);
			island=(TextView)itemView.findViewById(R.id.island);
			countey=(TextView)itemView.findViewById(R.id.countey);
			content=(TextView)itemView.findViewById(R.id.content);
			//岛屿图片
			islandImage=(SimpleDraweeView)itemView.findViewById(R.id.islandImage);
			
			// The listener is checked for null at click time, so a holder created before any
			// listener was set ignores taps.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(linstener!=null){
						// getPosition gives the holder's current position at click time, not the
						// position it was bound at.
						linstener.onClickListener(v,getPosition());
					}
				}
			});
		}
		//岛屿名称
		private TextView island;
		//所属国家
		private TextView  countey;
		//岛屿内容
		private TextView content;
		//图片
		SimpleDraweeView islandImage;
	}
}
