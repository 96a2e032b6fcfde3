/*
 * Lists trip days, each with a day label built from the R.string.d format and the day's cities. It
 * highlights the day at index item and lets days be reordered by dragging through the
 * ItemTouchHelperAdapter methods. Each bind rewrites the flag of every Schedul so that only the
 * day at item has flag 1, and that flag picks the main or black text colour. onItemMove swaps list
 * entries and keeps item pointing at the same day. setDataList must supply a list before rows are
 * bound, and item must be a valid index into it.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.OnItemClickListener;
import com.cyrolia.travelagency.impl.itemtouchhelp.ItemTouchHelperAdapter;
import com.cyrolia.travelagency.model.Schedul;
import com.cyrolia.travelagency.util.Util;

import java.util.Collections;
import java.util.List;

public class RecyclerViewAdatper extends RecyclerView.Adapter<RecyclerViewAdatper.ViewHolder> implements ItemTouchHelperAdapter {
	
	private List<Schedul> mList;
	private Context mContext;
	private OnItemClickListener onItemClickListener;
	/**
	 * Index of the highlighted day in mList, set by setItemPostion and kept in step with drags by
	 * onItemMove.
	 */
	private int item;

	public RecyclerViewAdatper(Context mContext) {
		this.mContext = mContext;
	}
	
	public void setItemPostion(int item){
		this.item=item;
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;

	}
	/**
	 * Replaces the list and redraws all rows.
	 */
	public void setDataList(List<Schedul> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, so changes made through it, including drag swaps, are
	 * visible to the caller.
	 */
	public List<Schedul> getmList() {
		return mList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_touch_one, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		String d = mContext.getString(R.string.d);
		
		// Clears every flag and then sets only the one at item, so exactly one day carries flag 1
		// after each bind; item must lie within the list, or the get call throws.
		for(int i=0;i<mList.size();i++){
			mList.get(i).setFlag(0);
		}
		mList.get(item).setFlag(1);
		
		if(mList.get(position).getFlag()==1){
			holder.item_day.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
			holder.item_country_name.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
		}else{
			holder.item_day.setTextColor(mContext.getResources().getColor(R.color.black_color));
			holder.item_country_name.setTextColor(mContext.getResources().getColor(R.color.black_color));
		}
				
		
		// The day number is turned into text and inserted into the R.string.d format.
		holder.item_day.setText(String.format(d, mList.get(position).getDayNumber() + ""));
		// The day's city list goes through Util.listToString with ',' as the separator argument.
		String cityName = Util.listToString(mList.get(position).getCityList(), ',');
		holder.item_country_name.setText(cityName);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// Reports the position captured when this row was bound.
					onItemClickListener.onItemClick(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList ==null ? 0:mList.size();
	}

	/**
	 * Days are only dragged, never swiped away.
	 */
	@Override
	public void onItemDismiss(int position) {
	}

	/**
	 * Swaps two neighbouring days while one is dragged; the highlighted day keeps its highlight.
	 */
	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Moves the highlight index along with its day. With item 2, dragging 2 to 3 sets item to
		// 3. Dragging 3 to 2 also sets item to 3, because the highlighted day was pushed down.
		if (item == fromPosition) item = toPosition; else if (item == toPosition) item = fromPosition;
		Collections.swap(mList, fromPosition, toPosition);
		// notifyItemMoved animates the swap without rebinding, so flags and colours are set again
		// only on the next bind.
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
			item_country_name = (TextView) itemView.findViewById(R.id.item_country_name);
			item_day = (TextView) itemView.findViewById(R.id.item_day);
		}
		//城市名称
		private TextView item_country_name;
		
		//第几天 
		private TextView item_day;
	}
}
