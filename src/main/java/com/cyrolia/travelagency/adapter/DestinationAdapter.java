/*
 * Shows ContinentBean entries as RecyclerView rows, each with a flag image loaded through Fresco
 * and a name. onCreateViewHolder hands the listener current at that moment to each MyViewHolder,
 * which captures it in its click handler. For that reason setOnItemListener must be called before
 * rows are created. Holders made earlier keep the listener they got, which may be null.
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
import com.cyrolia.travelagency.bean.ContinentBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

public class DestinationAdapter  extends RecyclerView.Adapter<DestinationAdapter.MyViewHolder>{
	
	private Context mContext;
	private List<ContinentBean> countryList;
	private RecylerViewItemEventListener recylerViewItemEventListener;
	private LayoutInflater layoutInflater;
	public DestinationAdapter(Context mContext, List<ContinentBean> countryList) {
		super();
		this.mContext = mContext;
		this.countryList = countryList;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = layoutInflater.inflate(R.layout.item_destination, null);
		// The listener is bound into the holder here, once per holder, not on each bind.
		MyViewHolder myViewHolder = new MyViewHolder(view, recylerViewItemEventListener);
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// The URI is the image host's base address with the entry's logo id appended; animations
		// play on their own.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
			        .setUri ("http://od.img.cyrolia.com/"+countryList.get(position).getLogoImageId())
			        .setAutoPlayAnimations(true)
			        .build();
		holder.flagIconImage.setController(controller);
		holder.flagNameTv.setText(countryList.get(position).getName());
	}
	
	@Override
	public int getItemCount() {
		return countryList == null ? 0 : countryList.size();
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{

		SimpleDraweeView flagIconImage;
		TextView flagNameTv;
		
		
		/**
		 * The listener is captured as a final parameter, so later calls to setOnItemListener do
		 * not reach this holder.
		 */
		public MyViewHolder(View itemView,final RecylerViewItemEventListener recylerViewItemEventListener) {
			super(itemView);
			flagIconImage = (SimpleDraweeView) itemView.findViewById(R.id.flag_icon);
			flagNameTv = (TextView) itemView.findViewById(R.id.flag_name);
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(recylerViewItemEventListener != null){
						// Reports the clicked row view and the holder's position at click time; a
						// null listener makes the click do nothing.
						recylerViewItemEventListener.onClickListener(v,getPosition());
					}
				}
			});
			
		}
		
		
	}

	/**
	 * Affects only holders created after this call.
	 */
	public void setOnItemListener(RecylerViewItemEventListener recylerViewItemEventListener){
		this.recylerViewItemEventListener = recylerViewItemEventListener;
	}
}
