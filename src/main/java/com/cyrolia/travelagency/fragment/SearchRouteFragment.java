/*
 * Lets the user pick up to ten destinations, mixing domestic cities and foreign countries, and
 * then opens RouteFilterActivity with that choice. The left list holds continents: entry 0 is a
 * "国内" entry built locally from the reply's China cities, and the rest come from the server.
 * Tapping a continent swaps the right side between the city list and that continent's sorted
 * countries. Each selection is recorded twice, as a flag on the City or Country object and as
 * membership in selectCity or selectCountry, and every toggle, reset and OK-label update changes
 * both together. The quick index bar scrolls whichever right-hand list is visible.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.adapter.ChinaCityAdapter;
import com.cyrolia.travelagency.adapter.ContientAdapter;
import com.cyrolia.travelagency.adapter.OtherCountryAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.ContinentFather;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.QuickIndexBar;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRouteFragment extends MainFr implements View.OnClickListener {
    private View curView;

    private RecyclerView fatherView;
    private RecyclerView childChineView;
    private RecyclerView otherView;
    private QuickIndexBar quickIndexBar;


    /**
     * Kept as fields, unlike the continent list's manager, because the index bar scrolls through
     * them.
     */
    private LinearLayoutManager manager;
    private LinearLayoutManager managerOther;

    private TextView btnOKTv;
    private TextView reset;

    private ContientAdapter contientAdapter;
    private ChinaCityAdapter cityAdapter;
    private OtherCountryAdapter otherAdapter;

    private List<Continent> continents;
    private List<Continent.City> cities;
    private List<Continent.Country> countries;


    /**
     * Like flag and touristId, read once in initView and passed unchanged to RouteFilterActivity
     * on OK; flag travels there as lineflag.
     */
    private String messageId;
    /**
     * Selected items from every continent, not just the one on screen; the click listeners cap
     * their combined size at 10.
     */
    private List<Continent.City> selectCity;
    private List<Continent.Country> selectCountry;
    /**
     * Index of the highlighted continent; it starts at 0 to match the domestic entry that
     * getCountryList inserts first, already marked selected.
     */
    private int curPosition = 0;

    private int flag;
    private List<String> touristId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Builds the screen only on the first call; later calls return the cached view with its
        // selections intact.
        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_search_route, topContentView);
            initView();
            intData();
        }

        return curView;
    }

    private void initView() {
        // getArguments must be non-null here. A missing flag reads as 0, and a missing touristId
        // or messageId reads as null; onClick skips messageId when it is null or empty.
        flag = getArguments().getInt("flag");
        touristId = (ArrayList<String>) getArguments().getSerializable("touristId");
        messageId = getArguments().getString("messageId");
        fatherView = (RecyclerView) curView.findViewById(R.id.father);
        childChineView = (RecyclerView) curView.findViewById(R.id.child_china);
        otherView = (RecyclerView) curView.findViewById(R.id.other);
        btnOKTv = (TextView) curView.findViewById(R.id.bt_ok);
        reset = (TextView) curView.findViewById(R.id.reset);
        quickIndexBar = (QuickIndexBar) curView.findViewById(R.id.quickList);
        btnOKTv.setOnClickListener(this);
        reset.setOnClickListener(this);
        // Starts on the domestic city list, matching the default continent at position 0.
        showChinaView();
    }


    /**
     * 显示国内数据
     */
    private void showChinaView() {
        // The two right-hand lists share one place on screen and only one is visible at a time;
        // the index bar uses isShown to tell which.
        childChineView.setVisibility(View.VISIBLE);
        otherView.setVisibility(View.GONE);
    }

    /**
     * 其它大洲数据
     */
    private void showOtherView() {
        childChineView.setVisibility(View.GONE);
        otherView.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化数据
     */
    private void intData() {

        // getCountryList comes last so that the adapters exist when the reply arrives.
        hideTopBar();
        initListView();
        getCountryList();
    }


    /**
     * 初始化左右列表
     */
    private void initListView() {

        selectCity = new ArrayList<>();
        selectCountry = new ArrayList<>();
        String ok = getResources().getString(R.string.ok_number);
        // Both selection lists are empty here, so the OK button starts with a count of 0; the
        // count is turned into a String before being formatted into ok_number.
        btnOKTv.setText(String.format(ok, selectCity.size() + ""));
        //大洲列表
        continents = new ArrayList<>();
        contientAdapter = new ContientAdapter(mActivity, continents);
        LinearLayoutManager managerR = new LinearLayoutManager(mActivity);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);
        fatherView.setLayoutManager(managerR);
        fatherView.setAdapter(contientAdapter);


        //国内城市
        cities = new ArrayList<>();
        cityAdapter = new ChinaCityAdapter(mActivity, cities);
        manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        childChineView.setLayoutManager(manager);
        childChineView.setAdapter(cityAdapter);


        //国外国家
        countries = new ArrayList<>();
        otherAdapter = new OtherCountryAdapter(mActivity, countries);
        managerOther = new LinearLayoutManager(mActivity);
        managerOther.setOrientation(LinearLayoutManager.VERTICAL);
        otherView.setLayoutManager(managerOther);
        otherView.setAdapter(otherAdapter);


        contientAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Tapping the highlighted continent again skips this block. Without the check,
                // setSelect(true) followed by setSelect(false) on the same item would clear its
                // highlight.
                if (curPosition != position) {
                    continents.get(position).setSelect(true);
                    continents.get(curPosition).setSelect(false);
                    curPosition = position;
                    contientAdapter.notifyDataSetChanged();
                }


                // Position 0 is the domestic entry because getCountryList adds it before the
                // server's continents.
                if (position == 0) {
                    showChinaView();
                } else {
                    showOtherView();

                    List<Continent.Country> items = continents.get(position).getCountryList();
                    // Sorts the continent's own list in place, so later taps find it already
                    // sorted; countries receives copies of the references, so the clear below does
                    // not touch the continent's list.
                    Collections.sort(items);
                    countries.clear();
                    countries.addAll(items);
                    otherAdapter.notifyDataSetChanged();
                }

            }
        });


        // 添加点击事件的回调接口
        otherAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Toggles the tapped country. Selecting checks the total first: with 6 cities and
                // 4 countries picked the total is 10, so a tip is shown and nothing changes.
                // Deselecting is never blocked.
                Continent.Country countrie = countries.get(position);
                if (!countrie.isSelect()) {
                    if (getTotalSelectSize() >= 10) {
                        Tip.showTip(mActivity, getResources().getString(R.string.max_select));
                    } else {
                        countrie.setSelect(true);
                        selectCountry.add(countrie);
                    }
                } else {
                    countrie.setSelect(false);
                    // remove(Object) drops the first element equal to the country, keeping the
                    // list in step with the cleared flag.
                    selectCountry.remove(countrie);
                }


                // Only the tapped row is redrawn, while the label is recomputed from both lists,
                // so it also counts selections in continents not shown.
                otherAdapter.notifyItemChanged(position);

                String ok = getResources().getString(R.string.ok_number);
                btnOKTv.setText(String.format(ok, getTotalSelectSize() + ""));
            }
        });
        cityAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Same toggle and shared limit of 10 as for countries, but City uses isSelected
                // and setSelected.
                Continent.City city = cities.get(position);
                if (!city.isSelected()) {
                    if (getTotalSelectSize() >= 10) {
                        Tip.showTip(mActivity, getResources().getString(R.string.max_select));
                    } else {
                        city.setSelected(true);
                        selectCity.add(city);
                    }
                } else {
                    city.setSelected(false);
                    selectCity.remove(city);
                }
                cityAdapter.notifyItemChanged(position);

                String ok = getResources().getString(R.string.ok_number);
                btnOKTv.setText(String.format(ok, getTotalSelectSize() + ""));

            }
        });
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                // isShown decides which right-hand list and which layout manager to scroll.
                if (childChineView.isShown()) {
                    // Finds the first item whose upper-cased first letter equals the touched
                    // letter. With first letters a, a, b and letter "B", for example, index 2 is
                    // scrolled to the top with offset 0.
                    for (int i = 0; i < cities.size(); i++) {
                        String first = cities.get(i).getFirst();
                        if (letter.equals(first.toUpperCase())) {
                            manager.scrollToPositionWithOffset(i, 0);
                            manager.setStackFromEnd(true);
                            break;
                        }
                    }
                    // "#" jumps back to the top of the list.
                    if (letter.equals("#")) {
                        manager.scrollToPositionWithOffset(0, 0);
                        manager.setStackFromEnd(true);
                    }
                } else {
                    // Same search over the visible continent's countries, using managerOther.
                    for (int i = 0; i < countries.size(); i++) {
                        String first = countries.get(i).getFirst();
                        if (letter.equals(first.toUpperCase())) {

                            managerOther.scrollToPositionWithOffset(i, 0);
                            managerOther.setStackFromEnd(true);
                            break;
                        }
                    }
                    if (letter.equals("#")) {
                        managerOther.scrollToPositionWithOffset(0, 0);
                        managerOther.setStackFromEnd(true);
                    }
                }

            }
        });

    }

    /**
     * 获取总共选择的个数
     */
    private int getTotalSelectSize() {

        // Counts selections across both lists; the cap of 10 is checked against this total.
        return selectCountry.size() + selectCity.size();
    }

    /**
     * 清除所有选择
     */
    private void clearSelect() {
        // Flags are cleared before the lists are emptied, because the loop reaches the selected
        // objects through these lists; the size check skips a redraw when nothing was chosen.
        if (selectCity.size() > 0) {
            for (int i = 0; i < selectCity.size(); i++) {
                selectCity.get(i).setSelected(false);
            }
            cityAdapter.notifyDataSetChanged();
            selectCity.clear();
        }

        if (selectCountry.size() > 0) {
            for (int i = 0; i < selectCountry.size(); i++) {
                selectCountry.get(i).setSelect(false);
            }
            otherAdapter.notifyDataSetChanged();
            selectCountry.clear();
        }


        // Both lists are now empty, so the label shows 0.
        String ok = getResources().getString(R.string.ok_number);
        btnOKTv.setText(String.format(ok, getTotalSelectSize() + ""));
    }


    /**
     * 获取国家、城市列表
     */
    private void getCountryList() {

        try {
            JSONObject jsonObject = new RequestParams().getHotCountryParams();

            Type type = new TypeToken<JsonRootBean<ContinentFather>>() {
            }.getType();
            ((BaseActivity) mActivity).request("knowledgebase/worldtreelist/1.0", jsonObject, "citylist", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // A null result leaves every list unchanged.
                    if (child != null) {

                        ContinentFather continentFather = (ContinentFather) child;
                        // Builds the domestic entry locally: its name and pinyin are fixed, it
                        // starts selected to match curPosition 0, and its cities are the reply's
                        // China list, sorted in place.
                        Continent continent = new Continent();
                        continent.setContinentName("国内");
                        continent.setPinyin("guonei");
                        continent.setSelect(true);
                        Collections.sort(continentFather.getChina());
                        continent.setChinaCity(continentFather.getChina());
                        // Clearing and then adding keeps the domestic entry at index 0, which the
                        // continent click listener relies on.
                        continents.clear();
                        continents.add(continent);
                        continents.addAll(continentFather.getContinent());
                        contientAdapter.notifyDataSetChanged();

                        if (continents.size() > 0) {
                            cities.clear();
                            // Fills the city list, which is the one made visible in initView and
                            // so the first thing shown.
                            cities.addAll(continentFather.getChina());
                            cityAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Both error callbacks do nothing, leaving the lists as they were.
                @Override
                public void handlerResultErrorListener(Object object) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });

        } catch (JSONException e) {
            // A JSONException is only printed, leaving the lists empty.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        // Views are compared by reference, so only the two TextViews registered in initView reach
        // these branches.
        if (v == btnOKTv) {
            Bundle bundle = new Bundle();
            // The casts hold because both selection lists are the ArrayLists created in
            // initListView; touristId is whatever the arguments carried, possibly null.
            bundle.putSerializable("citys", (Serializable) selectCity);
            bundle.putSerializable("country", (Serializable) selectCountry);
            bundle.putSerializable("touristId", (Serializable) touristId);
            bundle.putInt("lineflag", flag);

            if (!TextUtils.isEmpty(messageId)) {
                bundle.putString("messageId", messageId);
            }
            // from tells RouteFilterActivity what hosts this fragment: collect_search_route inside
            // CollectionAndSearchActivity, otherwise filter_route.
            if (mActivity instanceof CollectionAndSearchActivity) {
                bundle.putString("from", "collect_search_route");
            } else {
                bundle.putString("from", "filter_route");

            }
            startIntentFor(RouteFilterActivity.class, false, bundle);

        } else if (v == reset) {
            // Reset clears every selection in both lists, including those in continents not
            // currently shown.
            clearSelect();
        }
    }
}
