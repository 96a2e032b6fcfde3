/*
 * Lists travel routes and lets the user narrow them down with filters. The activity runs in one of
 * two modes, chosen by the "flag" extra. Keyword search mode (flag 100) posts to the team-search
 * endpoint through loadTuanData. Route-selection mode posts the chosen countries, cities and every
 * filter to the product-search endpoint through loadData. The filter state lives in fields that
 * are shared by the menu callbacks, the right-side filter dialog, the removable tag row and the
 * date-picker result. Each change clears the list, resets pageNum to 1, rebuilds the tags with
 * showTag and reloads. Tapping a route's price shows it for a short countdown after a password
 * screen returns.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.customeractivity.RecommendLineActivity;
import com.cyrolia.travelagency.activity.travelactivity.SearchTeamedActivity;
import com.cyrolia.travelagency.adapter.BestCityAdapter;
import com.cyrolia.travelagency.adapter.BestViewAdapter;
import com.cyrolia.travelagency.adapter.ModelAdapter;
import com.cyrolia.travelagency.adapter.RouteAdapter;
import com.cyrolia.travelagency.adapter.SupplierParentAdapter;
import com.cyrolia.travelagency.adapter.TourAdapter;
import com.cyrolia.travelagency.adapter.TravelAdapter;
import com.cyrolia.travelagency.bean.DestinationModel;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.model.RouteFilterBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.CustomExpandableListView;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.FilterMenuView;
import com.cyrolia.travelagency.view.MyItemAnimator;
import com.cyrolia.travelagency.view.Tip;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路搜索
 */
public class RouteFilterActivity extends ChildBaseActivity implements View.OnClickListener {
    /**
     * Result-count label inside the filter dialog; it is assigned only when show() builds the
     * dialog, and getSum writes to it afterwards.
     */
    private TextView loadSum;
    private FilterMenuView filterMenuView;
    private LRecyclerView routesRecylerView;
    private RouteAdapter routeAdapter;
    private List<Route> routes;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private List<Continent.City> selectCitys;
    private List<Continent.Country> selectCountry;
    private List<String> departCity;//城市
    private List<String> travelDays;//行程天数
    private String keyword;//关键词
    private List<String> touristId;//游客Id
    /**
     * 100 selects keyword-search mode (loadTuanData, cancel button); any other value selects
     * route-selection mode (loadData, title built from places).
     */
    private int flag;
    /**
     * Passed on to RouteDetailActivity, and when it equals 1 the boolean argument to
     * startIntentFor is true.
     */
    private int lineFlag;
    private String messageId;
    private LayoutInflater inflater;
    private TagFlowLayout flowLayout;
    /**
     * minPrice and maxPrice both at 0 mean no price tag is shown; reset and tag removal put both
     * back to 0.
     */
    private int minPrice;//最低价钱
    private int maxPrice;//最高价钱
    private List<RouteFilterBean.OrderList> orderList;//排列顺序封装
    private String minDepartDate;//起始出行时间
    private String maxDepartDate;//结束出行时间
    private List<String> destCountry;//目的地国家(必去)
    private List<RouteFilterBean.FilterVal> tourType;//行程类型
    private List<RouteFilterBean.FilterVal> suppliers;//供应商
    private List<String> bestCitys;//最佳城市
    private List<String> bestViews;//最佳景点
    /**
     * Kept in step with suppliers: every time suppliers changes through setSupplier or tag
     * removal, this list is rebuilt from the entries' ids, and it is what the request sends.
     */
    private List<Integer> suppliersIdList;//供应商id集合(筛选时使用)
    /**
     * Kept in step with tourType in the same way as suppliersIdList, and sent in the request
     * instead of the FilterVal objects.
     */
    private List<Integer> tourTypeIdList;//行程类型id集合(筛选时使用)
    /**
     * Set only through setSelctRoute, and required by the top-right button in selection mode
     * before RecommendLineActivity is opened.
     */
    private Route selctRoute;//选中的某条线路
    private final int REQUEST_CODE = 120;
    /**
     * Current page, starting at 1; every filter change resets it to 1 so the next response
     * replaces the list rather than appending to it.
     */
    private int pageNum = 1;
    /**
     * Taken from the first page's response only, and it bounds how far onLoadMore may advance
     * pageNum.
     */
    private int pageCount;
    /**
     * Total matches as reported by the latest loadData or getSum response; shown in the title and
     * in the dialog's loadSum label.
     */
    private int recordCount;

    @Override
    protected View addContentView() {
        // Inflates the screen layout and binds the route list, the filter menu and the tag row
        // used by the other methods.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_route_filter, null);
        routesRecylerView = (LRecyclerView) view.findViewById(R.id.colect_route_list);
        filterMenuView = (FilterMenuView) view.findViewById(R.id.menu);
        flowLayout = (TagFlowLayout) view.findViewById(R.id.taglayout);
        return view;
    }

