/*
 * Shows a list of BookingForm records as RecyclerView rows. onCreateViewHolder inflates the row
 * layout, and ReservationFormHolder looks up its child views once. onBindViewHolder then fills
 * those views from the booking at the given position. A click listener set through
 * setOnItemClickLitener is attached to rows only as they are bound, so it must be set before
 * binding to reach every row.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.BookingForm;

import java.util.List;

/**
 * Description : 我的预订单适配器
 */

public class MyReservationFormAdapter extends RecyclerView.Adapter<MyReservationFormAdapter.ReservationFormHolder> {

  /**
   * Held by reference as passed in; getItemCount treats null as an empty list.
   */
  private List<BookingForm> reservationFormListBean;
  private Context mContext;
  private LayoutInflater inflater;
  private OnItemClickLitener mOnItemClickLitener;
  private Resources mResources;

  public MyReservationFormAdapter(Context context, List<BookingForm> messageBean) {
    mContext = context;
    reservationFormListBean = messageBean;
    inflater = LayoutInflater.from(mContext);
    mResources = mContext.getResources();
  }


  @Override
  public ReservationFormHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with no parent, so the row root's layout attributes are not resolved against the
    // RecyclerView.
    View view = inflater.inflate(R.layout.fragment_my_reservationform_item, null);
    ReservationFormHolder reservationFormHolder = new ReservationFormHolder(view);
    return reservationFormHolder;
  }

  /**
   * Only rows bound after this call get the listener, because onBindViewHolder attaches it only
   * when it is non-null.
   */
  public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
    this.mOnItemClickLitener = mOnItemClickLitener;
  }

  @Override
  public void onBindViewHolder(final ReservationFormHolder holder, int position) {

    BookingForm messageBean = reservationFormListBean.get(position);
    if (messageBean != null) {

      // The logo URL is a fixed base with the logo image id appended, and animated images start
      // playing once loaded.
      DraweeController controller = Fresco.newDraweeControllerBuilder()
        .setUri("http://img.cdn.example/" + messageBean.getLogoImageId())//图片ID
        .setAutoPlayAnimations(true)
        .build();
      holder.headSculpture.setController(controller);

      // Status 0 shows the red dot and any other value hides it; both branches set visibility so a
      // recycled holder never keeps the previous row's dot.
      int status = messageBean.getMessageStatus();
      if (status != 0) {
        holder.redDot.setVisibility(View.GONE);
      } else {
        holder.redDot.setVisibility(View.VISIBLE);
      }

      String tourisName = messageBean.getTouristName();
      // Names over three characters are cut, so "Alexander" becomes "Ale..."; shorter names are
      // shown whole.
      if (tourisName.length() > 3) {
        tourisName = tourisName.substring(0, 3) + "...";
        holder.guestName.setText(tourisName);
      } else {
        holder.guestName.setText(tourisName);
      }

      String productName = messageBean.getProductName();
      // The same cut at eight characters: a 12-character product name shows its first 8 plus
      // "...".
      if (productName.length() > 8) {
        productName = productName.substring(0, 8) + "...";
        holder.routeName.setText(productName);
      } else {
        holder.routeName.setText(productName);
      }

      String b = mResources.getString(R.string.booking_money_min);
      // The price is turned into a string by concatenation and dropped into the resource's format
      // pattern.
      holder.bookingMoney.setText(String.format(b, messageBean.getMarketPrice() + ""));

      if (messageBean.getStartDate() != null) {
        // Only the text before the first space is kept, so a "day time" value shows just the day
        // part; createTime below is handled the same way.
        String[] start = messageBean.getStartDate().split(" ");
        holder.plannedTripDate.setText(start[0]);
      }

      if (messageBean.getCreateTime() != null) {
        String[] time = messageBean.getCreateTime().split(" ");
        holder.date.setText(time[0]);
      }

      int state = messageBean.getOperateObjectStatus();

      // The label and background are cleared first so a reused holder loses the old state; -1 and
      // any value other than 0, 1 or 2 leave it blank.
      holder.state.setText("");
      holder.state.setBackgroundResource(0);
      if (state != -1) {
        if (state == 0) {
          holder.state.setText(mContext.getResources().getText(R.string.pending_confirmation));
          holder.state.setBackgroundResource(R.drawable.btn_pendingconfirmation);
        } else if (state == 1) {
          holder.state.setText(mContext.getResources().getText(R.string.has_confirmed));
          holder.state.setBackgroundResource(R.drawable.btn_confirmation);
        } else if (state == 2) {
          holder.state.setText(mContext.getResources().getText(R.string.has_refused));
          holder.state.setBackgroundResource(R.drawable.btn_hasrefused);
        }
      }

      if (mOnItemClickLitener != null) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The position is read when the click happens rather than captured at bind time, so it
            // follows later moves of the row.
            int pos = holder.getLayoutPosition();
            mOnItemClickLitener.onItemClick(holder.itemView, pos);
          }
        });
      }

    }
  }

  @Override
  public int getItemCount() {
    return reservationFormListBean == null ? 0 : reservationFormListBean.size();
  }

  /**
   * Caches the row's child views so binding does no findViewById lookups.
   */
  class ReservationFormHolder extends RecyclerView.ViewHolder {

    SimpleDraweeView headSculpture;
    TextView guestName, plannedTripDate, bookingMoney, state, date, routeName;
    ImageView redDot;

    public ReservationFormHolder(View itemView) {
      super(itemView);

      headSculpture = (SimpleDraweeView) itemView.findViewById(R.id.headSculpture);
      guestName = (TextView) itemView.findViewById(R.id.guestName);
      routeName = (TextView) itemView.findViewById(R.id.route_name);
      plannedTripDate = (TextView) itemView.findViewById(R.id.plannedTripDate);
      bookingMoney = (TextView) itemView.findViewById(R.id.booking_money);
      state = (TextView) itemView.findViewById(R.id.state);
      date = (TextView) itemView.findViewById(R.id.create_date);
      redDot = (ImageView) itemView.findViewById(R.id.redDot);

    }
  }

  /**
   * Callback through which the owner learns which row was clicked, by view and layout position.
   */
  public static interface OnItemClickLitener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
  }


}
