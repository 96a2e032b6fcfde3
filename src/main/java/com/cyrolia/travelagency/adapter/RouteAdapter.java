/*
 * Shows route products as list rows and chooses its click behaviour from the from string given at
 * construction. With "route_home", each holder gets a whole-row listener that opens
 * RouteDetailActivity by product number. With "collect_route", "filter_route" or "route_fragment",
 * the item click listener that setmLRecyclerViewAdapter installs on the wrapping
 * LRecyclerViewAdapter opens that screen with the whole route. With "collect_search_route", the
 * same listener passes the chosen route to the host activity and keeps a single highlighted row,
 * tracked in selected and lastView, which onBindViewHolder also reads. Taps on a row's price,
 * image or title go to the OnViewItemClick set through setOnViewItemClick.
 */
package com.cyrolia.travelagency.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.MyViewHolder> {

    private List<Route> routes;
    private Activity mContext;
    private LayoutInflater inflater;

    /**
     * Mode key compared by string equality in onCreateViewHolder, onBindViewHolder and the item
     * click listener. A value not listed there gives rows whose only click handling is the price,
     * image and title callbacks.
     */
    private String from;
    public String getFrom() {
        return from;
    }


    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * The context must be a BaseActivity, because the click handlers cast it to call
     * startIntentFor.
     */
    public RouteAdapter(Activity context, List<Route> routes, String from) {
        mContext = context;
        this.routes = routes;
        this.from = from;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Required for the collect_route, filter_route, route_fragment and collect_search_route modes,
     * because row clicks in those modes arrive only through this listener; the position it
     * receives is used directly as an index into routes.
     */
    public void setmLRecyclerViewAdapter(LRecyclerViewAdapter lRecyclerViewAdapter) {
        mLRecyclerViewAdapter = lRecyclerViewAdapter;
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if ("collect_route".equals(from) || "filter_route".equals(from) || "route_fragment".equals(from)) {
                    int category = routes.get(position).getCategory();
                    Bundle bundle = new Bundle();
                    // The cast requires Route to be Serializable. The detail screen receives the
                    // route, a fixed objectType of 9, the row position and the category.
                    bundle.putSerializable("route", (Serializable) routes.get(position));
                    bundle.putInt("objectType", 9);
                    bundle.putInt("position", position);
                    bundle.putInt("category", category);
                    ((BaseActivity) mContext).startIntentFor(RouteDetailActivity.class, false, bundle);
                } else if ("collect_search_route".equals(from)) {
                    // Only these two activity types are told which route was picked; in any other
                    // host, only the highlight changes.
                    if (mContext instanceof CollectionAndSearchActivity) {
                        ((CollectionAndSearchActivity) mContext).setSelctRoute(routes.get(position));
                    }else if (mContext instanceof RouteFilterActivity) {
                        ((RouteFilterActivity)mContext).setSelctRoute(routes.get(position));
                     }
                    // A three-way toggle with one selection at a time. With selected at -1,
                    // tapping row 3 highlights it and sets selected to 3. Tapping row 3 again
                    // clears it back to -1. Tapping row 5 instead clears lastView, highlights row
                    // 5 and sets selected to 5.
                    if (selected == -1) {
                        view.setBackgroundResource(R.drawable.bg_list_selection);
                        // lastView is the selected row's view; binding keeps it in step with
                        // recycling.
                        lastView = view;
                        selected = position;
                    }else if(selected==position){
                        view.setBackgroundColor(0);
                        lastView =null;
                        selected = -1;
                    } else {
                        if (lastView != null) {
                            lastView.setBackgroundColor(0);
                        }
                        view.setBackgroundResource(R.drawable.bg_list_selection);
                        lastView = view;
                        selected = position;
                    }
                }
            }
        });
    }

    /**
     * -1 means no row is selected; otherwise it holds the adapter position of the highlighted row
     * in collect_search_route mode.
     */
    private int selected = -1;
    private View lastView;
    /**
     * Shown in the times view of every row whose route has isSee() true; stays 30 until setUn is
     * called.
     */
    private int un = 30;
    /**
     * Shared by all rows: every route with isSee() true shows this same value in priceTv.
     */
    private int realPrice;
    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public void setUn(int un) {
        this.un = un;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_route, null);
        MyViewHolder holder;
        // Only route_home holders get the whole-row listener; other modes depend on the
        // LRecyclerViewAdapter listener instead.
        if ("route_home".equals(from)) {
            holder = new MyViewHolder(view, new RecylerViewItemEventListener() {
                @Override
                public void onClickListener(View v, int position) {
                    Bundle bundle = new Bundle();
                    // Passes only the product number, unlike the other modes, which pass the whole
                    // serialized route.
                    bundle.putString("productNo", routes.get(position).getProductNo());
                    bundle.putInt("objectType", 9);
                    ((BaseActivity) mContext).startIntentFor(RouteDetailActivity.class, false, bundle);
                }
            });
        } else {
            holder = new MyViewHolder(view);
        }
        return holder;


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Route route = routes.get(position);
        // Repainted on each bind because RecyclerView reuses row views. A view that held the
        // highlight for another position is set back to white, and lastView is dropped if it
        // points to this view.
        if ("collect_search_route".equals(from)) {
            if (selected == position) {
                holder.itemView.setBackgroundResource(R.drawable.bg_list_selection);
                lastView = holder.itemView;
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                if (lastView == holder.itemView) {
                    lastView = null;
                }
            }
        }
        // Placeholder passed to the format templates when a field is empty or missing.
        String mContextString = mContext.getString(R.string.unknow);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri("http://od.img.cyrolia.com/" + route.getDefaultImageId())
                .setAutoPlayAnimations(true)
                .build();
        holder.image.setController(controller);
        Logger.e("image", "image====" + "http://od.img.cyrolia.com/" + route.getDefaultImageId());

        // Category codes 0 to 6 each map to one string resource; any other value sets no text.
        int category = route.getCategory();
        if (category == 0) {
         holder.itemCategory.setText(mContext.getText(R.string.category_with_team));
        }else if (category == 1) {
            holder.itemCategory.setText(mContext.getText(R.string.category_self_play));
        }else if (category == 2) {
            holder.itemCategory.setText(mContext.getText(R.string.category_half_self_play));
        }else if (category == 3) {
            holder.itemCategory.setText(mContext.getText(R.string.category_local_team));
        }else if (category == 4) {
            holder.itemCategory.setText(mContext.getText(R.string.category_ship));
        }else if (category == 5) {
           holder.itemCategory.setText(mContext.getText(R.string.island));
        }else if (category == 6) {
            holder.itemCategory.setText(mContext.getText(R.string.customMade));
        }

        String title = route.getName();
        if (!TextUtils.isEmpty(title)) {
            // A 30-character title becomes its first 25 characters plus "...", 28 characters in
            // all; an empty title sets no text.
            if (title.length() > 25) {
                title = title.substring(0, 25) + "...";
            }
            holder.title.setText(title);
        }
        Drawable drawable;

       if (route.isCollectFlag()){
           drawable = mContext.getResources().getDrawable(R.drawable.collection);
       }else {
          drawable = mContext.getResources().getDrawable(R.drawable.uncollection);
       }
       // setCompoundDrawables draws with the bounds the drawable already has, so they are set here
       // from its minimum width and height; without bounds the icon would not show.
       int h = drawable.getMinimumHeight();
       int w = drawable.getMinimumWidth();
       drawable.setBounds(0,0,w,h);
       holder.title.setCompoundDrawables(null,null,drawable,null);

        String dep = mContext.getString(R.string.departure_city);
        // Each template takes one argument: the code or name when present, or the placeholder when
        // empty.
        if (TextUtils.isEmpty(route.getDepartCode())) {
            holder.departureCity.setText(String.format(dep, mContextString));
        } else {
            holder.departureCity.setText(String.format(dep, route.getDepartCode()));
        }
        String dest_city = mContext.getString(R.string.dest_city);
        // 添加目的地
        if (TextUtils.isEmpty(route.getArriveCode())) {
            holder.destination.setText(String.format(dest_city, mContextString));
        } else {
            holder.destination.setText(String.format(dest_city, route.getArriveCode()));
        }
        String dest = mContext.getString(R.string.supplier);
        if (TextUtils.isEmpty(route.getWholesaleTravelagencyName())) {
            holder.destCity.setText(String.format(dest, mContextString));
        } else {
            holder.destCity.setText(String.format(dest, route.getWholesaleTravelagencyName()));
        }
        String pri = mContext.getString(R.string.market_price);
        // Market price and day count are appended to "" so they reach the templates as strings.
        holder.marketPrice.setText(String.format(pri, route.getMarketPrice() + ""));
        String gro = mContext.getString(R.string.group);
        // A null or empty departure-date list shows the placeholder instead of calling
        // getGroupDate.
        if (route.getDepartDateList() == null || route.getDepartDateList().size() == 0) {
            holder.groupDate.setText(String.format(gro, mContextString));
        } else {
            holder.groupDate.setText(String.format(gro, getGroupDate(route.getDepartDateList())));
        }
        String d = mContext.getString(R.string.days);
        holder.days.setText(String.format(d, route.getTravelDays() + ""));

        // isSee() chooses between seePriceLayout, which uses the adapter-wide realPrice and un,
        // and the tv1 and price views.
        if (route.isSee()) {
            holder.seePriceLayout.setVisibility(View.VISIBLE);
            holder.tv1.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            String real = mContext.getResources().getString(R.string.real_price);
            holder.priceTv.setText(String.format(real, realPrice + ""));
            holder.times.setText("" + un);
        } else {
            holder.tv1.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.seePriceLayout.setVisibility(View.GONE);
        }
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewItemClick != null) {
                    // When Constants.APPLY_STATUS is false, a tip is shown and the tap isn't
                    // forwarded; with no OnViewItemClick set, nothing happens.
                    if (!Constants.APPLY_STATUS) {
                        Tip.showTip(mContext, R.string.tip_account_unapply);
                    } else {
                        onViewItemClick.onClickListener(position, holder.price);
                    }
                }
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewItemClick != null) {
                    onViewItemClick.onClickListener(position, holder.image);
                }
            }
        });
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewItemClick != null) {
                    onViewItemClick.onClickListener(position, holder.title);
                }
            }
        });


    }

    public interface OnViewItemClick {
        void onClickListener(int position, View v);
    }

    private OnViewItemClick onViewItemClick;

    public void setOnViewItemClick(OnViewItemClick onViewItemClick) {
        this.onViewItemClick = onViewItemClick;
    }

    /**
     * Joins the shortened form of each date with commas and cuts the result to 6 characters plus
     * "...". Two 5-character pieces make 11 characters, so only the first 6 are kept, followed by
     * "..."; a single 5-character piece stays as it is. Empty pieces at the start add no leading
     * comma, because res is still empty then.
     */
    private String getGroupDate(List<String> dates) {
        String res = "";
        for (int i = 0; i < dates.size(); i++) {
            if (TextUtils.isEmpty(res)) {
                res = getChildString(dates.get(i));
            } else {
                res = res + "," + getChildString(dates.get(i));
            }
        }
        if (res.length() > 6) {
            res = res.substring(0, 6) + "...";

        }
        return res;
    }

    private String getChildString(String str) {
        // Keeps the characters at index 5 to 9, so every non-empty date string must have at least
        // 10 characters or substring throws; null or empty gives "".
        return TextUtils.isEmpty(str) ? "" : str.substring(5, 10);
    }

    @Override
    public int getItemCount() {
        // A null route list gives zero rows.
        return routes == null ? 0 : routes.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView departureCity;
        TextView destination;
        TextView destCity;
        TextView price;
        TextView times;
        TextView tv1;
        TextView days;
        TextView itemCategory;
        TextView marketPrice;
        TextView groupDate;
        LinearLayout seePriceLayout;
        TextView priceTv;

        public MyViewHolder(View itemView) {
            super(itemView);
             init(itemView);
        }


        /**
         * getPosition() is read when the tap happens, so the listener gets the holder's current
         * position rather than one captured when the row was bound.
         */
        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);
            init(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null) {
                        linstener.onClickListener(v, getPosition());
                    }
                }
            });
        }

        /**
         * Shared by both constructors so each holder type caches the same views.
         */
        private void init(View itemView) {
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


}
