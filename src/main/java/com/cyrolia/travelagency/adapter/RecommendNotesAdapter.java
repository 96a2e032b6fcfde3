/*
 * Binds recommended travel notes to cards showing cover image, title, creation time without
 * seconds, route, start date, length in days, collection star, market price, price and supplier
 * name. The route and date fields come from the note's ProductInfo when it is present, and
 * otherwise from the note's own depart and arrive codes and planned values. Place names are
 * resolved through CountryAndCity. An item callback set before binding receives the row's layout
 * position at tap time.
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
import com.cyrolia.travelagency.bean.ProductInfo;
import com.cyrolia.travelagency.bean.RecommendNotesBean;
import com.cyrolia.travelagency.util.CountryAndCity;

import java.util.ArrayList;

public class RecommendNotesAdapter extends RecyclerView.Adapter<RecommendNotesAdapter.WalkNotesHolder> {

	/* item点击事件 */
	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Notes to show; null after the one-argument constructor, which getItemCount treats as an
	 * empty list.
	 */
	private ArrayList<RecommendNotesBean> recommendNotesListBean;
	private OnItemClickLitener mOnItemClickLitener;

	public RecommendNotesAdapter(Context mContext, ArrayList<RecommendNotesBean> appointmnetGuideList) {
		this.mContext = mContext;
		this.recommendNotesListBean = appointmnetGuideList;
		inflater = LayoutInflater.from(mContext);
	}

	public RecommendNotesAdapter(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public WalkNotesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.fragment_recommend_notes_item, null);
		WalkNotesHolder walkNotesHolder = new WalkNotesHolder(view);
		return walkNotesHolder;
	}

	/*
	 * 设置回调监听
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	@Override
	public void onBindViewHolder(final WalkNotesHolder holder, int position) {
		RecommendNotesBean recommendNotesBean = recommendNotesListBean.get(position);
		//旅行信息
		ProductInfo productInfo = recommendNotesBean.getProductInfo();
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri("http://img.tourimages.example/" + recommendNotesBean.getDefaultImageId()).setAutoPlayAnimations(true)
				.build();
		holder.item_trip_image.setController(controller);
		String name = recommendNotesBean.getTitle();
		if (!TextUtils.isEmpty(name)) {
			// A title over 10 characters is cut to its first 10 plus "...".
			if (name.length() > 10) {
				name = name.substring(0, 10) + "...";
			}
			holder.item_title.setText(name);
		}
		String time = recommendNotesBean.getCreateTime();
		if (!TextUtils.isEmpty(time)) {

			// 去掉秒
			int end = time.lastIndexOf(":");
			time = time.substring(0, end);

			holder.item_category.setText(time);
		}
		if (productInfo != null) {

			// The departure label is built by CountryAndCity from the city, country and
			// country-city values; a result that is null or a single space is not shown.
			String departName = CountryAndCity.getDepartCountryAndCity(productInfo.getDepartCity(),
					productInfo.getDepartCountry(), productInfo.getDepartCountryCity());
			if (departName != null && !" ".equals(departName)) {
				// Names over 8 characters keep their first 8 plus "...", then trim removes
				// surrounding whitespace.
				if (departName.length() > 8) {
					departName = (departName.substring(0, 8) + "...").trim();
				}
				holder.item_start_from_text.setText(departName);
			}

			String arriveName = CountryAndCity.getArriveCountry(productInfo.getArriveCountry());
			if (!TextUtils.isEmpty(arriveName)) {
				if (arriveName.length() > 8) {
					arriveName = (arriveName.substring(0, 8) + "...").trim();
				}
				holder.item_end_from_text.setText(arriveName);
			}
			String planDate = recommendNotesBean.getPlanStartDate();
			if (!TextUtils.isEmpty(planDate)) {
				holder.item_start_time_text.setText(planDate);
			}
			int travelDays = productInfo.getTravelDays();
			// A travel length of zero days is treated as unknown and leaves the day label
			// untouched.
			if (travelDays != 0) {
				holder.item_time.setText(travelDays + "日");
			}

			// The star drawable shows whether the product is collected: one icon when it is,
			// another when it is not.
			if (productInfo.getCollectFlag()) {
				holder.star.setImageResource(R.drawable.star_13x);
			} else {
				holder.star.setImageResource(R.drawable.star_23x);
			}
			int marketPrice= productInfo.getMarketPrice();
			// Only a positive market price is shown; zero or a negative value clears the view, so
			// a recycled card does not keep an earlier price.
			if(marketPrice>0){
				holder.marketPrice.setText(""+marketPrice);
			} else {
				holder.marketPrice.setText("");
			}

			// The supplier name is set only for market category 1 with a non-empty name; otherwise
			// the view is cleared.
			if(recommendNotesBean.getMarketCategory() == 1
					&& !TextUtils.isEmpty(productInfo.getWholesaleTravelagencyName())){
				holder.supplier2.setText(productInfo.getWholesaleTravelagencyName());
			} else {
				holder.supplier2.setText("");
			}
	 	} else {
			// Without product info there is no market price or supplier, so both are cleared.
			// Route and start date then come straight from the note's depart code, arrive code and
			// planned values, each shown only when non-empty or positive.
			holder.marketPrice.setText("");
			holder.supplier2.setText("");
			if(!TextUtils.isEmpty(recommendNotesBean.getDepartCode())){
				holder.item_start_from_text.setText(recommendNotesBean.getDepartCode());
			}
			if(!TextUtils.isEmpty(recommendNotesBean.getArriveCode())){
				holder.item_end_from_text.setText(recommendNotesBean.getArriveCode());
			}
			if(!TextUtils.isEmpty(recommendNotesBean.getPlanStartDate())){
				holder.item_start_time_text.setText(recommendNotesBean.getPlanStartDate());
			}
			if(recommendNotesBean.getPlanTravelDays()>0){
				holder.item_time.setText(recommendNotesBean.getPlanTravelDays() + "日");
			}
		}
		// The price is shown in both branches, including when there is no product info.
		holder.money.setText("" + recommendNotesBean.getPrice());
		if (mOnItemClickLitener != null) {
			// 为ItemView设置监听器
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the layout position at tap time, so the callback gets the row's
					// current position rather than the one it was bound at.
					int position = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return recommendNotesListBean == null ? 0 : recommendNotesListBean.size();
	}

	/**
	 * Looks up the card's eleven views once per holder, so binding only sets their content.
	 */
	class WalkNotesHolder extends RecyclerView.ViewHolder {

		public WalkNotesHolder(View itemView) {
			super(itemView);
			item_category = (TextView) itemView.findViewById(R.id.item_category);
			item_trip_image = (SimpleDraweeView) itemView.findViewById(R.id.item_trip_image);
			item_title = (TextView) itemView.findViewById(R.id.item_title);
			star = (ImageView) itemView.findViewById(R.id.star);
			item_time = (TextView) itemView.findViewById(R.id.item_time);
			item_start_from_text = (TextView) itemView.findViewById(R.id.item_start_from_text);
			item_end_from_text = (TextView) itemView.findViewById(R.id.item_end_from_text);
			item_start_time_text = (TextView) itemView.findViewById(R.id.item_start_time_text);
			marketPrice= (TextView)itemView.findViewById(R.id.marketPrice);
			money = (TextView) itemView.findViewById(R.id.money);
			supplier2 = (TextView) itemView.findViewById(R.id.supplier2);

		}

		// 创建时间
		private TextView item_category;

		// 封面
		private SimpleDraweeView item_trip_image;

		// 标题
		private TextView item_title;

		// 行程天数
		private TextView item_time;

		// 出发地
		private TextView item_start_from_text;

		// 到达地
		private TextView item_end_from_text;

		// 开始时间
		private TextView item_start_time_text;

		// 市场价格
		private TextView marketPrice;

		// 价格
		private TextView money;

		// 收藏标记
		private ImageView star;

		//供应商
		private TextView supplier2;

	}

}
