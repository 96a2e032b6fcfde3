/*
 * Builds the route home screen: three grids of continents, tour categories and suppliers, each
 * filled by its own server request and each opening a filtered route list when a cell is tapped.
 * onCreateView inflates the layout once. initView then wires the search box, the "more" link and
 * the top-left button to onClick. intData creates the lists and adapters before it fires the three
 * requests. Each request callback refills its list in place and notifies its adapter, so the click
 * listeners index the same list the grid shows, and each tap becomes a Bundle of keys passed to
 * startIntentFor.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterNewActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchDestinationOrSupplier;
import com.cyrolia.travelagency.activity.routeactivity.SearchRouteActivity;
import com.cyrolia.travelagency.activity.routeactivity.SupplierListActivity;
import com.cyrolia.travelagency.adapter.DestinationAdapter;
import com.cyrolia.travelagency.adapter.SupplierAdapter;
import com.cyrolia.travelagency.adapter.TourTypeAdapter;
import com.cyrolia.travelagency.bean.ContinentBean;
import com.cyrolia.travelagency.bean.SupplierBean;
import com.cyrolia.travelagency.bean.TourModeBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路页面
 */
public class RouteNewFragment extends MainFr implements View.OnClickListener {

    /**
     * Root view, cached so that the screen is built only once even if onCreateView runs again.
     */
    private View curView;
    private RecyclerView destinationRecylerView;
    private RecyclerView tourTypeRecylerView;
    private RecyclerView supplierRecylerView;
    private TextView more;

    private DestinationAdapter destinationAdapter;
    private TourTypeAdapter tourTypeAdapter;
    private SupplierAdapter supplierAdapter;

    /**
     * These lists are given to the adapters in intData and are afterwards only cleared and
     * refilled, never replaced, so the adapters and the click listeners keep working on the same
     * list objects.
     */
    private List<ContinentBean> destinationList;
    private List<TourModeBean> tourModeList;
    private List<SupplierBean> supplierList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view is returned without rerunning initView and intData, which
        // avoids duplicate adapters and repeated requests.
        if (curView == null) {
            // The two-argument inflate attaches the layout under topContentView when that parent
            // is non-null, and then returns the parent, which is what gets cached.
            curView = inflater.inflate(R.layout.fragment_route_new, topContentView);
            initView();
            // Must follow initView, because it uses the RecyclerViews that initView looks up.
            intData();
        }