    private String cityName;
    private String countryName;
    private String allName;
    private static final int REQUEST_DATE_CODE = 112;

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // Every top-bar view routes its clicks to onClick, which tells them apart by identity.
        topSearchEdt.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
        topLeftContainerLayout.setOnClickListener(this);
        topRightBtn.setOnClickListener(this);
        // Reads the launch extras; getExtras is dereferenced directly, so the activity expects to
        // be started with a bundle.
        Bundle bundle = getIntent().getExtras();
        messageId = bundle.getString("messageId");
        flag = bundle.getInt("flag");
        lineFlag = bundle.getInt("lineflag");
        touristId = (ArrayList<String>) bundle.getSerializable("touristId");
        String from = "filter_route";
        // Search mode shows the search bar and a cancel text, keeps the keyword and loads the
        // first page of team results.
        if (flag == 100) {//搜线路
            showTopSearchBar();
            setTopRightText(getString(R.string.cancel));
            keyword = bundle.getString("search_key");
            filterMenuView.showTwoMenu();
            loadTuanData();
        } else {//选线路
            // Selection mode reads the chosen cities and countries and builds a comma-joined name
            // for each, which becomes the title.
            from = bundle.getString("from");
            selectCitys = (List<Continent.City>) bundle.get("citys");
            selectCountry = (List<Continent.Country>) bundle.getSerializable("country");
            setTopLeftText(getString(R.string.returnq));
            setTopLeftButton(R.drawable.back_white);
            if (selectCountry != null && selectCountry.size() > 0) {
                // The first pass takes element 0 and each later pass appends element i after a
                // comma, so countries A and B give "A,B".
                for (int i = 0; i < selectCountry.size(); i++) {
                    if (TextUtils.isEmpty(countryName)) {
                        countryName = selectCountry.get(0).getCountryName();
                    } else {
                        countryName = countryName + "," + selectCountry.get(i).getCountryName();
                    }
                }
            }
            if (selectCitys != null && selectCitys.size() > 0) {
                for (int i = 0; i < selectCitys.size(); i++) {
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = selectCitys.get(0).getCityName();
                    } else {
                        cityName = cityName + "," + selectCitys.get(i).getCityName();
                    }
                }
            }
            // The title joins countries and then cities, or uses whichever is present, and is cut
            // to ten characters plus "...". For example "France,Italy,Spain" becomes
            // "France,Ita...". With neither present, the "unknown" string is shown instead.
            if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(cityName)) {
                allName = countryName + "," + cityName;
                if (allName.length() > 10) {
                    allName = allName.substring(0, 10) + "...";
                }
                setTopTitle(allName);
            } else if (!TextUtils.isEmpty(countryName) && TextUtils.isEmpty(cityName)) {
                allName = countryName;
                if (allName.length() > 10) {
                    allName = allName.substring(0, 10) + "...";
                }
                setTopTitle(allName);
            } else if (TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(cityName)) {
                allName = cityName;
                if (allName.length() > 10) {
                    allName = allName.substring(0, 10) + "...";
                }
                setTopTitle(allName);
            } else {
                setTopTitle(getString(R.string.unknow));
            }
            // When opened from the collection search, the right side shows an OK text; otherwise
            // it shows the calendar button that opens the date picker.
            if ("collect_search_route".equals(from)) {
                setTopRightText(getString(R.string.ok));
            } else {
                setTopRightButton(R.drawable.calendar_icon);
            }
            loadData(true);
        }
        // Creates the route list, adapters and every filter collection that the handlers below
        // clear and fill.
        initData(from);
        // Pull-to-refresh empties the list and restarts from page 1 in whichever mode is active.
        routesRecylerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                routes.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                if (flag == 100) {
                    loadTuanData();
                } else {
                    loadData(true);
                }
            }
        });
        // Load-more advances one page while pageNum is below pageCount. For example, with
        // pageCount 3 it fetches pages 2 and 3 and then marks the list as having no more.
        routesRecylerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageNum < pageCount) {
                    pageNum++;
                    if (flag == 100) {
                        loadTuanData();
                    } else {
                        loadData(true);
                    }
                } else {
                    routesRecylerView.setNoMore(true);
                }
            }
        });
        filterMenuView.setMenuFilterCompleter(new FilterMenuView.OnAllFilterCompleter() {
            @Override
            public void onMenuOneComplete(List<String> select) {
                routes.clear();
                pageNum = 1;
                departCity.clear();
                if (select != null) {
                    departCity.addAll(select);
                    showTag();
                    if (flag == 100) {
                        loadTuanData();
                    } else {
                        loadData(true);
                    }
                }
            }

            @Override
            public void onMenuTwoComplete(List<String> select) {
            }

            @Override
            public void onMenuThreeComplete(RouteFilterBean.AllFilter allFilter) {
                show(RouteFilterActivity.this, allFilter);
            }

            @Override
            public void onMenuFourComplete(List<RouteFilterBean.OrderList> orderLists) {
                routes.clear();
                pageNum = 1;
                orderList.clear();
                if (orderLists != null && orderLists.size() > 0) {
                    orderList.addAll(orderLists);
                }
                showTag();
                if (flag == 100) {
                    loadTuanData();
                } else {
                    loadData(true);
                }
            }
        });
        routeAdapter.setOnViewItemClick(new RouteAdapter.OnViewItemClick() {
            @Override
            public void onClickListener(int position, View view) {
                // Price tap opens the password screen. It passes flag 2 when a price password is
                // already stored and 1 when it is not, plus the row position, which comes back in
                // onActivityResult as the key for getRealPrice.
                if (view.getId() == R.id.price) {//看价格
                    ShareDB shareDB = new ShareDB(mActivity);
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(mActivity, PricePwdActivity.class);
                    if (shareDB.hasPricePwd()) {
                        bundle.putInt("flag", 2);
                    } else {
                        bundle.putInt("flag", 1);
                    }
                    bundle.putInt("position", position);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE);
                } else if (view.getId() == R.id.image || view.getId() == R.id.title) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("objectType", 9);
                    bundle.putInt("position", position);
                    bundle.putInt("flag", lineFlag);
                    bundle.putSerializable("touristId", (Serializable) touristId);
                    bundle.putString("messageId", messageId);
                    bundle.putSerializable("route", routes.get(position));
                    if (lineFlag == 1) {
                        startIntentFor(RouteDetailActivity.class, true, bundle);
                    } else {
                        startIntentFor(RouteDetailActivity.class, false, bundle);
                    }
                }
            }
        });
    }

    /**
     * 弹出右侧框
     */
    public void show(final Context context, final RouteFilterBean.AllFilter allFilter) {
        // Builds the right-side filter dialog. Each filter section is a single-group expandable
        // list whose model takes its label and values from allFilter. Its setters (setDestCountry
        // and the others) update the shared state and refresh the count, and OK or Reset then
        // reload the list.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_characteristic_select, null);
        final EditText minPriceE = (EditText) view.findViewById(R.id.min_price);
        final EditText maxPriceE = (EditText) view.findViewById(R.id.max_price);
        CustomExpandableListView destinationCountry = (CustomExpandableListView) view.findViewById(R.id.destinationCountry);//目的地国家
        CustomExpandableListView tourTypeE = (CustomExpandableListView) view.findViewById(R.id.tourType);//行程类型
        CustomExpandableListView travelDay = (CustomExpandableListView) view.findViewById(R.id.travelDays);//行程天数
        CustomExpandableListView supplier = (CustomExpandableListView) view.findViewById(R.id.supplier);//供应商
        CustomExpandableListView mustGoToCity = (CustomExpandableListView) view.findViewById(R.id.mustGoToCity);//必去城市
        CustomExpandableListView mustGoToFeatureSpot = (CustomExpandableListView) view.findViewById(R.id.mustGoToFeatureSpot);//有特色景点
        loadSum = (TextView) view.findViewById(R.id.loadSum);
        TextView reset = (TextView) view.findViewById(R.id.reset);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        dialog.setContentView(view);
        // Starts the count label from the last known recordCount until a setter's getSum response
        // replaces it.
        loadSum.setText(recordCount + "");
        //价格设置
        minPrice = allFilter.getMarketPrice().getMinVal();
        maxPrice = allFilter.getMarketPrice().getMaxVal();
        minPriceE.setText(minPrice + "");
        maxPriceE.setText(maxPrice + "");
        //目的地线路筛选
        DestinationModel destinationModel = new DestinationModel();
        destinationModel.setName(allFilter.getFilterDestCountrys().getLabel());
        destinationModel.setChildName(allFilter.getFilterDestCountrys().getString());
        List<DestinationModel> destinationModels = new ArrayList<DestinationModel>();
        destinationModels.add(destinationModel);
        ModelAdapter modelAdapter = new ModelAdapter(this, destinationModels);
        destinationCountry.setAdapter(modelAdapter);
        //行程类型
        DestinationModel tour = new DestinationModel();
        tour.setName(allFilter.getFilterCategorys().getLabel());
        tour.setFilterVals(allFilter.getFilterCategorys().getFilterVal());
        List<DestinationModel> tourList = new ArrayList<DestinationModel>();
        tourList.add(tour);
        TourAdapter typeAdapter = new TourAdapter(this, tourList);
        tourTypeE.setAdapter(typeAdapter);
        //行程天数
        DestinationModel travel = new DestinationModel();
        travel.setName(allFilter.getTravelDays().getLabel());
        travel.setChildName(allFilter.getTravelDays().getString());
        List<DestinationModel> travels = new ArrayList<DestinationModel>();
        travels.add(travel);
        TravelAdapter travelAdapter = new TravelAdapter(this, travels);
        travelDay.setAdapter(travelAdapter);
        //供应商
        DestinationModel supplierModel = new DestinationModel();
        supplierModel.setName(allFilter.getFilterWholesaleTravelagencys().getLabel());
        supplierModel.setFilterVals(allFilter.getFilterWholesaleTravelagencys().getFilterVal());
        List<DestinationModel> supplierList = new ArrayList<DestinationModel>();
        supplierList.add(supplierModel);
        SupplierParentAdapter supplierParentAdapter = new SupplierParentAdapter(this, supplierList);
        supplier.setAdapter(supplierParentAdapter);
        //必去城市
        DestinationModel bestCity = new DestinationModel();
        bestCity.setName(allFilter.getFilterDestCitys().getLabel());
        bestCity.setChildName(allFilter.getFilterDestCitys().getString());
        List<DestinationModel> citys = new ArrayList<DestinationModel>();
        citys.add(bestCity);
        BestCityAdapter bestCityAdapter = new BestCityAdapter(this, citys);
        mustGoToCity.setAdapter(bestCityAdapter);
        //热门景点
        DestinationModel destView = new DestinationModel();
        destView.setName(allFilter.getDestViews().getLabel());
        destView.setChildName(allFilter.getDestViews().getString());
        List<DestinationModel> views = new ArrayList<DestinationModel>();
        views.add(destView);
        BestViewAdapter bestViewAdapter = new BestViewAdapter(this, views);
        mustGoToFeatureSpot.setAdapter(bestViewAdapter);
        //清空
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routes.clear();
                pageNum = 1;
                mLRecyclerViewAdapter.notifyDataSetChanged();
                //恢复默认值
                destCountry.clear();
                tourType.clear();
                tourTypeIdList.clear();
                travelDays.clear();
                suppliers.clear();
                suppliersIdList.clear();
                bestCitys.clear();
                bestViews.clear();
                minPrice = 0;
                maxPrice = 0;
                showTag();
                loadData(true);
                dialog.dismiss();
            }
        });
        //确认
        ok.setOnClickListener(new View.OnClickListener() {
            // Confirm only needs to read the price fields, because the other dialog selections
            // were already stored by the setters as the user picked them.
            @Override
            public void onClick(View v) {
                routes.clear();
                pageNum = 1;
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // The prices are parsed from the field text. An empty field counts as 0, as after
                // reset; a non-numeric field makes parseInt throw.
                String minText = minPriceE.getText().toString().trim();
                String maxText = maxPriceE.getText().toString().trim();
                minPrice = TextUtils.isEmpty(minText) ? 0 : Integer.parseInt(minText);
                maxPrice = TextUtils.isEmpty(maxText) ? 0 : Integer.parseInt(maxText);
                showTag();
                loadData(true);
                dialog.dismiss();
            }
        });
        // Docks the dialog on the right edge, as tall as the screen and as wide as its content.
        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 获取目的地国家
     */
    public void setDestCountry(List<String> list) {
        // Replaces the destination-country filter with the dialog's current selection; null or
        // empty clears it. Then it asks for the updated match count.
        destCountry.clear();
        if (list != null && list.size() > 0) {
            destCountry.addAll(list);
        }
        getSum(false);
    }

    /**
     * 获取行程类型
     */
    public void setTourType(List<RouteFilterBean.FilterVal> list) {
        // Replaces the tour-type filter and rebuilds tourTypeIdList from each entry's id. For
        // example, entries with ids "3" and "7" give [3, 7]. A non-numeric id would make
        // Integer.valueOf throw.
        tourType.clear();
        tourTypeIdList.clear();
        if (list != null && list.size() > 0) {
            tourType.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                tourTypeIdList.add(Integer.valueOf(list.get(i).getId()));
            }
        }
        getSum(false);
    }

    /**
     * 获取行程天数
     */
    public void setTravelDays(List<String> list) {
        // Replaces the travel-days filter with the selected values, which are stored as plain
        // strings and sent as they are.
        travelDays.clear();
        if (list != null && list.size() > 0) {
            travelDays.addAll(list);
        }
        getSum(false);
    }

    /**
     * 获取供应商
     */
    public void setSupplier(List<RouteFilterBean.FilterVal> list) {
        // Replaces the supplier filter and rebuilds suppliersIdList the same way setTourType does
        // for tour types.
        suppliers.clear();
        suppliersIdList.clear();
        if (list != null && list.size() > 0) {
            suppliers.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                suppliersIdList.add(Integer.valueOf(list.get(i).getId()));
            }
        }
        getSum(false);
    }

    /**
     * 获取目的地城市(必去城市)
     */
    public void setBestCity(List<String> bestCity) {
        // Replaces the must-visit city filter; null or empty clears it. Then it asks for the
        // updated match count.
        bestCitys.clear();
        if (bestCity != null && bestCity.size() > 0) {
            bestCitys.addAll(bestCity);
        }
        getSum(false);
    }

    /**
     * 获取热门景点
     */
    public void setBestView(List<String> bestView) {
        // Replaces the must-visit sight filter; null or empty clears it. Then it asks for the
        // updated match count.
        bestViews.clear();
        if (bestView != null && bestView.size() > 0) {
            bestViews.addAll(bestView);
        }
        getSum(false);
    }

    /**
     * 显示标签
     */
    private void showTag() {
        // Each tag is "label:value" so that onTagClick can tell the filter apart by prefix and
        // recover the value by splitting on the colon. Sort tags carry only their label.
        final List<String> tags = new ArrayList<String>();
        if (departCity != null && departCity.size() > 0) {//出发城市
            for (int i = 0; i < departCity.size(); i++) {
                tags.add(getString(R.string.menu_city) + ":" + departCity.get(i));
            }
        }
        if (destCountry != null && destCountry.size() > 0) {
            for (int i = 0; i < destCountry.size(); i++) {
                tags.add(getString(R.string.destinationCountry) + ":" + destCountry.get(i));
            }
        }
        if (tourType != null && tourType.size() > 0) {
            for (int i = 0; i < tourType.size(); i++) {
                tags.add(getString(R.string.tourType) + ":" + tourType.get(i).getName());
            }
        }
        // Travel-day tags wrap the stored value in the travel_day format, and removal later strips
        // exactly one trailing character to get the value back.
        String tra = getString(R.string.travel_day);
        if (travelDays != null && travelDays.size() > 0) {
            for (int i = 0; i < travelDays.size(); i++) {
                tags.add(getString(R.string.menu_travel_days) + ":" + String.format(tra, travelDays.get(i)));
            }
        }
        if (suppliers != null && suppliers.size() > 0) {//供应商
            for (int i = 0; i < suppliers.size(); i++) {
                tags.add(getString(R.string.supplier3) + ":" + suppliers.get(i).getName());
            }
        }
        if (bestCitys != null && bestCitys.size() > 0) {
            for (int i = 0; i < bestCitys.size(); i++) {
                tags.add(getString(R.string.must_go_to_the_city) + ":" + bestCitys.get(i));
            }
        }
        if (bestViews != null && bestViews.size() > 0) {
            for (int i = 0; i < bestViews.size(); i++) {
                tags.add(getString(R.string.must_go_to_the_view) + ":" + bestViews.get(i));
            }
        }
        String mon = getString(R.string.money_range);
        // One price tag stands for the whole range and is shown whenever either bound is non-zero.
        if (minPrice != 0 || maxPrice != 0) {//价钱
            tags.add(getString(R.string.only_price) + ":" + String.format(mon, minPrice + "", maxPrice + ""));
        }
        if (orderList != null && orderList.size() > 0) {//排列顺序
            for (int i = 0; i < orderList.size(); i++) {
                tags.add(orderList.get(i).getLabel());
            }
        }
        // A single picked date shows on its own, and a range shows as "min~max"; no date means no
        // tag.
        if (!TextUtils.isEmpty(minDepartDate)) {//出行时间
            if (TextUtils.isEmpty(maxDepartDate)) {
                tags.add(getString(R.string.start_date) + ":" + minDepartDate);
            } else {
                tags.add(getString(R.string.start_date) + ":" + minDepartDate + "~" + maxDepartDate);
            }
        }

        // Hides the tag row when no filter is active, so an empty row takes no space.
        if (tags.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            TagAdapter<String> tagAdapter = new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_filter_tag, parent, false);
                    tv.setText(s);
                    return tv;
                }
            };
            flowLayout.setAdapter(tagAdapter);
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // aa[1] is the text after the first colon, so a value that itself contains a
                    // colon is cut at that point and will not match its stored entry.
                    String item = tags.get(position);
                    String[] aa = item.split(":");
                    // Prefix checks run in a fixed order, so a label that begins with another
                    // label's text is caught by whichever check comes first.
                    if (item.startsWith(getString(R.string.menu_city))) {
                        departCity.remove(aa[1]);//处理结果
                    } else if (item.startsWith(getString(R.string.destinationCountry))) {
                        destCountry.remove(aa[1]);//处理结果
                    } else if (item.startsWith(getString(R.string.tourType))) {
                        // The id list is rebuilt from scratch out of the tour types still left
                        // after removal, so the two lists stay in step.
                        tourTypeIdList = new ArrayList<Integer>();
                        for (int i = 0; i < tourType.size(); i++) {
                            if (tourType.get(i).getName().equals(aa[1])) {
                                tourType.remove(i);//处理结果
                            }
                        }
                        for (int i = 0; i < tourType.size(); i++) {
                            tourTypeIdList.add(Integer.valueOf(tourType.get(i).getId()));
                        }
                    } else if (item.startsWith(getString(R.string.supplier3))) {
                        suppliersIdList = new ArrayList<Integer>();
                        for (int i = 0; i < suppliers.size(); i++) {
                            if (suppliers.get(i).getName().equals(aa[1])) {
                                suppliers.remove(i);//处理结果
                            }
                        }
                        for (int i = 0; i < suppliers.size(); i++) {
                            suppliersIdList.add(Integer.valueOf(suppliers.get(i).getId()));
                        }
                    } else if (item.startsWith(getString(R.string.menu_travel_days))) {
                        // Drops the last character of the tag value to undo the travel_day format.
                        // For example, if the format turned "5" into "5x", then "5x" becomes "5",
                        // which is the stored entry.
                        travelDays.remove(aa[1].substring(0, aa[1].length() - 1));//处理结果
                    } else if (item.startsWith(getString(R.string.must_go_to_the_city))) {
                        bestCitys.remove(aa[1]);//处理结果
                    } else if (item.startsWith(getString(R.string.must_go_to_the_view))) {
                        bestViews.remove(aa[1]);//处理结果
                    } else if (item.startsWith(getString(R.string.only_price))) {
                        minPrice = 0;
                        maxPrice = 0;
                    } else if (item.startsWith(getString(R.string.start_date))) {
                        minDepartDate = "";
                        maxDepartDate = "";
                    } else if (item.indexOf("产品价格 由低到高") != -1) {
                        clearItem(item);
                    } else if (item.indexOf("产品价格 由高到低") != -1) {
                        clearItem(item);
                    } else if (item.indexOf("景点数量 由低到高") != -1) {
                        clearItem(item);
                    } else if (item.indexOf("景点数量 由高到低") != -1) {
                        clearItem(item);
                    } else if (item.indexOf("团期 由近及远") != -1) {
                        clearItem(item);
                    } else if (item.indexOf("团期 由远及近") != -1) {
                        clearItem(item);
                    }
                    // After any removal the list restarts at page 1 in the active mode, and the
                    // tag row is rebuilt from the remaining state.
                    routes.clear();
                    pageNum = 1;
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    showTag();//设置标签
                    if (flag == 100) {
                        loadTuanData();
                    } else {
                        loadData(true);//刷新列表
                    }
                    // Returning false means the tag click is not reported as consumed to
                    // TagFlowLayout.
                    return false;
                }
            });
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the order entries whose label equals the tapped tag's text.
     */
    private void clearItem(String item) {
        for (int i = 0; i < orderList.size(); i++) {//处理orderlist
            if (item.equals(orderList.get(i).getLabel())) {
                orderList.remove(i);
            }
        }
    }

    public void setSelctRoute(Route route) {
        this.selctRoute = route;
    }

    /**
     * 初始化数据
     */
    private void initData(String from) {
        // The adapter keeps a reference to this routes list, which is why the rest of the code
        // only clears and fills it in place and never reassigns it.
        routes = new ArrayList<Route>();
        routeAdapter = new RouteAdapter(mActivity, routes, from);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(routeAdapter);
        // Gives RouteAdapter the wrapping adapter, which it uses for its own notifications.
        routeAdapter.setmLRecyclerViewAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager managerR = new LinearLayoutManager(mActivity);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);
        routesRecylerView.setLayoutManager(managerR);
        routesRecylerView.setAdapter(mLRecyclerViewAdapter);
        routesRecylerView.setRefreshProgressStyle(23);
        routesRecylerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        routesRecylerView.setLoadingMoreProgressStyle(22);
        routesRecylerView.addItemDecoration(new DividerItemDecoration(this, 1));
        routesRecylerView.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        routesRecylerView.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        routesRecylerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        routesRecylerView.setItemAnimator(new MyItemAnimator());
        routesRecylerView.refresh();

        // All filter lists start empty here, and from then on they are only cleared and refilled,
        // except the two id lists, which onTagClick replaces.
        departCity = new ArrayList<String>();
        destCountry = new ArrayList<String>();
        tourType = new ArrayList<RouteFilterBean.FilterVal>();
        travelDays = new ArrayList<String>();
        bestCitys = new ArrayList<String>();
        bestViews = new ArrayList<String>();
        suppliers = new ArrayList<RouteFilterBean.FilterVal>();
        orderList = new ArrayList<RouteFilterBean.OrderList>();
        suppliersIdList = new ArrayList<Integer>();
        tourTypeIdList = new ArrayList<Integer>();
        inflater = LayoutInflater.from(mActivity);
    }

    /**
     * 搜索网络请求
     */
    private void loadTuanData() {
        try {
            // Search mode sends only the keyword, page, departure cities and sort order; the
            // dialog's filters, prices and dates are not part of this request.
            JSONObject jsonObject = new RequestParams().getTeamFilterRouteParams(keyword, pageNum, departCity, orderList);
            Type type = new TypeToken<JsonRootBean<RouteFilterBean<Route>>>() {
            }.getType();
            request("search/searchtuanindex/1.0", jsonObject, "filtertuanroute", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (child != null) {
                        RouteFilterBean<Route> routeFilterBean = (RouteFilterBean<Route>) child;
                        // Page 1 resets the list, records pageCount and feeds the server's filter
                        // options to the menu. Later pages only append.
                        if (pageNum == 1) {
                            routes.clear();
                            pageCount = routeFilterBean.getResultList().getPageCount();
                            filterMenuView.setDataList(routeFilterBean.getAllFilter());
                        }
                        routesRecylerView.refreshComplete(Constants.PAGESIZE);
                        routes.addAll(routeFilterBean.getResultList().getVoList());
                        routeAdapter.notifyDataSetChanged();
                    }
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
     * 刷新收藏
     */
    @Override
    @Subscribe
    public void onEventMainThread(SelectRouteEvent selectRouteEvent) {
        // The event's result is used as the row index into routes, and only that row's collect
        // flag and view are updated.
        routes.get(selectRouteEvent.getResult()).setCollectFlag(selectRouteEvent.isCollectionFlag());
        routeAdapter.notifyItemChanged(selectRouteEvent.getResult());
    }

    /**
     * 获取数据适配器
     */
    private void loadData(boolean needDateFlag) {
        try {
            // Sends the selected places plus every filter, with "dest" as a fixed argument; getSum
            // builds the same request, so the count it reports matches what this would list.
            JSONObject jsonObject = new RequestParams().getFilterRouteSelect(needDateFlag, "dest", selectCitys, selectCountry, pageNum, departCity, travelDays,
                    minPrice, maxPrice, bestViews, orderList, minDepartDate, maxDepartDate, suppliersIdList, tourTypeIdList, destCountry, bestCitys);
            Type type = new TypeToken<JsonRootBean<RouteFilterBean<Route>>>() {
            }.getType();
            request("search/searchproductindex/1.0", jsonObject, "filterroute", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (child == null) {
                        // A null payload removes the list footer and leaves routes untouched.
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        RouteFilterBean<Route> routeFilterBean = (RouteFilterBean<Route>) child;
                        if (pageNum == 1) {
                            routes.clear();
                            pageCount = routeFilterBean.getResultList().getPageCount();
                            filterMenuView.setDataList(routeFilterBean.getAllFilter());
                        }
                        routesRecylerView.refreshComplete(Constants.PAGESIZE);
                        routes.addAll(routeFilterBean.getResultList().getVoList());
                        //计算标题
                        recordCount = routeFilterBean.getResultList().getRecordCount();
                        if (!TextUtils.isEmpty(allName) && recordCount > 0) {
                            setTopTitle(allName + "(" + recordCount + ")");
                        } else if (!TextUtils.isEmpty(allName) && recordCount == 0) {
                            setTopTitle(allName);
                        } else if (TextUtils.isEmpty(allName) && recordCount > 0) {
                            setTopTitle(getString(R.string.all) + "(" + recordCount + ")");
                        } else {
                            setTopTitle(getString(R.string.unknow));
                        }
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        // Only the first page decides visibility: the list is hidden when page 1
                        // comes back empty, and shown otherwise.
                        if (pageNum == 1) {
                            if (routes.size() == 0) {
                                routesRecylerView.setVisibility(View.GONE);
                            } else {
                                routesRecylerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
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
     * 获取总数
     */
    private void getSum(boolean needDateFlag) {
        // Uses the same parameters as loadData, with needDateFlag false, but only reads
        // recordCount into the dialog label and never touches the list.
        try {
            JSONObject jsonObject = new RequestParams().getFilterRouteSelect(needDateFlag, "dest", selectCitys, selectCountry, pageNum, departCity, travelDays,
                    minPrice, maxPrice, bestViews, orderList, minDepartDate, maxDepartDate, suppliersIdList, tourTypeIdList, destCountry, bestCitys);
            Type type = new TypeToken<JsonRootBean<RouteFilterBean<Route>>>() {
            }.getType();
            request("search/searchproductindex/1.0", jsonObject, "filterroute", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (child != null) {
                        RouteFilterBean<Route> routeFilterBean = (RouteFilterBean<Route>) child;
                        recordCount = routeFilterBean.getResultList().getRecordCount();
                        loadSum.setText(recordCount + "");
                    }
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
        // Search-bar tap opens the team search screen.
        if (v == topSearchEdt) {
            startIntentFor(SearchTeamedActivity.class, true, null);
        } else if (v == topRightTitleTxt) {//推荐点线路
            // In search mode this text is the cancel button; in selection mode it recommends the
            // chosen route and needs one to have been set first.
            if (flag == 100) {//搜线路: 取消
                finish();
            } else if (selctRoute == null) {
                Tip.showTip(this, "您还没有选择");
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("route", selctRoute);
                bundle.putSerializable("touristId", (Serializable) touristId);
                bundle.putString("messageId", messageId);
                startIntentFor(RecommendLineActivity.class, false, bundle);
            }
        } else if (v == topLeftContainerLayout) {
            finish();
        } else if (v == topRightBtn) {
            // The calendar button opens the date picker in model 2, and its result comes back
            // under REQUEST_DATE_CODE.
            Bundle bundle = new Bundle();
            bundle.putBoolean("lessCurrentDateEnable", false);
            bundle.putBoolean("moreCurrentDateDisenable", false);
            bundle.putInt("model", 2);
            startIntentForResult(CalendarDialog.class, bundle, REQUEST_DATE_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // Gets back the row position that the price tap sent to the password screen, then
                // fetches that row's real price.
                int position = data.getIntExtra("position", -1);
                getRealPrice(position);
            } else if (requestCode == REQUEST_DATE_CODE) {
                // The first date becomes the start and the last becomes the end. For example, [d1,
                // d2, d3] gives d1~d3, while a single date leaves the end empty so the tag shows
                // one date.
                List<String> date = (List<String>) data.getSerializableExtra("result");
                if (date != null && date.size() > 0) {
                    minDepartDate = date.get(0);
                    if (date.size() > 1) {
                        maxDepartDate = date.get(date.size() - 1);
                    } else {
                        maxDepartDate = "";
                    }
                    routes.clear();
                    pageNum = 1;
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    showTag();
                    loadData(true);
                }
            }
        }
    }

    /**
     * 获取真实的价格
     */
    private void getRealPrice(final int position) {
        try {
            // Asks for the real price of the tapped row's product, and expects an integer as the
            // payload.
            JSONObject jsonObject = new RequestParams().getSchedulDetail(routes.get(position).getProductNo());
            Type type = new TypeToken<JsonRootBean<Integer>>() {
            }.getType();
            ((BaseActivity) mActivity).request("product/getparprice/1.0", jsonObject, "price", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (child != null) {
                        // The payload's text is parsed as an int before it is shown, so a
                        // non-numeric payload makes Integer.valueOf throw.
                        showPrice(position, Integer.valueOf(child.toString()));
                    }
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

    private CountDownTimer countDownTimer;

    /**
     * 显示
     *
     * @param position 具体是那一条
     * @param price    真实的价格
     */
    private void showPrice(int position, int price) {
        // A negative position means no row, and then nothing is shown.
        if (position > -1) {
            // Calling onFinish first hides the row whose price was already showing and resets the
            // counter, and cancel then stops that countdown so the new one can start from 10.
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            // The adapter holds a single real price, so only the row at priceLocation can show it
            // at any time.
            routeAdapter.setRealPrice(price);
            priceLocation = position;
            routes.get(position).setSee(true);
            countDownTimer.start();
        }
    }

    //倒计时
    private int priceLocation = -1;

    {
        // Built in an instance initializer, so it exists before any price tap. It counts 10
        // seconds in 1-second ticks, and each tick lowers the shown count by one and redraws the
        // row.
        countDownTimer = new CountDownTimer(10000, 1000) {
            private int count = 10;

            @Override
            public void onTick(long millisUntilFinished) {
                routeAdapter.setUn(--count);
                routeAdapter.notifyItemChanged(priceLocation);
            }

            @Override
            public void onFinish() {
                // Hides the price only if the row still exists, since the list may have been
                // cleared or shortened meanwhile. It then resets the counter to 10 and marks no
                // row as showing.
                if (priceLocation != -1) {
                    if (priceLocation < routes.size()) {
                        routes.get(priceLocation).setSee(false);
                        routeAdapter.notifyItemChanged(priceLocation);
                    }
                    count = 10;
                    priceLocation = -1;
                }
            }
        };
    }
}
