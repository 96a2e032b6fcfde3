/*
 * Shows the hotel arrangement for one service number: a list of hotels, each row giving a day
 * number and a city, and a detail panel for the selected hotel. The first onCreateView builds the
 * list and the panel, then requests the hotels. On success, hotelList is refilled, handed to the
 * adapter, and its first hotel fills the panel. Clicking a row stores its position in the adapter
 * for highlighting and in mSelectPosition, then shows that hotel. Clicking the description opens
 * DescriptionActivity with the selected hotel's text.
 */
package com.cyrolia.travelagency.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.travelactivity.DescriptionActivity;
import com.cyrolia.travelagency.adapter.ListBaseAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.OnItemClickListener;
import com.cyrolia.travelagency.model.Hotel;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.HotelGrade;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.RecyclerViewDivider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住宿安排
 */
public class TripHotelFragment extends MainFr implements View.OnClickListener {
  private static final String TAG = TripHotelFragment.class.getSimpleName();
  private View curView;
  private RecyclerView recycleer_country;// 国家选择列表
  private DataAdapter recyclerViewAdatper;
  private TextView hotel_country, hotel_city, hotel_star, hotel_name;
  private TextView hotel_description;// 酒店描述

  private String serviceNo;
  /**
   * Holds the hotels from the last successful response. Row clicks and the description click index
   * into it, so its order must match the adapter's rows.
   */
  private List<Hotel> hotelList = new ArrayList<Hotel>();
  /**
   * Starts at 0, which matches the first hotel shown after a load, and is changed only by row
   * clicks.
   */
  private int mSelectPosition = 0;

  public static TripHotelFragment newInstance(String serviceNo) {
    Bundle args = new Bundle();
    args.putString("serviceNo", serviceNo);
    TripHotelFragment fragment = new TripHotelFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // As in the other trip fragments, the arguments must come from newInstance, or getArguments()
    // is null here.
    serviceNo = getArguments().getString("serviceNo");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The views are built and the hotels requested only once per fragment instance; later calls
    // return the cached view.
    if (curView == null) {
      curView = inflater.inflate(R.layout.fragment_trip_hotel, topContentView);
      initView(curView);
      requestTripData();
    }
    return curView;
  }

