/*
 * Shows a list of travel routes as cards, one Route per row of item_route. onBindViewHolder fills
 * each card: a Fresco image, a category label, a shortened name with a favourite icon, city,
 * supplier, price, group-date and day texts. It then shows either a price-view block or a price
 * button. realPrice and un are set from outside and shared by every card whose route isSee. Clicks
 * on the price button and on the whole card both go to one OnViewItemClick with the bound
 * position, and the price button first needs Constants.APPLY_STATUS to be true.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.util.List;

/**
 * Description : 路线adapter
 */

public class LineRouteAdapter extends RecyclerView.Adapter<LineRouteAdapter.MyViewHolder> {

  /**
   * Kept by reference from the constructor, so the caller's later changes show on the next bind;
   * getItemCount reads null as an empty list.
   */
  private List<Route> routes;
  private Activity mContext;
  private LayoutInflater inflater;
  private OnViewItemClick onViewItemClick;
  /**
   * One value for all cards: each card whose route isSee shows it through the real_price format.
   * It stays 0 until setRealPrice is called.
   */
  private int realPrice;
  /**
   * Shown as plain text in the times view of each isSee card; starts at 30 until setUn replaces
   * it.
   */
  private int un = 30;

  public LineRouteAdapter(Activity context, List<Route> list) {
    mContext = context;
    routes = list;
    inflater = LayoutInflater.from(mContext);
  }

  /**
   * Can stay null; both click handlers check for null and then do nothing.
   */
  public void setOnViewItemClick(OnViewItemClick onViewItemClick) {
    this.onViewItemClick = onViewItemClick;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_route, null);
    MyViewHolder holder = new MyViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    Route route = routes.get(position);
    // Used as the format argument whenever a route field is empty, so every label still gets a
    // value.
    String unknow = mContext.getString(R.string.unknow);

    // The image URI is a fixed host prefix plus the route's default image id; auto-play makes
    // animated images start once loaded.
    DraweeController controller = Fresco.newDraweeControllerBuilder()
      .setUri("http://img.cdn.example/" + route.getDefaultImageId())
      .setAutoPlayAnimations(true)
      .build();
    holder.image.setController(controller);
    Logger.e("image", "image====" + "http://img.cdn.example/" + route.getDefaultImageId());


    //线路类型
    int category = route.getCategory();

    // Category codes 0 to 4 each pick one label string; any other code sets no text.
    if (category == 0) {
      holder.itemCategory.setText(mContext.getText(R.string.category_with_team));
    } else if (category == 1) {
      holder.itemCategory.setText(mContext.getText(R.string.category_self_play));
    } else if (category == 2) {
      holder.itemCategory.setText(mContext.getText(R.string.category_half_self_play));
    } else if (category == 3) {
      holder.itemCategory.setText(mContext.getText(R.string.category_local_team));
    } else if (category == 4) {
      holder.itemCategory.setText(mContext.getText(R.string.category_ship));
    }

    String routeName = route.getName();
    if (!TextUtils.isEmpty(routeName)) {
      // Names over 15 characters keep their first 15 plus "...", so a 20-character name shows as
      // 15 characters and an ellipsis.
      if (routeName.length() > 15) {
        routeName = routeName.substring(0, 15) + "...";
      }
      holder.title.setText(routeName);
    }
    Drawable drawable;
    if (route.isCollectFlag()) {
      drawable = mContext.getResources().getDrawable(R.drawable.collection);
    } else {
      drawable = mContext.getResources().getDrawable(R.drawable.uncollection);
    }
    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
    // minimum size first; without them the icon would not be drawn.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    holder.title.setCompoundDrawables(null, null, drawable, null);

    //出发城市
    String dep = mContext.getString(R.string.departure_city);
    if (TextUtils.isEmpty(route.getDepartCode())) {
      holder.departureCity.setText(String.format(dep, unknow));
    } else {
      holder.departureCity.setText(String.format(dep, route.getDepartCode()));
    }
    //目的地
    String dest_city = mContext.getString(R.string.dest_city);
    if (TextUtils.isEmpty(route.getArriveCode())) {
      holder.destination.setText(String.format(dest_city, unknow));
    } else {
      holder.destination.setText(String.format(dest_city, route.getArriveCode()));
    }
    //供应商
    String dest = mContext.getString(R.string.supplier);
    if (TextUtils.isEmpty(route.getTravelagencyName())) {
      holder.destCity.setText(String.format(dest, unknow));
    } else {
      holder.destCity.setText(String.format(dest, route.getTravelagencyName()));
    }
    //市场价格
    String pri = mContext.getString(R.string.market_price);
    holder.marketPrice.setText(String.format(pri, route.getMarketPrice() + ""));
    //团期
    String gro = mContext.getString(R.string.group);
    // A null or empty date list shows the unknown text; otherwise getGroupDate builds a short
    // summary.
    if (route.getDepartDateList() == null || route.getDepartDateList().size() == 0) {
      holder.groupDate.setText(String.format(gro, unknow));
    } else {
      holder.groupDate.setText(String.format(gro, getGroupDate(route.getDepartDateList())));
    }

