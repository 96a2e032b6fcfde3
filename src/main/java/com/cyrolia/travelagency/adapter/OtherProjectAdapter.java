/*
 * Shows recommended projects grouped by city. Each row has a city name and its own nested
 * RecyclerView, whose items are drawn by a RecommendProjectAdapter. onBindViewHolder builds a new
 * inner adapter and layout manager every time a row with items binds. A tap anywhere on a row goes
 * to a RecylerViewItemEventListener that is handed to the holder when it is created.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.RecommendProjectBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.List;

/**
 * Description :按城市展示推荐项目的适配器
 */

public class OtherProjectAdapter extends RecyclerView.Adapter<OtherProjectAdapter.MyViewHolder> {


  private Activity mContext;
  /**
   * Points only at the inner adapter created by the latest bind; each bind replaces it.
   */
  private RecommendProjectAdapter recommendProjectAdapter;
  private LayoutInflater inflater;
  private RecylerViewItemEventListener recylerViewItemEventListener;
  /**
   * Kept by reference; getItemCount reads null as an empty list.
   */
  private List<RecommendProjectBean.ProductDetailItemCityList> productDetails;

  public OtherProjectAdapter(Activity context, List<RecommendProjectBean.ProductDetailItemCityList> products) {
    mContext = context;
    productDetails = products;
    inflater = LayoutInflater.from(mContext);
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_free_walker, null);
    // The listener is captured here, so setRecylerViewItemEventListener must be called before any
    // holder is created.
    MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
    return holder;
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    // An empty city name leaves the text view as it was.
    if (!TextUtils.isEmpty(productDetails.get(position).getCity())) {
      holder.cityName.setText(productDetails.get(position).getCity());
    }
    // Only a non-empty item list gets a new vertical layout manager and adapter, which are then
    // told to redraw.
    if (productDetails.get(position).getItemList() != null && productDetails.get(position).getItemList().size() > 0) {
      holder.featureSpot.setLayoutManager(new LinearLayoutManager(mContext));
      recommendProjectAdapter = new RecommendProjectAdapter(mContext, productDetails.get(position).getItemList());
      holder.featureSpot.setAdapter(recommendProjectAdapter);
      recommendProjectAdapter.notifyDataSetChanged();
    }

  }

  public void setRecylerViewItemEventListener(RecylerViewItemEventListener linstener) {
    this.recylerViewItemEventListener = linstener;
  }


  @Override
  public int getItemCount() {
    return productDetails == null ? 0 : productDetails.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    RecyclerView featureSpot;
    TextView cityName;


    public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
      super(itemView);
      cityName = (TextView) itemView.findViewById(R.id.cityName);
      featureSpot = (RecyclerView) itemView.findViewById(R.id.featureSpot);
      // The whole row is clickable and reports itself together with the holder's position at click
      // time.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (linstener != null) {
            linstener.onClickListener(v, getPosition());
          }
        }
      });
    }
  }
}
