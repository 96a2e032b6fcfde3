/*
 * Binds a list of CustomerBean records to RecyclerView rows, one inflated customer item layout per
 * row. onCreateViewHolder inflates the layout, and CustomersItem looks up its child views once.
 * onBindViewHolder then maps each bean's flag, logo id, grade, name, gender, city, countries,
 * counts and dates onto those views. A click listener set through setOnItemClickLitener is
 * attached while a row binds, and on click it reports the row's current layout position.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.CustomerBean;

import java.util.ArrayList;

public class CustomersAdapter extends RecyclerView.Adapter<CustomersAdapter.CustomersItem> {

	private LayoutInflater inflater ;
	private Context mContext;
	private OnItemClickLitener mOnItemClickLitener;
	/**
	 * Held by reference and only read; getItemCount treats null as zero rows, so onBindViewHolder
	 * is never reached with a null list.
	 */
	private ArrayList<CustomerBean> customerListBeen;
	public CustomersAdapter(Context mContext,ArrayList<CustomerBean> customerListBeen) {
		this.mContext = mContext;
		this.customerListBeen = customerListBeen;
		inflater = LayoutInflater.from(mContext);
		
	}
	
	/**
	 * Leaves customerListBeen null, so getItemCount returns 0 and no row binds until a list is
	 * supplied some other way.
	 */
	public CustomersAdapter(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}
	
	
	@Override
	public CustomersItem onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the root element's layout_* attributes from the XML are
		// not resolved against the RecyclerView.
		View view = inflater.inflate(R.layout.activity_customer_item, null);
		CustomersItem customersItem = new CustomersItem(view);
		return customersItem ;
	}
	
	
	/**
	 * Only rows bound after this call get the listener, because it is attached inside
	 * onBindViewHolder.
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	
	@Override
	public void onBindViewHolder(final CustomersItem holder, final int position) {
		
		// Views are recycled, so text fields below are cleared before empty data skips them,
		// rather than keeping the text from an earlier row.
		CustomerBean customerBean = customerListBeen.get(position);
		
		//顶级用户
		if(customerBean.getFlag()==1)
    	{
    		// Flag 1 and flag 2 each show the badge with a different drawable; any other value
    		// hides it with INVISIBLE, which still keeps its space in the layout.
    		holder.topImage.setVisibility(View.VISIBLE);
    		holder.topImage.setImageResource(R.drawable.truetwo);
    	}
    	else if(customerBean.getFlag()==2)
    	{
    		holder.topImage.setVisibility(View.VISIBLE);
    		holder.topImage.setImageResource(R.drawable.trueone);
    	}
    	else
    	{
    		holder.topImage.setVisibility(View.INVISIBLE);
    	}
		
		
		// The URI is the image host's base address with the logo id appended as the path, and
		// animated images start playing on their own.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
		        .setUri("http://od.img.cyrolia.com/"+customerBean.getLogoImageId())
		        .setAutoPlayAnimations(true).build();
		
		holder.headSculpture.setController(controller);
		// 星级
		int starGrade = customerBean.getTouristGrade();
		// Grades 1 to 4 pick the matching star drawable; any other value, such as 0 or 5, falls
		// back to icon_4star_n.
		if (starGrade==4) {
			holder.starGrade.setImageResource(R.drawable.icon_4star_s);
		}
		else
		if (starGrade==3) {
			holder.starGrade.setImageResource(R.drawable.icon_3star_s);
		}
		else
		if (starGrade==2) {
			holder.starGrade.setImageResource(R.drawable.icon_2star_s);
		}
		else
		if (starGrade==1) {
			holder.starGrade.setImageResource(R.drawable.icon_1star_s);
		}
		else
		{
			holder.starGrade.setImageResource(R.drawable.icon_4star_n);
		}
		// 名字
		String realName = customerBean.getRealname();
		holder.customerName.setText("");
		if (!TextUtils.isEmpty(realName)) {
			// Names longer than four characters keep their first four plus "...", so a
			// six-character name ABCDEF shows as "ABCD...".
			if (realName.length()>4) {
				realName = realName.substring(0, 4)+"...";
			}
			holder.customerName.setText(realName);
		}
		// 性别
		if (customerBean.getGender()==0) {
			// Gender 0 and 1 select the two gender drawables; any other value hides the view.
			holder.sexImage.setImageResource(R.drawable.agend_male3x);
		}
		else
		if (customerBean.getGender()==1) {
			holder.sexImage.setImageResource(R.drawable.agend_female3x);
		}
		 else
	    {
			holder.sexImage.setVisibility(View.INVISIBLE);
	    }
		
		// 住地
		holder.location.setText("");
		if (!TextUtils.isEmpty(customerBean.getCity())) {
			holder.location.setText(customerBean.getCity());
		}
		// 计划去国家集合  
		String focusCountry = customerBean.getFocusCountry();
		holder.follow.setText("");
		if(!TextUtils.isEmpty(focusCountry))
		{
			// Text longer than eight characters keeps its first eight plus "...". For example, a
			// ten-character list shows as eight characters followed by "...".
			if (focusCountry.length()>8) {
				focusCountry = focusCountry.substring(0, 8)+"...";
			}
			holder.follow.setText(focusCountry);
			
		}
		
		// 当前一个月
		holder.num.setText("");
		// Zero or negative counts leave the field blank instead of showing 0.
		if (customerBean.getRecommendWorkerCount()>0) {
			holder.num.setText(customerBean.getRecommendWorkerCount()+"");
		}
		// 所有
		holder.numt.setText("");
		if (customerBean.getRecommendAllCount()>0) {
			holder.numt.setText(customerBean.getRecommendAllCount()+"");
		}
		
		// 最近出发时间 
		holder.outTime.setText("");
		if (!TextUtils.isEmpty(customerBean.getMaxPlanStartDate())) {
			// Only the part before the first space is shown. A value shaped like "date time"
			// therefore shows just the date.
			String[] time = customerBean.getMaxPlanStartDate().split(" ");
			holder.outTime.setText(time[0]);
		}
	
	    if(mOnItemClickLitener != null)
        {
        	holder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// The position is read at click time, not captured at bind time, so the
					// reported index follows any moves made after binding.
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos);
					
				}
			});
        }
	    
	}
	

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return  customerListBeen == null ? 0 :customerListBeen.size();
	}

	/**
	 * Caches the row's child views so binding does not repeat findViewById.
	 */
	class CustomersItem extends RecyclerView.ViewHolder{

		ImageView topImage;
		SimpleDraweeView headSculpture ; // 头像
		ImageView starGrade ; // 星级	
		TextView customerName ; // 客户定制名字
		ImageView sexImage ; // 性别
		ImageView starImage ; // 星级
		TextView location ; // 住地
		TextView  follow;   // 计划去国家集合 
		TextView num ; // 当前一个月
		TextView numt; // 所有
		TextView outTime;// 最近出发时间 
		
		public CustomersItem(View itemView) {
			super(itemView);
			topImage = (ImageView) itemView.findViewById(R.id.topImage);
			headSculpture = (SimpleDraweeView) itemView.findViewById(R.id.headSculpture);
			starGrade = (ImageView) itemView.findViewById(R.id.starGrade);
			customerName = (TextView) itemView.findViewById(R.id.customerName);
			sexImage = (ImageView) itemView.findViewById(R.id.sexImage);
			starImage = (ImageView) itemView.findViewById(R.id.star);
			location = (TextView) itemView.findViewById(R.id.location);
			follow = (TextView) itemView.findViewById(R.id.follow);
			num = (TextView) itemView.findViewById(R.id.num);
			numt= (TextView) itemView.findViewById(R.id.numt);
			outTime = (TextView) itemView.findViewById(R.id.outTime);
		}
		
	}
	
	
	/**
	 * Row click callback. This adapter calls onItemClick with the clicked row view and its layout
	 * position.
	 */
	public	interface OnItemClickLitener
	{
    	    void onItemClick(View view, int position);
    	    void onItemLongClick(View view, int position);
    }
}
