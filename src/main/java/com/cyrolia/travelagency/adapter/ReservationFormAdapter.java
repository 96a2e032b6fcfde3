/*
 * Binds a list of message wrappers, each carrying a reservation form, into swipeable rows that
 * show the sender avatar, a read dot, guest name, product, trip start date, price, creation time
 * and a confirmation-state badge. onCreateViewHolder inflates a row, and ReservationFormHolder
 * looks up its views once. onBindViewHolder then fills those views from the MessageBean at that
 * position and from its ReservationFormBean relation object. Row taps and the swipe menu's delete
 * button are passed to the listener set through setOnItemClickLitener, together with the bound
 * position. The adapter keeps the caller's list by reference and reads it by position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.MessageBean;
import com.cyrolia.travelagency.bean.ReservationFormBean;
import com.cyrolia.travelagency.util.DiscriminateDate;
import com.cyrolia.travelagency.view.SwipeMenuView;

import java.util.ArrayList;

public class ReservationFormAdapter  extends RecyclerView.Adapter<ReservationFormAdapter.ReservationFormHolder>{

	private Context mContext;

	private LayoutInflater inflater;

	private ArrayList<MessageBean<ReservationFormBean>> reservationFormListBean ;

	/**
	 * Stores the caller's list itself, so changes the caller makes to it appear on later binds
	 * once the RecyclerView is notified.
	 */
	public ReservationFormAdapter(Context context,ArrayList<MessageBean<ReservationFormBean>> reservationFormListBeans){
		this.mContext = context;
		this.reservationFormListBean = reservationFormListBeans;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Leaves the list null; getItemCount then reports zero rows, so onBindViewHolder never runs
	 * for this instance.
	 */
	public ReservationFormAdapter(Context context){
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public ReservationFormAdapter.ReservationFormHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.fragment_reservationform_item,null);
		final ReservationFormAdapter.ReservationFormHolder holder = new ReservationFormAdapter.ReservationFormHolder(view);
		return holder;
	}

	/**
	 * onDelete gets the position of the row whose delete button was pressed, and onItemClick gets
	 * the row's item view plus its position.
	 */
	public interface OnItemClickLitener {
		void onDelete(int position);
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}

	/**
	 * Null until setOnItemClickLitener is called; both click handlers check for null, so taps
	 * before then do nothing.
	 */
	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
		this.mOnItemClickLitener = onItemClickLitener;
	}

	@Override
	public void onBindViewHolder(final ReservationFormAdapter.ReservationFormHolder holder, final int position) {

		// Held as a raw MessageBean, which is why the relation object is cast to
		// ReservationFormBean below.
		MessageBean reservationFormBeanItem = reservationFormListBean.get(position);
		ReservationFormBean reservationFormBean;
		// Configured on every bind before the null check, so each recycled row gets the same swipe
		// settings whatever item it shows.
		holder.swipeMenuView.setIos(false).setLeftSwipe(true);
		if (reservationFormBeanItem!=null){

			// The avatar URL is the image host followed by the sender's logo image id; auto-play
			// lets animated images run.
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri("http://od.img.cyrolia.com/"+reservationFormBeanItem.getSenderLogoImageId())
					.setAutoPlayAnimations(true)
					.build();
			holder.headSculpture.setController(controller);

			int status = reservationFormBeanItem.getRelationMessageStatus();
			// Hides the dot for read messages and shows it again when status is 0.
			if (status != 0){
				holder.readDot.setVisibility(View.GONE);
			}else{
				holder.readDot.setVisibility(View.VISIBLE);
			}
			holder.guestName.setText(reservationFormBeanItem.getSenderName());
			// Product, date, price, state and the click listeners are set only when a relation
			// object exists. Otherwise the else branch blanks those fields, while the avatar, read
			// dot and guest name above are still filled.
			if (reservationFormBeanItem.getRelationObject()!=null){

				reservationFormBean = (ReservationFormBean) reservationFormBeanItem.getRelationObject();
				holder.endPlace.setText(reservationFormBean.getProductName());
				if (reservationFormBean.getStartDate()!=null){
					// Keeps the text before the first space, so a date followed by a time shows
					// only the date part; a string with no space is kept whole.
					String[] time = reservationFormBean.getStartDate().split(" ");
					holder.plannedTripDate.setText(time[0]);
				}

				int price  = reservationFormBean.getMarketPrice();
				// A price of 0 clears the view.
				if (price != 0){
				   // For example, a market price of 1200 shows "1200/元起".
				   holder.reserveGold.setText(price+"/元起");
				}else{
				   holder.reserveGold.setText("");
				}
				// The creation time is converted by DiscriminateDate.getDate and shown only when
				// both the raw and the converted strings are non-empty.
				String date = reservationFormBeanItem.getCreateTime();
				if (!TextUtils.isEmpty(date)){
					date = DiscriminateDate.getDate(date);
					if (!TextUtils.isEmpty(date)){
					    holder.date.setText(date);
					}
				}

                	// -1 means no operation status; 0, 1 and 2 pick text and background, any other
                	// value clears them.
					holder.state.setText("");
					holder.state.setBackgroundResource(0);
                	if (reservationFormBeanItem.getRelationOperateObjectStatus()!=-1){
                		int state = reservationFormBeanItem.getRelationOperateObjectStatus();
						if (state==0){
							holder.state.setText(mContext.getResources().getText(R.string.pending_confirmation));
							holder.state.setBackgroundResource(R.drawable.btn_pendingconfirmation);
						}else if (state==1){
							holder.state.setText(mContext.getResources().getText(R.string.has_confirmed));
							holder.state.setBackgroundResource(R.drawable.btn_confirmation);
						}else if (state==2){
							holder.state.setText(mContext.getResources().getText(R.string.has_refused));
							holder.state.setBackgroundResource(R.drawable.btn_hasrefused);
						}
					}

				// The anonymous listener captures the position passed to this bind.
				holder.reservtionItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemClickLitener != null)
							mOnItemClickLitener.onItemClick(holder.itemView, position);
					}
				});

				holder.btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (mOnItemClickLitener != null){
							mOnItemClickLitener.onDelete(position);
							// Closed after the callback so the swipe menu doesn't stay open on the
							// row that was acted on.
							holder.swipeMenuView.quickClose();
						}


					}
				});
			}else{
				holder.endPlace.setText("");
				holder.plannedTripDate.setText("");
				holder.reserveGold.setText("");
				holder.date.setText("");
				holder.state.setText("");
				holder.state.setBackgroundResource(0);
			}
		}

	}

	@Override
	public int getItemCount() {
		// A null list, as left by the one-argument constructor, gives zero rows.
		return reservationFormListBean == null ? 0 : reservationFormListBean.size();
	}

	/**
	 * Caches the row's views so later binds don't search the view hierarchy again.
	 */
	class ReservationFormHolder extends RecyclerView.ViewHolder{
		SimpleDraweeView headSculpture; //头像
		ImageView readDot; //小红点
		TextView date;
		TextView guestName;//客人名字
		TextView endPlace;//目的地
		TextView plannedTripDate;//出行时间
		TextView reserveGold;//定金
		TextView state;// 状态
		SwipeMenuView swipeMenuView;
		RelativeLayout reservtionItem;
		Button btnDelete;
		public ReservationFormHolder(View itemView) {
			super(itemView);
			headSculpture = (SimpleDraweeView) itemView.findViewById(R.id.headSculpture);
			readDot = (ImageView) itemView.findViewById(R.id.readDot);
			guestName = (TextView) itemView.findViewById(R.id.guestName);
			endPlace = (TextView) itemView.findViewById(R.id.endPlace);
			plannedTripDate = (TextView) itemView.findViewById(R.id.plannedTripDate);
			reserveGold = (TextView) itemView.findViewById(R.id.reserveGold);
			state = (TextView) itemView.findViewById(R.id.state);
			date = (TextView) itemView.findViewById(R.id.date);
			swipeMenuView = (SwipeMenuView)itemView.findViewById(R.id.swip);
			btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
			reservtionItem = (RelativeLayout)itemView.findViewById(R.id.reservtionItem);
		}
	}


}
