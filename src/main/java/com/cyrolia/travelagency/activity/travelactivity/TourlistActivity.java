/*
 * Shows the tourists registered under one trip, identified by the serviceNo extra, as a vertical
 * list. initView builds the RecyclerView with a DataAdapter wrapped in a LuRecyclerViewAdapter.
 * initChildData then reads serviceNo and calls getTourlist, which posts a request and, on success,
 * stores the returned list in teamTouristList and hands that same list to the adapter. Because
 * rows and the click handler both read that list, a tapped position maps to the tourist at the
 * same index. The top-right add text opens TouristMsgActivity with serviceNo, and onRestart
 * fetches the list again whenever the activity comes back from the stopped state.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.ListBaseAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.TeamTouristData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.RecyclerViewDivider;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客名单页（扫码列表页）
 *
 */

public class TourlistActivity extends ChildBaseActivity  implements View.OnClickListener {

    private static final String TAG = TourlistActivity.class.getSimpleName();

    private LuRecyclerView recycler_tour;
    private LinearLayoutManager linearLayoutManager;

    private String serviceNo ;//行程编码


    private DataAdapter mDataAdapter=null;
    /**
     * Wrapper around mDataAdapter; item clicks and notifyDataSetChanged both go through this
     * wrapper rather than through DataAdapter directly.
     */
    private LuRecyclerViewAdapter mLRecyclerViewAdapter=null;


    /**
     * Last list returned by the server: null until the first successful response, and replaced on
     * each reload.
     */
    private List<TeamTouristData> teamTouristList;


    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_tourlist,null);
    }

    @Override
    protected void initView() {
        super.initView();

        recycler_tour = (LuRecyclerView)findViewById(R.id.recycler_tour);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_tour.setLayoutManager(linearLayoutManager);
        // DataAdapter holds the rows, and the Lu wrapper is what the LuRecyclerView receives, so
        // both objects must be created before setAdapter.
        mDataAdapter = new DataAdapter(this);
        mLRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        // Draws a vertical-list divider of size 2 in line_color between rows.
        recycler_tour.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL,2,getResources().getColor(R.color.line_color)));
        recycler_tour.setAdapter(mLRecyclerViewAdapter);

        //点击跳转
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes teamTouristList, which is the same list given to the
                // adapter, so the opened tourist is the one shown in the tapped row.
                Intent intent = new Intent(TourlistActivity.this, TouristMsgActivity.class);
                intent.putExtra("touristId", teamTouristList.get(position).getTouristId());
                // The row tap passes touristId with flag 1, while the add button further down
                // passes only serviceNo, which lets the target screen tell the two entry paths
                // apart by their extras.
                intent.putExtra("flag", 1);
                startActivity(intent);
            }

        });


    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.tourist_list));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.add));
        // Both the back container and the right text share this activity as listener; onClick
        // tells them apart by view id.
        topLeftContainerLayout.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // serviceNo is used for both the list request and the add screen, so it has to be set
        // before getTourlist runs.
        serviceNo = bundle.getString("serviceNo");

        getTourlist();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads so a tourist added or changed on another screen appears once this activity is
        // shown again.
        getTourlist();

    }

    //获取游客列表数据
    private void getTourlist() {
        Logger.e(TAG, "start..........");
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so the
        // response can be parsed into JsonRootBean<List<TeamTouristData>>; the success callback
        // casts child to that list type.
        Type tourType = new TypeToken<JsonRootBean<List<TeamTouristData>>>() {
        }.getType();

        JSONObject jsonObject = null;
        try {
            jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
            Logger.e(TAG,"Request Code :" +  jsonObject.toString());

            ((BaseActivity)mActivity).request("tourist/gettouristbytuan/1.0", jsonObject, "trip_team", tourType, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // A null child leaves the current list and the adapter untouched, so an empty
                    // reply keeps whatever rows were shown before.
                    if(child!=null) {
                        teamTouristList = (List<TeamTouristData>) child;
                        mDataAdapter.setDataList(teamTouristList);
                        // The wrapper is notified rather than DataAdapter so the wrapper refreshes
                        // with the new data.
                        mLRecyclerViewAdapter.notifyDataSetChanged();

                    }

                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    // Both error callbacks show the same failure tip and keep the existing rows.
                    Tip.showTip(TourlistActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(TourlistActivity.this, R.string.request_failed);
                }
            });

        } catch (JSONException e) {
            // A JSONException here comes from building the request parameters; it is only printed
            // and no request is sent.
            e.printStackTrace();
        }

    }



    // 设置view点击事件
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left_container) {
            onBackPressed();

        }else if(v.getId() == R.id.right_txt){
            Bundle bundle = new Bundle();
            bundle.putString("serviceNo",serviceNo);
            startIntentFor(TouristMsgActivity.class,false,bundle);
        }
    }



    /**
     * Binds rows from the mDataList held by ListBaseAdapter, which setDataList fills.
     */
    private class DataAdapter extends ListBaseAdapter<TeamTouristData> {

        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_tourist_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            TeamTouristData tourist = mDataList.get(position);


            // The row layout includes a checkbox; this list hides it on every bind, since recycled
            // rows reuse the same view.
            itemViewHolder.item_checkbox.setVisibility(View.GONE);
            itemViewHolder.tourist_belong.setText("所在地："+tourist.getCity());
            itemViewHolder.tourist_scan_date.setText("扫码日期："+tourist.getUpdateTime());
            itemViewHolder.tourist_name.setText(tourist.getRealname());

            //设置游客头像
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri("http://images.example/"+tourist.getLogoImageId())
                    .setAutoPlayAnimations(true).build();
            itemViewHolder.tourist_avatar.setController(controller);


            // Stores the adapter position on the row view as its tag.
            itemViewHolder.itemView.setTag(position);

        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            private CheckBox item_checkbox;
            public View rootView;
            public SimpleDraweeView tourist_avatar;
            public TextView tourist_name;
            public TextView tourist_belong;
            public TextView tourist_scan_date;


            public ItemViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;

                this.tourist_avatar = (SimpleDraweeView) rootView.findViewById(R.id.tourist_avatar);
                this.tourist_name = (TextView) rootView.findViewById(R.id.tourist_name);
                this.tourist_belong = (TextView) rootView.findViewById(R.id.tourist_belong);
                this.tourist_scan_date = (TextView) rootView.findViewById(R.id.tourist_scan_date);

                this.item_checkbox = (CheckBox) rootView.findViewById(R.id.item_checkbox);
            }
        }
    }


}
