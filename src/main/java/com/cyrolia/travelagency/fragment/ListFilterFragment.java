/*
 * Shows a paged, pull-to-refresh list of trip teams under a three-tab drop-down filter (departure
 * city, destination country and city, departure date range). onCreateView inflates the layout
 * once, then initView builds the menu and initData wires the list and makes the first request.
 * Each committed filter choice stores its value in a field and calls refreshData, which resets to
 * page 1, empties the adapter and calls getTripList. getTripList turns those fields into a JSON
 * filter and sends it; the success callback rebuilds the filter options from the response's
 * allFilter, reinstalls the popup adapters through setPopMenuData, and appends the page. Load-more
 * advances page_Number while it is below page_Count, a failed request steps it back, and tapping a
 * row opens TeamWorkActivity with that row's serviceNo.
 */
package com.cyrolia.travelagency.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.cyrolia.travelagency.adapter.GirdDropDownAdapter;
import com.cyrolia.travelagency.adapter.ListBaseAdapter;
import com.cyrolia.travelagency.bean.AllFilterBean;
import com.cyrolia.travelagency.bean.CustomerScreeningBean;
import com.cyrolia.travelagency.bean.FilterDestListBean;
import com.cyrolia.travelagency.bean.FilterGenderListBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.TripTeamListData;
import com.cyrolia.travelagency.net.GsonHelper;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.CalendarView;
import com.yyydjk.library.DropDownMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFilterFragment extends MainFr {

    private static final String TAG = ListFilterFragment.class.getSimpleName();

    /**
     * Cached root view: onCreateView inflates and fetches only while this is null, so a recreated
     * view reuses it without a new first request.
     */
    private View curView;
    private LayoutInflater inflater;
    private LRecyclerView lrecyclerview;
    private String[] str;
    /**
     * Body view passed to DropDownMenu as the content under the tabs; it holds the trip list.
     */
    private View sub_view;
    /**
     * Read from the fragment arguments and sent with every list request through
     * RequestParams.getTripList.
     */
    private int serviceStatus;
    private int tag;

    /**
     * Set to the latest response page in the success callback, and to the adapter's whole list in
     * the row click handler.
     */
    private List<TripTeamListData> tripTeamList;

    private DropDownMenu dropDownMenu;

    private ListView departView;
    private GirdDropDownAdapter cityAdapter;
    /**
     * Tab titles, in the same order as popupViews. They also serve as sentinels: when departCity
     * or startDate equals its header, getTripList sends no filter for it.
     */
    private String[] headers = {"出发地", "目的地", "出发日期"};

    /**
     * Held per instance, so each fragment keeps its own page count.
     */
    private int page_Count;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private List<View> popupViews = new ArrayList<>();
    private CalendarView calendarView;
    private DataAdapter mDataAdapter = null;

    /**
     * One-based page requested next. refreshData resets it to 1, load-more increments it, and the
     * error callbacks decrement it when it is above 1.
     */
    private int page_Number = 1;

    /**
     * Left and right panes of the destination popup: countries on the left, and on the right the
     * cities of the checked country.
     */
    private ListView country_list, city_list;
    /**
     * Backing list for subCityAdapter, rebuilt in place with "不限" always at index 0.
     */
    private List<String> subCityList = new ArrayList<>();
    private CountryListAdapter countryListAdapter;
    private GirdDropDownAdapter subCityAdapter;
    /**
     * Last search key. getTripList stores an empty key as null, and refreshData and load-more
     * resend the stored value.
     */
    private String keyWord = null;


    /**
     * Country options, index-aligned with countryListAdapter rows; after a response, index 0 is
     * always a placeholder bean labelled "不限".
     */
    private List<FilterDestListBean> destList = new ArrayList<>();
    /**
     * Departure options, index-aligned with cityAdapter rows, with "不限" at index 0 after each
     * response.
     */
    private List<String> departList = new ArrayList<>();
    /**
     * Holds the first and last day picked in the calendar; it is sent as departDate only while
     * startDate differs from headers[2].
     */
    private List<String> filterDate = new ArrayList<>();
    private String departCity;// 出发城市
    /**
     * destCountry and destCity are the picks still pending in the destination popup. Only the
     * ...New copies below are sent, and they are set only when a city row is tapped.
     */
    private String destCountry;
    private String destCity;
    private String destCountryNew;
    private String destCityNew;
    private String startDate;//出发日期

    /**
     * Date bounds from the latest response; setPopMenuData passes them to the calendar.
     */
    private AllFilterBean.StartDateRange startDateRange;

    /**
     * Sets the page for the next getTripList call; refreshData overwrites it with 1.
     */
    public void setPage_Number(int page) {
        this.page_Number = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as 0 through getInt.
        Bundle bundle = getArguments();
        serviceStatus = bundle.getInt("ServiceStatus");
        tag = bundle.getInt("tag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (curView == null) {
            // With a non-null root, inflate attaches the layout and returns that root, so curView
            // is topContentView and the lookups below search it.
            curView = inflater.inflate(R.layout.fragment_list_filter, topContentView);
            dropDownMenu = (DropDownMenu) curView.findViewById(R.id.dropDownMenu);
            str = getResources().getStringArray(R.array.trip_manager_title);
            initView();
            initData();
        }
        return curView;
    }

    private void initView() {
        hideTopBar();
        // Inflated with no parent because DropDownMenu adopts it as content. It must exist before
        // initDropMenu, which hands it over.
        sub_view = inflater.inflate(R.layout.fragment_collection_route, null);
        lrecyclerview = (LRecyclerView) sub_view.findViewById(R.id.colect_route_list);
        initDropMenu();
    }

    /**
     * Clears without notifying; the success callback's notifyDataSetChanged redraws once the new
     * page is in.
     */
    public void refreshData() {
        page_Number = 1;
        mDataAdapter.clear();
        getTripList(keyWord);
    }

    /**
     * Unlike refreshData, it redraws the list at once and sends no request.
     */
    public void clearData() {
        mDataAdapter.clear();
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉筛选
     */
    private void initDropMenu() {
        // Departure popup. It stays without an adapter until the first successful response reaches
        // setPopMenuData.
        departView = new ListView(mActivity);

        departView.setDividerHeight(0);
        departView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                // Picking "不限" stores that label, and getTripList then omits departCity.
                departCity = departList.get(position);
                dropDownMenu.setTabText(departCity);
                dropDownMenu.closeMenu();
                refreshData();

            }
        });

        View destView = inflater.inflate(R.layout.list_two, null);
        country_list = (ListView) destView.findViewById(R.id.country_list);
        city_list = (ListView) destView.findViewById(R.id.city_list);
        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A country tap only refills the city pane and records destCountry. It neither
                // closes the menu nor changes the query, because only a city tap commits the
                // choice.
                countryListAdapter.setmCheckedPosition(position);
                countryListAdapter.notifyDataSetChanged();
                FilterDestListBean cityBean = destList.get(position);
                subCityList.clear();
                subCityList.add("不限");
                if (cityBean.getSub() != null) {
                    for (FilterGenderListBean bean : cityBean.getSub()) {
                        subCityList.add(bean.getLabel());
                    }
                }
                destCountry = cityBean.getFilterVal();

                subCityAdapter.setList(subCityList);
                // -1 leaves no city checked for the newly shown country.
                subCityAdapter.setCheckItem(-1);

            }
        });
        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subCityAdapter.setCheckItem(position);
                destCity = subCityList.get(position);
                if ("不限".equals(destCity)) {
                    // When "不限" is picked, the tab shows the country value instead of the city
                    // label.
                    dropDownMenu.setTabText(destCountry);
                } else {
                    dropDownMenu.setTabText(destCity);
                }
                dropDownMenu.closeMenu();
                // Commits the pending pair so the next request filters by it. A destCityNew of
                // "不限" makes getTripList send the country alone.
                destCountryNew = destCountry;
                destCityNew = destCity;
                refreshData();

            }
        });


        calendarView = new CalendarView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        calendarView.setLayoutParams(params);
        calendarView.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.cancel_btn) {
                    // Cancel resets the tab text and sets startDate back to its header, so
                    // departDate is dropped from the request. filterDate keeps its old entries but
                    // is not sent.
                    calendarView.clearResult();
                    dropDownMenu.setTabText(headers[2]);
                    startDate = headers[2];
                    refreshData();
                    dropDownMenu.closeMenu();
                } else if (v.getId() == R.id.ok_btn) {
                    List<String> result = calendarView.getResult();
                    // Only the first and last picked days are kept. For picks A, B and C,
                    // filterDate becomes [A, C] and the tab reads "A~C". A single pick D gives [D,
                    // D] and the tab reads "D". An empty result leaves startDate unchanged but
                    // still refreshes.
                    if (result.size() >= 1) {
                        filterDate.clear();
                        filterDate.add(result.get(0));
                        filterDate.add(result.get(result.size() - 1));
                        if (result.size() == 1) {
                            startDate = result.get(0);
                            dropDownMenu.setTabText(startDate);

                        } else if (result.size() >= 2) {
                            startDate = result.get(0) + "~" + result.get(result.size() - 1);
                            dropDownMenu.setTabText(startDate);
                        }
                    }
                    refreshData();
                    dropDownMenu.closeMenu();
                }
            }
        });

        //init popupViews
        popupViews.add(departView);
        popupViews.add(destView);
        popupViews.add(calendarView);

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, sub_view);//带有底部布局
    }


    /**
     * Runs after every successful response and recreates the popup adapters from the freshly
     * rebuilt departList and destList.
     */
    private void setPopMenuData() {

        if (null != startDateRange.getMinVal() && null != startDateRange.getMaxVal()) {
            // substring(0, 10) needs at least ten characters and keeps the leading part, for
            // example the date of a date-time string. Shorter values throw
            // StringIndexOutOfBoundsException.
            String minDate = startDateRange.getMinVal().substring(0, 10);
            String maxDate = startDateRange.getMaxVal().substring(0, 10);
            List<String> selectRange = new ArrayList<>();
            selectRange.add(minDate);
            selectRange.add(maxDate);
            calendarView.update(selectRange);
            Logger.e(TAG, "dateRange = " + minDate + ",--" + maxDate);
        }

        cityAdapter = new GirdDropDownAdapter(mActivity, 1);
        cityAdapter.setList(departList);
        departView.setAdapter(cityAdapter);


        List<String> countryList = new ArrayList<>();
        countryList.clear();
        for (FilterDestListBean countryBean : destList) {
            countryList.add(countryBean.getLabel());
        }

        countryListAdapter = new CountryListAdapter(countryList);
        // subCityAdapter must exist before setDefSelect below, which fills it.
        subCityAdapter = new GirdDropDownAdapter(mActivity, 2);
        country_list.setAdapter(countryListAdapter);
        city_list.setAdapter(subCityAdapter);
        // Fills the city pane for row 0, the placeholder country, which is also the row
        // CountryListAdapter starts with highlighted.
        countryListAdapter.setDefSelect(0);
    }


    private void initData() {

        LinearLayoutManager managerR = new LinearLayoutManager(mActivity);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);
        lrecyclerview.setLayoutManager(managerR);

        mDataAdapter = new DataAdapter(getActivity());
        //包装Adapter
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lrecyclerview.setAdapter(mLRecyclerViewAdapter);
        // Progress styles are library constants passed through as given.
        lrecyclerview.setRefreshProgressStyle(23); //设置下拉刷新Progress的样式
        lrecyclerview.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);  //设置下拉刷新箭头
        lrecyclerview.setLoadingMoreProgressStyle(22);    //设置底部加载样式

        lrecyclerview.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        lrecyclerview.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        lrecyclerview.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // Called before the refresh listener is attached; the first data load comes from
        // getTripList(null) at the end of this method.
        lrecyclerview.refresh();

        lrecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        lrecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With page_Count 3, load-more fetches pages 2 and 3; at page 3 it switches the
                // footer to the no-more state.
                if (page_Number < page_Count) {
                    page_Number++;
                    getTripList(keyWord);
                } else {
                    lrecyclerview.setNoMore(true);
                }
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tripTeamList = mDataAdapter.getDataList();
                // The click position is used directly as an index into the adapter's data list.
                TripTeamListData tripTeamListData = tripTeamList.get(position);
                Intent intent = new Intent(getActivity(), TeamWorkActivity.class);
                intent.putExtra("serviceNo", tripTeamListData.getServiceNo());
                Logger.e(TAG, "serviceNo :" + tripTeamListData.getServiceNo());
                startActivity(intent);
            }
        });
        getTripList(null);

    }

    public void getTripList(String key) {
        // Normalises the key so an empty string and null both send no keyword, and stores it for
        // refreshData and load-more.
        if (TextUtils.isEmpty(key)) {
            keyWord = null;
        } else {
            keyWord = key;
        }
        Type type = new TypeToken<JsonRootBean<CustomerScreeningBean<TripTeamListData>>>() {
        }.getType();

        try {

            JSONObject js = new JSONObject();

            if (!TextUtils.isEmpty(departCity)) {
                if (!departCity.equals(headers[0]) && !departCity.equals("不限")) {
                    String[] departList = {departCity};
                    // Wraps the city in a one-element JSON array by parsing the bracketed text
                    // that Arrays.toString produces.
                    js.put("departCity", new JSONArray(Arrays.toString(departList)));
                    Log.e("departCity", departCity);
                }
            }

            if (!TextUtils.isEmpty(destCountryNew)) {
                if (!destCountryNew.equals(headers[1]) && !destCountryNew.equals("不限")) {
                    // When the city is "不限", only the country is sent; otherwise both country and
                    // city are sent.
                    if (!TextUtils.isEmpty(destCityNew) && destCityNew.equals("不限")) {
                        js.put("destCountry", destCountryNew);
                        Log.e("destCountry", destCountryNew);
                    } else {
                        js.put("destCountry", destCountryNew);
                        js.put("destCity", destCityNew);
                        Log.e("destCountry" + " " + " destCity", destCountryNew + "destCity:" + destCityNew);

                    }
                }
            }

            if (!TextUtils.isEmpty(startDate)) {
                if (!startDate.equals(headers[2])) {
                    // GsonHelper writes the two-entry filterDate as JSON array text, and it is
                    // parsed back into a JSONArray.
                    js.put("departDate", new JSONArray(GsonHelper.toJson(filterDate)));
                }
            }

            JSONObject jsonObject = new RequestParams().getTripList(page_Number, serviceStatus, js, keyWord);
            Logger.e(TAG, "inputCode: " + jsonObject.toString());
            ((BaseActivity) mActivity).request("search/searchtuanindex/1.0", jsonObject, "trip_list", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Logger.e(TAG, "success..........");

                    CustomerScreeningBean<TripTeamListData> tripTeamListData = (CustomerScreeningBean<TripTeamListData>) child;
                    if (tripTeamListData != null) {
                        // Nothing changes when the page has no voList. Otherwise the filter
                        // options are rebuilt from allFilter on every page, including load-more
                        // pages.
                        tripTeamList = tripTeamListData.getResultList().getVoList();
                        if (tripTeamList != null) {
                            departList.clear();
                            destList.clear();
                            departList.add("不限");
                            List<String> filterVal = tripTeamListData.getAllFilter().getFilterDepartCities().getFilterVal();

                            if (filterVal != null && filterVal.size() != 0) {
                                departList.addAll(filterVal);
                            }

                            FilterDestListBean destListBean = new FilterDestListBean();
                            destListBean.setLabel("不限");
                            destList.add(destListBean);

                            List<FilterDestListBean> filterDestList = tripTeamListData.getAllFilter().getFilterDestList();

                            if (filterDestList != null && filterDestList.size() != 0) {
                                destList.addAll(filterDestList);
                            }
                            startDateRange = tripTeamListData.getAllFilter().getStartDateRange();

                            setPopMenuData();

                            // Page count is read only from page 1, so load-more pages keep the
                            // count from the first response.
                            if (page_Number == 1) {
                                page_Count = tripTeamListData.getResultList().getPageCount();
                            }
                            // Load-more is turned off when there is at most one page, so
                            // onLoadMore is not reached.
                            if (page_Count <= 1) {
                                lrecyclerview.setLoadMoreEnabled(false);
                            } else {
                                lrecyclerview.setLoadMoreEnabled(true);
                            }

                            lrecyclerview.refreshComplete(Constants.PAGESIZE);
                            // addAll appends. Page 1 replaces the rows only because refreshData
                            // cleared them first.
                            mDataAdapter.addAll(tripTeamList);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    // Rolls the page back so the next load-more asks for the same page again. Page
                    // 1 stays at 1.
                    if (page_Number > 1) page_Number--;
                    lrecyclerview.refreshComplete(Constants.PAGESIZE);

                }

                @Override
                public void handlerResultErrorListener() {
                    if (page_Number > 1) page_Number--;
                    lrecyclerview.refreshComplete(Constants.PAGESIZE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds each TripTeamListData row into item_recycler_triplist_layout; its rows live in
     * mDataList from ListBaseAdapter.
     */
    private class DataAdapter extends ListBaseAdapter<TripTeamListData> {

        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_recycler_triplist_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            TripTeamListData tripData = mDataList.get(position);

            int category = tripData.getCategory();
            // Category codes 0 to 4 map to string resources. Any other code leaves whatever text
            // the reused view already held, as do the empty-field checks below.
            if (category == 0) {
                itemViewHolder.item_category.setText(getResources().getText(R.string.category_with_team));
            } else if (category == 1) {
                itemViewHolder.item_category.setText(getResources().getText(R.string.category_self_play));
            } else if (category == 2) {
                itemViewHolder.item_category.setText(getResources().getText(R.string.category_half_self_play));
            } else if (category == 3) {

                itemViewHolder.item_category.setText(getResources().getText(R.string.category_local_team));
            } else if (category == 4) {
                itemViewHolder.item_category.setText(getResources().getText(R.string.category_ship));
            }
            String arriveCode = tripData.getArriveCode();
            if (!TextUtils.isEmpty(arriveCode)) {
                itemViewHolder.item_dest.setText(new StringBuilder("目的地：").append(arriveCode));
            }


            String departCode = tripData.getDepartCode();
            if (!TextUtils.isEmpty(departCode)) {
                itemViewHolder.item_depart.setText(new StringBuilder("出发地：").append(departCode));
            }

            String name = tripData.getName();
            if (!TextUtils.isEmpty(name)) {
                itemViewHolder.item_title.setText(name);
            }

            itemViewHolder.trip_day.setText(new StringBuilder("天数：").append(tripData.getTravelDays()));

            if (!TextUtils.isEmpty(tripData.getStartDate())) {
                // Keeps the text before the first space, so a value "D T" shows "D".
                String[] date = tripData.getStartDate().split(" ");
                itemViewHolder.item_date.setText(date[0]);
            }
            if (!TextUtils.isEmpty(tripData.getEndDate())) {
                String[] date = tripData.getEndDate().split(" ");
                itemViewHolder.endDate.setText(date[0]);
            }

            itemViewHolder.item_play_program.setText(new StringBuilder("游玩项目：").append(tripData.getViewCnt()));


            itemViewHolder.item_member_count.setText(new StringBuilder().append(tripData.getTouristNumber()).append("人参团"));

            // The image URI is a fixed image host with the row's default image id appended;
            // animated images play on their own.
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri("http://img.travelhost.example/" + tripData.getDefaultImageId())
                            .setAutoPlayAnimations(true)
                            .build();

            itemViewHolder.item_trip_image.setController(controller);
            Logger.e(TAG, "image Url = http://img.travelhost.example/" + tripData.getDefaultImageId());

            // Stores the adapter position on the row view.
            holder.itemView.setTag(position);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;
            public TextView trip_day;

            public TextView item_category;
            public SimpleDraweeView item_trip_image;
            public TextView item_title;
            public TextView item_member_count;
            public TextView item_depart;
            public TextView item_dest;
            public TextView item_play_program;
            public TextView item_date,endDate;

            public FrameLayout frame_layout;

            public ItemViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.item_category = (TextView) rootView.findViewById(R.id.item_category);
                this.item_trip_image = (SimpleDraweeView) rootView.findViewById(R.id.item_trip_image);
                this.item_title = (TextView) rootView.findViewById(R.id.item_title);
                this.item_member_count = (TextView) rootView.findViewById(R.id.item_member_count);
                this.item_depart = (TextView) rootView.findViewById(R.id.item_depart);
                this.item_dest = (TextView) rootView.findViewById(R.id.item_dest);
                this.item_play_program = (TextView) rootView.findViewById(R.id.item_play_program);
                this.trip_day = (TextView) rootView.findViewById(R.id.trip_day);
                this.item_date = (TextView) rootView.findViewById(R.id.item_date);
                this.endDate=(TextView)rootView.findViewById(R.id.endDate);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        }
    }

    /**
     * 目的地列表适配器
     */
    class CountryListAdapter extends BaseAdapter {

        private List<String> countryList;
        /**
         * Row drawn as checked; it starts at 0, the placeholder row.
         */
        private int mCheckedPosition = 0;

        public CountryListAdapter(List<String> countryList) {
            this.countryList = countryList;
        }

        public void setmCheckedPosition(int position) {
            this.mCheckedPosition = position;
        }

        /**
         * Resets the pending country to the "不限" label and refills the city pane for the given
         * row. destCountryNew is untouched, so the query is unchanged until a city is tapped.
         */
        public void setDefSelect(int position) {

            destCountry = "不限";

            // setPopMenuData calls this only after the placeholder is added, so index 0 exists.
            if (destList != null) {
                FilterDestListBean cityBean = destList.get(position);
                subCityList.clear();
                subCityList.add("不限");
                if (cityBean.getSub() != null) {
                    for (FilterGenderListBean bean : cityBean.getSub()) {
                        subCityList.add(bean.getLabel());
                    }
                }
                subCityAdapter.setList(subCityList);
                subCityAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return countryList == null ? 0 : countryList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            // Recycles row views, keeping the looked-up TextView in the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_text, null);
                viewHolder.item_text = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.item_text.setText(countryList.get(position));

            // The checked row gets a white background and the main colour text; other rows use the
            // line and normal text colours.
            if (mCheckedPosition == position) {
                viewHolder.item_text.setBackgroundColor(getResources().getColor(R.color.white_color));
                viewHolder.item_text.setTextColor(getResources().getColor(R.color.app_main_color));
            } else {
                viewHolder.item_text.setBackgroundColor(getResources().getColor(R.color.line_color));
                viewHolder.item_text.setTextColor(getResources().getColor(R.color.normal_text_color));
            }
            return convertView;
        }

        class ViewHolder {
            TextView item_text;
        }
    }


}
