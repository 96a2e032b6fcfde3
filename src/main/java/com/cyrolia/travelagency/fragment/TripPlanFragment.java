/*
 * Shows a trip's days in one list and the scenic spots of the selected day in a second list, for
 * the serviceNo given to newInstance. The first onCreateView inflates the layout, calls initView
 * to build both lists and the drag helper, then initData to wire the clicks and request the trip.
 * The reply fills schedulList and shows day 0. A day click copies that day's spots into viewList,
 * the list the inner scene adapter binds from, and a spot click opens its description. Dropping a
 * dragged day posts the new order of service detail ids.
 */
package com.cyrolia.travelagency.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.ViewSpotDescriptionActivity;
import com.cyrolia.travelagency.adapter.RecyclerViewAdatper;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.OnItemClickListener;
import com.cyrolia.travelagency.impl.itemtouchhelp.ItemTouchHelperViewHolder;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Schedul;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.util.Util;
import com.cyrolia.travelagency.view.RecyclerViewDivider;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TripPlanFragment extends MainFr {

    private static final String TAG = TripPlanFragment.class.getSimpleName();
    private View curView;
    private Context context;
    private RecyclerView recycleer_country;
    private RecyclerView recycleer_scene;
    private RecyclerViewAdatper recyclerViewAdatper;
    private RecyclerSceneAdatper recyclerSceneAdatper;
    /**
     * Days from the trip reply, handed to the day adapter by setDataList; a day click reads this
     * list by the clicked position.
     */
    private List<Schedul> schedulList = new ArrayList<>();
    /**
     * Spots of the selected day; the inner adapter binds straight from this list, so every change
     * is followed by notifyDataSetChanged on recyclerSceneAdatper.
     */
    private List<Schedul.ViewList> viewList = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    /**
     * Read from the arguments in onCreate and sent with both the trip request and the order
     * change.
     */
    private String serviceNo;
    private TextView day_number;
    private TextView country_name;

    /**
     * Stores serviceNo under the same "serviceNo" key onCreate reads back; a fragment made without
     * this has no arguments, and onCreate then fails on getArguments().
     */
    public static TripPlanFragment newInstance(String serviceNo) {

        Bundle args = new Bundle();
        args.putString("serviceNo", serviceNo);
        TripPlanFragment fragment = new TripPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceNo = getArguments().getString("serviceNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built and the trip requested only on the first call; later calls return the
        // cached view, so data is not loaded again for this instance.
        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_trip_plan, topContentView);
            initView(curView);
            initData();
        }
        return curView;
    }

    private void initView(View view) {

        hideTopBar();
        context = getActivity();
        recycleer_country = (RecyclerView) view.findViewById(R.id.recycleer_country);
        recycleer_scene = (RecyclerView) view.findViewById(R.id.recycleer_scene);
        day_number = (TextView) view.findViewById(R.id.day_number);
        country_name = (TextView) view.findViewById(R.id.country_name);

        recyclerViewAdatper = new RecyclerViewAdatper(getActivity());
        recyclerSceneAdatper = new RecyclerSceneAdatper();
        recycleer_country.setAdapter(recyclerViewAdatper);
        recycleer_scene.setAdapter(recyclerSceneAdatper);
        recycleer_scene.setLayoutManager(new LinearLayoutManager(context));
        recycleer_country.setLayoutManager(new LinearLayoutManager(context));
        recycleer_country.addItemDecoration(new RecyclerViewDivider(mActivity, 0));
        recycleer_scene.addItemDecoration(new RecyclerViewDivider(mActivity, 0));

        // A day is dragged up or down after a long press; the drop sends the new order, and the
        // rows are bound again so their clicks report their new positions.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            // Passes both adapter positions to the day adapter; its return value tells
            // ItemTouchHelper whether the row moved.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return recyclerViewAdatper.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            // Swipe flags are 0 in the constructor, so a user swipe does not reach this.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                recyclerViewAdatper.onItemDismiss(viewHolder.getAdapterPosition());
            }

            // Runs when the drag interaction on a row ends, so one drag sends one order request.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                recyclerViewAdatper.notifyDataSetChanged();
                requestChangeOrder();
            }
        });
        itemTouchHelper.attachToRecyclerView(recycleer_country);
    }

    private void initData() {
        // The spot list is refilled in place rather than replaced, since the scene adapter reads
        // the fragment's viewList object.
        recyclerViewAdatper.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                viewList.clear();
                viewList.addAll(schedulList.get(pos).getViewList());
                setCityTitle(pos);
                // Gives the clicked position to the day adapter before both lists are redrawn.
                recyclerViewAdatper.setItemPostion(pos);
                recyclerViewAdatper.notifyDataSetChanged();
                recyclerSceneAdatper.notifyDataSetChanged();
            }
        });

        recyclerSceneAdatper.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos is the position captured when the spot row was bound; the spot is passed on
                // as a Serializable under "view".
                Schedul.ViewList item = viewList.get(pos);
                Bundle bundle = new Bundle();
                bundle.putSerializable("view", item);
                startIntentFor(ViewSpotDescriptionActivity.class, false, bundle);
            }
        });

        //init data
        requestTripData();
    }

    /**
     * Fills the header for one day: the day number goes into the R.string.d format, and the day's
     * city list is joined with ',' by Util.listToString.
     */
    private void setCityTitle(int position) {
        String d = mActivity.getString(R.string.d);
        // The day number is made into text before formatting, so a day number of 3 is passed as
        // "3".
        day_number.setText(String.format(d, schedulList.get(position).getDayNumber() + "")); //  设置可变化的天数

        String cityName = Util.listToString(schedulList.get(position).getCityList(), ',');
        country_name.setText(cityName);//  设置城市名称
    }

    /**
     * Sends the day order as the day adapter now holds it, as a list of service detail ids in
     * display order. Called when a dragged day is dropped.
     */
    private void requestChangeOrder() {

        // Order comes from the day adapter's own list, which holds the dragged order. For example,
        // days with ids 11, 12, 13 where the third is dragged to the top give idList 13, 11, 12.
        List<Schedul> tempSchedulList = recyclerViewAdatper.getmList();
        List<Integer> idList = new ArrayList<>();
        for (Schedul schedul : tempSchedulList) {
            idList.add(schedul.getServiceDetailId());
        }
        Logger.e(TAG, "start..........");

        JSONObject jsonObject = null;
        try {
            // If building the request throws JSONException, the catch below only prints it and no
            // order is sent.
            jsonObject = new RequestParams().changeTripOrder(serviceNo, idList);
            Type type = new TypeToken<JsonRootBean<List<Schedul>>>() {
            }.getType();
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("tuan/changeservicedetail/1.0", jsonObject, "trip_plan", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Tip.showTip(getActivity(), R.string.save_success);
                    Logger.e(TAG, "success..........");
                }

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

    /**
     * Fetches the days of the trip for serviceNo; the reply is parsed as a JsonRootBean of a list
     * of Schedul and arrives as child.
     */
    private void requestTripData() {

        Logger.e(TAG, "start..........");
        JSONObject jsonObject = null;
        try {
            jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
            Type type = new TypeToken<JsonRootBean<List<Schedul>>>() {
            }.getType();
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("tuan/gettripbytuan/1.0", jsonObject, "trip_plan", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (child != null) {
                        // Appends to schedulList; this runs once per view creation, so the list
                        // starts empty here.
                        schedulList.addAll((List<Schedul>) child);
                        recyclerViewAdatper.setDataList(schedulList);
                        // With no days the header and the spot list stay blank.
                        if (!schedulList.isEmpty()) {
                            // Day 0 is shown by default, and the scene adapter is notified so
                            // its rows appear at once.
                            viewList.addAll(schedulList.get(0).getViewList());
                            recyclerSceneAdatper.notifyDataSetChanged();
                            setCityTitle(0);
                        }
                    }
                    Logger.e(TAG, "success..........");
                }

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

    /**
     * Inner, not static, so it binds the fragment's viewList directly and needs no data of its
     * own.
     */
    public class RecyclerSceneAdatper extends RecyclerView.Adapter<RecyclerSceneAdatper.ViewHolder> {

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_touch_two, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // position indexes viewList; the row shows only the spot's name.
            Schedul.ViewList viewListData = viewList.get(position);
            holder.item_title.setText(viewListData.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The click reports the position bound here, so rows must be bound again
                        // after viewList changes, which the day click does.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows viewList, so an empty day shows no rows.
            return viewList == null ? 0 : viewList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

            public TextView item_title;

            public ViewHolder(View itemView) {
                super(itemView);
                item_title = (TextView) itemView.findViewById(R.id.item_title);
            }

            /**
             * Grey while the row is picked up by a touch helper; onItemClear sets the background
             * back to 0, which is transparent.
             */
            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(0);
            }
        }
    }
}