    //天数
    String d = mContext.getString(R.string.days);
    holder.days.setText(String.format(d, route.getTravelDays() + ""));

    // Both branches set all three views, so a reused card never keeps the price state of the route
    // it showed before.
    if (route.isSee()) {
      holder.seePriceLayout.setVisibility(View.VISIBLE);
      holder.tv1.setVisibility(View.GONE);
      holder.price.setVisibility(View.GONE);

      String real = mContext.getResources().getString(R.string.real_price);
      holder.priceTv.setText(String.format(real, realPrice + ""));
      holder.times.setText(un + "");
    } else {
      holder.tv1.setVisibility(View.VISIBLE);
      holder.price.setVisibility(View.VISIBLE);
      holder.seePriceLayout.setVisibility(View.GONE);
    }

    //查看价格的监听
    holder.price.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (onViewItemClick != null) {
          // With a listener set but the account flag false, a tip is shown and the listener is not
          // called.
          if (!Constants.APPLY_STATUS) {
            Tip.showTip(mContext, R.string.tip_account_unapply);
          } else {
            onViewItemClick.onClickListener(position, holder.price);
          }
        }
      }
    });
    //路线的监听
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onViewItemClick != null) {
          // This uses the same callback as the price button; the listener tells the two apart by
          // the view it receives.
          onViewItemClick.onClickListener(position, holder.itemView);
        }
      }
    });


  }

  /**
   * Only affects cards bound after the call; the adapter does not refresh itself.
   */
  public void setRealPrice(int realPrice) {
    this.realPrice = realPrice;
  }

  public void setUn(int un) {
    this.un = un;
  }

  //获取团期
  private String getGroupDate(List<String> data) {
    // Joins the part of each date string that getChildString returns, using commas, then cuts the
    // result to 6 characters plus "...". For example, parts "aa-bb" and "cc-dd" join to
    // "aa-bb,cc-dd" (11 characters), which becomes "aa-bb,...". An empty first part leaves res
    // empty, so the next part gets no leading comma.
    String res = "";
    for (int i = 0; i < data.size(); i++) {
      if (TextUtils.isEmpty(res)) {
        res = getChildString(data.get(i));
      } else {
        res = res + "," + getChildString(data.get(i));
      }
    }

    if (res.length() > 6) {
      res = res.substring(0, 6) + "...";
    }

    return res;
  }

  private String getChildString(String str) {
    // Returns characters 5 through 9 of a non-empty string, which needs at least 10 characters;
    // null or empty gives "".
    return TextUtils.isEmpty(str) ? "" : str.substring(5, 10);
  }

  @Override
  public int getItemCount() {
    return routes == null ? 0 : routes.size();
  }

  /**
   * Looks up every child view once, so binding a reused card never has to search the layout again.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView image;
    TextView title, departureCity, destCity, price, tv1, days,
      marketPrice, groupDate, priceTv, times, itemCategory, destination;
    LinearLayout seePriceLayout;

    public MyViewHolder(View itemView) {
      super(itemView);
      image = (SimpleDraweeView) itemView.findViewById(R.id.image);
      title = (TextView) itemView.findViewById(R.id.title);

      departureCity = (TextView) itemView.findViewById(R.id.departure_city);
      destCity = (TextView) itemView.findViewById(R.id.dest_city);

      price = (TextView) itemView.findViewById(R.id.price);
      tv1 = (TextView) itemView.findViewById(R.id.tv1);
      days = (TextView) itemView.findViewById(R.id.days);
      marketPrice = (TextView) itemView.findViewById(R.id.market_price);
      groupDate = (TextView) itemView.findViewById(R.id.group_date);

      seePriceLayout = (LinearLayout) itemView.findViewById(R.id.see_price);
      priceTv = (TextView) itemView.findViewById(R.id.price_see);
      times = (TextView) itemView.findViewById(R.id.times);
      itemCategory = (TextView) itemView.findViewById(R.id.item_category);
      destination = (TextView) itemView.findViewById(R.id.destination);
    }
  }

  /**
   * position is the adapter position captured at bind time; view is either the price button or the
   * whole card.
   */
  public interface OnViewItemClick {
    void onClickListener(int position, View view);
  }
}
