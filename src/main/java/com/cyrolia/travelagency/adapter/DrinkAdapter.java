/*
 * Binds DrinkBean records to RecyclerView rows with a drink label, a title and a description. The
 * label's string resource is chosen from the drink type. Title and description are written only
 * when non-empty. The click listener is handed to each holder when it is created, so
 * setRecylerViewItemEventListener must be called before rows are created.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.DrinkBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

public class DrinkAdapter  extends RecyclerView.Adapter<DrinkAdapter.MyViewHolder>{
	
	/**
	 * The Activity supplies both the inflater and the resources used for colors and strings.
	 */
	private Activity mContext;
	private LayoutInflater inflater;
	private int dayNum;
	private RecylerViewItemEventListener recylerViewItemEventListener;
	private List<DrinkBean> viewLists ;
	private int colorId;
	
	public DrinkAdapter(Activity context,List<DrinkBean> viewlists) {
		this.mContext = context;
		this.viewLists = viewlists ;
		inflater = LayoutInflater.from(mContext);
		colorId = mContext.getResources().getColor(R.color.app_main_color);
	}
	
	public void setDayNum(int dayNum){
		this.dayNum = dayNum ;
	}
	
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the root element's layout_* attributes are not resolved
		// against the RecyclerView.
		View view = inflater.inflate(R.layout.item_drink, null);
		MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		
		int type = viewLists.get(position).getDrinkType();
		int text = 0 ;
		// Types 1, 2 and 3 all select the same freeDrink string.
		if(type==1)
		{
			text = R.string.freeDrink ;
		}
		else
		if(type==2)
		{
			text = R.string.freeDrink ;
		}
		else
		if(type==3)
		{
			text = R.string.freeDrink ;
		}
		holder.drinks.setText(mContext.getResources().getString(text));
		// Empty or null values skip the write, so the view keeps whatever text it already had.
		if (!TextUtils.isEmpty(viewLists.get(position).getTitle())) {
			holder.title.setText(viewLists.get(position).getTitle()); 
		}
		
		if (!TextUtils.isEmpty(viewLists.get(position).getDescription())) {
			holder.description.setText(viewLists.get(position).getDescription()); 
		}
	}
	
	/**
	 * Only holders created after this call get the listener, since it is passed in through
	 * onCreateViewHolder.
	 */
	public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener){
		this.recylerViewItemEventListener = recylerViewItemEventListener;
	}
	
	
	@Override
	public int getItemCount() {
		return viewLists == null ? 0 : viewLists.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{

		TextView drinks;
		TextView title;
		TextView description;
		
		/**
		 * The listener is captured at creation; a null listener makes row clicks do nothing.
		 */
		public MyViewHolder(View itemView,final RecylerViewItemEventListener linstener) {
			super(itemView);
			drinks = (TextView) itemView.findViewById(R.id.drinks);
			title = (TextView) itemView.findViewById(R.id.title);
			description = (TextView) itemView.findViewById(R.id.description);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(linstener != null){
						// Reports the row view and the holder's position at click time.
						linstener.onClickListener(v, getPosition());
					}
				}
			});
			
			
		}

	}
}
