/*
 * Builds the route home tab: a five-column grid of hot countries from
 * "knowledgebase/gethotcountry/1.0" and a list of the first 15 collected routes. The collection
 * list is reloaded in every onResume, except the one that follows a return from the price password
 * screen, which isLoad skips. A failed hot-country request also triggers a collection fetch.
 * Tapping a price runs the password screen, fetches the real price and shows it on that row until
 * a 30-second CountDownTimer hides it. The search button and the "more" view open other
 * activities.
 */
package com.cyrolia.travelagency.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionRoutesActivity;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchActivity;
import com.cyrolia.travelagency.adapter.HotCountryAdapter;
import com.cyrolia.travelagency.adapter.RouteAdapter;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.Country;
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

import org.json.JSONException;
import org.json.JSONObject;

public class RouteFragment extends MainFr implements View.OnClickListener {
    private View curView;
    private RecyclerView coutryRecylerView, routesRecylerView;

    private List<Country> countryList;
    private HotCountryAdapter hotCountryAdapter;
    private List<Route> routes;
    private RouteAdapter routeAdapter;
    private final int REQUEST_CODE = 120;
    private int priceLocation = -1;
    /**
     * Set to false just before PricePwdActivity opens, so the onResume that follows the return
     * does not reload the list and the returned position still matches its row. That onResume then
     * sets it back to true.
     */
    private boolean isLoad = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once; later calls return it without another update check or data
        // setup.
        if(curView==null){
            curView = inflater.
					inflate(R.layout.fragment_route, topContentView);
            ((BaseActivity)mActivity).checkUpdate(false);
            initView();
            intData();
        }
        return curView;
    }
    private void initView() {
        setTopTitle(getString(R.string.bottom_route));
        setTopLeftButton(R.drawable.search_43x);
        coutryRecylerView = (RecyclerView) curView.findViewById(R.id.hot_coutry_list);
        routesRecylerView = (RecyclerView) curView.findViewById(R.id.colect_route_list);
        topLeftBtn.setOnClickListener(this);

        curView.findViewById(R.id.more).setOnClickListener(this);
    }

    private void intData() {
        countryList = new ArrayList<>();
        hotCountryAdapter = new HotCountryAdapter(mActivity,countryList);
        // Hot countries are laid out five to a row.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL,false);
        coutryRecylerView.setLayoutManager(manager);
        coutryRecylerView.setAdapter(hotCountryAdapter);

        routes = new ArrayList<>();
        routeAdapter = new RouteAdapter(mActivity,routes,"route_home");
        LinearLayoutManager managerR = new LinearLayoutManager(mActivity);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);
        routesRecylerView.setLayoutManager(managerR);
        routesRecylerView.setAdapter(routeAdapter);
        routesRecylerView.setItemAnimator(new MyItemAnimator());
        routesRecylerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        hotCountryAdapter.setOnItemListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                // The tapped country's name is wrapped in a one-element Continent.Country list;
                // only the name is carried over.
                List<Continent.Country> cc = new ArrayList<>();
                Continent c = new Continent();
                Continent.Country country = c.new Country();
                country.setCountryName(countryList.get(position).getCountryName());
                cc.add(country);
                bundle.putSerializable("country",(Serializable)cc);
                bundle.putString("from", "route_fragment");
                startIntentFor(RouteFilterActivity.class,false,bundle);
            }
        });
        routeAdapter.setOnViewItemClick(new RouteAdapter.OnViewItemClick() {

            @Override
            public void onClickListener(int position, View view) {
                if(view.getId() == R.id.price){
                    ShareDB shareDB = new ShareDB(mActivity);
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(mActivity,PricePwdActivity.class);
                    if(shareDB.hasPricePwd()){
                        bundle.putInt("flag",2);
                    }
                    else
                        bundle.putInt("flag",1);
                    // Keeps the list unchanged across the return from the password screen; see
                    // isLoad.
                    isLoad = false;
                    bundle.putInt("position", position);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE);
                }
            }
        });

        // Only hot countries are requested here; the collection list is loaded by onResume, which
        // runs after onCreateView.
        getHotCountry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed each time the tab resumes, so changes made in other screens appear
        // on return.
        if(isLoad)
            getCollectionRoutes();
        else
            isLoad = true;
    }

    private void getHotCountry(){
        try {
            JSONObject jsonObject = new RequestParams().getHotCountryParams();
            Type type = new TypeToken<JsonRootBean<List<Country>>>() {
            }.getType();
            ((BaseActivity)mActivity).request("knowledgebase/gethotcountry/1.0", jsonObject, "hotcountry",type, new HandleListener() {


                @Override
                public void handlerResultOkListener(Object explame, Object child) {
                    countryList.clear();
                    countryList.addAll((List<Country>)child);
                    hotCountryAdapter.notifyDataSetChanged();
                }

                @Override
                public void handlerResultErrorListener(Object explame) {
                    // A failed hot-country request still triggers a collection fetch, in addition
                    // to the one from onResume.
                    getCollectionRoutes();
                }

                @Override
                public void handlerResultErrorListener() {
                    getCollectionRoutes();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getCollectionRoutes(){
        try {
            // Always fetches page 1 with 15 items, with no paging, and the list is replaced with
            // each response.
            JSONObject jsonObject = new RequestParams().getCollectionParams(1, 15);
            Type type = new TypeToken<JsonRootBean<ResultData<Route>>>() {
            }.getType();
            ((BaseActivity)mActivity).request("user/collect/getlist/1.0", jsonObject, "collection", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object explame, Object child) {
                    ResultData<Route> resultData = (ResultData<Route>)child;
                    // The list is cleared before new rows are added, so repeated onResume loads do
                    // not duplicate rows.
                    routes.clear();
                    routes.addAll(resultData.getVoList());
                    routeAdapter.notifyDataSetChanged();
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_btn_f:
                Bundle bundle = new Bundle();
                // The search screen is opened with flag 0.
                bundle.putInt("flag", 0);
                startIntentFor(SearchActivity.class,false,bundle);
                break;
            case R.id.more:
			// Opens the full collection list with no extras.
			startIntentFor(CollectionRoutesActivity.class,false,null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // PricePwdActivity is expected to send back the position it was given; the default is
            // -1.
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
     * Runs for 30 seconds and ticks once a second, passing the falling count to the adapter and
     * redrawing the revealed row. onFinish, which is also called directly to hide at once, clears
     * the row's see flag and resets count and priceLocation only when a row is revealed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        private int count = 30;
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
                count = 30;
                priceLocation = -1;
            }
        }
    };
    /**
     * Any earlier reveal is ended with onFinish and cancel, and then the new row is marked and the
     * timer restarts from the full 30 seconds.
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
            countDownTimer.start();
        }
    }
}