        return curView;
    }


    /**
     * 初始化页面
     */
    private void initView() {
        // The inherited search field is made visible with a hint covering both destinations and
        // suppliers, and its clicks are routed to onClick.
        search.setVisibility(View.VISIBLE);
        search.setHint(R.string.searchDestinationAndSupplier);

        destinationRecylerView = (RecyclerView) curView.findViewById(R.id.destination);
        tourTypeRecylerView = (RecyclerView) curView.findViewById(R.id.tourType);
        supplierRecylerView = (RecyclerView) curView.findViewById(R.id.supplier);
        more = (TextView) curView.findViewById(R.id.more);
        // All three click targets share this fragment's onClick, which tells them apart by view
        // id.
        more.setOnClickListener(this);
        search.setOnClickListener(this);
        topLeftBtn.setOnClickListener(this);

        curView.findViewById(R.id.more).setOnClickListener(this);
    }


    /**
     * 初始化数据
     */
    private void intData() {

        destinationList = new ArrayList<>();
        destinationAdapter = new DestinationAdapter(mActivity, destinationList);
        // Four columns stacked vertically, so ten destinations, for example, fill rows of 4, 4 and
        // 2. The tour grid uses the same shape and the supplier grid uses three columns.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4, LinearLayoutManager.VERTICAL, false);
        destinationRecylerView.setLayoutManager(manager);
        destinationRecylerView.setAdapter(destinationAdapter);
        tourModeList = new ArrayList<>();
        tourTypeAdapter = new TourTypeAdapter(mActivity, tourModeList);
        GridLayoutManager managerT = new GridLayoutManager(mActivity, 4, LinearLayoutManager.VERTICAL, false);
        tourTypeRecylerView.setLayoutManager(managerT);
        tourTypeRecylerView.setAdapter(tourTypeAdapter);
        supplierList = new ArrayList<>();
        supplierAdapter = new SupplierAdapter(mActivity, supplierList);
        GridLayoutManager managerS = new GridLayoutManager(mActivity, 3, LinearLayoutManager.VERTICAL, false);
        supplierRecylerView.setLayoutManager(managerS);
        supplierRecylerView.setAdapter(supplierAdapter);

        // position is the adapter position, so it indexes destinationList directly; only the
        // continent name is passed on, under destinationName, to SearchRouteActivity.
        destinationAdapter.setOnItemListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("destinationName", destinationList.get(position).getName());
                startIntentFor(SearchRouteActivity.class, false, bundle);
            }
        });
        //进入线路列表页面
        tourTypeAdapter.setOnItemListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                // Tour-type and supplier taps both open RouteFilterNewActivity, and mainSearchKey
                // tells it which field to filter on: here "category", with the category id under
                // productCategory.
                bundle.putInt("productCategory", tourModeList.get(position).getProductCategory());
                bundle.putString("tourName", tourModeList.get(position).getName());
                bundle.putString("mainSearchKey", "category");
                startIntentFor(RouteFilterNewActivity.class, false, bundle);
            }
        });
        supplierAdapter.setOnItemListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                // Same target as a tour-type tap but filtered by supplier: mainSearchKey is
                // "wholesaleTravelagencyId" and the id travels under that same key.
                bundle.putInt("wholesaleTravelagencyId", supplierList.get(position).getWholesaleTravelagencyId());
                bundle.putString("supplierName", supplierList.get(position).getName());
                bundle.putString("mainSearchKey", "wholesaleTravelagencyId");
                startIntentFor(RouteFilterNewActivity.class, false, bundle);
            }
        });

        // Called last so that the lists, adapters and listeners exist before any reply arrives;
        // each request writes only to its own list, so the replies may come back in any order.
        getDestination();
        getTourType();
        getSupplier();
    }

    /**
     * 获取大洲
     */
    private void getDestination() {
        try {
            // All three requests send the parameters from getHotCountryParams and differ only in
            // endpoint, tag and result type.
            JSONObject jsonObject = new RequestParams().getHotCountryParams();
            // The anonymous TypeToken subclass keeps the full generic type
            // JsonRootBean<List<ContinentBean>> at runtime, so request can deserialize the reply
            // into it; the cast on child below depends on this type matching.
            Type type = new TypeToken<JsonRootBean<List<ContinentBean>>>() {
            }.getType();
            ((BaseActivity) mActivity).request("knowledgebase/getdestcontinent/1.0", jsonObject, "destination", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // Clearing before adding replaces the contents rather than appending to them,
                    // so a repeated reply does not duplicate cells; a null child leaves the grid
                    // empty.
                    destinationList.clear();
                    if (child != null) {
                        destinationList.addAll((List<ContinentBean>) child);
                    }
                    destinationAdapter.notifyDataSetChanged();
                }

                // Both error callbacks do nothing, so after a failure the grid keeps what it
                // showed before, which is nothing on first load.
                @Override
                public void handlerResultErrorListener(Object object) {
                }

                @Override
                public void handlerResultErrorListener() {

                }
            });

        } catch (JSONException e) {
            // A JSONException while building the parameters or sending the request is only
            // printed, and the grid then stays empty.
            e.printStackTrace();
        }
    }


    /**
     * 游览方式
     */
    private void getTourType() {
        try {
            JSONObject jsonObject = new RequestParams().getHotCountryParams();
            // Same pattern as getDestination, with the category endpoint and TourModeBean items.
            Type type = new TypeToken<JsonRootBean<List<TourModeBean>>>() {
            }.getType();
            ((BaseActivity) mActivity).request("knowledgebase/getproductcategory/1.0", jsonObject, "TourType", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    tourModeList.clear();
                    if (child != null) {
                        tourModeList.addAll((List<TourModeBean>) child);
                    }
                    tourTypeAdapter.notifyDataSetChanged();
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
     * 供应商
     */
    private void getSupplier() {
        try {
            JSONObject jsonObject = new RequestParams().getHotCountryParams();
            // Same pattern again for suppliers, with replies deserialized as SupplierBean items.
            Type type = new TypeToken<JsonRootBean<List<SupplierBean>>>() {
            }.getType();
            ((BaseActivity) mActivity).request("knowledgebase/getwtalist/1.0", jsonObject, "Suppliern", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // As in the other two callbacks, a null result here clears the grid instead
                    // of throwing.
                    supplierList.clear();
                    if (child != null) {
                        supplierList.addAll((List<SupplierBean>) child);
                    }
                    supplierAdapter.notifyDataSetChanged();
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

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: search opens SearchDestinationOrSupplier and more opens
        // SupplierListActivity, neither with extras.
        switch (v.getId()) {
            case R.id.search:
                startIntentFor(SearchDestinationOrSupplier.class, false, null);
                break;
            case R.id.more:
                startIntentFor(SupplierListActivity.class, false, null);
                break;
            // The left_btn_f case is the only one here that passes an extra, sending flag 0 to
            // SearchActivity.
            case R.id.left_btn_f:
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 0);
                startIntentFor(SearchActivity.class, false, bundle);
                break;
        }
    }

}