  private void initView(View view) {
    hideTopBar();
    recycleer_country = (RecyclerView) view.findViewById(R.id.recycleer_country);
    recyclerViewAdatper = new DataAdapter(getActivity());
    recycleer_country.setAdapter(recyclerViewAdatper);
    recycleer_country.setLayoutManager(new LinearLayoutManager(mActivity));
    recycleer_country.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.HORIZONTAL));

    hotel_country = (TextView) view.findViewById(R.id.hotel_country);
    hotel_city = (TextView) view.findViewById(R.id.hotel_city);
    hotel_star = (TextView) view.findViewById(R.id.hotel_star);
    hotel_name = (TextView) view.findViewById(R.id.hotel_name);
    hotel_description = (TextView) view.findViewById(R.id.hotel_description);
    hotel_description.setOnClickListener(this);

    // The adapter's position is set before notifyDataSetChanged, so the rebind highlights the new
    // row. mSelectPosition then keeps the choice for the description click.
    recyclerViewAdatper.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(int pos) {
        recyclerViewAdatper.setItemPostion(pos);
        recyclerViewAdatper.notifyDataSetChanged();
        mSelectPosition = pos;
        Hotel hotel = hotelList.get(pos);
        setData(hotel);
        Logger.e(TAG, "OnItemClickListener..........");
      }
    });


  }

  /**
   * Fills the panel from one hotel; the star text is then taken from the HotelGrade name that
   * matches the grade number.
   */
  private void setData(Hotel hotel) {
    hotel_city.setText(hotel.getCity());
    hotel_country.setText(hotel.getCountry());
    hotel_name.setText(hotel.getName());
    hotel_description.setText(hotel.getDescription());

    // Grade 1 and any value outside 0 to 7 have no case, so hotel_star is cleared for them.
    switch (hotel.getGrade()) {
      case 0:
        hotel_star.setText(HotelGrade.GRADE0.getName());
        break;
      case 2:
        hotel_star.setText(HotelGrade.GRADE2.getName());
        break;
      case 3:
        hotel_star.setText(HotelGrade.GRADE3.getName());
        break;
      case 4:
        hotel_star.setText(HotelGrade.GRADE4.getName());
        break;
      case 5:
        hotel_star.setText(HotelGrade.GRADE5.getName());
        break;
      case 6:
        hotel_star.setText(HotelGrade.GRADE6.getName());
        break;
      case 7:
        hotel_star.setText(HotelGrade.GRADE7.getName());
        break;

      default:
        hotel_star.setText("");
        break;
    }

  }

  private void requestTripData() {
    Logger.e(TAG, "start..........");
    try {
      JSONObject jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
      // The success callback casts child to List<Hotel>, so this Gson type and that cast must
      // agree.
      Type type = new TypeToken<JsonRootBean<List<Hotel>>>() {
      }.getType();
      Logger.e(TAG, "Request Code :" + jsonObject.toString());
      ((BaseActivity) mActivity).request("tuan/gethotelbytuan/1.0", jsonObject, "trip_hotel", type,
              new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                  // A null child keeps the previous list and panel. Otherwise the list is cleared
                  // and refilled, not replaced, so hotelList stays the same object.
                  if (child != null) {
                    hotelList.clear();
                    hotelList.addAll((List<Hotel>) child);
                    recyclerViewAdatper.setDataList(hotelList);
                    recyclerViewAdatper.notifyDataSetChanged();
                    // hotelList is never null here. An empty response clears the rows but leaves
                    // the panel showing the last hotel.
                    if (hotelList != null && hotelList.size() > 0) {
                      setData(hotelList.get(0));
                    }

                  }
                  Logger.e(TAG, "success..........");
                }

                // Both error callbacks are empty, so a failed request leaves the list and panel
                // unchanged and shows no tip.
                @Override
                public void handlerResultErrorListener(Object object) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
              });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.hotel_description:
        Bundle bundle = new Bundle();
        // With no hotels loaded the bundle stays empty, but DescriptionActivity is still started.
        if (hotelList.size() > 0) {
          bundle.putString("description", hotelList.get(mSelectPosition).getDescription());
        }
        startIntentFor(DescriptionActivity.class, false, bundle);
        break;
      default:
        break;
    }
  }

  /**
   * Binds each hotel to a row showing its day number and city. The row at position item is
   * coloured as selected, and clicks are passed on to the fragment's listener.
   */
  private class DataAdapter extends ListBaseAdapter<Hotel> {
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * The selected row's position; it starts at 0 and the fragment sets it through setItemPostion
     * on each row click.
     */
    private int item;

    public void setItemPostion(int item) {
      this.item = item;
    }

    public DataAdapter(Context context) {
      mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
      this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = mLayoutInflater.inflate(R.layout.item_touch_one, parent, false);
      ViewHolder mViewHolder = new ViewHolder(view);
      return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      ViewHolder itemViewHolder = (ViewHolder) holder;
      String d = mActivity.getString(R.string.d);
      // Every bind clears all flags and then sets only the selected hotel's flag to 1. For
      // example, with item 2, binding position 0 colours it black and binding position 2 colours
      // it app_main_color.
      for (Hotel ho : mDataList) {
        ho.setFlag(0);
      }
      mDataList.get(item).setFlag(1);
      if (mDataList.get(position).getFlag() == 1) {
        itemViewHolder.item_day.setTextColor(getResources().getColor(R.color.app_main_color));
        itemViewHolder.item_country_name.setTextColor(getResources().getColor(R.color.app_main_color));
      } else {
        itemViewHolder.item_day.setTextColor(getResources().getColor(R.color.black_color));
        itemViewHolder.item_country_name.setTextColor(getResources().getColor(R.color.black_color));
      }
      // The day number is turned into a String first, so the string resource's placeholder
      // receives text.
      itemViewHolder.item_day.setText(String.format(d, "" + mDataList.get(position).getDayNumber()));
      itemViewHolder.item_country_name.setText(mDataList.get(position).getCity());
      itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (onItemClickListener != null) {
            // Reports the position captured at bind time; clicks made before a listener is set do
            // nothing.
            onItemClickListener.onItemClick(position);
          }
        }
      });
    }

    /**
     * Caches the row's two TextViews, so binding doesn't search the row views again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
      private TextView item_country_name;
      private TextView item_day;

      public ViewHolder(View itemView) {
        super(itemView);
        item_country_name = (TextView) itemView.findViewById(R.id.item_country_name);
        item_day = (TextView) itemView.findViewById(R.id.item_day);
      }
    }
  }

}
