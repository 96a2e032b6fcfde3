/*
 * Shows browsing-history travel records in a RecyclerView, one card per BrowsingRecordBean with a
 * Fresco image, shortened texts, a favourite star and price controls. Binding reads the list given
 * to the constructor plus two adapter-wide values, realPrice and un, set through setters and shown
 * on every row whose bean is marked as seen. Row and cost-price taps are forwarded to the
 * OnItemClickLitener, which must be registered before rows are bound, because the click listeners
 * are attached only when it is non-null at bind time.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.BrowsingRecordBean;
import com.cyrolia.travelagency.util.CountryAndCity;
import com.cyrolia.travelagency.view.Tip;

import java.util.ArrayList;

public class BrowsingRecordAdapter extends RecyclerView.Adapter<BrowsingRecordAdapter.BrowsingRecordHolder>  {

	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<BrowsingRecordBean> browsingRecordListBean;
	/**
	 * One price shared by every revealed row's seen-price layout, not a per-record value.
	 */
	private int realPrice;
	/**
	 * Count shown next to the revealed price; it is 30 until setUn is called.
	 */
	private int un=30;

	public void setRealPrice(int realPrice) {
		this.realPrice = realPrice;
	}

	public BrowsingRecordAdapter(Context context,
			ArrayList<BrowsingRecordBean> browsingRecordListBean) {
		super();
		this.mContext = context;
		this.browsingRecordListBean = browsingRecordListBean;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Leaves the list null, so getItemCount reports 0 and this adapter shows no rows.
	 */
	public BrowsingRecordAdapter(Context context) {
		super();
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public BrowsingRecordHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated with no parent, so the item layout's root width and height attributes are not
		// applied and the RecyclerView supplies default layout parameters.
		View view = inflater.inflate(R.layout.fragment_browsing_record_item,
				null);
		BrowsingRecordHolder browsingRecordHolder = new BrowsingRecordHolder(
				view);
		return browsingRecordHolder;
	}

	@Override
	public void onBindViewHolder(final BrowsingRecordHolder holder, int position) {
		
		final BrowsingRecordBean browsingRecordBean = browsingRecordListBean
				.get(position);
		if (browsingRecordBean != null) {
			// The image URI is the fixed host prefix followed by the record's default image id.
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri("http://img.travel.example/" + browsingRecordBean.getDefaultImageId())
					.setAutoPlayAnimations(true).build();
			holder.item_trip_image.setController(controller);

			String viewTim  = browsingRecordBean.getKvMap().getViewTime();

			if(!TextUtils.isEmpty(viewTim)){
				// Drops the last colon and everything after it, e.g. "10:20:30" becomes "10:20"; a
				// non-empty time with no colon makes lastIndexOf return -1 and substring throw.
				int end = viewTim.lastIndexOf(":");
				viewTim = viewTim.substring(0,end);
				holder.item_category.setText(viewTim);	
			}

			String name = browsingRecordBean.getName();


			// A null name or a single space is skipped; names longer than 25 characters keep their
			// first 25 characters plus "...".
			if(name!=null&&!" ".equals(name)){
				if(name.length()>25){
					name = name.substring(0,25)+"...";

				}
				holder.item_title.setText(name);
			}
			if(browsingRecordBean.getCollectFlag()){
				holder.star.setImageResource(R.drawable.star_13x);
			}else{
				holder.star.setImageResource(R.drawable.star_23x);
			}

			int time = browsingRecordBean.getTravelDays();
			// Zero travel days skips setText, so the day text keeps whatever the recycled holder
			// last showed.
			if(time!=0){
				holder.item_time.setText(time + "日");
			}

			String departName = CountryAndCity.getDepartCountryAndCity(browsingRecordBean.getDepartCity(), browsingRecordBean.getDepartCountry(), browsingRecordBean.getDepartCountryCity());
			if(!TextUtils.isEmpty(departName)){
				// Place names longer than eight characters are cut to eight plus "..."; the
				// arrival name and the departure date text below follow the same rule.
				if(departName.length()>8){
					departName = (departName.substring(0,8)+"...").trim();
				}

				holder.item_start_from_text.setText(departName);

			}

			String ss = browsingRecordBean.getWholesaleTravelagencyName();
			if(!TextUtils.isEmpty(ss)){
				holder.supplier.setText(ss);

			}

			String arriveName = CountryAndCity.getArriveCountry(browsingRecordBean.getArriveCountry());
			if(!TextUtils.isEmpty(arriveName)){
				if(arriveName.length()>8){
					arriveName = (arriveName.substring(0,8)+"...").trim();
				}

				holder.item_end_from_text.setText(arriveName);
			}

			// The date text is built only when the departure date list is non-null and non-empty.
			if(browsingRecordBean.getDepartDateList()!=null&&browsingRecordBean.getDepartDateList().size()!=0){
				String date = CountryAndCity.getDepartDateList(browsingRecordBean.getDepartDateList());
				if(!TextUtils.isEmpty(date)){
					if(date.length()>8){
						date = (date.substring(0, 8)+"...").trim();
					}
					holder.item_start_time_text.setText(date);
				}
			}

			holder.check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			
			// Seen records hide tv1 and the cost-price button and show realPrice and the un count
			// in the seen-price layout; other records show the button and hide that layout.
			if(browsingRecordBean.isSee()){
				holder.seePriceLayout.setVisibility(View.VISIBLE);
				holder.tv1.setVisibility(View.GONE);
				holder.costPrice.setVisibility(View.GONE);
				String real = mContext.getResources().getString(R.string.real_price);
				holder.priceTv.setText(String.format(real, ""+realPrice));
				holder.times.setText(""+un);
			}else{
				holder.tv1.setVisibility(View.VISIBLE);
				holder.costPrice.setVisibility(View.VISIBLE);
				holder.seePriceLayout.setVisibility(View.GONE);

			}

			String pri = mContext.getString(R.string.market_price);
			holder.marketPrice.setText(String.format(pri, ""+browsingRecordBean.getMarketPrice()));

			if (mOnItemClickLitener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener receives the layout position minus one, e.g. a row at
						// layout position 3 is reported as 2.
						int pos = holder.getLayoutPosition();
						mOnItemClickLitener.onItemClick(holder.itemView,
								pos - 1);
					}
				});

			}
			//查看底价
			if (mOnItemClickLitener != null) {
				holder.costPrice.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// While Constants.APPLY_STATUS is false the tap only shows the
						// unapplied-account tip and the listener is not called.
						if(!Constants.APPLY_STATUS){
							Tip.showTip(mContext, R.string.tip_account_unapply);
						}else{
							int pos = holder.getLayoutPosition();
							mOnItemClickLitener.onItemClick(holder.costPrice,
									pos - 1);
						}
					}
				});

			}}

	}

	@Override
	public int getItemCount() {
		return browsingRecordListBean == null ? 0 : browsingRecordListBean.size();
	}

	/**
	 * Holds the row's views, each found once in the constructor so binding does no lookups.
	 */
	class BrowsingRecordHolder extends RecyclerView.ViewHolder {
		TextView item_category;
		SimpleDraweeView item_trip_image;
		TextView item_title;

		ImageView star;
		TextView item_time;
		TextView item_start_from_text;
		TextView item_end_from_text;
		TextView item_start_time_text;
		TextView marketPrice;
		LinearLayout check;//查看底价
		Button costPrice;
		LinearLayout seePriceLayout;
		TextView priceTv;
		TextView times;
		TextView tv1;
		TextView supplier;//供应商

		public BrowsingRecordHolder(View itemView) {
			super(itemView);
			item_category = (TextView) itemView
					.findViewById(R.id.item_category);
			item_trip_image = (SimpleDraweeView) itemView
					.findViewById(R.id.item_trip_image);
			item_title = (TextView) itemView.findViewById(R.id.item_title);
			star = (ImageView) itemView.findViewById(R.id.star);//收藏
			item_time = (TextView) itemView.findViewById(R.id.item_time);
			item_start_from_text = (TextView) itemView
					.findViewById(R.id.item_start_from_text);
			item_end_from_text = (TextView) itemView
					.findViewById(R.id.item_end_from_text);
			item_start_time_text = (TextView) itemView
					.findViewById(R.id.item_start_time_text);
			marketPrice = (TextView) itemView.findViewById(R.id.marketPrice);
			check = (LinearLayout) itemView.findViewById(R.id.check);
			costPrice = (Button) itemView.findViewById(R.id.costPrice);
			seePriceLayout = (LinearLayout) itemView.findViewById(R.id.see_price);
			priceTv = (TextView) itemView.findViewById(R.id.price_see);
			times = (TextView) itemView.findViewById(R.id.times);
			tv1 = (TextView) itemView.findViewById(R.id.tv1);
			supplier = (TextView) itemView.findViewById(R.id.supplier);
		}
	}

	public void setUn(int un) {
		this.un = un;
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	private OnItemClickLitener mOnItemClickLitener;

	/**
	 * Row taps pass holder.itemView and cost-price taps pass holder.costPrice, so the view
	 * argument tells the two apart.
	 */
	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}


}
