/*
 * Shows the user's collected routes as a paged list fetched from "user/collect/getlist/1.0", with
 * pull-to-refresh and load-more on an LRecyclerView. The refresh and load-more listeners move
 * pageNumber, and the shared response handler reads it: page 1 replaces the list and records
 * pageCount, and errors undo a load-more step. Tapping a price opens PricePwdActivity for a
 * result; on success the real price is fetched and shown on that row until a 10-second
 * CountDownTimer hides it, with priceLocation naming the shown row. A SelectRouteEvent that
 * un-collects a route removes it from the list.
 */
package com.cyrolia.travelagency.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionRoutesActivity;
import com.cyrolia.travelagency.activity.routeactivity.GroupCollectionActivity;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.adapter.RouteAdapter;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.MyItemAnimator;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteCollectionFragment extends MainFr {
    private View curView;
    private LRecyclerView routesRecylerView;
    private List<Route> routes;
    private RouteAdapter routeAdapter;
    /**
     * Read from the fragment arguments and passed on to RouteDetailActivity; a value of 1 also
     * picks the true form of startIntentFor.
     */
    private int flag;
    private final int REQUEST_CODE = 120;
    /**
     * pageNumber is the 1-based page being requested. pageCount is set only from a page-1
     * response, so load-more compares against the count from the latest first page.
     */
    private int pageNumber=1,pageCount;
    /**
     * Index in routes of the row whose real price is shown, or -1 when none is shown; the timer's
     * onFinish treats -1 as nothing to hide.
     */
    private int priceLocation = -1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns it without rebuilding the
        // list or sending the requests again.
        if(curView==null){
            curView = inflater.
					inflate(R.layout.fragment_collection_route, topContentView);
            initView();
            intData();
        }
        return curView;
    }
    private void initView() {
        // The fragment must be created with an arguments bundle, because getArguments() is read
        // here without a null check.
        flag = getArguments().getInt("flag");
        routesRecylerView = (LRecyclerView) curView.findViewById(R.id.colect_route_list);
    }

    private void intData() {
        hideTopBar();
        routes = new ArrayList<>();
        // The adapter mode depends on the host activity type. The host must be one of these three
        // activities, because routeAdapter is used below without a check.
        if(mActivity instanceof CollectionRoutesActivity || mActivity instanceof GroupCollectionActivity)
            routeAdapter = new RouteAdapter(mActivity,routes,"collect_route");
        else if (mActivity instanceof CollectionAndSearchActivity)
            routeAdapter = new RouteAdapter(mActivity,routes,"collect_search_route");
        LinearLayoutManager managerR = new LinearLayoutManager(mActivity);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);
        routesRecylerView.setLayoutManager(managerR);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(routeAdapter);
        routesRecylerView.setAdapter(mLRecyclerViewAdapter);
        routeAdapter.setmLRecyclerViewAdapter(mLRecyclerViewAdapter);

        /**
         * 设置分隔线
         */
        routesRecylerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        /**
         * 设置刷新样式
         */
        routesRecylerView.setRefreshProgressStyle(23);
        routesRecylerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//下拉箭头
        routesRecylerView.setLoadingMoreProgressStyle(22);//底部
        routeAdapter.setOnViewItemClick(new RouteAdapter.OnViewItemClick() {

            @Override
            public void onClickListener(int position, View view) {
                // Price tap: flag 2 is sent when a price password is already stored and 1
                // otherwise, and position is sent so the result can say which row to reveal.
                if(view.getId() == R.id.price){
                    ShareDB shareDB = new ShareDB(mActivity);
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(mActivity,PricePwdActivity.class);
                    if(shareDB.hasPricePwd()){
                        bundle.putInt("flag",2);
                    }
                    else
                        bundle.putInt("flag",1);
                    bundle.putInt("position", position);
                    i.putExtras(bundle);
                    // The answer comes back in onActivityResult under REQUEST_CODE.
                    startActivityForResult(i, REQUEST_CODE);
                }
                else if(view.getId() == R.id.image || view.getId() == R.id.title){
                    Bundle bundle = new Bundle();
                    bundle.putString("productNo", routes.get(position).getProductNo());
                    bundle.putInt("objectType", 9);
                    bundle.putInt("position", position);
                    bundle.putInt("flag",flag);
                    bundle.putSerializable("date", (Serializable)routes.get(position).getDepartDateList());
                    bundle.putString("name", routes.get(position).getName());
                    bundle.putString("image", routes.get(position).getDefaultImageId());
                    // When flag is 1, startIntentFor gets true; any other flag gets false.
                    if(flag == 1)
                        startIntentFor(RouteDetailActivity.class, true,bundle);
                    else
                        startIntentFor(RouteDetailActivity.class, false,bundle);
                }
            }
        });

        routesRecylerView.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color ,R.color.main_default_background_bg);
        routesRecylerView.setFooterViewColor(R.color.app_main_color, R.color.app_main_color ,R.color.main_default_background_bg);
        routesRecylerView.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，点击再试一次吧");
        routesRecylerView.setItemAnimator(new MyItemAnimator());
        routesRecylerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Calling onFinish directly hides any shown price and resets priceLocation, and
                // cancel then stops pending ticks. This must run before routes.clear(), since
                // onFinish indexes routes with priceLocation.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                routes.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // Going back to page 1 makes the response handler clear the list and read
                // pageCount again.
                pageNumber=1;
                getCollectionRoutes();
            }
        });
        routesRecylerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageCount 3, loads request pages 2 and 3, and a further load marks no more.
                // pageNumber is raised before the request, and the error handlers lower it again
                // so the same page is retried.
                if(pageNumber < pageCount) {
                  pageNumber++;
                  getCollectionRoutes();
                }else{
                    //the end
                    routesRecylerView.setNoMore(true);
                }
            }
        });

        routesRecylerView.refresh();
        getCollectionRoutes();
    }

    @Override
	@Subscribe
    public void onEventMainThread(SelectRouteEvent event) {
        // Only events with the collection flag cleared are handled. The price reveal is ended
        // first so that priceLocation does not point at a row that moves after the removal.
        if(!event.isCollectionFlag()){
            countDownTimer.onFinish();
            countDownTimer.cancel();
            routes.remove(event.getResult());
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
    private void getCollectionRoutes(){
        try {
            JSONObject jsonObject = new RequestParams().getCollectionParams(pageNumber, Constants.PAGESIZE);
            Type type = new TypeToken<JsonRootBean<ResultData<Route>>>() {
            }.getType();
            ((BaseActivity)mActivity).request("user/collect/getlist/1.0", jsonObject, "collection", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object explame, Object child) {
                    ResultData<Route> resultData = (ResultData<Route>)child;
                    // The first page replaces the current contents. When the server reports a
                    // single page, the footer is removed.
                    if (pageNumber == 1) {
                        routes.clear();
                        pageCount = resultData.getPageCount();
                        if(pageCount == 1){
                            mLRecyclerViewAdapter.removeFooterView();
                        }
                    }
                    // Ends the header or footer loading state before the new rows are added.
                    routesRecylerView.refreshComplete(Constants.PAGESIZE);
                    routes.addAll(resultData.getVoList());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void handlerResultErrorListener(Object explame) {
                    // Undoes the load-more increment but never goes below page 1, so the next load
                    // asks for the same page again.
                    if(pageNumber > 1) pageNumber--;
                    routesRecylerView.refreshComplete(Constants.PAGESIZE);
                }

                @Override
                public void handlerResultErrorListener() {
                    if(pageNumber > 1) pageNumber--;
                    routesRecylerView.refreshComplete(Constants.PAGESIZE);
                }
            });
        } catch (JSONException e) {
            // If the parameters cannot be built, no request is sent and refreshComplete is not
            // called.
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PricePwdActivity is expected to send back the position it was given; the default is -1.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            int position = data.getIntExtra("position", -1);
            getRealPrice(position);
        }
    }
    private void getRealPrice(final int position){
        try {
            // The price is fetched by the row's productNo. On success the result's toString() is
            // parsed as an Integer and passed to showPrice.
            JSONObject jsonObject = new RequestParams().getSchedulDetail( routes.get(position).getProductNo());
            Type type = new TypeToken<JsonRootBean<Integer>>() {
            }.getType();
            ((BaseActivity)mActivity).request("product/getparprice/1.0", jsonObject, "price",type, new HandleListener() {


                @Override
                public void handlerResultOkListener(Object explame, Object child) {
                    if(child != null)
                        showPrice(position, Integer.valueOf(child.toString()));
                }

                @Override
                public void handlerResultErrorListener(Object explame) {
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
     * Runs for 10 seconds and ticks once a second. Each tick lowers count and passes it to the
     * adapter with setUn, then redraws the revealed row. onFinish, which other methods also call
     * directly to hide at once, clears that row's see flag and resets count to 10 and
     * priceLocation to -1, but only when a row is revealed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        private int count = 10;
        @Override
        public void onTick(long l) {
            routeAdapter.setUn(--count);
            routeAdapter.notifyItemChanged(priceLocation);
        }

        @Override
        public void onFinish() {
            if(priceLocation != -1){
                routes.get(priceLocation).setSee(false);
                routeAdapter.notifyItemChanged(priceLocation);
                count = 10;
                priceLocation = -1;
            }
        }
    };
    /**
     * Any earlier reveal is ended first (onFinish, then cancel), and then the new row is marked
     * and the timer restarts from the full 10 seconds. For example, revealing row 2 while row 5 is
     * shown hides row 5 first.
     */
    private void showPrice(int position, int price){
        if(position > -1){
            if(countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            routeAdapter.setRealPrice(price);
            priceLocation = position;
            routes.get(position).setSee(true);
            routeAdapter.setUn(30);

            countDownTimer.start();
        }
    }
}
