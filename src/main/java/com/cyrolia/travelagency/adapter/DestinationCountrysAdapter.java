/*
 * RecyclerView counterpart of DestinationCountryAdapter. It shows Assemble items as name labels
 * with the same flag-based styling. The click listener is handed to each holder when it is created
 * and attached to the label rather than the whole row. For that reason
 * setRecylerViewItemEventListener must be called before rows are created. On each bind, the
 * label's layout params are also adjusted.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.Assemble;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

public class DestinationCountrysAdapter extends RecyclerView.Adapter<DestinationCountrysAdapter.MyViewHolder> {
	
	private List<Assemble> list ;
	private Context mContext;
	private LayoutInflater inflater ;
	private RecylerViewItemEventListener recylerViewItemEventListener ;
	public DestinationCountrysAdapter(Context context,List<Assemble> list) {
		this.mContext = context;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Only holders created after this call receive the listener.
	 */
	public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener){
		this.recylerViewItemEventListener = recylerViewItemEventListener;
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching applies the XML layout params to the row.
		View view = inflater.inflate(R.layout.activity_hot_city, parent, false);
		MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder hotCity, int position) {
		// Flag 1 gets white text on btn_reject; any other flag gets half-transparent dark text on
		// help_input.
		if(list.get(position).getFlag()==1)
        {
        	hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.white));
        	hotCity.cityName.setBackgroundResource(R.drawable.btn_reject);
        }
        else
        {
        	hotCity.cityName.setTextColor(mContext.getResources().getColor(R.color.half_transparent_dark));
        	hotCity.cityName.setBackgroundResource(R.drawable.help_input);
        }
		
		// The label's params object is changed in place and then reassigned, so the view takes the
		// new size.
		ViewGroup.LayoutParams layoutParams = hotCity.cityName.getLayoutParams();
		if (!TextUtils.isEmpty(list.get(position).getName())) {
			// Width wraps the name so that longer names are not cut off.
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		// Layout param sizes are in pixels, so this is 50 px regardless of screen density. The
		// width changes only for a non-empty name; otherwise it keeps its current value.
		layoutParams.height = 50 ;
		hotCity.cityName.setLayoutParams(layoutParams);
		
		
		String name = list.get(position).getName();
		if (!TextUtils.isEmpty(name)) {
			hotCity.cityName.setText(name);
		}
	}
	
	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{
		
		public TextView cityName;

		/**
		 * The listener is captured as a final parameter at creation, so later setter calls do not
		 * reach this holder.
		 */
		public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
			super(itemView);
			cityName = (TextView) itemView.findViewById(R.id.cityName);
			cityName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(linstener != null){
						// Passes the label view, not the row, along with the holder's position at
						// click time.
						linstener.onClickListener(cityName, getPosition());
					}
				}
			});
			
		}
		
		
	}
}
